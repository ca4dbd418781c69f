package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the FastSave library, which no package registry here serves: the members the app
 * calls, handed on to one SharedPreferences file.
 */
public class FastSave
{
    private static FastSave instance;
    private final SharedPreferences preferences;

    private FastSave(Context context)
    {
        preferences = context.getSharedPreferences("FastSave", Context.MODE_PRIVATE);
    }

    public static void init(Context context)
    {
        instance = new FastSave(context.getApplicationContext());
    }

    public static FastSave getInstance()
    {
        if (instance == null)
            throw new IllegalStateException("FastSave.init(context) was not called");
        return instance;
    }

    public void saveInt(String key, int value)
    {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue)
    {
        return preferences.getInt(key, defaultValue);
    }

    public void saveString(String key, String value)
    {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue)
    {
        return preferences.getString(key, defaultValue);
    }

    public boolean isKeyExists(String key)
    {
        return preferences.contains(key);
    }
}
