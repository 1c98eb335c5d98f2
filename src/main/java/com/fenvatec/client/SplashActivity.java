/*
 * Startup screen that asks the server for the newest version and then routes onward. The reply
 * arrives in onResult, where a higher server version raises a non-cancelable update dialog. The
 * dialog's buttons come back to onClick, which either downloads the APK or continues. Every other
 * path, including a failed or erroneous reply, calls start, which opens the guide on the first run
 * and the home screen afterwards, then finishes this activity.
 */
package com.fenvatec.client;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;

import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.ParamRequestTask;
import com.fenvatec.cl.util.PrefsReader;
import com.fenvatec.cl.util.PrefsWriter;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

/**
 * The launcher: asks the server for the newest version and offers it, then opens the guide
 * pages on the first run and the home screen on later runs.
 */
public class SplashActivity extends BaseActivity implements ResultCallback, DialogInterface.OnClickListener {
    /**
     * Set in onResult before the dialog shows, and read by onClick when the user accepts.
     */
    private String downloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        queryVersion(this);
    }

    // Queries the newest version as AboutUsView does; ApkDownloadTask calls it again after a failed download.
    static void queryVersion(SplashActivity activity) {
        String xmlString = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\"><req_type>query_version_req</req_type><plat_id>1000</plat_id><req_seq>"
                + System.currentTimeMillis()
                + "</req_seq><query_version_req><vstyle>1</vstyle></query_version_req></trans>";
        new ParamRequestTask(activity, false, null, activity).execute(new Map[]{ParamMapBuilder
                .buildParamMap("http://www.service.example/sbnservice/a/xmlReq.action", xmlString)});
    }

    @Override
    public void onResult(ResponseData response) {
        if (response != null && !response.isError()
                && response.getSubResponse("trans").getSubResponse("result").getString("id").equals("0000")) {
            ResponseData version = response.getSubResponse("trans").getSubResponse("query_version_res");
            // Stays 0 if the package lookup fails, so any positive server version then counts as
            // newer.
            int versionCode = 0;
            try {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Example: an installed versionCode of 5 with vid "6" shows the dialog, while vid "5"
            // falls through to start.
            if (versionCode < Integer.parseInt(version.getString("vid"))) {
                downloadUrl = version.getString("downurl");
                new AlertDialog.Builder(this).setTitle("建议版本更新").setMessage(Html.fromHtml(version.getString("updatemess")))
                        .setPositiveButton("确定", this).setNegativeButton("取消", this).setCancelable(false).show();
                // Returns so that start waits for the user's choice in onClick.
                return;
            }
        }
        start();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            new ApkDownloadTask(this).execute(new String[]{downloadUrl});
        } else {
            start();
        }
    }

    private void start() {
        // The flag is written before the guide opens, so the guide appears only on the first run
        // even if the user leaves it early.
        if (PrefsReader.getIntPref(this, "start_config", "guide_shown") != 1) {
            PrefsWriter.putIntPref(this, "start_config", "guide_shown", 1);
            Intent intent = new Intent(getApplicationContext(), GuideViewDemoActivity.class);
            intent.putExtra("isIntent", true);
            startActivity(intent);
        } else {
            startActivity(new Intent(getApplicationContext(), LaunchActivity.class));
        }
        // Finished in both branches, so Back from the next screen does not return to the splash
        // screen.
        finish();
    }
}
