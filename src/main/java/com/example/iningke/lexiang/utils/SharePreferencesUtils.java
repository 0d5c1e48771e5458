/*
 * Reads and writes single values in the app's private "Loginstate" preferences by key, and every
 * put stores the value as a String.
 */
package com.example.iningke.lexiang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.iningke.lexiang.LeXiangApp;

/**
 * The logged-in user's values, kept in the "Loginstate" preferences that LoginActivity reads too.
 */
public class SharePreferencesUtils {

    /**
     * Looked up again on each call through the application object, so these methods can be used
     * before any activity exists.
     */
    private static SharedPreferences preferences() {
        return LeXiangApp.getLeXiangApplication().getSharedPreferences("Loginstate", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultValue) {
        // Returns whatever is stored, so after put("role", 2) the call get("role", 0) yields the
        // String "2", not an Integer, and callers must parse it.
        return preferences().getAll().containsKey(key) ? preferences().getAll().get(key) : defaultValue;
    }

    public static void put(String key, Object value) {
        // String.valueOf turns null into "null", and commit writes synchronously before returning.
        preferences().edit().putString(key, String.valueOf(value)).commit();
    }
}
