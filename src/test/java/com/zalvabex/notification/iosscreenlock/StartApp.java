/*
 * Runs the app from its launcher screen and saves a picture of each screen it reaches, up to ten.
 * The device is prepared first, in the order the launch needs: Device.setUp, then the optional
 * media copy, then the optional permission grant, and then the served ad config. After that the
 * test alternates between save, which lets the current screen settle before drawing it, and
 * AppRun.next, until no next activity comes back or ten screens are saved.
 */
package com.zalvabex.notification.iosscreenlock;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app in Robolectric from its launcher activity and
 * saves a PNG of each screen it reaches under target/start/. -Dgrant=true grants the media
 * permission first; -Dmedia=DIR copies DIR's files onto the device's external storage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Device.setUp();
        String media = System.getProperty("media");
        if (media != null) {
            Path from = Paths.get(media);
            try (Stream<Path> files = Files.walk(from)) {
                for (Path path : (Iterable<Path>) files::iterator) {
                    // The walked path is made relative to the media root and resolved under
                    // external storage. For example, media=/tmp/m and /tmp/m/DCIM/a.jpg give
                    // <storage>/DCIM/a.jpg. Files.walk visits each directory before its contents,
                    // so the directory is always created before any file is copied into it. The
                    // root itself maps to the storage directory.
                    Path to = Environment.getExternalStorageDirectory().toPath().resolve(from.relativize(path).toString());
                    if (Files.isDirectory(path)) {
                        Files.createDirectories(to);
                    } else {
                        // REPLACE_EXISTING overwrites a file already at the target instead of
                        // throwing FileAlreadyExistsException.
                        Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        // Boolean.getBoolean is true only when the property "grant" equals "true", ignoring case.
        if (Boolean.getBoolean("grant")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_PHONE_STATE);
        }
        AppRun.serveConfig(System.getProperty("config", "stubs/adconfig/config.json"));
        File out = new File("target/start");
        out.mkdirs();
        Activity activity = AppRun.launch();
        // The loop stops at ten screens or as soon as AppRun.next returns null. The %02d prefix
        // numbers the files 01 to 10 so they sort in the order visited, for example
        // 03-HomeActivity.png.
        for (int i = 1; activity != null && i <= 10; i++) {
            save(activity, new File(out, String.format("%02d-%s.png", i, activity.getClass().getSimpleName())));
            activity = AppRun.next(activity, 8000);
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        // lets the pictures that load in the background (Glide) reach the screen first
        for (int i = 0; i < 20; i++) {
            // Twenty rounds add up to about one second. idleFor advances the paused main looper's
            // clock, and the real sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp qualifier
        // fixes.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + file);
    }
}
