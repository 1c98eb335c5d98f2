/*
 * Looks up app resources through the context: the translucent colour as a packed ARGB int, and any
 * string resource by its id.
 */
package com.fenvatec.cl.util;

import android.content.Context;

import com.fenvatec.client.R;

public final class ResourceHelper {
    public static int getTranslucentColor(Context context) {
        return context.getResources().getColor(R.color.translucent);
    }

    public static String getStringById(Context context, int id) {
        return context.getResources().getString(id);
    }
}
