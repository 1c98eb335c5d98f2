/*
 * Finds a resource id by name and type in the app's own package; the result is 0 when no such
 * resource exists.
 */
package com.fenvatec.cl.util;

import android.content.Context;

public final class ResourceUtils {
    public static int getResourceId(Context context, String id, String resType) {
        return context.getResources().getIdentifier(id, resType, context.getPackageName());
    }
}
