package util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * From API 30 an app may delete media it did not create only through the system's delete request;
 * below that it deletes the files itself.
 */
public class DeleteRequestHelper {
    public static boolean isDeleteRequestRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * The system request for deleting the media rows (images and videos) of the given paths, or
     * null when none of them is in the media store.
     */
    public static IntentSender createDeleteRequest(ArrayList<String> paths, Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        ArrayList<Uri> uris = new ArrayList<>();
        Uri[] tables = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
        for (String path : paths) {
            for (Uri table : tables) {
                Cursor cursor = resolver.query(table, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        uris.add(ContentUris.withAppendedId(table, cursor.getLong(0)));
                    }
                    cursor.close();
                }
            }
        }
        if (uris.isEmpty()) {
            return null;
        }
        return MediaStore.createDeleteRequest(resolver, uris).getIntentSender();
    }

    /** Deletes the file and its media-store row; true when the file is gone. */
    public static boolean deleteFile(File file, Context context) {
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});
        return file.delete() || !file.exists();
    }
}
