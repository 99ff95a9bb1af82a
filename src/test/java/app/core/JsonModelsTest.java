/*
 * Checks that two JSON models read and write back the same JSON text, and that a screen lookup
 * gives a default when a key is missing. It also checks the substring test of a small value
 * holder, including a null value.
 */
package app.core;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonModelsTest {
    @Test
    public void packageSettingsRoundTrip() throws Exception {
        // The settings array mixes an object and a bare number, so the round trip must keep both
        // element kinds.
        JSONObject json = new JSONObject("{\"package\":\"com.example.app\",\"settings\":[{\"cfg\":\"on\"},1]}");

        JSONObject back = PackageSettings.toJson(PackageSettings.fromJson(json));

        // Comparing the text, not the objects, also requires the same key order and the same value
        // types.
        assertEquals(json.toString(), back.toString());
    }

    @Test
    public void fuidScreensRoundTripAndFindScreenFallsBackToTheDefault() throws Exception {
        JSONObject json = new JSONObject("{\"fuid\":\"f-1\",\"screens\":[{\"key\":\"screen_2\",\"content\":\"<p>two</p>\"},"
                + "{\"key\":\"screen_3\",\"content\":\"\"}]}");

        FuidScreens screens = FuidScreens.fromJson(json);

        assertEquals(json.toString(), FuidScreens.toJson(screens).toString());
        // findScreen(n) matches the entry keyed "screen_" + n: 2 finds "screen_2".
        assertEquals("<p>two</p>", screens.findScreen(2).getContent());
        Screen empty = screens.findScreen(3);
        assertEquals("screen_3", empty.getKey());
        // An empty content string stays "" and is not replaced by the default.
        assertEquals("", empty.getContent());
        // No entry is keyed "screen_7", yet a screen still comes back, carrying that key.
        assertEquals("screen_7", screens.findScreen(7).getKey());
    }

    @Test
    public void containsLooksForTheTextInTheHeldValue() {
        assertTrue(new ValueHolder("ca-app-pub-3940256099942544").contains("3940256099942544"));
        assertFalse(new ValueHolder("ca-app-pub-3940256099942544").contains("1033173712"));
        // A null held value gives false rather than an exception.
        assertFalse(new ValueHolder(null).contains("ca-app"));
    }
}
