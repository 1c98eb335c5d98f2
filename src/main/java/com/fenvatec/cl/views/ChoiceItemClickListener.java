/*
 * Applies an airline pick from ChoiceView. It marks the row selected and records the code and name
 * in the shared search params. It then drops both the choice screen and the old flight list from
 * the stack, and shows and pushes a rebuilt FlightListView that receives the same params, flight
 * lists and selected flights.
 */
package com.fenvatec.cl.views;

import android.view.View;
import android.widget.AdapterView;

final class ChoiceItemClickListener implements AdapterView.OnItemClickListener
{
	final ChoiceView owner;

	ChoiceItemClickListener(ChoiceView choiceView)
	{
		owner = choiceView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		owner.adapter.setSelectedPosition(position);
		owner.params.put("showaircompanycode", owner.codes[position]); // 显示航空公司代码
		owner.params.put("aircompanycode", owner.names[position]);     // 航空公司分类条件

		/** 去除当前（选择）内容页面 */
		owner.dataManager.pop();
		/** 去除上一个（列表）内容页面*/
		owner.dataManager.pop();

		/** 显示新页面 */
		FlightListView listPage = new FlightListView(owner.activity,owner.params,owner.leaveFlights,owner.backFlights,owner.leaveFlight,owner.backFlight);
		View pageView = listPage.createView();
		owner.activity.updateContentContainer(pageView);
		
		/** 保存修改后的列表内容页面数据*/
		owner.dataManager.push(pageView);
	}
}
