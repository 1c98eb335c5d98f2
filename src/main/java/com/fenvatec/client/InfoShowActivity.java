/*
 * Hosts account and order screens in one ViewFlipper and handles back navigation through the
 * shared DialogStack of views. On create it clears that stack, reads the "index" extra and runs
 * InfoShowContentSwitcher to show the first screen; the popup menu's login row is enabled only
 * when AppConfig reports no login. Screens are swapped with the two update methods, each leaving
 * the new view in place with a slide animation. The back key reads the top view's tag to decide
 * whether to confirm, let a web page go back, rebuild a parent screen, pop or finish.
 */
package com.fenvatec.client;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ViewFlipper;

import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.ConfirmDialog;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.Callback;
import com.fenvatec.cl.util.CryptoUtil;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.PrefsReader;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.DateUtil;
import com.fenvatec.cl.views.MyOrderView;
import com.fenvatec.cl.views.MyOrdersView;
import com.fenvatec.cl.views.PayDetailPage;
import com.fenvatec.cl.views.UcenterLoggedView;

import java.util.Map;

public class InfoShowActivity extends BaseActivity {
    int index;
    private int currentIndex;
    ViewFlipper contentContainer;

    private int lastIndex = 0;

    DialogStack viewStack;

    private MyApplication application = null;


    // Logs in again with the saved user id and password.
    static void login(InfoShowActivity activity, Callback callback) {
        // The credentials come from the "login_config" preferences under uid and pwd and are
        // decrypted with the app package as the key; InfoShowLoginCallback gets the activity, the
        // decrypted user id and the caller's callback.
        String currentTime = DateUtil.getCurrentDisplayTime();
        String userId = CryptoUtil.decrypt(PrefsReader.getStringPref(activity, "login_config", "uid"),
                AppConfig.getAppPackage());
        String password = CryptoUtil.decrypt(PrefsReader.getStringPref(activity, "login_config", "pwd"),
                AppConfig.getAppPackage());
        new HttpRequestTask(activity, true, "正在登录", true, new InfoShowLoginCallback(activity, userId, callback))
                .execute(new Map[]{ParamMapBuilder.buildArrayParamMap(
                        "http://203.0.113.10:8080/cgishell/module/xml/login_member.pl",
                        new String[]{"Corp_ID", "User_ID", "Password", "Current_time"},
                        new String[]{AppConfig.getCorpId(), userId, password, currentTime})});
    }

    /**
     * 显示安全环境异常提示
     */
    public final void showSignatureError(Callback callback) {

        // The message and button labels come from string resources; the dialog's result goes to
        // InfoShowReloginCallback along with the caller's callback.
        String message = getResources().getString(R.string.signature_error);
        String sure = getResources().getString(R.string.sure);
        String cancel = getResources().getString(R.string.cancel);
        ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示",
                message, sure, cancel, new InfoShowReloginCallback(this, callback));
        // The window size is set in pixels, 300 wide and 600 tall, and the right button is hidden
        // only after show.
        dialog.getWindow().setLayout(300, 600);
        dialog.show();
        dialog.hideRightButton();

    }

    public final void close() {
        finish();
    }

    // About shows its version check button only while this holds.
    public static boolean isVersionCheckEnabled() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_show);
        application = (MyApplication) getApplication();
        MyApplication.getInstance().addActivity(InfoShowActivity.this);

        viewStack = DialogStack.getInstance();
        // DialogStack is one shared instance, so clearing it here drops views left by earlier
        // screens and back navigation starts fresh.
        viewStack.clear();


        // With no "index" extra the value is 0.
        index = this.getIntent().getIntExtra("index", 0);

        contentContainer = (ViewFlipper) findViewById(R.id.info_show_contentContainer);
        contentContainer.setLongClickable(true);


        indexIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.menu_iconindex));
        indexLayout.setClickable(true);
        indexLayout.setOnClickListener(indexClickListener);
        quitLayout.setOnClickListener(quitClickListener);
        // In the logged-out branch, loginViewClickListener replaces the listener BaseActivity set
        // on this row; in the logged-in branch the row is disabled, so taps do not reach its
        // listener.
        if (AppConfig.isLoggedIn()) {
            loginIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.menu_iconlogin_disable));
            loginLayout.setClickable(false);
            loginLayout.setEnabled(false);
        } else {
            loginIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.menu_iconlogin));
            loginLayout.setClickable(true);
            loginLayout.setOnClickListener(loginViewClickListener);
        }

        currentIndex = index;
        // onCreate runs on the UI thread, where runOnUiThread executes the action at once, so the
        // first screen is set up before onCreate returns.
        runOnUiThread(new InfoShowContentSwitcher(this));

    }

    View.OnClickListener indexClickListener = new InfoShowHomeListener(this);
    private View.OnClickListener loginViewClickListener = new InfoShowViewSwitchListener(
            this);
    View.OnClickListener quitClickListener = new InfoShowQuitListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the menu key reaches the superclass; every path returns false, so the key is never
        // reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back navigation works on the top view of the shared stack; that view's tag chooses
            // the action, and a view with no tag or an unmatched tag is popped.
            if (viewStack.peek() != null) {
                View top = viewStack.peek();
                if (top.getTag() != null) {
                    // The tag must equal the string "false"; a confirmation dialog with
                    // InfoShowCloseCallback opens, and the stack is left as it is.
                    if (top.getTag().equals("false")) {
                        String message = getResources().getString(R.string.pay_tip);
                        String sure = getResources().getString(R.string.sure);
                        String cancel = getResources().getString(R.string.cancel);

                        ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示",
                                message, sure, cancel, new InfoShowCloseCallback(this));
                        dialog.getWindow().setLayout(300, 600);
                        dialog.show();
                        return false;
                    } else if (top.getTag().equals("hotel")) {
                        // Web-based screens get the back press as a call to the page's BackTo
                        // script, and the stack is not changed here.
                        WebView webview = (WebView) top.findViewById(R.id.webView);
                        webview.loadUrl("javascript:BackTo('topback','android')");
                        return false;
                    } else if (top.getTag().equals("activity")) {
                        WebView webview = (WebView) top.findViewById(R.id.webView);
                        webview.loadUrl("javascript:BackTo('topback','android')");
                        return false;
                    } else if (top.getTag().equals("spread")) {
                        WebView webview = (WebView) top.findViewById(R.id.webView);
                        webview.loadUrl("javascript:BackTo('topback','android')");
                        return false;
                    } else if (top.getTag().equals("hotelorder")) {
                        // Order, coupon, favorite and travel pages do the same through their own
                        // WebView ids.
                        WebView webview = (WebView) top.findViewById(R.id.hotelorder_webView);
                        webview.loadUrl("javascript:BackTo('topback','android')");
                        return false;
                    } else if (top.getTag().equals("coupon")) {
                        WebView webview = (WebView) top.findViewById(R.id.coupon_webView);
                        webview.loadUrl("javascript:BackTo('topback','android')");
                        return false;
                    } else if (top.getTag().equals("favoritehotel")) {
                        WebView webview = (WebView) top.findViewById(R.id.favoritehotel_webView);
                        webview.loadUrl("javascript:BackTo('topback','android')");
                        return false;
                    } else if (top.getTag().equals("travel")) {
                        WebView webview = (WebView) top.findViewById(R.id.travel_webView);
                        webview.loadUrl("javascript:BackTo('topback','android')");
                        return false;
                    } else if (top.getTag().equals("travelorder")) {
                        WebView webview = (WebView) top.findViewById(R.id.travelorder_webView);
                        webview.loadUrl("javascript:BackTo('topback','android')");
                        return false;
                    } else if (top.getTag().toString().contains("paytodetail:")) {
                        String id = top.getTag().toString().split(":")[1];
                        PayDetailPage detail = new PayDetailPage(this, id, top, "2");
                        View view = detail.createView();

                        viewStack.push(view);
                        updateContentContainerFromLeft(view);
                        return false;
                    } else if (top.getTag().toString().equals("detailtolist")) {
                        MyOrdersView ordersView = new MyOrdersView(this);
                        View view = ordersView.createView();
                        viewStack.push(view);
                        updateContentContainerFromLeft(view);
                        return false;
                    } else if (top.getTag().toString().equals("listtomenu")) {
                        MyOrderView orderView = new MyOrderView(this);
                        View view = orderView.createView();
                        viewStack.push(view);
                        updateContentContainerFromLeft(view);
                        return false;
                    } else if (top.getTag().toString().equals("ordermenu")) {
                        UcenterLoggedView loggedView = new UcenterLoggedView(this);
                        View view = loggedView.createView();
                        viewStack.push(view);
                        updateContentContainerFromLeft(view);
                        return false;
                    } else if (top.getTag().toString().equals("menu")) {
                        // A "menu" tag ends the activity without popping.
                        finish();
                        return false;
                    }
                }
                // Popping shows the view below with the backward animation; if nothing is left,
                // the activity finishes.
                viewStack.pop();
                View view = viewStack.peek();
                if (view != null) {
                    updateContentContainerFromLeft(view);
                    return false;
                }
            }
            finish();
        }
        return false;
    }


    /**
     * Forward transition with the right-hand animations: the new view is appended, then child 0 is
     * removed unless the new view is the only child, so a container holding one screen ends
     * holding only the new one; showNext then plays the animations.
     */
    public void updateContentContainer(View contentView) {
        this.contentContainer.setInAnimation(this.getApplicationContext(), R.anim.push_right_in);
        this.contentContainer.setOutAnimation(this.getApplicationContext(), R.anim.push_right_out);

        contentContainer.addView(contentView, this.contentContainer.getChildCount(), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        if (contentContainer.getChildCount() != 1)
            contentContainer.removeViewAt(0);

        contentContainer.showNext();
    }

    /**
     * Same steps as updateContentContainer but with the left-hand animations; the back key uses
     * this one when it returns to an earlier screen or a rebuilt one.
     */
    public void updateContentContainerFromLeft(View contentView) {
        this.contentContainer.setInAnimation(this.getApplicationContext(), R.anim.push_left_in);
        this.contentContainer.setOutAnimation(this.getApplicationContext(), R.anim.push_left_out);

        contentContainer.addView(contentView, this.contentContainer.getChildCount(), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        if (contentContainer.getChildCount() != 1)
            contentContainer.removeViewAt(0);

        contentContainer.showNext();
    }
}
