/*
 * Feedback screen: it reads a message, an e-mail address and a phone number, checks the contact
 * fields with the static helpers, and posts the feedback as one XML form parameter through
 * ParamRequestTask. The submit button hands control to FeedBackSubmitListener, and the reply goes
 * to FeedBackResponseCallback; both receive this activity. In the shared popup menu the index and
 * quit rows get this screen's listeners and the opinion row is disabled.
 */
package com.fenvatec.client;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.InputValidator;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.Map;

public class FeedBackActivity extends BaseActivity {
    EditText feedbackInfoEdit;
    CUCEditText emailEdit, phoneEdit;
    DialogStack viewStack;
    private Button submitButton;
    /**
     * content, email and telephone start empty; submitFeedback reads these fields as they stand
     * when it runs and does not read the edit fields itself.
     */
    String content = "";
    String email = "";
    String telephone = "";
    private String memberId = "";

    // Checks the e-mail field and shows a message when it is wrong.
    static boolean checkEmail(FeedBackActivity activity) {
        boolean valid;
        // The text is trimmed first, so spaces around an otherwise valid address do not make it
        // fail; on failure a toast is shown before false is returned.
        if (InputValidator.isValidEmail(activity.emailEdit.getText().toString().trim())) {
            valid = true;
        } else {
            DialogHelper.showToastResId(activity, R.string.register_email_wrong);
            valid = false;
        }
        return valid;
    }

    // Checks the phone field and shows a message when it is wrong.
    static boolean checkPhone(FeedBackActivity activity) {
        boolean valid;
        if (InputValidator.isValidPhone(activity.phoneEdit.getText().toString().trim())) {
            valid = true;
        } else {
            DialogHelper.showToastResId(activity, R.string.incorrect_phone_format);
            valid = false;
        }
        return valid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        viewStack = DialogStack.getInstance();
        MyApplication.getInstance().addActivity(this);

        this.feedbackInfoEdit = (EditText) findViewById(R.id.feed_back_info);
        this.emailEdit = (CUCEditText) findViewById(R.id.email_txt_feedback);
        this.phoneEdit = (CUCEditText) findViewById(R.id.mobile_txt_feedback);

        this.submitButton = (Button) findViewById(R.id.btn_feedback);
        this.submitButton.setOnClickListener(new FeedBackSubmitListener(this));

        // Must come after super.onCreate, which creates the menu rows and icons used here.
        indexIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.menu_iconindex));
        indexLayout.setClickable(true);
        indexLayout.setOnClickListener(indexClickListener);
        quitLayout.setOnClickListener(quitClickListener);

        opinionLayout.setClickable(false);
        opinionLayout.setEnabled(false);


    }

    /**
     * Field initializers run at construction, before onCreate, so these listeners exist when
     * onCreate attaches them even though they are declared below it.
     */
    View.OnClickListener indexClickListener = new FeedBackHomeListener(this);
    View.OnClickListener quitClickListener = new FeedBackQuitListener(this);


    public final void submitFeedback() {
        // The request sequence is the current time in milliseconds, turned into text.
        String requestId = System.currentTimeMillis() + "";

        // memberId stays empty unless a user is logged in and has an id; once set, it keeps that
        // value for later submissions from this screen.
        if (AppConfig.isLoggedIn() && AppConfig.getUserId() != null) {
            memberId = AppConfig.getUserId();
        }

        // The whole request is one string sent under the form key xml; member id, phone, e-mail
        // and text fill their elements, and every other element value is fixed.
        String params = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\">"
                + "<req_type>advice_req</req_type>"
                + "<plat_id>1000</plat_id>"
                + "<req_seq>" + requestId + "</req_seq>"
                + "<advice_req>" + "<memberid>" + memberId + "</memberid>"
                + "<tel>" + telephone + "</tel><email>" + email + "</email>"
                + "<content>" + content + "</content>" + "<ptid>2</ptid>"
                + "</advice_req></trans>";
        Log.i("意见反馈", params);
        // The task gets this activity, a wait message and FeedBackResponseCallback for the reply;
        // execute passes it one map built from the URL and the XML body.
        ParamRequestTask task = new ParamRequestTask(this, true, "正在提交您反馈的信息，请稍等...", new FeedBackResponseCallback(this));
        task.execute(new Map[]{ParamMapBuilder.buildParamMap("http://feedback.example/sbnservice/a/xmlReq.action", params)});
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu keys still go to the superclass and back closes the screen; every key returns
        // false, so the event is never reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
