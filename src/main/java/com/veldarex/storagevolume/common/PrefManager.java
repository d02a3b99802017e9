/*
 * Wraps Android SharedPreferences in cached instances. getInstance returns one PrefManager per
 * preference file name, builds it on the first request from Application's context, and keeps it in
 * a static map. Each instance holds a single Editor, and every setter commits synchronously right
 * after it writes. Getters fall back to false, 0 or an empty string when no default is given.
 * Strings pass through Base64 only for keys that isEncryptionKey accepts, and it accepts none.
 */
package com.veldarex.storagevolume.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashMap;

public class PrefManager {
    private static final String DEFAULT_PREFERENCE_NAME = "storage-volume";

    /**
     * Reset from Application.getContext() on every getInstance call and used only when a new
     * instance must be built.
     */
    private static Context context;

    /**
     * Cache keyed by preference file name. deleteAll walks this map, so it reaches only files that
     * were opened through getInstance.
     */
    private static HashMap<String, PrefManager> prefMap = new HashMap<>();

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private PrefManager(Context context, String name) {
        pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // One editor is kept for the whole life of the instance and reused by every setter and by
        // clearAll.
        editor = pref.edit();
    }

    public static PrefManager getInstance() {
        context = Application.getContext();

        if (!PrefManager.prefMap.containsKey(DEFAULT_PREFERENCE_NAME)) {
            PrefManager.prefMap.put(DEFAULT_PREFERENCE_NAME, new PrefManager(context, DEFAULT_PREFERENCE_NAME));
        }

        return PrefManager.prefMap.get(DEFAULT_PREFERENCE_NAME);
    }

    public static PrefManager getInstance(String name) {
        context = Application.getContext();

        if (!PrefManager.prefMap.containsKey(name)) {
            PrefManager.prefMap.put(name, new PrefManager(context, name));
        }

        return PrefManager.prefMap.get(name);
    }

    /******************************** boolean methods *****************************/
    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return pref.getBoolean(key, defaultValue);
    }

    /******************************** float methods *****************************/
    public void setFloat(Context context, String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public float getFloat(String key) {
        return getFloat(key, 0);
    }

    public float getFloat(String key, float defaultValue) {
        return pref.getFloat(key, defaultValue);
    }

    /**************************** int methods **********************************/
    public void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }

    /**************************** long methods **********************************/
    public void setLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * The int default is widened to long, so a default outside the int range cannot be passed
     * here.
     */
    public long getLong(String key, int defaultValue) {
        return pref.getLong(key, defaultValue);
    }

    /******************************** String methods **********************************/
    public void setString(String key, String value) {
        String setValue = value;

        if (isEncryptionKey(key)){
            // For keys that isEncryptionKey marks, the stored text is Base64 with DEFAULT flags:
            // "abc" becomes "YWJj" plus a trailing newline, and getString reverses it.
            setValue = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
        }

        editor.putString(key, setValue);
        editor.commit();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        String value = pref.getString(key, defaultValue);

        // For such keys the default value is decoded too, so it must itself be Base64 text.
        if (isEncryptionKey(key)) {
            value = new String(Base64.decode(value, Base64.DEFAULT));
        }

        return value;
    }

    /**
     * Returns false for every key, so setString and getString store and return strings unchanged.
     */
    public boolean isEncryptionKey(String key) {
        return false;
    }

    /******************************** clear *****************************/
    public void clearAll() {
        editor.clear();
        editor.commit();
    }

    /**
     * Clears and commits each file cached in prefMap; files not opened through getInstance in this
     * process keep their data.
     */
    public static void deleteAll() {
        for (String key : PrefManager.prefMap.keySet()) {
            PrefManager.prefMap.get(key).editor.clear();
            PrefManager.prefMap.get(key).editor.commit();
        }
    }
}
