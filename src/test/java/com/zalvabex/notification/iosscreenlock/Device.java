package com.zalvabex.notification.iosscreenlock;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.media.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/** The device the app runs on in tests: its storage, its media store, and media files on it. */
public class Device {
    public static final long DAY = 24L * 60 * 60 * 1000;

    /** Public folders (DCIM, Download, ...) under the external storage that the media store indexes. */
    public static void setUp() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
