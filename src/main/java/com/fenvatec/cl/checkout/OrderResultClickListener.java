/*
 * Handles the two buttons on the order result page. Each one empties the page stack, builds a
 * fresh start page, pushes it as the only entry and slides it in from the left.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.views.UcenterLoggedView;
import com.fenvatec.cl.views.LoginView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles the two return buttons on the order result page.
 */
@SuppressWarnings("unchecked")
final class OrderResultClickListener implements View.OnClickListener{

	final OrderSubmitResultView owner;

	OrderResultClickListener(OrderSubmitResultView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回会员中心
		case R.id.back_usercenter:
			// Clearing first means back cannot return to the finished order.
			owner.pageManager.clear();
			// Members who are logged in get the member centre; everyone else gets the login page.
			if (AppConfig.isLoggedIn()) {
				owner.contentView = new UcenterLoggedView(owner.activity).createView();
			}else{
				owner.contentView = new LoginView(owner.activity).createView();
			}
			owner.pageManager.push(owner.contentView);
			owner.activity.updateContentContainerFromLeft(owner.contentView);
			break;
		//返回首页
		case R.id.back_index:
			owner.pageManager.clear();
			List<HashMap<String, String>> proList = new ArrayList<HashMap<String, String>>();
			// The product list page starts from an empty list.
			ProductListPage productListPage = new ProductListPage(owner.activity,proList);
			owner.contentView = productListPage.createView();
			owner.pageManager.push(owner.contentView);
			owner.activity.updateContentContainerFromLeft(owner.contentView);
			break;
		}
	}

}
