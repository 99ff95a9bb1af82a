/*
 * Robolectric test of the sticker tool, opened from the edit screen through
 * EditImageActivityTest's helpers. NATIVE graphics mode makes bitmaps hold real pixels. The test
 * taps the first emoji onto the picture and saves. It then scans the saved file for changed pixels
 * and waits until the edit screen shows the same pixels. A second test reuses the shared
 * failed-save check for this tool.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import stubs.adconfig.AdConfigServer;

import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.near;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.openEditor;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.returnResult;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.shown;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.tool;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sticker screen, opened from the edit screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityTest {
    private AdConfigServer server;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // Each test starts a stub config server and stops it afterwards.
        server = AppRun.serveConfig("stubs/adconfig/config.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The emoji list; a tap puts that emoji on the picture; Save writes it and the edit screen shows it. */
    @Test
    public void aTappedEmojiIsAddedAndSaved() throws Exception {
        EditImageActivity editor = openEditor();
        Activity sticker = tool(editor, R.id.editSticker);
        RecyclerView emojis = sticker.findViewById(R.id.rvEmoji);
        assertTrue(emojis.getAdapter().getItemCount() > 100);
        String first = ((TextView) emojis.getChildAt(0)).getText().toString();
        assertEquals("\uD83D\uDE00", first);

        emojis.getChildAt(0).performClick();
        PhotoEditorView canvas = sticker.findViewById(R.id.photoEditorView);
        // The tapped emoji is expected as the canvas's last child, a TextView with the same text.
        TextView added = (TextView) canvas.getChildAt(canvas.getChildCount() - 1);
        assertEquals(first, added.getText().toString());
        Device.idle();

        sticker.findViewById(R.id.editSave).performClick();
        // The sticker screen's result is handed back to the editor, which writes the output path
        // read below.
        returnResult(editor, sticker);
        Bitmap saved = BitmapFactory.decodeFile(editor.getIntent().getStringExtra("outputPath"));
        int changed = 0;
        int[] at = new int[2];
        // A 20 × 14 region (x 10–29, y 8–21, 280 pixels) is scanned for pixels more than 40 away
        // from blue. More than 20 of them means the emoji was drawn, and the last one found is
        // kept.
        for (int x = 10; x < 30; x++) {
            for (int y = 8; y < 22; y++) {
                if (!near(Color.BLUE, saved.getPixel(x, y), 40)) {
                    changed++;
                    at = new int[]{x, y};
                }
            }
        }
        assertTrue(changed > 20);
        // The corner pixel is expected to stay near blue, so the emoji did not repaint the whole
        // picture.
        assertTrue(near(Color.BLUE, saved.getPixel(1, 1), 24));
        int x = at[0];
        int y = at[1];
        // The point is copied into final locals for the lambda. The wait ends once the editor's
        // shown bitmap matches the saved file there.
        waitFor(() -> shown(editor).getPixel(x, y) == saved.getPixel(x, y));
    }

    @Test
    public void aFailedSaveSaysSoAndKeepsTheScreen() throws Exception {
        // The failed-save case is shared with the edit screen's tests and run here for the sticker
        // tool.
        EditImageActivityTest.assertFailedSaveIn(R.id.editSticker);
    }
}
