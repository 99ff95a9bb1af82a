/*
 * A lazily created singleton over one private SharedPreferences file, opened with the application
 * context. init creates the instance once, and getInstance calls init, so no separate init call is
 * needed. Favourites are saved as a single JSON array string of paths that is always read whole
 * and replaced whole. The vault values use separate keys, each with its own flag telling whether
 * it was set. Writes use apply, which updates the in-memory values at once and saves to disk in
 * the background.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, across restarts, the paths of the favourite files and the private vault's passcode,
 * security question (the spinner position) and answer.
 */
public class FavoriteStore {
    private static final String PREFS = "gallery_store";
    private static final String KEY_FAVORITES = "favorites";
    private static final String KEY_PASSCODE = "passcode";
    private static final String KEY_PASSCODE_SET = "passcode_set";
    private static final String KEY_QUESTION = "security_question";
    private static final String KEY_QUESTION_SET = "question_set";
    private static final String KEY_ANSWER = "security_answer";
    private static FavoriteStore instance;
    private final SharedPreferences preferences;

    private FavoriteStore(Context context) {
        // The application context is used so that the singleton does not keep a reference to an
        // Activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Being synchronized stops two threads from creating two instances. Once an instance exists,
     * later calls keep it and ignore the context they are given.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new FavoriteStore(context);
        }
    }

    /**
     * This goes through init on every call, so whichever caller comes first supplies the context
     * used to create the store.
     */
    public static FavoriteStore getInstance(Context context) {
        init(context);
        return instance;
    }

    public List<String> getFavoriteList() {
        List<String> paths = new ArrayList<>();
        try {
            // An absent key reads as an empty array, giving an empty list. A stored value that
            // fails to parse is logged, and the method returns the paths read before the failure,
            // which may be none.
            JSONArray array = new JSONArray(preferences.getString(KEY_FAVORITES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                paths.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paths;
    }

    public void setFavoriteList(List<String> paths) {
        // This replaces the whole list. To add or remove one path, read the list, change it and
        // save it back. Duplicates are stored exactly as given.
        preferences.edit().putString(KEY_FAVORITES, new JSONArray(paths).toString()).apply();
    }

    public boolean isPasscodeSet(Context context) {
        return preferences.getBoolean(KEY_PASSCODE_SET, false);
    }

    public void setPasscodeSet(Context context, boolean set) {
        preferences.edit().putBoolean(KEY_PASSCODE_SET, set).apply();
    }

    public String getPasscode(Context context) {
        // The default is returned when nothing was ever saved, so use isPasscodeSet, not this
        // value, to tell whether a passcode exists.
        return preferences.getString(KEY_PASSCODE, "");
    }

    public void setPasscode(Context context, String passcode) {
        preferences.edit().putString(KEY_PASSCODE, passcode).apply();
    }

    /**
     * Whether the vault's set-up is finished: passcode and security question both stored.
     */
    public boolean isPasswordSet(Context context) {
        // Both flags must be true; for example, a passcode saved without a question still counts
        // as unfinished.
        return isPasscodeSet(context) && isQuestionSet(context);
    }

    public boolean isQuestionSet(Context context) {
        return preferences.getBoolean(KEY_QUESTION_SET, false);
    }

    public void setQuestionSet(Context context, boolean set) {
        preferences.edit().putBoolean(KEY_QUESTION_SET, set).apply();
    }

    /**
     * The question is read back as a String, so turning it into a spinner position is the caller's
     * job.
     */
    public String getSecurityQuestion(Context context) {
        return preferences.getString(KEY_QUESTION, "");
    }

    public void setSecurityQuestion(Context context, String question) {
        preferences.edit().putString(KEY_QUESTION, question).apply();
    }

    public String getSecurityAnswer(Context context) {
        return preferences.getString(KEY_ANSWER, "");
    }

    public void setSecurityAnswer(Context context, String answer) {
        preferences.edit().putString(KEY_ANSWER, answer).apply();
    }
}
