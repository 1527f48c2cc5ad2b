// Stand-in for MMKV (com.tencent:mmkv, native store): keeps every key in SharedPreferences "mmkv_" + mmap id; writes land at once, like MMKV.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Each put writes through to SharedPreferences at once, so commit and apply have nothing left to
 * do. initialize returns nothing here, while MMKV returns its root directory.
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static Context appContext;
    private final SharedPreferences prefs;

    private MMKV(String mmapId) {
        prefs = appContext.getSharedPreferences("mmkv_" + mmapId, Context.MODE_PRIVATE);
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV("mmkv.default");
    }

    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        SharedPreferences.Editor e = prefs.edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String k = entry.getKey();
            Object v = entry.getValue();
            if (v instanceof Boolean) e.putBoolean(k, (Boolean) v);
            else if (v instanceof Integer) e.putInt(k, (Integer) v);
            else if (v instanceof Long) e.putLong(k, (Long) v);
            else if (v instanceof Float) e.putFloat(k, (Float) v);
            else if (v instanceof String) e.putString(k, (String) v);
            else if (v instanceof Set) e.putStringSet(k, (Set<String>) v);
        }
        e.apply();
        return all.size();
    }

    /**
     * getAll returns the stored map here, while MMKV throws UnsupportedOperationException and
     * points to allKeys() instead.
     */
    @Override public Map<String, ?> getAll() { return prefs.getAll(); }
    @Override public String getString(String key, String defValue) { return prefs.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return prefs.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return prefs.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return prefs.contains(key); }
    @Override public Editor edit() { return this; }
    /**
     * Listeners are handed on to SharedPreferences here, while MMKV throws
     * UnsupportedOperationException for both register and unregister.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.unregisterOnSharedPreferenceChangeListener(l); }

    @Override public Editor putString(String key, String value) { prefs.edit().putString(key, value).apply(); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { prefs.edit().putStringSet(key, values).apply(); return this; }
    @Override public Editor putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); return this; }
    @Override public Editor putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); return this; }
    @Override public Editor putFloat(String key, float value) { prefs.edit().putFloat(key, value).apply(); return this; }
    @Override public Editor putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); return this; }
    @Override public Editor remove(String key) { prefs.edit().remove(key).apply(); return this; }
    @Override public Editor clear() { prefs.edit().clear().apply(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
