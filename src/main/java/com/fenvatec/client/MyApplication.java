/*
 * Application object kept in a static field for global access, holding the map engine fields and
 * the list of activities that exit() finishes.
 */
package com.fenvatec.client;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private static MyApplication instance;

    /** Activities that exit() finishes. */
    private List<Activity> activities = new ArrayList<Activity>();

    /** Baidu map engine, created by the first flight booking page. */
    public BMapManager mapManager = null;

    public String mapKey = null;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until the platform has run this onCreate.
        instance = this;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after finishing, so a later exit call does not finish these activities again.
        activities.clear();
    }
}
