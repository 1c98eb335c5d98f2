/*
 * Click handler that builds the airline filter page from the owning FlightListView's search state
 * and shows it.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;

import java.util.LinkedHashSet;

/**
 * 打开航空公司筛选页面，选项为查询结果中的航空公司
 */
final class ApplyFilterClickListener implements View.OnClickListener {
	final FlightListView owner;

	ApplyFilterClickListener(FlightListView flightlistview) {
		owner = flightlistview;
	}

	@Override
	public final void onClick(View view) {
		// 每个航班都记录一次航空公司，去掉重复的
		LinkedHashSet choices = new LinkedHashSet(AppConfig.getAirlineNames());
		owner.choiceView = new ChoiceView(owner.activity, owner.searchParams,
				owner.leaveFlights, owner.backFlights, owner.leaveFlight,
				owner.backFlight, (String[]) choices.toArray(new String[choices.size()]));
		View choiceView = owner.choiceView.createView();
		// The page is pushed onto DialogStack before it is shown, so a later pop returns to the
		// flight list.
		DialogStack.push(choiceView);
		owner.activity.updateContentContainer(choiceView);
	}
}
