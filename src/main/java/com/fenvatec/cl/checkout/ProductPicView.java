/*
 * Shows one product picture as a full page and closes it on a tap. createView tags the ImageView
 * with the picture URL and asks AsyncImageLoader for the image. A drawable returned at once is
 * shown directly. Otherwise the background is cleared and ProductPicLoadCallback sets the picture
 * later, finding the view by its tag.
 */
package com.fenvatec.cl.checkout;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.AsyncImageLoader;
import com.fenvatec.cl.util.DialogStack;

/**
 * 商品大图视图
 */
public final class ProductPicView implements View.OnClickListener {

    private String   picUrl;                // 图片URL
    private ImageView picView;                // 图片视图
    private AsyncImageLoader imageLoader;        // 图片加载工具
    private InfoShowActivity activity;                    // 当前Activity
    private LayoutInflater inflater;                // 布局加载器
    private RelativeLayout picRoot;                // 根布局
    View rootView;                // 当前视图
    private DialogStack manager;                // 页面栈

    /**
     * 构造函数
     *
     * @param activity 当前上下文
     * @param picUrl   图片URL
     */
    public ProductPicView(InfoShowActivity activity, String picUrl) {
        this.activity = activity;
        this.picUrl = picUrl;
        this.inflater = LayoutInflater.from(this.activity);
        this.imageLoader = new AsyncImageLoader();
        this.manager = DialogStack.getInstance();
    }

    /**
     * 创建并填充视图
     *
     * @return 填充后的视图
     */
    public final View createView() {
        rootView = inflater.inflate(R.layout.product_pic, null);
        picView = (ImageView) rootView.findViewById(R.id.product_detail_pic);
        picRoot = (RelativeLayout) rootView.findViewById(R.id.pic_root_rl);
        // The tag must be on the view before loading starts, because the callback finds the view
        // by tag.
        picView.setTag(picUrl);

        Drawable pic = imageLoader.loadImage(activity, picUrl, new ProductPicLoadCallback(this));
        if (pic == null)
            picView.setBackgroundResource(0);
        else
            picView.setBackgroundDrawable(pic);
        picRoot.setOnClickListener(this);
        return rootView;
    }

    /**
     * 按钮点击事件
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_root_rl:
                // Pops this page and shows the one below from the left. When the stack is empty,
                // nothing changes on screen.
                manager.pop();
                View prevView = manager.peek();
                if (prevView != null) {
                    activity.updateContentContainerFromLeft(prevView);
                }
                break;
        }
    }
}
