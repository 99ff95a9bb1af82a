/*
 * Checks which broadcasts three PriorityBroadcaster constructions send, using only the
 * constructors' side effects. It first registers three receivers through ShadowPackageManager,
 * each with a filter for a single action. Then it reads the intents Robolectric recorded, in the
 * order they were sent. Because each receiver's class name is "receivers." plus its action, an
 * intent's target component shows which filter it matched.
 */
package app.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PriorityBroadcasterTest {
    /**
     * Each intent goes to the receivers whose filter matches its action, addressed to each; the
     * other intents (the second PACEMAKER, CDOID) have no receiver here and go nowhere.
     */
    @Test
    public void theBroadcastsReachOnlyTheReceiversThatMatch() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        String[] actions = {"com.example.PRIO", "com.calldorado.android.intent.PACEMAKER", "WHITELABEL_ID"};
        for (String action : actions) {
            // The class is never loaded; the name only has to be unique per action and readable in
            // the assertions.
            ComponentName receiver = new ComponentName(app, "receivers." + action);
            packages.addReceiverIfNotPresent(receiver);
            packages.addIntentFilterForReceiver(receiver, new IntentFilter(action));
        }

        // The three calls cover an explicit action, no third argument, and a null third argument.
        new PriorityBroadcaster(app, "settings", "com.example.PRIO");
        new PriorityBroadcaster(app, "settings");
        new PriorityBroadcaster(app, "settings", null);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Exactly three intents were recorded across all three constructions.
        assertEquals(3, sent.size());
        Intent prio = sent.get(0);
        assertEquals("receivers.com.example.PRIO", prio.getComponent().getClassName());
        // The second constructor argument travels as this string extra.
        assertEquals("settings", prio.getStringExtra("PACKAGES_EXTRA_5"));
        // The sender's own package name is attached as a second extra.
        assertEquals(app.getPackageName(), prio.getStringExtra("CALLDORADO_PACKAGES_EXTRA_6"));
        Intent pacemaker = sent.get(1);
        assertEquals("receivers.com.calldorado.android.intent.PACEMAKER", pacemaker.getComponent().getClassName());
        // This byte array extra is exactly 16 bytes long; its contents are not checked.
        assertEquals(16, pacemaker.getByteArrayExtra("CALLDORADO_PACKAGES_EXTRA_2").length);
        // Only a non-empty length is required of this extra, so its contents can vary between
        // runs.
        assertTrue(pacemaker.getByteArrayExtra("CALLDORADO_PACKAGES_EXTRA").length > 0);
        assertEquals("receivers.WHITELABEL_ID", sent.get(2).getComponent().getClassName());
    }
}
