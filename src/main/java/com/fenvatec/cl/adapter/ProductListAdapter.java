/*
 * Binds product item maps to recycled rows holding a picture, a title, current points,
 * struck-through previous points and three flag icons. Each inflated row looks up its views once
 * and keeps them in a ProductViewHolder stored as the row's tag. Pictures come from
 * AsyncImageLoader: a cached drawable is shown at once, and otherwise ProductImageCallback is the
 * callback the loader is given.
 */
package com.fenvatec.cl.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.DropDownListView;
import com.fenvatec.cl.util.AsyncImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 产品查询时生成列表的ListAdapter,组件：{商品图片，商品名称，积分数量}
 */
public final class ProductListAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private LayoutInflater inflater;
    private AsyncImageLoader imageLoader;
    /**
     * Package-visible so that ProductImageCallback can search it for the tagged picture.
     */
    DropDownListView listView;

    public ProductListAdapter(InfoShowActivity context, List items, DropDownListView listView){
        this.context = context;
        this.items = items;
        this.listView = listView;
        imageLoader = new AsyncImageLoader();
        inflater = LayoutInflater.from(context);
    }
    public final void setItems(List items){
        this.items = items;
        notifyDataSetChanged();
    }
    public final int getCount(){
        return items.size();
    }

    public final Object getItem(int position){
        return items.get(position);
    }

    /**
     * Every row reports id 0.
     */
    public final long getItemId(int position){
        return 0;
    }

    public final View getView(int position, View view, ViewGroup parent){
        ProductViewHolder viewHolder = null;
        View convertView = view;
        // A new row gets a holder filled from its layout, while a recycled row reuses the holder
        // kept in its tag, which avoids repeating the findViewById calls.
        if(convertView == null){
            viewHolder = new ProductViewHolder();
            convertView = inflater.inflate(
                    R.layout.product_list_item, null);
            viewHolder.picture = (ImageView)convertView.findViewById(R.id.product_list_pic);
            viewHolder.title = (TextView)convertView.findViewById(R.id.product_title);
            viewHolder.pointsNow = (TextView)convertView.findViewById(R.id.product_points_now);
            viewHolder.pointsPrevious = (TextView)convertView.findViewById(R.id.product_points_previous);
            viewHolder.isNewIcon = (ImageView) convertView.findViewById(R.id.product_isnew);
            viewHolder.timeLimitIcon = (ImageView)convertView.findViewById(R.id.product_istimelimit);
            viewHolder.jinkaLimitIcon = (ImageView)convertView.findViewById(R.id.product_isjinkalimit);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ProductViewHolder) convertView.getTag();
        }
        Map cur_item = (Map)getItem(position);
        String urlString = "";
        // An absent savepath leaves an empty URL, which is still set as the tag and passed to the
        // loader.
        if(cur_item.get("savepath")!=null) {
        	urlString = cur_item.get("savepath").toString();
        }
        // The tag is set before loadImage so that the callback can find this picture by its URL.
        viewHolder.picture.setTag(urlString);
        Drawable cachedImage = imageLoader.loadImage(context, urlString, new ProductImageCallback(this));
        // On a cache miss the recycled picture's old background is cleared, so another product's
        // image is not left showing.
        if(cachedImage == null){
            viewHolder.picture.setBackgroundResource(0);
        }else{
            viewHolder.picture.setBackgroundDrawable(cachedImage);
        }
        if (cur_item.get("pname")!=null) {
            viewHolder.title.setText(cur_item.get("pname").toString());
        } else {
            viewHolder.title.setText("");
        }
        if (cur_item.get("points")!=null) {
            viewHolder.pointsNow.setText(cur_item.get("points").toString());
        } else {
            viewHolder.pointsNow.setText("");
        }
        if (cur_item.get("oldpoint") != null && !cur_item.get("oldpoint").toString().equals("")) {
        	// Shown as the previous_points string followed by the value, with a strike-through
        	// paint flag.
        	viewHolder.pointsPrevious.setText(context.getResources().getString(R.string.previous_points) + cur_item.get("oldpoint").toString());
            viewHolder.pointsPrevious.getPaint().setAntiAlias(true);// 抗锯齿
            viewHolder.pointsPrevious.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
        	viewHolder.pointsPrevious.setText("");
        }
        // Previous points are hidden when current points are equal or higher, as with 800 against
        // 600, but stay visible for 500 against 600. Both values must parse as integers and points
        // must be present, or this throws.
        if(cur_item.get("oldpoint") != null && !cur_item.get("oldpoint").toString().equals("")
                && Integer.parseInt(cur_item.get("points").toString()) >= Integer.parseInt(cur_item.get("oldpoint").toString())){
        	viewHolder.pointsPrevious.setVisibility(View.GONE);
        } else {
        	// A recycled row may hold GONE from an earlier item.
        	viewHolder.pointsPrevious.setVisibility(View.VISIBLE);
        }
        // Only "0" and "1" change the icon; a missing or other value keeps the recycled row's
        // visibility.
        if(cur_item.get("timelimit")!=null){
        	if(cur_item.get("timelimit").toString().equals("0")) {
            	viewHolder.timeLimitIcon.setVisibility(View.GONE);
            }else if(cur_item.get("timelimit").toString().equals("1")) {
            	viewHolder.timeLimitIcon.setVisibility(View.VISIBLE);	
            }
        }
        // The same rule applies, with "0" hiding and "1" showing, for prolevel and jinkaLimitIcon.
        if(cur_item.get("prolevel")!=null){
        	if(cur_item.get("prolevel").toString().equals("0")) {
            	viewHolder.jinkaLimitIcon.setVisibility(View.GONE);
            }else if(cur_item.get("prolevel").toString().equals("1")) {
            	viewHolder.jinkaLimitIcon.setVisibility(View.VISIBLE);	
            }
        }
        // The same rule applies for isnew and isNewIcon.
        if(cur_item.get("isnew")!=null){
        	if(cur_item.get("isnew").toString().equals("0")) {
            	viewHolder.isNewIcon.setVisibility(View.GONE);
            }else if(cur_item.get("isnew").toString().equals("1")) {
            	viewHolder.isNewIcon.setVisibility(View.VISIBLE);	
            }
        }
        return convertView;
    }
}
