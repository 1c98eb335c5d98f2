/*
 * Receives a background-loaded drawable, possibly null, with its URL.
 */
package com.fenvatec.cl.util;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
	void onImageLoaded(Drawable drawable, String imageUrl);
}
