/*
 * Reads an int or string from a named private preferences file. It returns -1 or the literal
 * "NULL" when the key is absent, so callers test for those values rather than null.
 */
package com.fenvatec.cl.util;

import android.content.Context;

public final class PrefsReader {
    public static final int getIntPref(Context context, String prefsName, String prefKey) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt(prefKey, -1);
    }

    public static final String getStringPref(Context context, String prefsName, String prefKey) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(prefKey, "NULL");
    }
}
