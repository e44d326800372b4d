/*
 * Passes arbitrary objects through Bundles and Intents by serialising each value to a JSON string
 * with the injected Gson and storing it under its key. Readers must name the target class, or a
 * Type for generic values, to turn the string back into an object. Writers and readers therefore
 * have to agree on keys and types, and any mismatch surfaces as a null result rather than an
 * exception.
 */
package alderix.io.deploymenttool.core.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import javax.inject.Inject;

public class ExtrasUtils {

    Gson gson;

    @Inject
    public ExtrasUtils(Gson gson) {
        this.gson = gson;
    }

    public void saveToBundle(Bundle bundle, Map<String, Object> keyValues) {
        // Each entry becomes its own string entry, so a later put with the same key replaces the
        // earlier value.
        for (Map.Entry<String, Object> entry : keyValues.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            putValueToBundle(bundle, key, value);
        }
    }

    public void putValueToBundle(Bundle bundle, String key, Object value) {
        bundle.putString(
                key,
                gson.toJson(value));
    }

    @Nullable
    public <T> T getValueFromBundle(Bundle bundle, String key, Class<T> clazz) {
        T result = null;
        try {
            String json = bundle.getString(key);
            // A missing key yields a null string, which Gson turns into null. Malformed JSON or a
            // type mismatch throws and is swallowed below, so callers cannot tell an absent key
            // from a bad value.
            result = gson.fromJson(json, clazz);
        } catch (Exception e) {

        }
        return result;
    }

    @Nullable
    public <T> T getValueFromBundle(Bundle bundle, String key, Type typeToken) {
        T result = null;
        try {
            String json = bundle.getString(key);
            result = gson.fromJson(json, typeToken);
        } catch (Exception e) {

        }
        return result;
    }

    public void saveToIntent(Intent intent, Map<String, Object> keyValues) {
        for (Map.Entry<String, Object> entry: keyValues.entrySet()){
            String key = entry.getKey();
            Object value = entry.getValue();
            putValueToIntent(intent, key, value);
        }
    }

    public void putValueToIntent(Intent intent, String key, Object value) {
        // The value is stored as a String extra, so receivers must read it with getValueFromIntent
        // rather than the typed Intent getters.
        intent.putExtra(
                key,
                gson.toJson(value));
    }

    @Nullable
    public <T> T getValueFromIntent(Intent intent, String key, Class<T> clazz) {
        T result = null;
        try {
            String json = intent.getStringExtra(key);
            result = gson.fromJson(json, clazz);
        } catch (Exception e) {

        }
        return result;
    }

}
