/*
 * Serves image and video rows from an in-memory SQLite table that sync() refreshes from the
 * external storage tree before each query, update and delete. Unlike the device's media store,
 * nothing survives the provider's process, and files of other kinds, which the real files table
 * also lists, never get a row.
 */
package stubs.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the device's media store: the ContentProvider behind the authority "media" that
 * android.provider.MediaStore's URIs point at. One SQLite table (in memory) holds a row per image
 * and video file under Environment.getExternalStorageDirectory(); it is brought in line with the
 * disk before every query, update and delete, so files the app copies, moves or removes show up.
 * Served URIs, for the volumes "external" and "external_primary":
 * {volume}/file, {volume}/images/media, {volume}/video/media, each also with /{id}.
 * MediaStore.createDeleteRequest lands in call() and gets a PendingIntent for
 * {@link DeleteRequestActivity}, the stand-in for the system's delete confirmation.
 */
public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";

    /** Method name and extras keys that MediaStore.createDeleteRequest uses for call(). */
    static final String CREATE_DELETE_REQUEST = "create_delete_request";
    static final String EXTRA_CLIP_DATA = "clip_data";
    static final String EXTRA_RESULT = "result";

    private static final int MEDIA_TYPE_IMAGE = 1;
    private static final int MEDIA_TYPE_VIDEO = 3;

    private static final int FILES = 1;
    private static final int FILES_ID = 2;
    private static final int IMAGES = 3;
    private static final int IMAGES_ID = 4;
    private static final int VIDEO = 5;
    private static final int VIDEO_ID = 6;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (String volume : new String[]{"external", "external_primary"}) {
            MATCHER.addURI(AUTHORITY, volume + "/file", FILES);
            MATCHER.addURI(AUTHORITY, volume + "/file/#", FILES_ID);
            MATCHER.addURI(AUTHORITY, volume + "/images/media", IMAGES);
            MATCHER.addURI(AUTHORITY, volume + "/images/media/#", IMAGES_ID);
            MATCHER.addURI(AUTHORITY, volume + "/video/media", VIDEO);
            MATCHER.addURI(AUTHORITY, volume + "/video/media/#", VIDEO_ID);
        }
    }

    /** Extension -> MIME type of the files that are indexed. */
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("webp", "image/webp");
        MIME_TYPES.put("bmp", "image/bmp");
        MIME_TYPES.put("heic", "image/heic");
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("3gp", "video/3gpp");
        MIME_TYPES.put("mkv", "video/x-matroska");
        MIME_TYPES.put("webm", "video/webm");
        MIME_TYPES.put("mov", "video/quicktime");
        MIME_TYPES.put("avi", "video/avi");
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name keeps the database in memory: it lives as long as the provider.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "_data TEXT UNIQUE,"
                        + "_display_name TEXT,"
                        + "title TEXT,"
                        + "mime_type TEXT,"
                        + "media_type INTEGER,"
                        + "bucket_display_name TEXT,"
                        + "bucket_id INTEGER,"
                        + "date_added INTEGER,"
                        + "date_modified INTEGER,"
                        + "size INTEGER,"
                        + "width INTEGER,"
                        + "height INTEGER,"
                        + "duration INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int match = match(uri);
        sync();
        // Every caller sees every row here, while the real media store limits an app without read
        // permission to the items it owns.
        return helper.getReadableDatabase().query("files", projection,
                where(match, selection), args(match, uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        if (match == FILES_ID || match == IMAGES_ID || match == VIDEO_ID) {
            Cursor c = query(uri, new String[]{"mime_type"}, null, null, null);
            try {
                return c.moveToFirst() ? c.getString(0) : null;
            } finally {
                c.close();
            }
        }
        return match == IMAGES ? "vnd.android.cursor.dir/image"
                : match == VIDEO ? "vnd.android.cursor.dir/video" : "vnd.android.cursor.dir/file";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        ContentValues row = new ContentValues(values);
        if (match == IMAGES) {
            row.put("media_type", MEDIA_TYPE_IMAGE);
        } else if (match == VIDEO) {
            row.put("media_type", MEDIA_TYPE_VIDEO);
        }
        // Unlike the real media store, insert creates no file, and this provider does not override
        // openFile, so opening the returned URI for writing fails.
        long id = helper.getWritableDatabase().insert("files", null, row);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        sync();
        return helper.getWritableDatabase().update("files", values, where(match, selection),
                args(match, uri, selectionArgs));
    }

    /** Removes the matching rows and, as the real media store does, their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        sync();
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(match, selection);
        String[] args = args(match, uri, selectionArgs);
        Cursor c = db.query("files", new String[]{"_data"}, where, args, null, null, null);
        try {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        } finally {
            c.close();
        }
        // Rows and files go for any caller here, while the real media store refuses to delete
        // another app's items unless the user allows it, for example through createDeleteRequest.
        return db.delete("files", where, args);
    }

    /**
     * MediaStore.createDeleteRequest calls "create_delete_request" with the item URIs in a
     * ClipData under "clip_data"; it reads the PendingIntent back from "result".
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!CREATE_DELETE_REQUEST.equals(method)) {
            return super.call(method, arg, extras);
        }
        ClipData clip = extras.getParcelable(EXTRA_CLIP_DATA);
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        Intent intent = new Intent(getContext(), DeleteRequestActivity.class);
        intent.putParcelableArrayListExtra(DeleteRequestActivity.EXTRA_URIS, uris);
        Bundle result = new Bundle();
        result.putParcelable(EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return match;
    }

    /** The caller's selection narrowed to the URI's media type and item id. */
    private static String where(int match, String selection) {
        StringBuilder where = new StringBuilder();
        if (match == IMAGES || match == IMAGES_ID) {
            where.append("media_type=" + MEDIA_TYPE_IMAGE);
        } else if (match == VIDEO || match == VIDEO_ID) {
            where.append("media_type=" + MEDIA_TYPE_VIDEO);
        }
        if (match == FILES_ID || match == IMAGES_ID || match == VIDEO_ID) {
            where.append(where.length() > 0 ? " AND " : "").append("_id=?");
        }
        if (selection != null && !selection.isEmpty()) {
            where.append(where.length() > 0 ? " AND " : "").append("(").append(selection).append(")");
        }
        return where.length() > 0 ? where.toString() : null;
    }

    /** The item id (bound to the "_id=?" of where()) followed by the caller's arguments. */
    private static String[] args(int match, Uri uri, String[] selectionArgs) {
        if (match != FILES_ID && match != IMAGES_ID && match != VIDEO_ID) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = uri.getLastPathSegment();
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        return args;
    }

    /**
     * Brings the table in line with the disk: rows of vanished files go, new files get a row,
     * changed files get their date, size and dimensions renewed. Known paths keep their _id.
     */
    private synchronized void sync() {
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, long[]> known = new HashMap<>();
        Cursor c = db.query("files", new String[]{"_data", "date_modified", "size"},
                null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                known.put(c.getString(0), new long[]{c.getLong(1), c.getLong(2)});
            }
        } finally {
            c.close();
        }
        Set<String> seen = new HashSet<>();
        db.beginTransaction();
        try {
            scan(db, Environment.getExternalStorageDirectory(), known, seen);
            for (String path : known.keySet()) {
                if (!seen.contains(path)) {
                    db.delete("files", "_data=?", new String[]{path});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Walks dir like the media scanner: hidden files and folders, and folders holding a
     * .nomedia file, are left out.
     */
    private void scan(SQLiteDatabase db, File dir, Map<String, long[]> known, Set<String> seen) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(db, file, known, seen);
                continue;
            }
            String mime = MIME_TYPES.get(extension(file.getName()));
            if (mime == null) {
                continue;
            }
            String path = file.getAbsolutePath();
            seen.add(path);
            long modified = file.lastModified() / 1000;
            long[] row = known.get(path);
            if (row != null && row[0] == modified && row[1] == file.length()) {
                continue;
            }
            ContentValues values = describe(file, mime);
            if (row == null) {
                values.put("date_added", System.currentTimeMillis() / 1000);
                db.insert("files", null, values);
            } else {
                db.update("files", values, "_data=?", new String[]{path});
            }
        }
    }

    /** The columns read off the file itself. */
    private static ContentValues describe(File file, String mime) {
        String name = file.getName();
        File parent = file.getParentFile();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("mime_type", mime);
        values.put("bucket_display_name", parent.getName());
        values.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("size", file.length());
        int width = 0;
        int height = 0;
        long duration = 0;
        if (mime.startsWith("image/")) {
            values.put("media_type", MEDIA_TYPE_IMAGE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        } else {
            values.put("media_type", MEDIA_TYPE_VIDEO);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException unreadable) {
                // A file the retriever cannot read keeps 0 for width, height and duration.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        values.put("width", width);
        values.put("height", height);
        values.put("duration", duration);
        return values;
    }

    private static int parse(String number) {
        return number == null ? 0 : Integer.parseInt(number);
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }
}
