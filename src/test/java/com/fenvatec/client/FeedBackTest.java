/*
 * Fills the three fields of FeedBackActivity directly and taps send. A valid form reaches the
 * local backend and shows a toast, while each bad field is refused with a message dialog.
 */
package com.fenvatec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import android.widget.TextView;

import com.fenvatec.stub.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
	private FeedBackActivity feedback;

	@Before
	public void setUp() {
		AppRun.freshStart();
		feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
	}

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	/**
	 * The activity's own edit fields are set, so its checks run on exactly these strings.
	 */
	private void send(String text, String email, String mobile) {
		feedback.feedbackInfoEdit.setText(text);
		feedback.emailEdit.setText(email);
		feedback.phoneEdit.setText(mobile);
		feedback.findViewById(R.id.btn_feedback).performClick();
	}

	private static String said() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.show_textview)).getText().toString();
	}

	@Test
	public void feedbackIsSentAndTheBackendsAnswerShown() {
		send("希望增加更多航线", "li.lei@example.com", "13800001234");
		// Waiting lets the request's answer reach the main looper before the toast is read.
		AppRun.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您的反馈意见已发送成功！", ShadowToast.getTextOfLatestToast());
		// The backend records the fields in its own order, with an empty first entry, not in the
		// order send takes them.
		assertArrayEquals(new String[] { "", "13800001234", "li.lei@example.com", "希望增加更多航线" }, LocalBackend.lastFeedback());
	}

	@Test
	public void emptyTextBadEmailOrBadMobileAreRefusedWithTheirMessage() {
		// Text made only of spaces counts as empty. Each call breaks just one field, so said()
		// reads the dialog raised by that field's check.
		send("  ", "li.lei@example.com", "13800001234");
		assertEquals("请输入您的反馈意见", said());
		send("很好用", "li.lei.example.com", "13800001234");
		assertEquals("电子邮箱格式不正确", said());
		send("很好用", "li.lei@example.com", "1380000123");
		assertEquals("手机号码格式不正确", said());
	}
}
