package com.fenvatec.cl.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {

	private final ImageLoadCallback callback;
	private final String imageUrl;

	ImageLoadHandler(AsyncImageLoader paramAsyncImageLoader,
			ImageLoadCallback paramImageLoadCallback, String paramString) {
		this.callback = paramImageLoadCallback;
		this.imageUrl = paramString;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		this.callback.onImageLoaded((Drawable) paramMessage.obj, this.imageUrl);
	}

}
