/*
 * Background job queued by AsyncImageLoader.loadImage. It loads the drawable with loadDrawable,
 * records it in the loader's cache under its URL, and posts it to the handler as message 0, so the
 * callback runs on the handler's thread. A failed load is still cached and posted, as null.
 */
package com.fenvatec.cl.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageFetchTask implements  Runnable{
	private final AsyncImageLoader loader;
	private final String imageUrl;
	private final Context context;
	private final Handler handler;

	ImageFetchTask(AsyncImageLoader loader,
			Context context, String imageUrl, Handler handler) {
		this.loader = loader;
		this.context = context;
		this.imageUrl = imageUrl;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final Drawable drawable = AsyncImageLoader.loadDrawable(this.imageUrl);
		
		this.loader.cache.put(this.imageUrl, new SoftReference(drawable));
		Message localMessage = this.handler.obtainMessage(0, drawable);
		this.handler.sendMessage(localMessage);
	}

	
}
