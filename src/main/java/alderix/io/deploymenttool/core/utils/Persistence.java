/*
 * Stores objects in SharedPreferences as JSON strings under caller-chosen keys and reads them back
 * into a given class. Writes and removals commit synchronously. A stored value that fails to parse
 * is deleted on read, so it fails only once.
 */
package alderix.io.deploymenttool.core.utils;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

public class Persistence {
    private SharedPreferences prefs;
    private Gson gson;

    public Persistence(SharedPreferences prefs, Gson gson) {
        this.prefs = prefs;
        this.gson = gson;
    }

    public void save (String key, Object object) {
        SharedPreferences.Editor editor = prefs.edit();
        String json = gson.toJson(object);
        editor.putString(key, json);
        // commit writes to storage before returning, unlike apply, so a get right after sees the
        // value.
        editor.commit();
    }

    public void clear(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    @Nullable
    public <T> T get(String key, Class<T> tClass) {
        T result = null;
        try {
            String json = prefs.getString(key, null);
            // An absent key returns null without touching Gson.
            if (json != null) {
                result = gson.fromJson(json, tClass);
            }
        } catch ( Exception e) {
            // An unparsable or mistyped entry is removed, so the next read finds the key absent
            // and returns null.
            clear(key);
        }
        return result;

    }
}
