/*
 * Puts an asynchronously loaded picture onto the ImageView in ProductPicView whose tag equals the
 * given tag. Nothing happens if that view is no longer in the layout or no drawable arrived.
 */
package com.fenvatec.cl.checkout;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenvatec.cl.util.ImageLoadCallback;

final class ProductPicLoadCallback implements ImageLoadCallback {

    final ProductPicView host;

    ProductPicLoadCallback(ProductPicView host) {
        this.host = host;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String tag) {
        ImageView v = (ImageView) host.rootView.findViewWithTag(tag);
        if (v != null && drawable != null) {
            v.setBackgroundDrawable(drawable);
        }
    }
}
