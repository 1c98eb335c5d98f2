/*
 * Reads one string entry from the app's manifest meta-data, and writes a fixed bind flag into the
 * default shared preferences.
 */
package com.fenvatec.cl.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public final class AppMetaData {
    public static String bindStatus = "";

    public static String getMetaData(Context context, String key) {
        // Stays null when the context or key is null, the package lookup fails, the app has no
        // meta-data bundle, or the key is absent, so callers must handle null.
        String metaData = null;
        if (context != null && key != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaDataBundle = info != null ? info.metaData : null;
                if (metaDataBundle != null) {
                    metaData = metaDataBundle.getString(key);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return metaData;
    }

    public static void setBindFlag(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("bind_flag", "ok");
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }
}
