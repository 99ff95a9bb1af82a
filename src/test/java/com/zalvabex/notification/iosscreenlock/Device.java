package com.zalvabex.notification.iosscreenlock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

import app.bus.EventBus;
import app.data.StoryRepository;

import stubs.media.DeleteRequestActivity;
import stubs.media.MediaStoreProvider;
import util.FavoriteStore;

import static org.robolectric.Shadows.shadowOf;

/** The device the app runs on in tests: its storage, its media store, and media files on it. */
public class Device {
    public static final long DAY = 24L * 60 * 60 * 1000;

    private static Path storage;

    /**
     * A fresh device: empty external storage (one folder for the whole run, so the paths that the
     * app keeps in static fields stay valid from test to test) with the public folders (DCIM,
     * Download, ...) under it, the media store indexing it, and the app's process-wide singletons
     * dropped, as a new process would have them.
     */
    public static void setUp() {
        try {
            if (storage == null) {
                storage = Files.createTempDirectory("device-storage");
            }
            try (Stream<Path> files = Files.walk(storage)) {
                files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(storage)).forEach(p -> p.toFile().delete());
            }
            for (Class<?> type : new Class<?>[]{FavoriteStore.class, StoryRepository.class, EventBus.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** A real JPEG of one colour at the given path below external storage, modified at time. */
    public static File picture(String path, int color, long time) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
        return file;
    }

    /** A video file (its bytes are not decoded here) at the given path, modified at time. */
    public static File video(String path, long time) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        file.setLastModified(time);
        return file;
    }

    public static File picture(String path) throws IOException {
        return picture(path, Color.RED, System.currentTimeMillis());
    }

    /** The system's delete request that the activity launched, if any. */
    public static ShadowActivity.IntentForResult deleteRequest(Activity activity) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && !next.intent.getComponent().getClassName().equals(DeleteRequestActivity.class.getName()));
        return next;
    }

    /** Answers the system's delete request (button "Allow" or "Deny") and hands its result back. */
    public static void answerDeleteRequest(Activity activity, String button) {
        ShadowActivity.IntentForResult request = deleteRequest(activity);
        Activity dialog = Robolectric.buildActivity(DeleteRequestActivity.class, request.intent).setup().get();
        ArrayList<View> buttons = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(buttons, button, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        shadowOf(activity).receiveResult(request.intent, shadowOf(dialog).getResultCode(), null);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
