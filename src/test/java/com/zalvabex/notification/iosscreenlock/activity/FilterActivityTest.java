/*
 * Robolectric tests open the filter screen from the editor through EditImageActivityTest's helpers
 * and run with native graphics, so bitmaps hold real pixels. They read the middle pixel (20, 15)
 * of the preview, of the saved output file and of the editor's shown image. Colours are compared
 * with a tolerance through assertNear and near, and waitFor polls until a filter has visibly
 * changed the preview. Each test starts Device and an ad config server first, and the server is
 * stopped afterwards.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.adconfig.AdConfigServer;

import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.assertNear;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.openEditor;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.returnResult;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.shown;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.tool;
import static com.zalvabex.notification.iosscreenlock.activity.EditImageActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The filter screen, opened from the edit screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {
    /** Blue (0, 0, 254) in grey: its luma. */
    private static final int GREY = Color.rgb(29, 29, 29);
    /**
     * Started in setUp and stopped in tearDown for every test.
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
     * The preview must be a BitmapDrawable; any other drawable makes the cast throw.
     */
    private static Bitmap preview(Activity filter) {
        return ((BitmapDrawable) ((ImageView) filter.findViewById(R.id.imgFilter)).getDrawable()).getBitmap();
    }

    /**
     * index counts the strip's laid-out children, not adapter positions, and the click goes to
     * that child's filter_image view.
     */
    private static void tapFilter(Activity filter, int index) throws InterruptedException {
        RecyclerView strip = filter.findViewById(R.id.rvFilterView);
        strip.getChildAt(index).findViewById(R.id.filter_image).performClick();
    }

    /** The strip of filters; Grayscale previews grey; Save writes it and the edit screen shows it. */
    @Test
    public void aTappedFilterPreviewsAndSaves() throws Exception {
        EditImageActivity editor = openEditor();
        Activity filter = tool(editor, R.id.editFilter);
        RecyclerView strip = filter.findViewById(R.id.rvFilterView);
        // Twelve filters with Grayscale at child 1, and before any tap the preview still shows the
        // blue picture.
        assertEquals(12, strip.getAdapter().getItemCount());
        assertEquals("Grayscale", ((TextView) strip.getChildAt(1).findViewById(R.id.filter_name)).getText().toString());
        assertNear(Color.BLUE, preview(filter).getPixel(20, 15));

        tapFilter(filter, 1);
        // Polls until the middle pixel is no longer within 24 of blue before comparing it with
        // GREY.
        waitFor(() -> !EditImageActivityTest.near(Color.BLUE, preview(filter).getPixel(20, 15), 24));
        assertNear(GREY, preview(filter).getPixel(20, 15));

        filter.findViewById(R.id.editSave).performClick();
        // Save's result is handed back to the editor; the file at the editor's outputPath is then
        // 40 pixels wide and grey in the middle, and the editor's own image turns grey too.
        returnResult(editor, filter);
        Bitmap saved = BitmapFactory.decodeFile(editor.getIntent().getStringExtra("outputPath"));
        assertEquals(40, saved.getWidth());
        assertNear(GREY, saved.getPixel(20, 15));
        waitFor(() -> EditImageActivityTest.near(GREY, shown(editor).getPixel(20, 15), 24));
    }

    /**
     * Before a filter Back leaves at once and Save keeps the picture as it is (not an empty file);
     * after one Back asks: No stays, Yes leaves without saving the filter.
     */
    @Test
    public void beforeAFilterSaveKeepsThePictureAndAfterOneBackAsksFirst() throws Exception {
        EditImageActivity editor = openEditor();
        // The output path is the one the editor was opened with, so each step below reads the same
        // file.
        File output = new File(editor.getIntent().getStringExtra("outputPath"));
        Activity filter = tool(editor, R.id.editFilter);
        filter.findViewById(R.id.editBack).performClick();
        // With no filter applied, Back finishes at once without a prompt.
        assertTrue(filter.isFinishing());
        returnResult(editor, filter);

        filter = tool(editor, R.id.editFilter);
        filter.findViewById(R.id.editSave).performClick();
        returnResult(editor, filter);
        // Save with no filter writes the unchanged picture, so the output decodes and its middle
        // is still blue.
        assertNear(Color.BLUE, BitmapFactory.decodeFile(output.getPath()).getPixel(20, 15));

        filter = tool(editor, R.id.editFilter);
        tapFilter(filter, 3);
        // An effectively final copy for the lambda, since filter is reassigned between steps.
        Activity shown = filter;
        waitFor(() -> !EditImageActivityTest.near(Color.BLUE, preview(shown).getPixel(20, 15), 24));
        filter.findViewById(R.id.editBack).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // No closes the prompt and the screen stays.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertFalse(filter.isFinishing());
        filter.findViewById(R.id.editBack).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        // Yes finishes the screen, and the output still holds the earlier blue save rather than
        // the filtered picture.
        assertTrue(filter.isFinishing());
        assertNear(Color.BLUE, BitmapFactory.decodeFile(output.getPath()).getPixel(20, 15));
    }
}
