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

/**
 * Holds shared static caches of device media. Each load method clears and refills only the
 * collections it names at its start, so callers read them after the load returns.
 */
public class GalleryMedia {
    public static final String privateDataDir;
    public static final String galleryDir;
    public static Bitmap previewBitmap;
    public static LinkedHashMap<String, ArrayList<PictureData>> picturesByDate = new LinkedHashMap<>();
    public static LinkedHashMap<String, ArrayList<PictureData>> mediaByDate = new LinkedHashMap<>();
    public static LinkedHashMap<String, ArrayList<PictureData>> picturesByFolder = new LinkedHashMap<>();
    /**
     * Flat, mixed list: each AlbumData header is followed by its own PictureData items, newest day
     * first. Example: Today with 3 images and Yesterday with 2 gives 7 entries.
     */
    public static final ArrayList<Object> imageAlbums = new ArrayList<>();
    public static final ArrayList<Object> videoAlbums = new ArrayList<>();
    public static final ArrayList<Object> allMedia = new ArrayList<>();
    public static final ArrayList<AlbumData> folderAlbums = new ArrayList<>();
    public static ArrayList<PictureData> pictureBuffer = new ArrayList<>();
    public static int imageCount = 0;
    public static int videoCount = 0;
    public static int folderCount = 0;

    static {
        // The private folder is a dot-prefixed child of galleryDir, both under the public
        // Downloads directory.
        privateDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Gallery/.PrivateData";
        galleryDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Gallery";
    }

    /**
     * Copies a file or a whole directory tree. mkdir creates only the last level, so the parent of
     * file2 must already exist.
     */
    public static void copyRecursively(Context context, File file, File file2) throws IOException {
        if (file.isDirectory()) {
            if (!file2.exists()) {
                file2.mkdir();
            }
            String[] list = file.list();
            for (int i = 0; i < file.listFiles().length; i++) {
                copyRecursively(context, new File(file, list[i]), new File(file2, list[i]));
            }
            return;
        }
        try (FileInputStream fileInputStream = new FileInputStream(file);
             FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
            // Copies in 1 KB chunks until read reports end of stream.
            byte[] bArr = new byte[1024];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
        }
        // Make the copied file visible to the media store
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file2));
        context.sendBroadcast(intent);
        MediaScannerConnection.scanFile(context, new String[]{file2.getPath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * Formats a duration in milliseconds as "mm:ss", or "hh:mm:ss" once it reaches an hour.
     * Example: 65000 ms gives "01:05", and 0 gives "00:00".
     */
    public static String formatDuration(int i) {
        long millis = i;
        String valueOf;
        String valueOf2;
        String valueOf3;
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        // Seconds within the minute: the total seconds minus whole minutes. Example: 65000 ms
        // gives 65 - 60 = 5.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        if (minutes < 10) {
            valueOf = "0" + minutes;
        } else {
            valueOf = String.valueOf(minutes);
        }
        if (seconds < 10) {
            valueOf2 = "0" + seconds;
        } else {
            valueOf2 = String.valueOf(seconds);
        }
        if (hours < 10) {
            valueOf3 = "0" + hours;
        } else {
            valueOf3 = String.valueOf(hours);
        }
        if (hours == 0) {
            return valueOf + ":" + valueOf2;
        }
        return valueOf3 + ":" + valueOf + ":" + valueOf2;
    }

    /**
     * Returns the text after the last dot. Example: "a.tar.gz" gives "gz". A name with no dot
     * comes back whole, because lastIndexOf returns -1.
     */
    public static String getExtension(String str) {
        return str.substring(str.lastIndexOf(".") + 1);
    }

    /**
     * On API 29 and up this uses the "external_primary" volume. If that lookup throws, it falls
     * back to the legacy external URI.
     */
    private static Uri getImageContentUri() {
        if (Build.VERSION.SDK_INT >= 29) {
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
        // Sorting newest first makes the LinkedHashMap keep days in newest-to-oldest insertion
        // order.
        Cursor query2 = contentResolver.query(MediaStore.Files.getContentUri("external"), strArr, "media_type=1 OR media_type=3", null, "date_modified DESC");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        Calendar instance = Calendar.getInstance();
        String format = simpleDateFormat.format(Long.valueOf(instance.getTimeInMillis()));
        // Field 5 is Calendar.DATE. Subtracting one day also crosses month and year boundaries.
        instance.add(5, -1);
        String format2 = simpleDateFormat.format(Long.valueOf(instance.getTimeInMillis()));
        if (query2 != null) {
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
                if (query2.getInt(query2.getColumnIndex("media_type")) == 3) {
                    pictureData.setVideo(true);
                } else {
                    pictureData.setVideo(false);
                }
                arrayList2.add(pictureData);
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
        // Only non-empty day groups add a header and their items.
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

    /**
     * Rebuilds the image caches: day groups, folder groups, folder albums and imageAlbums, and
     * recounts imageCount and folderCount.
     */
    public static void loadImages(Context context) {
        ArrayList<PictureData> arrayList2;
        ArrayList<PictureData> arrayList3;
        imageAlbums.clear();
        folderAlbums.clear();
        picturesByDate.clear();
        picturesByFolder.clear();
        imageCount = 0;
        folderCount = 0;
        ContentResolver contentResolver = context.getContentResolver();
        String[] strArr2 = {"_id", "_data", "bucket_display_name", "date_modified", "_display_name"};
        Cursor query2 = contentResolver.query(getImageContentUri(), strArr2, null, null, "date_modified DESC");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        Calendar instance = Calendar.getInstance();
        String format = simpleDateFormat.format(Long.valueOf(instance.getTimeInMillis()));
        instance.add(5, -1);
        String format2 = simpleDateFormat.format(Long.valueOf(instance.getTimeInMillis()));
        if (query2 != null) {
            // An empty cursor skips the loop, but the cursor is still closed below.
            if (query2.moveToFirst()) {
                query2.moveToFirst();
                while (!query2.isAfterLast()) {
                    String string = query2.getString(query2.getColumnIndexOrThrow("_data"));
                    // Rows whose file is missing from disk are skipped, so they count toward
                    // neither day nor folder.
                    if (new File(string).exists()) {
                        String string2 = query2.getString(query2.getColumnIndexOrThrow("_id"));
                        String string3 = query2.getString(query2.getColumnIndex("_display_name"));
                        String string4 = query2.getString(query2.getColumnIndex("bucket_display_name"));
                        String format3 = simpleDateFormat.format(Long.valueOf(query2.getLong(query2.getColumnIndex("date_modified")) * 1000));
                        Log.e("MYTAG", "ErrorNo:22 getImages:" + format3);
                        if (format3.equals(format)) {
                            format3 = "Today";
                        } else if (format3.equals(format2)) {
                            format3 = "Yesterday";
                        }
                        PictureData pictureData = new PictureData();
                        pictureData.setFilePath(string);
                        pictureData.setFileName(string3);
                        pictureData.setFolderName(string4);
                        pictureData.setId(string2);
                        if (picturesByDate.containsKey(format3)) {
                            ArrayList<PictureData> arrayList4 = picturesByDate.get(format3);
                            if (arrayList4 == null) {
                                arrayList4 = new ArrayList<>();
                            }
                            arrayList3 = arrayList4;
                        } else {
                            arrayList3 = new ArrayList<>();
                        }
                        arrayList3.add(pictureData);
                        picturesByDate.put(format3, arrayList3);
                        // Groups by bucket display name only. Two directories with the same name
                        // end up in one album.
                        if (picturesByFolder.containsKey(string4)) {
                            ArrayList<PictureData> arrayList5 = picturesByFolder.get(string4);
                            if (arrayList5 == null) {
                                arrayList5 = new ArrayList<>();
                            }
                            arrayList2 = arrayList5;
                        } else {
                            arrayList2 = new ArrayList<>();
                        }
                        arrayList2.add(pictureData);
                        picturesByFolder.put(string4, arrayList2);
                    }
                    query2.moveToNext();
                }
            }
            query2.close();
        }
        ArrayList arrayList6 = new ArrayList(picturesByFolder.keySet());
        // Counts every folder key, taken before the empty-list filter below.
        folderCount += arrayList6.size();
        for (int i2 = 0; i2 < arrayList6.size(); i2++) {
            ArrayList<PictureData> arrayList7 = picturesByFolder.get(arrayList6.get(i2));
            if ((arrayList7 != null) && arrayList7.size() != 0) {
                AlbumData albumData = new AlbumData();
                Log.e("MYTAG", "ErrorNo: getImages:" + ((String) arrayList6.get(i2)));
                albumData.setTitle((String) arrayList6.get(i2));
                albumData.setPictureData(arrayList7);
                // The album path is the parent directory of its newest image, because rows arrive
                // sorted newest first.
                String path = new File(arrayList7.get(0).getFilePath()).getParentFile().getPath();
                albumData.setFolderPath(path);
                Log.e("serviceData", "name: " + ((String) arrayList6.get(i2)) + " folderPath: " + path);
                folderAlbums.add(albumData);
            }
        }
        ArrayList arrayList8 = new ArrayList(picturesByDate.keySet());
        for (int i4 = 0; i4 < arrayList8.size(); i4++) {
            ArrayList<PictureData> arrayList9 = picturesByDate.get(arrayList8.get(i4));
            // imageCount is the total of all kept images across day groups.
            imageCount += arrayList9.size();
            Log.e("TAG274", "getImages: " + imageCount);
            if (arrayList9.size() != 0) {
                AlbumData albumData2 = new AlbumData();
                Log.e("MYTAG", "asasasas: getImages:" + ((String) arrayList8.get(i4)));
                albumData2.setTitle((String) arrayList8.get(i4));
                albumData2.setPictureData(arrayList9);
                imageAlbums.add(albumData2);
                imageAlbums.addAll(arrayList9);
            }
        }
    }

    /**
     * Looks the MIME type up from the extension alone, with no check of the file content.
     */
    public static String getMimeType(String str) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(str));
    }

    /**
     * Rebuilds videoAlbums and videoCount. Videos are grouped by day only, with no folder
     * grouping.
     */
    public static void loadVideos(Context context) {
        int i;
        videoAlbums.clear();
        videoCount = 0;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        Calendar instance = Calendar.getInstance();
        String format = simpleDateFormat.format(Long.valueOf(instance.getTimeInMillis()));
        instance.add(5, -1);
        String format2 = simpleDateFormat.format(Long.valueOf(instance.getTimeInMillis()));
        // Any exception during the query ends the scan silently. Groups collected so far are still
        // published below.
        Cursor query = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] strArr = {"_data", "_display_name", "_data", "duration", "date_modified"};
            query = contentResolver.query(getVideoContentUri(), strArr, null, null, "date_modified DESC");
            if (query != null) {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                int columnIndexOrThrow2 = query.getColumnIndexOrThrow("duration");
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    String string = query.getString(query.getColumnIndexOrThrow("_data"));
                    if (new File(string).exists()) {
                        String string2 = query.getString(query.getColumnIndexOrThrow("_display_name"));
                        String format3 = simpleDateFormat.format(Long.valueOf(query.getLong(query.getColumnIndex("date_modified")) * 1000));
                        if (format3.equals(format)) {
                            format3 = "Today";
                        } else if (format3.equals(format2)) {
                            format3 = "Yesterday";
                        }
                        String formatDuration = formatDuration(query.getInt(columnIndexOrThrow2));
                        PictureData pictureData = new PictureData();
                        pictureData.setFilePath(string);
                        pictureData.setFileName(string2);
                        // The thumbnail is set to the video file path itself, read from the _data
                        // column.
                        pictureData.setThumbnails(query.getString(columnIndexOrThrow));
                        pictureData.setDuration(formatDuration);
                        pictureData.setVideo(true);
                        ArrayList arrayList2;
                        if (linkedHashMap.containsKey(format3)) {
                            arrayList2 = (ArrayList) linkedHashMap.get(format3);
                            if (arrayList2 == null) {
                                arrayList2 = new ArrayList();
                            }
                        } else {
                            arrayList2 = new ArrayList();
                        }
                        arrayList2.add(pictureData);
                        linkedHashMap.put(format3, arrayList2);
                    }
                    query.moveToNext();
                }
                query.close();
            }
        } catch (Exception unused) {
            if (query != null) {
                query.close();
            }
        }
        ArrayList arrayList5 = new ArrayList(linkedHashMap.keySet());
        for (i = 0; i < arrayList5.size(); i++) {
            ArrayList<PictureData> arrayList6 = (ArrayList) linkedHashMap.get(arrayList5.get(i));
            // videoCount is the total of the kept videos across all day groups.
            videoCount += arrayList6.size();
            if (arrayList6.size() != 0) {
                AlbumData albumData = new AlbumData();
                Log.e("MYTAG", "getVideoList: getImages:" + ((String) arrayList5.get(i)));
                albumData.setTitle((String) arrayList5.get(i));
                albumData.setPictureData(arrayList6);
                videoAlbums.add(albumData);
                videoAlbums.addAll(arrayList6);
            }
        }
    }

    /**
     * Unlike getImageContentUri, this asks for the "external" volume on API 29 and up, falling
     * back to the legacy URI if that throws.
     */
    private static Uri getVideoContentUri() {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                return MediaStore.Video.Media.getContentUri("external");
            } catch (Exception unused) {
            }
        }
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }
}
