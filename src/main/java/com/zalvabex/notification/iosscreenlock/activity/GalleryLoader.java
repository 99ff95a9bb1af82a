package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Activity;
import android.content.Context;

import com.zalvabex.notification.iosscreenlock.common.GalleryMedia;

import util.PermissionUtils;

/**
 * Fills the GalleryMedia image and video caches on a background thread, so Home opens with data.
 * Without media access there is nothing to read, and nothing is loaded.
 */
public class GalleryLoader {

    private GalleryLoader() {
    }

    public static void startGalleryLoader(Activity activity) {
        final Context context = activity.getApplicationContext();
        if (!PermissionUtils.hasPermission(context)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                GalleryMedia.loadImages(context);
                GalleryMedia.loadVideos(context);
            }
        }).start();
    }
}
