/*
 * Four-page introduction shown in a ViewPager: each page layout is inflated once into pageViews,
 * and GuidePagerAdapter and GuidePageChangeListener both receive this activity. A touch that
 * starts while currentPage is the last index ends the guide, first opening LaunchActivity when the
 * starting intent asked for it.
 */
package com.fenvatec.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;

public class GuideViewDemoActivity extends Activity implements View.OnTouchListener {
    ArrayList pageViews;
    private GuidePagerAdapter pagerAdapter;
    private ViewGroup guideView;
    private ViewPager pager;
    private int downX = 0;
    boolean launchMainOnFinish = false; //完成以后是否是启动主面板
    int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设定是否是从启动模块进入 如需要传false即可
        Bundle bundle = getIntent().getExtras();
        // A missing "isIntent" key gives false, so in that case the guide only closes at the end.
        launchMainOnFinish = bundle.getBoolean("isIntent");

        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList();
        pageViews.add(inflater.inflate(R.layout.item01, null));
        pageViews.add(inflater.inflate(R.layout.item02, null));
        pageViews.add(inflater.inflate(R.layout.item03, null));
        pageViews.add(inflater.inflate(R.layout.item04, null));

        guideView = (ViewGroup) inflater.inflate(R.layout.guide, null);
        pager = (ViewPager) guideView.findViewById(R.id.guidePages);

        setContentView(guideView);

        pagerAdapter = new GuidePagerAdapter(this);
        pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(new GuidePageChangeListener(this));
        pager.setOnTouchListener(this); //在最后一页按下时立即进入主面板

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getX();
                // With four pages the last index is 3; the check runs on ACTION_DOWN only, so a
                // press on that page ends the guide before any swipe can start.
                if (currentPage == pageViews.size() - 1) {
                    if (launchMainOnFinish) {
                        startActivity(new Intent(getApplicationContext(), LaunchActivity.class));
                    }
                    finish();
                }
                break;
            }
        }
        // Returning false leaves the event to the pager, so swiping still works on the earlier
        // pages.
        return false;
    }
}
