/*
 * Receives a finished product image and sets it as the background of the list child tagged with
 * the same URL, logging each match; a null view or a null image is ignored.
 */
package com.fenvatec.cl.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.fenvatec.cl.util.ImageLoadCallback;

final class ProductImageCallback implements ImageLoadCallback {
    final ProductListAdapter adapter;
    ProductImageCallback(ProductListAdapter listviewAdapter){
        adapter = listviewAdapter;
    }
    public final void onImageLoaded(Drawable imageDrawable, String urlString) {
        ImageView imageViewByTag = (ImageView) adapter.listView.findViewWithTag(urlString);
        // 此处可添加条件语句，以便在其他条件下使用该回调对象
        if (imageViewByTag != null && imageDrawable != null) {
            Log.i("ProductListViewAdapter", "回调函数");
            imageViewByTag.setBackgroundDrawable(imageDrawable);
        }
    }
}
