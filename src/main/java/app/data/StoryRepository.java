/*
 * Stores StoriesData objects in one SQLite table, one Java-serialised blob per row under an
 * autoincrement id. getInstance keeps one helper per process. Reads deserialise each blob and
 * stamp the row id onto the object. Inserts write the database's new id back into the story, and
 * updates and deletes match rows on that id. The schema is version 1, and onUpgrade does nothing.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvabex.notification.iosscreenlock.model.StoriesData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/** The stories, kept across restarts; the store assigns each story its id. */
public class StoryRepository extends SQLiteOpenHelper {
    private static StoryRepository instance;

    private StoryRepository(Context context) {
        super(context, "stories.db", null, 1);
    }

    public static synchronized StoryRepository getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new StoryRepository(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE stories (id INTEGER PRIMARY KEY AUTOINCREMENT, story BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every story, oldest first. */
    public ArrayList<StoriesData> getAllStories() {
        ArrayList<StoriesData> stories = new ArrayList<>();
        // Ordering by the autoincrement id returns stories in insertion order.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, story FROM stories ORDER BY id", null);
        while (cursor.moveToNext()) {
            try {
                // A blob that cannot be deserialised is logged and skipped, so the list can be
                // shorter than the table.
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(1)));
                StoriesData story = (StoriesData) in.readObject();
                // The row id overwrites whatever id was serialised, so it matches the key that
                // update and delete use.
                story.setId(cursor.getInt(0));
                stories.add(story);
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return stories;
    }

    public void insertStory(StoriesData story) {
        // insert returns the new row id, or -1 when the row could not be written; the cast narrows
        // that long to the story's int id.
        story.setId((int) getWritableDatabase().insert("stories", null, toValues(story)));
    }

    public void updateStory(StoriesData story) {
        getWritableDatabase().update("stories", toValues(story), "id=?", new String[]{String.valueOf(story.getId())});
    }

    public void deleteStory(int id) {
        getWritableDatabase().delete("stories", "id=?", new String[]{String.valueOf(id)});
    }

    private static ContentValues toValues(StoriesData story) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(story);
            out.close();
        } catch (IOException e) {
            // The failure is rethrown unchecked before any database call, so insert and update
            // never write a partial row.
            throw new RuntimeException(e);
        }
        ContentValues values = new ContentValues();
        values.put("story", bytes.toByteArray());
        return values;
    }
}
