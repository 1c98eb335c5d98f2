/*
 * Home screen that wires six tiles to one touch listener, and the exit button and quitLayout to
 * one quit listener. On creation it registers itself with MyApplication. When no one is logged in
 * but the saved preferences ask for auto-login, it decrypts the stored user ID and password and
 * sends a login request whose result goes to LoginResultListener.
 */
package com.fenvatec.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CryptoUtil;
import com.fenvatec.cl.util.DateUtil;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.PrefsReader;

import java.util.Map;

/**
 * The home screen: six tiles open their pages in InfoShowActivity; a saved login logs in again.
 */
public class LaunchActivity extends BaseActivity {
    Intent infoIntent;
    View promotionView, privilegeView, centerView, ticketBookView, hotelView, tourismView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch);
        // Registered so that MyApplication.exit() can finish this activity along with the others.
        MyApplication.getInstance().addActivity(this);

        View.OnTouchListener tileListener = new LaunchTouchListener(this);
        promotionView = findViewById(R.id.launch_promotionView);
        privilegeView = findViewById(R.id.launch_privilegeView);
        centerView = findViewById(R.id.launch_centerView);
        ticketBookView = findViewById(R.id.launch_ticketBookView);
        hotelView = findViewById(R.id.launch_hotelView);
        tourismView = findViewById(R.id.launch_tourismView);
        for (View tile : new View[]{promotionView, privilegeView, centerView, ticketBookView, hotelView, tourismView}) {
            tile.setOnTouchListener(tileListener);
        }
        View.OnClickListener exitListener = new LaunchQuitListener(this);
        findViewById(R.id.launch_exitBtn).setOnClickListener(exitListener);
        quitLayout.setOnClickListener(exitListener);

        // auto_login must equal exactly 1; any other stored value, or an existing login, skips the
        // request.
        if (!AppConfig.isLoggedIn() && PrefsReader.getIntPref(this, "login_config", "auto_login") == 1) {
            // The app package from AppConfig serves as the decryption key for both saved
            // credentials.
            String userId = CryptoUtil.decrypt(PrefsReader.getStringPref(this, "login_config", "uid"), AppConfig.getAppPackage());
            String password = CryptoUtil.decrypt(PrefsReader.getStringPref(this, "login_config", "pwd"), AppConfig.getAppPackage());
            // The user ID is also handed to LoginResultListener, and the four parameter names pair
            // by index with the four values that follow.
            new HttpRequestTask(this, false, null, true, new LoginResultListener(this, userId))
                    .execute(new Map[]{ParamMapBuilder.buildArrayParamMap(
                            "http://203.0.113.10:8080/cgishell/module/xml/login_member.pl",
                            new String[]{"Corp_ID", "User_ID", "Password", "Current_time"},
                            new String[]{AppConfig.getCorpId(), userId, password, DateUtil.getCurrentDisplayTime()})});
        }
    }
}
