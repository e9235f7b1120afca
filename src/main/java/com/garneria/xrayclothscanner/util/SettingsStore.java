/*
 * Keeps one SharedPreferences file named "settings" behind a lazily created singleton tied to the
 * application context. A different application context, as each Robolectric test has, replaces the
 * instance. get returns the empty string for keys never stored.
 */
package com.garneria.xrayclothscanner.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings, one store per app; a key never put reads as empty. */
public class SettingsStore {
    private static SettingsStore instance;
    private final Context appContext;
    private final SharedPreferences prefs;

    private SettingsStore(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new SettingsStore(appContext);
        }
        return instance;
    }

    public void put(String key, String value) {
        // commit writes synchronously on the caller's thread, so a get right after it sees the new
        // value.
        prefs.edit().putString(key, value).commit();
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }
}
