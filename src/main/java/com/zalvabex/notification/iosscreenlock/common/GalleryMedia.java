/*
 * Queries the Android MediaStore and groups images and videos into day-keyed and folder-keyed
 * lists held in static fields, so screens can read them after a load. loadImages fills the image
 * day and folder maps plus their album lists and counts, loadVideos builds video day groups in a
 * local map and publishes only the flattened list and count, and loadMediaByDate does the same for
 * images and videos together. Each flattened list holds an AlbumData header for a group followed
 * by that group's PictureData items, which is why those lists are typed as Object. Each loader
 * clears its own outputs first, so calling it again replaces earlier results instead of appending
 * to them. copyRecursively and the string helpers stand alone and do not touch this state.
 */
package com.zalvabex.notification.iosscreenlock.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zalvabex.notification.iosscreenlock.model.AlbumData;
import com.zalvabex.notification.iosscreenlock.model.PictureData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

public class GalleryMedia {
    /**
     * Hidden (dot-prefixed) folder inside galleryDir under the public Downloads directory; both
     * paths are fixed once, when the class is loaded.
     */
    public static final String privateDataDir;
    public static final String galleryDir;
    public static Bitmap previewBitmap;
    /**
     * Keys are "Today", "Yesterday" or a "dd MMMM yyyy" date; the insertion order of LinkedHashMap
     * plus the date_modified DESC query puts the newest day first.
     */
    public static LinkedHashMap<String, ArrayList<PictureData>> picturesByDate = new LinkedHashMap<>();
    public static LinkedHashMap<String, ArrayList<PictureData>> mediaByDate = new LinkedHashMap<>();
    /**
     * Keyed by bucket_display_name, so images from different directories that share a bucket name
     * land in one entry.
     */
    public static LinkedHashMap<String, ArrayList<PictureData>> picturesByFolder = new LinkedHashMap<>();
    /**
     * Flattened day view: an AlbumData header, then that day's PictureData items, then the next
     * header.
     */
    public static final ArrayList<Object> imageAlbums = new ArrayList<>();
    public static final ArrayList<Object> videoAlbums = new ArrayList<>();
    public static final ArrayList<Object> allMedia = new ArrayList<>();
    /**
     * One AlbumData per folder with no items interleaved, unlike the flattened lists above.
     */
    public static final ArrayList<AlbumData> folderAlbums = new ArrayList<>();
    public static ArrayList<PictureData> pictureBuffer = new ArrayList<>();
    public static int imageCount = 0;
    public static int videoCount = 0;
    /**
     * Set by loadImages to the number of distinct bucket names seen in the last load.
     */
    public static int folderCount = 0;

    static {
        // Built from the same Downloads path as galleryDir, so privateDataDir is always a child of
        // galleryDir.
        privateDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Gallery/.PrivateData";
        galleryDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Gallery";
    }

    /**
     * Copies a file or a whole directory tree. mkdir creates only the last level, so the parent of
     * target must already exist.
     */
    public static void copyRecursively(Context context, File source, File target) throws IOException {
        // A directory is mirrored by creating the target and recursing on each child name, so
        // nested trees copy depth-first.
        if (source.isDirectory()) {
            if (!target.exists()) {
                target.mkdir();
            }
            String[] names = source.list();
            for (int i = 0; i < source.listFiles().length; i++) {
                copyRecursively(context, new File(source, names[i]), new File(target, names[i]));
            }
            // Directories return here, so only individual files reach the media-scan step below.
            return;
        }
        // Try-with-resources closes both streams even if a read or write throws; the IOException
        // then propagates and the scan is never requested.
        try (FileInputStream fileInputStream = new FileInputStream(source);
             FileOutputStream fileOutputStream = new FileOutputStream(target)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                // read returns -1 at end of stream, so the loop copies 1024-byte chunks until the
                // source is exhausted.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        }
        // Make the copied file visible to the media store
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(target));
        context.sendBroadcast(intent);
        // Requests a scan by path as well as sending the broadcast; the completion listener does
        // nothing, so callers get no signal when the scan finishes.
        MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * Formats a millisecond count as mm:ss, or as hh:mm:ss once it reaches one hour; for example,
     * 65000 gives "01:05" and 3725000 gives "01:02:05".
     */
    public static String formatDuration(int millis) {
        String minutesText;
        String secondsText;
        String hoursText;
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        // Total seconds minus the seconds in whole minutes is the remainder within the minute:
        // 3725 - 3720 = 5 for 3725000 ms.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        if (minutes < 10) {
            minutesText = "0" + minutes;
        } else {
            minutesText = String.valueOf(minutes);
        }
        if (seconds < 10) {
            secondsText = "0" + seconds;
        } else {
            secondsText = String.valueOf(seconds);
        }
        // Hours are padded to two digits but not capped, so 100 hours prints as "100:mm:ss".
        if (hours < 10) {
            hoursText = "0" + hours;
        } else {
            hoursText = String.valueOf(hours);
        }
        if (hours == 0) {
            return minutesText + ":" + secondsText;
        }
        return hoursText + ":" + minutesText + ":" + secondsText;
    }

    public static String getExtension(String name) {
        // With no dot, lastIndexOf gives -1 and the whole string comes back, so "clip.mp4" gives
        // "mp4" and "README" gives "README".
        return name.substring(name.lastIndexOf(".") + 1);
    }

    private static Uri getImageContentUri() {
        // From Android Q onward the primary external volume is queried by name; if that call
        // throws, or on older versions, the legacy external images URI is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                return MediaStore.Images.Media.getContentUri("external_primary");
            } catch (Exception unused) {
            }
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Loads images (media_type 1) and videos (media_type 3) from the Files table into mediaByDate,
     * then refills allMedia with a header and items per day.
     */
    public static void loadMediaByDate(Context context) {
        ArrayList<PictureData> arrayList;
        mediaByDate.clear();
        allMedia.clear();
        String[] strArr = {"_id", "_data", "date_modified", "media_type", "mime_type", "_display_name", "duration", "bucket_display_name", "title"};
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList arrayList2 = new ArrayList();
        // Sorting by date_modified DESC makes the first key added to mediaByDate the newest day
        // and keeps items within each day newest first.
        Cursor query2 = contentResolver.query(MediaStore.Files.getContentUri("external"), strArr, "media_type=1 OR media_type=3", null, "date_modified DESC");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        Calendar instance = Calendar.getInstance();
        // Today and yesterday are formatted with the same pattern as each row, so matching is a
        // plain string comparison.
        String format = simpleDateFormat.format(Long.valueOf(instance.getTimeInMillis()));
        // Subtracting one day also crosses month and year boundaries.
        instance.add(Calendar.DATE, -1);
        String format2 = simpleDateFormat.format(Long.valueOf(instance.getTimeInMillis()));
        if (query2 != null) {
            // On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop body
            // never runs.
            query2.moveToFirst();
            while (!query2.isAfterLast()) {
                String string = query2.getString(query2.getColumnIndexOrThrow("_data"));
                String string2 = query2.getString(query2.getColumnIndex("_display_name"));
                String string3 = query2.getString(query2.getColumnIndex("bucket_display_name"));
                // Group by day, with readable labels for today and yesterday
                String format3 = simpleDateFormat.format(Long.valueOf(query2.getLong(query2.getColumnIndex("date_modified")) * 1000));
                if (format3.equals(format)) {
                    format3 = "Today";
                } else if (format3.equals(format2)) {
                    format3 = "Yesterday";
                }
                String formatDuration = formatDuration(query2.getInt(query2.getColumnIndexOrThrow("duration")));
                PictureData pictureData = new PictureData();
                pictureData.setFilePath(string);
                pictureData.setFileName(string2);
                pictureData.setFolderName(string3);
                pictureData.setDuration(formatDuration);
                // media_type 3 marks a video; every other row allowed by the query filter is an
                // image.
                if (query2.getInt(query2.getColumnIndex("media_type")) == 3) {
                    pictureData.setVideo(true);
                } else {
                    pictureData.setVideo(false);
                }
                arrayList2.add(pictureData);
                // Gets or creates the day list and puts it back; putting an existing key again
                // keeps its original place in the LinkedHashMap.
                if (mediaByDate.containsKey(format3)) {
                    ArrayList<PictureData> arrayList3 = mediaByDate.get(format3);
                    if (arrayList3 == null) {
                        arrayList3 = new ArrayList<>();
                    }
                    arrayList = arrayList3;
                } else {
                    arrayList = new ArrayList<>();
                }
                arrayList.add(pictureData);
                mediaByDate.put(format3, arrayList);
                query2.moveToNext();
            }
            query2.close();
        }
        // Flattens the day groups in insertion order into allMedia, adding a header before each
        // non-empty day.
        ArrayList arrayList4 = new ArrayList(mediaByDate.keySet());
        for (int i = 0; i < arrayList4.size(); i++) {
            ArrayList<PictureData> arrayList5 = mediaByDate.get(arrayList4.get(i));
            if ((arrayList5 != null) && arrayList5.size() != 0) {
                AlbumData albumData2 = new AlbumData();
                albumData2.setTitle((String) arrayList4.get(i));
                albumData2.setPictureData(arrayList5);
                allMedia.add(albumData2);
                allMedia.addAll(arrayList5);
            }
        }
    }

    public static void loadImages(Context context) {
        ArrayList<PictureData> folderPictures;
        ArrayList<PictureData> dayPictures;
        imageAlbums.clear();
        folderAlbums.clear();
        picturesByDate.clear();
        picturesByFolder.clear();
        imageCount = 0;
        folderCount = 0;
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {"_id", "_data", "bucket_display_name", "date_modified", "_display_name"};
        // The sort order decides both the order of the day keys and which image comes first in
        // each folder list, which matters for the folder path below.
        Cursor cursor = contentResolver.query(getImageContentUri(), projection, null, null, "date_modified DESC");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        Calendar calendar = Calendar.getInstance();
        String today = simpleDateFormat.format(calendar.getTimeInMillis());
        calendar.add(Calendar.DATE, -1);
        String yesterday = simpleDateFormat.format(calendar.getTimeInMillis());
        if (cursor != null) {
            // moveToFirst returns false on an empty result, skipping the loop; the cursor is still
            // closed below.
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    // Rows whose file is no longer on disk are skipped, so they count toward no
                    // day, folder or total.
                    if (new File(path).exists()) {
                        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                        String name = cursor.getString(cursor.getColumnIndex("_display_name"));
                        String folderName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                        // date_modified is in seconds; times 1000 gives the milliseconds the
                        // formatter expects.
                        String day = simpleDateFormat.format(cursor.getLong(cursor.getColumnIndex("date_modified")) * 1000);
                        Log.e("MYTAG", "ErrorNo:22 getImages:" + day);
                        if (day.equals(today)) {
                            day = "Today";
                        } else if (day.equals(yesterday)) {
                            day = "Yesterday";
                        }
                        PictureData pictureData = new PictureData();
                        pictureData.setFilePath(path);
                        pictureData.setFileName(name);
                        pictureData.setFolderName(folderName);
                        pictureData.setId(id);
                        // Same get-or-create pattern as the folder map below: the list is appended
                        // to and stored back under its key.
                        if (picturesByDate.containsKey(day)) {
                            dayPictures = picturesByDate.get(day);
                            if (dayPictures == null) {
                                dayPictures = new ArrayList<>();
                            }
                        } else {
                            dayPictures = new ArrayList<>();
                        }
                        dayPictures.add(pictureData);
                        picturesByDate.put(day, dayPictures);
                        if (picturesByFolder.containsKey(folderName)) {
                            folderPictures = picturesByFolder.get(folderName);
                            if (folderPictures == null) {
                                folderPictures = new ArrayList<>();
                            }
                        } else {
                            folderPictures = new ArrayList<>();
                        }
                        folderPictures.add(pictureData);
                        picturesByFolder.put(folderName, folderPictures);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        ArrayList<String> folderNames = new ArrayList<>(picturesByFolder.keySet());
        // folderCount was reset to zero above, so after this line it equals the number of distinct
        // bucket names.
        folderCount += folderNames.size();
        for (int i = 0; i < folderNames.size(); i++) {
            ArrayList<PictureData> pictures = picturesByFolder.get(folderNames.get(i));
            if ((pictures != null) && pictures.size() != 0) {
                AlbumData albumData = new AlbumData();
                Log.e("MYTAG", "ErrorNo: getImages:" + folderNames.get(i));
                albumData.setTitle(folderNames.get(i));
                albumData.setPictureData(pictures);
                // The folder path comes from the parent directory of the first, and so newest,
                // image in the bucket; if one bucket name spans several directories, only the
                // newest image's directory is recorded.
                String path = new File(pictures.get(0).getFilePath()).getParentFile().getPath();
                albumData.setFolderPath(path);
                Log.e("serviceData", "name: " + folderNames.get(i) + " folderPath: " + path);
                folderAlbums.add(albumData);
            }
        }
        ArrayList<String> days = new ArrayList<>(picturesByDate.keySet());
        for (int i = 0; i < days.size(); i++) {
            ArrayList<PictureData> pictures = picturesByDate.get(days.get(i));
            // imageCount totals the images across all day groups, which equals the number of
            // existing files read.
            imageCount += pictures.size();
            Log.e("TAG274", "getImages: " + imageCount);
            if (pictures.size() != 0) {
                AlbumData albumData = new AlbumData();
                Log.e("MYTAG", "asasasas: getImages:" + days.get(i));
                albumData.setTitle(days.get(i));
                albumData.setPictureData(pictures);
                imageAlbums.add(albumData);
                imageAlbums.addAll(pictures);
            }
        }
    }

    public static String getMimeType(String path) {
        // Looks up the MIME type from the text after the last dot; MimeTypeMap returns null for
        // extensions it does not know.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
    }

    public static void loadVideos(Context context) {
        videoAlbums.clear();
        videoCount = 0;
        // Video day groups live only in this local map; after the call, only videoAlbums and
        // videoCount remain.
        LinkedHashMap<String, ArrayList<PictureData>> videosByDate = new LinkedHashMap<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        Calendar calendar = Calendar.getInstance();
        String today = simpleDateFormat.format(calendar.getTimeInMillis());
        calendar.add(Calendar.DATE, -1);
        String yesterday = simpleDateFormat.format(calendar.getTimeInMillis());
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // _data appears twice, and both pathColumn and the path read below resolve to that
            // column.
            String[] projection = {"_data", "_display_name", "_data", "duration", "date_modified"};
            cursor = contentResolver.query(getVideoContentUri(), projection, null, null, "date_modified DESC");
            if (cursor != null) {
                // Column indices are looked up once, before the loop; a missing column throws here
                // and lands in the catch block.
                int pathColumn = cursor.getColumnIndexOrThrow("_data");
                int durationColumn = cursor.getColumnIndexOrThrow("duration");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    // Videos whose file is gone are skipped, as in loadImages.
                    if (new File(path).exists()) {
                        String name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        String day = simpleDateFormat.format(cursor.getLong(cursor.getColumnIndex("date_modified")) * 1000);
                        if (day.equals(today)) {
                            day = "Today";
                        } else if (day.equals(yesterday)) {
                            day = "Yesterday";
                        }
                        String duration = formatDuration(cursor.getInt(durationColumn));
                        PictureData pictureData = new PictureData();
                        pictureData.setFilePath(path);
                        pictureData.setFileName(name);
                        // The thumbnail is set to the video's own file path, taken from the same
                        // _data column as the file path.
                        pictureData.setThumbnails(cursor.getString(pathColumn));
                        pictureData.setDuration(duration);
                        pictureData.setVideo(true);
                        ArrayList<PictureData> dayVideos;
                        if (videosByDate.containsKey(day)) {
                            dayVideos = videosByDate.get(day);
                            if (dayVideos == null) {
                                dayVideos = new ArrayList<>();
                            }
                        } else {
                            dayVideos = new ArrayList<>();
                        }
                        dayVideos.add(pictureData);
                        videosByDate.put(day, dayVideos);
                    }
                    cursor.moveToNext();
                }
                // Closed here on the normal path; the catch block closes it if any step above
                // throws.
                cursor.close();
            }
        } catch (Exception unused) {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Flattening mirrors loadImages: a day header followed by its videos, newest day first,
        // with videoCount summing every grouped video.
        ArrayList<String> days = new ArrayList<>(videosByDate.keySet());
        for (int i = 0; i < days.size(); i++) {
            ArrayList<PictureData> videos = videosByDate.get(days.get(i));
            videoCount += videos.size();
            if (videos.size() != 0) {
                AlbumData albumData = new AlbumData();
                Log.e("MYTAG", "getVideoList: getImages:" + days.get(i));
                albumData.setTitle(days.get(i));
                albumData.setPictureData(videos);
                videoAlbums.add(albumData);
                videoAlbums.addAll(videos);
            }
        }
    }

    private static Uri getVideoContentUri() {
        // From Android Q onward the named "external" volume URI is requested; a failure falls back
        // to the legacy external videos URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                return MediaStore.Video.Media.getContentUri("external");
            } catch (Exception unused) {
            }
        }
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }
}
