/*
 * Forwards each message's object, cast to Drawable, to the callback together with the stored URL.
 * It uses the no-argument Handler constructor, so it delivers on the Looper of the creating
 * thread.
 */
package com.fenvatec.cl.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {

	private final ImageLoadCallback callback;
	private final String imageUrl;

	ImageLoadHandler(AsyncImageLoader loader,
			ImageLoadCallback callback, String imageUrl) {
		this.callback = callback;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		this.callback.onImageLoaded((Drawable) paramMessage.obj, this.imageUrl);
	}

}
