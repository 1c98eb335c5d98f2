/*
 * Writes one int or string into a named private preferences file, each call using its own editor.
 * commit writes synchronously, so the value is stored before the call returns, and calling it on
 * the UI thread waits for the write.
 */
package com.fenvatec.cl.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsWriter {
    public static final void putIntPref(Context context, String prefsName, String prefKey, int value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt(prefKey, value);
        editor.commit();
    }

    public static final void putStringPref(Context context, String prefsName, String prefKey, String value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(prefKey, value);
        editor.commit();
    }
}
