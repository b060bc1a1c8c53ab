/*
 * Stores and reads a JSON object and its change tag in a private SharedPreferences file.
 */
package com.telrania.movieEffects;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last JSON downloaded for a key, with its change tag, in the app's private
 * preferences, so a list can be shown before the server answers.
 */
public class JsonCache {
    private static final String PREFS = "JsonCache";

    public void save(String key, String tag, JSONObject json, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(key, json.toString());
        // The tag goes under the key with "_tag" appended; for example, "stickers" becomes
        // "stickers_tag".
        editor.putString(key + "_tag", tag);
        // apply writes in the background, and the values can be read back from the same
        // preferences at once.
        editor.apply();
    }

    /**
     * Returns an empty object when nothing was saved under key, so callers read it like any other
     * copy and simply find no entries.
     */
    public JSONObject load(String key, Context context) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        try {
            if (saved != null) {
                return new JSONObject(saved);
            }
        } catch (JSONException e) {
            // Stored text that does not parse falls through to the same empty object as a missing
            // key.
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
