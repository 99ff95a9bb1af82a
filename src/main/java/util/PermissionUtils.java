/*
 * Reports whether the app holds the one storage permission that this method checks for media
 * access on the running Android version.
 */
package util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /** Media access: READ_MEDIA_IMAGES on API 33 and up, WRITE_EXTERNAL_STORAGE below. */
    public static boolean hasPermission(Context context) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Any result other than PERMISSION_GRANTED gives false, whether the permission was denied
        // or never requested.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
