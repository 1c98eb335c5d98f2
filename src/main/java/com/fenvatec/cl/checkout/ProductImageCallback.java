package com.fenvatec.cl.checkout;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenvatec.cl.util.ImageLoadCallback;

/**
 * 图片加载回调
 */
final class ProductImageCallback implements ImageLoadCallback {

	/**
	 * Puts the loaded product picture on the view that still carries the url tag.
	 */
	final ProductDetailPage owner;

	ProductImageCallback(ProductDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String url) {
		// Looking the view up by tag means a result for another url finds no view and is ignored.
		ImageView imageView = (ImageView) owner.detailView
				.findViewWithTag(url);
		if (imageView != null && imageDrawable != null) {
			imageView.setBackgroundDrawable(imageDrawable);
		}
	}
}
