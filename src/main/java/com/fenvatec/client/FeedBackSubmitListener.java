/*
 * Validates the feedback form and submits it: the feedback text is required, email and phone are
 * copied into the activity only when not blank, and submitFeedback runs only after both
 * FeedBackActivity checks pass.
 */
package com.fenvatec.client;

import android.view.View;

import com.fenvatec.cl.util.DialogHelper;

final class FeedBackSubmitListener implements View.OnClickListener {

	final FeedBackActivity activity;
	
	FeedBackSubmitListener(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Whitespace-only text such as "   " counts as empty and shows the prompt toast.
		if (activity.feedbackInfoEdit.getText().toString() != null
				&& !activity.feedbackInfoEdit.getText().toString().trim()
						.equals("")) {
			activity.content = activity.feedbackInfoEdit.getText().toString();
			if (activity.emailEdit.getText() != null
					&& !activity.emailEdit.getText().toString().trim()
							.equals("")) {
				activity.email = activity.emailEdit.getText()
						.toString();
			}
			if (activity.phoneEdit.getText() != null
					&& !activity.phoneEdit.getText().toString().trim()
							.equals("")) {
				activity.telephone = activity.phoneEdit.getText()
						.toString();
			}

			// Short-circuit: checkPhone is not called when checkEmail fails.
			if (FeedBackActivity.checkEmail(activity)
					&& FeedBackActivity.checkPhone(activity)) {
				activity.submitFeedback();

			}
		} else {
			DialogHelper.showToast(activity, "请输入您的反馈意见");
		}
	}

}
