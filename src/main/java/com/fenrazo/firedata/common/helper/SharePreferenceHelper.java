/*
 * Reads and writes one private preference file. Objects are stored as Gson JSON under their
 * runtime class name and read back by the class passed in. An object saved as a subclass is
 * therefore not found when loading by its superclass.
 */
package com.fenrazo.firedata.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrazo.firedata.common.utils.gson.GsonHelper;

/**
 * Flags and whole objects kept in the app's shared preferences. An object is stored as JSON under
 * its class name.
 */
public class SharePreferenceHelper {

    private static final String PREFERENCE_NAME = "cloud_fire_preference";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanVal(Context context, String key) {
        // A flag that was never set reads as false.
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setBooleanVal(Context context, String key, boolean value) {
        // apply writes in the background and returns at once.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * commit writes synchronously and returns whether it succeeded. object must not be null,
     * because its class name is the key.
     */
    public static boolean save(Context context, Object object) {
        return getPreferences(context).edit()
                .putString(object.getClass().getName(), GsonHelper.createGson().toJson(object))
                .commit();
    }

    public static <T> T load(Context context, Class<T> clx) {
        return loadFromSource(context, clx);
    }

    /**
     * Returns null when nothing is stored for the class.
     */
    public static <T> T loadFromSource(Context context, Class<T> clx) {
        String json = getPreferences(context).getString(clx.getName(), null);
        return json == null ? null : GsonHelper.createGson().fromJson(json, clx);
    }

    public static void remove(Context context, Class<?> clx) {
        // Does nothing if no object is stored for the class.
        getPreferences(context).edit().remove(clx.getName()).apply();
    }
}
