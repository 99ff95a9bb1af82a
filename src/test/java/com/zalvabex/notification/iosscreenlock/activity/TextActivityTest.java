/*
 * Robolectric test of the text tool, run in native graphics mode so drawn pixels can be read back.
 * It opens the editor through the static helpers of EditImageActivityTest and switches to the text
 * screen. It then adds a text, selects it, gives it a font and a colour, and saves. Finally it
 * checks the saved picture and the editor's view of it. setUp starts the simulated device and an
 * ad config server from the stub JSON, and tearDown stops that server.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import stubs.adconfig.AdConfigServer;

import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.near;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.openEditor;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.returnResult;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.shown;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.swipe;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.tool;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The text screen, opened from the edit screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {
    /**
     * Started in setUp and kept only so tearDown can stop it.
     */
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
     * Depth-first search of the view tree for the first ColorPickerView; returns null if none is
     * found. The colour wheel sits somewhere inside the dialog's decor view, so it is located by
     * type.
     */
    private static ColorPickerView find(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Add refuses a blank text and places a given one; a tap selects it; Style gives it a font;
     * Colour's picker colours it; Save writes the picture with it.
     */
    @Test
    public void addStyleColourAndSaveAText() throws Exception {
        // tool() opens the text screen from the editor's editText button and returns it.
        EditImageActivity editor = openEditor();
        Activity text = tool(editor, R.id.editText);
        PhotoEditorView canvas = text.findViewById(R.id.photoEditorView);

        text.findViewById(R.id.textAdd).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // The first OK is tapped with an empty field: the toast appears and the dialog stays open.
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.edt_text)).setText("HH");
        add.findViewById(R.id.btn_ok).performClick();
        assertFalse(add.isShowing());
        // The new text is the canvas's last child, and it starts white.
        TextView placed = (TextView) canvas.getChildAt(canvas.getChildCount() - 1);
        assertEquals("HH", placed.getText().toString());
        assertEquals(Color.WHITE, placed.getCurrentTextColor());
        Device.idle();

        // These are the centre of the placed text. A swipe that starts and ends on the same point
        // acts as a tap there, which selects the text.
        float x = placed.getLeft() + placed.getWidth() / 2f;
        float y = placed.getTop() + placed.getHeight() / 2f;
        swipe(canvas, x, y, x, y);
        Typeface first = placed.getTypeface();
        text.findViewById(R.id.textStyle).performClick();
        RecyclerView fonts = text.findViewById(R.id.fontRecycler);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // The font list has 34 entries. assertNotSame checks identity, so picking entry 1 must
        // replace the Typeface object.
        assertEquals(34, fonts.getAdapter().getItemCount());
        Device.idle();
        fonts.getChildAt(1).performClick();
        assertNotSame(first, placed.getTypeface());

        text.findViewById(R.id.textColor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Device.idle();
        // Opening the colour picker hides the font list.
        assertEquals(View.GONE, fonts.getVisibility());
        ColorPickerView wheel = find(picker.getWindow().getDecorView());
        // The rim at angle 0: full red.
        swipe(wheel, wheel.getWidth() - 4, wheel.getWidth() / 2f, wheel.getWidth() - 4, wheel.getWidth() / 2f);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals(Color.RED, placed.getCurrentTextColor());

        text.findViewById(R.id.editSave).performClick();
        returnResult(editor, text);
        // The saved picture is read from the path the editor received in its "outputPath" extra.
        Bitmap saved = BitmapFactory.decodeFile(editor.getIntent().getStringExtra("outputPath"));
        // The text is small on the 40x30 picture: its pixels are blue with much more red than green.
        int red = 0;
        // Counts pixels of the 40x30 picture whose red exceeds green by more than 0x20. White text
        // and the blue background both give a difference of 0, so only red text pixels count. More
        // than 5 are required, and a failure message shows the count.
        for (int px = 0; px < 40; px++) {
            for (int py = 0; py < 30; py++) {
                red += Color.red(saved.getPixel(px, py)) - Color.green(saved.getPixel(px, py)) > 0x20 ? 1 : 0;
            }
        }
        assertTrue(String.valueOf(red), red > 5);
        // The corner pixel stays within 24 of blue, so the background is kept.
        assertTrue(near(Color.BLUE, saved.getPixel(1, 1), 24));
        // Polls until the editor's shown picture matches the saved one at the centre pixel.
        waitFor(() -> shown(editor).getPixel(20, 15) == saved.getPixel(20, 15));
    }
}
