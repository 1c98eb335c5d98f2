/*
 * Handles clicks on the About page through the AboutUsView passed in. Back pops the page stack and
 * shows the new top. Each hotline or booking number opens a dialog asking whether to dial that
 * number. The version button runs AboutUsView.checkVersion.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.DialogHelper;

final class AboutClickListener implements View.OnClickListener {
	/**
	 * Supplies the page stack, the activity and the number text views read on every click.
	 */
	final AboutUsView aboutPage;

	AboutClickListener(AboutUsView abcontactPage) {
		this.aboutPage = abcontactPage;
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId())
		{
			case R.id.about_backBtn://返回按钮
				// Pops this page before peeking, so the view shown is the one beneath it; if
				// nothing is left, nothing is shown.
				aboutPage.dataManager.pop();
				View backView = aboutPage.dataManager.peek();
				if(backView != null){
					aboutPage.activity.updateContentContainerFromLeft(backView);
				}
				break;
			case R.id.lay_hotline:
				DialogHelper.showConfirmDialog(aboutPage.activity, aboutPage.hotLine.getText().toString(), 
						"确定拨打"+aboutPage.hotLine.getText().toString()+"号码吗？");
				break;
			case R.id.hot_line://客户热线
				DialogHelper.showConfirmDialog(aboutPage.activity, aboutPage.hotLine.getText().toString(), 
						"确定拨打"+aboutPage.hotLine.getText().toString()+"号码吗？");
				break;
			case R.id.hot_line2://客户热线
				// Here the dialog title is the hotline string resource, while the message uses the
				// number in hotLine2.
				String titleStr2 = aboutPage.activity.getResources().getString(R.string.hotline_str);
				DialogHelper.showConfirmDialog(aboutPage.activity, titleStr2, 
						"确定拨打"+aboutPage.hotLine2.getText().toString()+"号码吗？");
				break;
			case R.id.order_airvip1:
				DialogHelper.showConfirmDialog(aboutPage.activity, aboutPage.orderAirvip1.getText().toString(), 
						"确定拨打"+aboutPage.orderAirvip1.getText().toString()+"号码吗？");
				break;
			case R.id.order_airvip2:
				DialogHelper.showConfirmDialog(aboutPage.activity, aboutPage.orderAirvip2.getText().toString(), 
						"确定拨打"+aboutPage.orderAirvip2.getText().toString()+"号码吗？");
				break;
			case R.id.about_us_versionButton://检测更新按钮
				AboutUsView.checkVersion(aboutPage);
				break;
		}
	}
	
}
