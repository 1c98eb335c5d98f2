/*
 * Binds cart item maps to rows showing picture, name, points, a quantity label and a checkbox. Row
 * widgets pass their events to helper listeners that share this adapter's package-visible fields.
 * The checkbox listener and the quantity item listener edit the item map, refresh the list and
 * post a message to handler. The quantity dialog, its list view and its adapter are kept in
 * dialog, numListView and numAdapter. Images come from AsyncImageLoader, and CartImageCallback
 * matches a loaded image to its row by URL tag.
 */
package com.fenvatec.cl.adapter;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCListview;
import com.fenvatec.cl.util.AsyncImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 购物车详细列表的ListAdapter
 */
public final class CartListAdapter extends BaseAdapter {
	InfoShowActivity activity;
	List items;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	private Map currentItem;
	CUCListview listView;
	public boolean checkable = true;
	Handler handler;
	Dialog dialog;
    /**
     * Labels for quantities 1 to 20, filled in the constructor; index i holds i+1 followed by 份,
     * so a picker index plus one is the chosen count.
     */
    String[] numLabels = new String[20];
    ListView numListView;
    CartNumAdapter numAdapter;
	public CartListAdapter(InfoShowActivity activity, CUCListview listView, List items, Handler handler){
		this.items = items;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		imageLoader = new AsyncImageLoader();
		this.listView = listView;
		this.handler = handler;
        for(int i=0;i<numLabels.length;i++){
            numLabels[i]=(i+1)+"份";
        }
	}

	public final List getItems() {
		return items;
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		
		// A fresh row is inflated on every call and the passed-in view is ignored, so each call
		// also creates new listeners bound to this position.
		View convertView = inflater.inflate(R.layout.cart_list_item, null);
		ImageView productPic = (ImageView) convertView.findViewById(R.id.product_pic_cart);
		TextView productName = (TextView) convertView.findViewById(R.id.product_name_cart);
		TextView nowPoints = (TextView) convertView.findViewById(R.id.now_points_cart);
        LinearLayout changedNumLayout = (LinearLayout) convertView.findViewById(R.id.lay_changed_num_cart);
        TextView changedNumText = (TextView)convertView.findViewById(R.id.changed_num_item);
        CheckBox checkView = (CheckBox) convertView.findViewById(R.id.check);
		
		currentItem = (Map)getItem(position);
		
		/*
		 * 加载图片
		 */
		// 获取图片的路径
		String urlString = "";
		if(currentItem.get("savepath")!=null) {
			urlString = currentItem.get("savepath").toString();
		}
		
		// 给imageView对象设置一个唯一的tag值，供回调函数使用
		productPic.setTag(urlString);
		// 调用方法开始下载
		Drawable cachedImage = imageLoader.loadImage(activity, urlString, new CartImageCallback(this));
		// A null result leaves the picture blank here; CartImageCallback, handed to the loader, is
		// the path that can fill it in.
		if (cachedImage == null) {
			productPic.setBackgroundResource(0);
		} else {
			productPic.setBackgroundDrawable(cachedImage);
		}

		// 设置各个TextView的内容
		if (currentItem.get("pname")!=null) {
			productName.setText(currentItem.get("pname").toString());
		} else {
			productName.setText("");
		}
		if (currentItem.get("points")!=null) {
			nowPoints.setText(currentItem.get("points").toString());
		} else {
			nowPoints.setText("");
		}
        // An absent or empty num is shown as 1份, matching the picker's first label.
        if (currentItem.get("num") != null && !currentItem.get("num").toString().equals("")) {
        	changedNumText.setText(currentItem.get("num").toString() + "份");
        } else {
        	changedNumText.setText("1份");
        }
        // Every item map needs a Boolean under isChecked, because a missing value fails when it is
        // unboxed.
        checkView.setChecked((Boolean)currentItem.get("isChecked"));
        changedNumLayout.setOnClickListener(new CartNumClickListener(this, changedNumText, position));

        checkView.setOnCheckedChangeListener(new CartCheckChangeListener(this, position));
		
		return convertView;
	}
}
