package com.asipreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;

/**
 * Values stored as JSON in the "AISPreference" preferences, and bitmaps turned to bytes and back.
 */
public class AISPreference {
    private static AISPreference instance;
    private final SharedPreferences preferences;

    public AISPreference(Context context) {
        preferences = context.getSharedPreferences("AISPreference", Context.MODE_PRIVATE);
    }

    public static AISPreference getInstance(Context context) {
        if (instance == null)
            instance = new AISPreference(context.getApplicationContext());
        return instance;
    }

    /**
     * The value stored under key as an object of type, or null when none is stored.
     */
    public Object get(String key, Class<?> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
