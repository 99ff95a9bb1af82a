/*
 * Tests the brush screen as it opens from the edit screen, using the helpers shared from
 * EditImageActivityTest. It does so through one long round of drawing, undo and redo, erasing and
 * saving, and through the shared failed-save check. Each result is checked as screen pixels during
 * drawing, and as pixels of the file read back after Save.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.adconfig.AdConfigServer;

import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.assertNear;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.openEditor;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.returnResult;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.screen;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.shown;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.swipe;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.tool;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

/** The brush screen, opened from the edit screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {
    /**
     * This is the colour of the fifth swatch in rvColors, which the test picks by index 4.
     */
    private static final int RED = 0xFFE53935;
    private AdConfigServer server;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        server = AppRun.serveConfig("stubs/adconfig/config.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Red from the strip, a thick stroke across the middle, a half-opaque one near the top; undo
     * and redo; the eraser over the left half of the thick one; Save: the saved picture shows it
     * all, and the edit screen shows the saved picture.
     */
    @Test
    public void strokesSizeOpacityEraserUndoRedoAndSave() throws Exception {
        EditImageActivity editor = openEditor();
        Activity draw = tool(editor, R.id.editBrush);
        View canvas = draw.findViewById(R.id.photoEditorView);
        // The 40x30 photo is shown 8 times larger, from y = 4: photo (x, y) is at (8x + 4, 8y + 8).
        int w = canvas.getWidth();
        ((ViewGroup) draw.findViewById(R.id.rvColors)).getChildAt(4).performClick();
        ((SeekBar) draw.findViewById(R.id.sbSize)).setProgress(100);
        // y = 128 is photo row (128 - 8) / 8 = 15. Size 100 makes the stroke thick enough to reach
        // 40 pixels above its centre.
        swipe(canvas, 0, 128, w, 128);
        ((SeekBar) draw.findViewById(R.id.sbOpacity)).setProgress(50);
        // Opacity 50 makes this second stroke half transparent. y = 48 is photo row 5.
        swipe(canvas, 0, 48, w, 48);
        // The point 40 pixels above the thick stroke, screen y 88, is photo row 10 and still red,
        // so this checks the stroke's width.
        assertNear(RED, screen(canvas).getPixel(w / 2, 128 - 40));

        // Two undos remove both strokes, so blue shows again. The first redo brings back the thick
        // stroke, and the second brings back the half-opaque one.
        draw.findViewById(R.id.editUndo).performClick();
        draw.findViewById(R.id.editUndo).performClick();
        assertNear(Color.BLUE, screen(canvas).getPixel(w / 2, 128));
        draw.findViewById(R.id.editRedo).performClick();
        assertNear(RED, screen(canvas).getPixel(w / 2, 128));
        draw.findViewById(R.id.editRedo).performClick();

        int height = canvas.getHeight();
        draw.findViewById(R.id.editEraser).performClick();
        assertEquals(View.GONE, draw.findViewById(R.id.bottomLayout).getVisibility());
        // The editor view grows and shows the photo lower: the strokes go down with it.
        waitFor(() -> canvas.getHeight() > height);
        // The photo moves down by half of the growth, since it stays centred, so the thick stroke
        // is now at this y.
        int y = 128 + (canvas.getHeight() - height) / 2;
        assertNear(RED, screen(canvas).getPixel(w / 2, y + 40));
        swipe(canvas, 0, y, w / 2f - 60, y);
        // x = 40 lies inside the erased left part, so the blue photo shows through there.
        assertNear(Color.BLUE, screen(canvas).getPixel(40, y));

        draw.findViewById(R.id.editSave).performClick();
        returnResult(editor, draw);
        String output = editor.getIntent().getStringExtra("outputPath");
        Bitmap saved = BitmapFactory.decodeFile(output);
        assertEquals(40, saved.getWidth());
        // Photo x 3 is screen x 28, which is erased, while x 30 is still under the red stroke.
        assertNear(Color.BLUE, saved.getPixel(3, 15));
        assertNear(RED, saved.getPixel(30, 15));
        assertNear(RED, saved.getPixel(30, 10));
        // Half of red 0xE53935 over blue 0x0000FF gives about 0x72 (229/2), 0x1C (57/2) and 0x9A
        // ((53+255)/2), close to the expected value.
        assertNear(0xFF721C99, saved.getPixel(20, 5));
        assertNear(Color.BLUE, saved.getPixel(20, 25));
        // The edit screen loads the saved file asynchronously, so this waits until a red pixel
        // matches.
        waitFor(() -> shown(editor).getPixel(30, 15) == saved.getPixel(30, 15));
    }

    @Test
    public void aFailedSaveSaysSoAndKeepsTheScreen() throws Exception {
        // The brush screen runs the same failed-save checks as every other tool.
        EditImageActivityTest.assertFailedSaveIn(R.id.editBrush);
    }
}
