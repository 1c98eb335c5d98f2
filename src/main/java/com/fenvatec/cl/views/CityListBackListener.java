/*
 * Back handler for the city list: removes the city list from the view stack and, if another view
 * is left, slides it back in from the left.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class CityListBackListener implements View.OnClickListener
{
	final CityListView owner;

	CityListBackListener(CityListView cityListView)
	{
		owner = cityListView;
	}

	@Override
	public final void onClick(View v)
	{
		/** 去除当前页面（城市列表页面）数据*/
		owner.dataManager.pop();
		/** 显示上一个页面 */
		View previous=owner.dataManager.peek();
		if(previous!=null)
		owner.activity.updateContentContainerFromLeft(previous);
	}
}
