/*
 * Returns false for every editor action, so the action is not consumed and the search field's
 * default handling still runs.
 */
package com.fenvatec.cl.views;

import android.view.KeyEvent;
import android.widget.TextView;

final class CityListEditorListener implements TextView.OnEditorActionListener
{
	final CityListView owner;

	CityListEditorListener(CityListView cityListView)
	{
		owner = cityListView;
	}

	/**
	 * 不处理键盘上的“回车”键
	 * */
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		return false;
	}
}
