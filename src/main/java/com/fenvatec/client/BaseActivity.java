/*
 * Base for the app's screens: it builds a popup menu from the menu layout, a loading dialog and
 * toast helpers, and shows or hides that popup when the options menu is opened. Subclasses call
 * super.onCreate first and only then touch the menu rows and icons, because those fields are set
 * here. The phone, login, opinion and question rows get their listeners here, while each subclass
 * wires the index and quit rows and disables its own row.
 */
package com.fenvatec.client;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fenvatec.cl.ui.LoadingDialog;

public class BaseActivity extends Activity {
    /**
     * Static, so one value is shared by every instance; isLoggedIn only reads it.
     */
    protected static boolean loggedIn = false;
    PopupWindow menuPopup;
    LinearLayout phoneLayout;
    LinearLayout indexLayout;
    LinearLayout loginLayout;
    LinearLayout opinionLayout;
    LinearLayout questionLayout;
    LinearLayout quitLayout;
    ImageView indexIcon;
    ImageView loginIcon;
    ImageView questionIcon;
    ImageView opinionIcon;
    /**
     * These listeners are built when the object is constructed, before onCreate runs, so they
     * already exist when onCreate attaches them to the menu rows.
     */
    private View.OnClickListener phoneClickListener = new PhoneNavListener(this);
    private View.OnClickListener loginClickListener = new InfoShowNavListener(this);
    private View.OnClickListener opinionClickListener = new FeedBackNavListener(
            this);
    private View.OnClickListener questionClickListener = new HelpQuestionNavListener(
            this);
    private Handler handler;
    private LoadingDialog progressDialog;
    private LayoutInflater inflater;
    private View menuView;

    // Lets the menu listeners show or hide the popup menu.
    static void toggleMenuFor(BaseActivity activity) {
        activity.toggleMenu();
    }

    public static boolean isLoggedIn() {
        return loggedIn;

    }

    /**
     * Reached from onMenuOpened and, through toggleMenuFor, from the menu listeners; one call
     * shows the popup along the bottom edge with no offset, and the next call dismisses it.
     */
    private void toggleMenu() {
        if (this.menuPopup.isShowing()) {
            this.menuPopup.dismiss();
        } else {
            this.menuPopup.showAtLocation(menuView, Gravity.BOTTOM, 0, 0);
        }
    }

    public final void showShortToast(int resId) {
        Toast.makeText(this.getApplicationContext(), resId, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Works only after onCreate, because the loading dialog is created there; before that the
     * field is still null.
     */
    public final void showProgress(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public final void dismissProgress() {
        progressDialog.dismiss();
    }

    public final void showLongToast(String text) {
        Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_LONG)
                .show();
    }

    public final void showShortToast(String text) {
        Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        this.progressDialog = new LoadingDialog(this);

        // menuView is inflated with no parent, so it lives only inside the popup window built
        // below.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        menuView = inflater.inflate(R.layout.menu, null);
        // Focus in touch mode lets the view take key events, so MenuKeyListener sees key presses
        // while the popup is showing.
        menuView.setFocusableInTouchMode(true);
        menuView.setOnKeyListener(new MenuKeyListener(this));
        menuPopup = new PopupWindow(menuView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        this.menuPopup.setOutsideTouchable(true);
        menuPopup.setTouchable(true);
        menuPopup.setFocusable(true);
        // On older Android versions a PopupWindow needs a background drawable to close on an
        // outside touch; a transparent one meets that need without changing the look.
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        menuPopup.setAnimationStyle(android.R.style.Animation_Toast);

        // These lookups assume the menu layout has all of these ids; subclasses change the rows
        // after super.onCreate returns.
        phoneLayout = (LinearLayout) menuView.findViewById(R.id.menu_item_lay_phone);
        indexLayout = (LinearLayout) menuView.findViewById(R.id.menu_item_lay_index);
        loginLayout = (LinearLayout) menuView.findViewById(R.id.menu_item_lay_login);
        opinionLayout = (LinearLayout) menuView.findViewById(R.id.menu_item_lay_opinion);
        questionLayout = (LinearLayout) menuView.findViewById(R.id.menu_item_lay_question);
        quitLayout = (LinearLayout) menuView.findViewById(R.id.menu_item_lay_quit);

        indexIcon = (ImageView) menuView.findViewById(R.id.menu_item_icon_index);
        loginIcon = (ImageView) menuView.findViewById(R.id.menu_item_icon_login);
        questionIcon = (ImageView) menuView.findViewById(R.id.menu_item_icon_question);
        opinionIcon = (ImageView) menuView.findViewById(R.id.menu_item_icon_opinion);
        phoneLayout.setOnClickListener(phoneClickListener);

        loginLayout.setOnClickListener(loginClickListener);
        opinionLayout.setOnClickListener(opinionClickListener);
        questionLayout.setOnClickListener(questionClickListener);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single item keeps the options menu non-empty, so pressing the menu key reaches
        // onMenuOpened.
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning false stops the system menu panel from opening, so only the custom popup is
        // toggled.
        toggleMenu();
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }


}
