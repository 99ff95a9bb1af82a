package com.zalvabex.notification.iosscreenlock;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's media scanner: after a scan the media store holds the file (the stand-in provider
 * indexes the disk on every query) and the listener hears the file's content URI, on the main
 * looper, as the app expects to hear it some time after asking.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String path : paths) {
                Uri uri = null;
                Uri files = MediaStore.Files.getContentUri("external");
                Cursor cursor = context.getContentResolver().query(files, new String[]{"_id"}, "_data=?", new String[]{path}, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        uri = Uri.withAppendedPath(files, cursor.getString(0));
                    }
                    cursor.close();
                }
                if (callback != null) {
                    callback.onScanCompleted(path, uri);
                }
            }
        });
    }
}
