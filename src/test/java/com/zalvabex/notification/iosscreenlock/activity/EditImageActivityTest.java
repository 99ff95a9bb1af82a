/*
 * Tests the edit screen and holds the helpers that the tool tests import. openEditor reaches the
 * editor the way a user does: blue picture, app start, viewer, Edit button. tool and returnResult
 * are used as a pair around each tool screen: tool opens the intent the editor started for a
 * result but leaves it queued, and returnResult later takes it and delivers the tool's result code
 * and data back to the editor. swipe produces touches, screen and shown capture pixels, and
 * waitFor polls until asynchronous image loads finish. near and assertNear compare colours with a
 * per-channel tolerance.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.bus.EventBus;
import app.event.ImageAddedEvent;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import stubs.adconfig.AdConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The edit screen as the viewer opens it, with the crop screen, and the helpers the tool tests share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {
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

    /** A blue picture, the app started on it, the viewer opened on it, its Edit button: the edit screen, picture shown. */
    static EditImageActivity openEditor() throws Exception {
        // The picture is a single blue colour, so anything drawn on it differs from blue.
        File picture = Device.picture("DCIM/Camera/a.jpg", Color.BLUE, System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AppRun.next(AppRun.launch(), 10000);
        PictureData data = new PictureData();
        data.setFilePath(picture.getPath());
        // The buffer holds only this picture, so position 0 in the viewer is this picture.
        GalleryMedia.pictureBuffer = new ArrayList<>(List.of(data));
        Activity viewer = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class).putExtra("pos", 0));
        viewer.findViewById(R.id.imageEdit).performClick();
        EditImageActivity editor = (EditImageActivity) AppRun.open(shadowOf(viewer).getNextStartedActivity());
        // The editor loads its photo asynchronously, and shown returns null until it has.
        waitFor(() -> shown(editor) != null);
        return editor;
    }

    /** The photo an editing screen shows. */
    static Bitmap shown(Activity activity) {
        // The cast assumes the source is a BitmapDrawable. The result is null while nothing is
        // loaded yet.
        BitmapDrawable drawable = (BitmapDrawable) ((PhotoEditorView) activity.findViewById(R.id.photoEditorView)).getSource().getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 250 rounds of idling plus 20 ms sleep, about five seconds, and
        // stops early once the condition holds. If it still fails, the final assert fails the
        // test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Device.idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps one of the edit screen's tools and opens the screen it starts. */
    static Activity tool(Activity editor, int button) {
        editor.findViewById(button).performClick();
        // peek leaves the started intent queued, so that returnResult can later take the same one
        // with getNext.
        Activity tool = AppRun.open(shadowOf(editor).peekNextStartedActivityForResult().intent);
        Device.idle();
        return tool;
    }

    /** Hands the finished tool's result back to the edit screen, as the system does. */
    static void returnResult(Activity editor, Activity tool) {
        Device.idle();
        assertTrue(tool.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // receiveResult calls the editor's onActivityResult with the tool's result code and result
        // intent.
        shadowOf(editor).receiveResult(started.intent, shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
        Device.idle();
    }

    /** One finger from (x1, y1) to (x2, y2). */
    static void swipe(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        // The swipe has one down event, ten moves at tenths of the way and one up event, each a
        // millisecond apart. For example, 0 to w moves x by w/10 per step.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** What a view shows, drawn into a bitmap. */
    static Bitmap screen(View view) {
        // The bitmap has the view's laid-out size. A view with no size would make createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether two colours differ by at most tolerance in each channel. */
    static boolean near(int expected, int actual, int tolerance) {
        // Shifts 0, 8 and 16 are the blue, green and red channels. Alpha is not compared.
        // 0xFF721C99 against 0xFF701A9A passes at tolerance 24.
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) > tolerance) {
                return false;
            }
        }
        return true;
    }

    /** The tool's save with its folder gone: the progress dialog closes, a toast says so, the tool stays. */
    static void assertFailedSaveIn(int button) throws Exception {
        EditImageActivity editor = openEditor();
        Activity tool = tool(editor, button);
        // Removing the output's parent folder is what makes the tool's write fail.
        new File(editor.getIntent().getStringExtra("outputPath")).getParentFile().delete();
        tool.findViewById(R.id.editSave).performClick();
        Device.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(tool.getString(R.string.toast_save_error), ShadowToast.getTextOfLatestToast());
        assertFalse(tool.isFinishing());
    }

    static void assertNear(int expected, int actual) {
        // The failure message shows both colours in hex.
        assertTrue(Integer.toHexString(expected) + " ~ " + Integer.toHexString(actual), near(expected, actual, 24));
    }

    /** Brush, then crop (of the brushed picture), then Save: the file at the output path, the event, the screen closed. */
    @Test
    public void cropCutsTheEditedPictureAndSaveWritesItForThePicturesTab() throws Exception {
        EditImageActivity editor = openEditor();
        String output = editor.getIntent().getStringExtra("outputPath");
        // The source picture is 40 pixels wide, the size Device.picture gives it.
        assertEquals(40, shown(editor).getWidth());
        List<Object> events = new ArrayList<>();
        EventBus.getInstance().toObservable(ImageAddedEvent.class).subscribe(events::add);

        Activity draw = tool(editor, R.id.editBrush);
        PhotoEditorView canvas = draw.findViewById(R.id.photoEditorView);
        ((ViewGroup) draw.findViewById(R.id.rvColors)).getChildAt(4).performClick();
        swipe(canvas, 0, canvas.getHeight() / 2f, canvas.getWidth(), canvas.getHeight() / 2f);
        draw.findViewById(R.id.editSave).performClick();
        returnResult(editor, draw);
        // The brushed result is shown asynchronously, so this waits until the centre pixel (20,
        // 15) is no longer blue.
        waitFor(() -> !near(Color.BLUE, shown(editor).getPixel(20, 15), 24));

        Activity crop = tool(editor, R.id.editCrop);
        // The crop screen's confirm action is reached by position in its view tree. This path
        // breaks if that layout changes.
        ViewGroup toolbar = (ViewGroup) ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        toolbar.getChildAt(2).performClick();
        // The crop writes the output file right away, at 32x24 from 40x30, with the brushed centre
        // kept.
        Bitmap cropped = BitmapFactory.decodeFile(output);
        assertEquals(32, cropped.getWidth());
        assertEquals(24, cropped.getHeight());
        assertFalse(near(Color.BLUE, cropped.getPixel(16, 12), 24));
        returnResult(editor, crop);
        waitFor(() -> shown(editor).getWidth() == 32);

        editor.findViewById(R.id.editSave).performClick();
        Device.idle();
        assertTrue(editor.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(output);
        assertEquals(32, saved.getWidth());
        // The corner (1, 1) stays blue, while the centre still holds the brush stroke.
        assertNear(Color.BLUE, saved.getPixel(1, 1));
        assertFalse(near(Color.BLUE, saved.getPixel(16, 12), 24));
        // Exactly one ImageAddedEvent is sent on Save, carrying the output path.
        assertEquals(1, events.size());
        assertEquals(output, ((ImageAddedEvent) events.get(0)).getFilePath());
        // The new file sits at index 1 of GalleryMedia.imageAlbums.
        Object top = GalleryMedia.imageAlbums.get(1);
        assertEquals(output, ((PictureData) top).getFilePath());
    }

    /** Back leaves at once while nothing was made; once a tool wrote the output it asks, and Yes deletes the file. */
    @Test
    public void backWithUnsavedOutputAsksAndDiscardsIt() throws Exception {
        EditImageActivity editor = openEditor();
        File output = new File(editor.getIntent().getStringExtra("outputPath"));
        Activity sticker = tool(editor, R.id.editSticker);
        ((ViewGroup) sticker.findViewById(R.id.rvEmoji)).getChildAt(0).performClick();
        sticker.findViewById(R.id.editSave).performClick();
        returnResult(editor, sticker);
        // Applying a sticker and saving it writes the output file.
        assertTrue(output.exists());

        editor.findViewById(R.id.editBack).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The negative button keeps both the editor and the written file. The positive button on a
        // second Back closes the editor and deletes the file.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertFalse(prompt.isShowing());
        assertFalse(editor.isFinishing());
        assertTrue(output.exists());
        editor.findViewById(R.id.editBack).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertTrue(editor.isFinishing());
        assertFalse(output.exists());
    }

    /** A save that cannot write (its folder gone) closes the progress dialog, says so and keeps the screen. */
    @Test
    public void aFailedSaveLeavesTheScreenUsable() throws Exception {
        EditImageActivity editor = openEditor();
        File output = new File(editor.getIntent().getStringExtra("outputPath"));
        // With its folder gone, the save cannot write the output file.
        output.getParentFile().delete();

        editor.findViewById(R.id.editSave).performClick();
        Device.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(editor.getString(R.string.toast_save_error), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertFalse(output.exists());
    }
}
