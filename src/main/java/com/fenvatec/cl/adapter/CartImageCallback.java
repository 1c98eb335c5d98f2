/*
 * Receives a finished cart image and paints it on the list child whose tag equals the loaded URL,
 * as set in CartListAdapter.getView.
 */
package com.fenvatec.cl.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenvatec.cl.util.ImageLoadCallback;

final class CartImageCallback implements ImageLoadCallback{
    final CartListAdapter adapter;
	CartImageCallback(CartListAdapter adapter){
		this.adapter = adapter;
	}
	 public final void onImageLoaded(Drawable imageDrawable, String urlString) {
     	// Null when no child of the list currently carries this URL as its tag, for example after
     	// the row has left the screen.
     	ImageView imageViewByTag = (ImageView) adapter.listView.findViewWithTag(urlString);
         // 此处可添加条件语句，以便在其他条件下使用该回调对象
         if (imageViewByTag != null && imageDrawable != null) {
            	imageViewByTag.setBackgroundDrawable(imageDrawable);
         }
     }
}
