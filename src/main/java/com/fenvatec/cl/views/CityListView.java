/*
 * Shows the city picker used by the ticket booking page and stores the chosen city. createView
 * loads the cached city strings, fills the list and the letter side bar, and attaches the search
 * watcher and back handler. A tap splits the tapped entry and saves its name and code under the
 * 'ticketbook' preference keys chosen by type. It then builds a new TicketBookPage and swaps it in
 * for both the picker and the old booking page on the stack.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.TypedListAdapter;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.ui.CUCIndexFloatView;
import com.fenvatec.cl.ui.CUCListview;
import com.fenvatec.cl.util.CityDataCache;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.PrefsWriter;

import java.util.List;
import java.util.Map;

/**
 * 机票预订选择城市列表视图
 */
public final class CityListView implements AdapterView.OnItemClickListener
{
	InfoShowActivity activity;
	private LayoutInflater inflater;
	private View view;
	private int type; // 0-leavecity 1-arrivedcity 2-zhongzhuancity

	DialogStack dataManager;

	private ImageView backButton;
	private TextView titleText;
	public FrameLayout topLayout;
	/** 城市搜索框*/
	CUCEditText searchEdit;
	/** 城市列表*/
	CUCListview listView;
	/** 字母索引浮动*/
	CUCIndexFloatView sideBar;
	/** 搜索条件下无该城市提示*/
	TextView noCityText;

	/** 列表数据缓存*/
	TypedListAdapter adapter;

	public CityListView(InfoShowActivity activity, int type, Map params)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.type = type;
		this.params = params;
		dataManager = DialogStack.getInstance();
	}

	/**
	 * Not read here except to pass on unchanged to the TicketBookPage built on selection.
	 */
	private Map params;
	/** 城市列表*/
	List cities;
	/** 过滤结果*/
	List filteredCities;

	/**
	 * @return View for add to the display stack
	 */
	@SuppressWarnings("unchecked")
	public final View createView()
	{
		view = inflater.inflate(R.layout.ticket_book_citylist, null);

		topLayout = (FrameLayout) view.findViewById(R.id.rl_top_height);

		backButton = (ImageView) view.findViewById(R.id.ticket_ReserverImageButton);
		searchEdit = (CUCEditText) view.findViewById(R.id.search_EditText);
		listView = (CUCListview) view.findViewById(R.id.ticket_book_citylistView);
		sideBar = (CUCIndexFloatView) view.findViewById(R.id.ticket_book_citylist_sideBar);
		titleText = (TextView) view.findViewById(R.id.showname);
		noCityText = (TextView) view.findViewById(R.id.citylist_no_city);

		cities = CityDataCache.getCityStrings(activity);
		// 设置列表
		adapter = new TypedListAdapter(activity, cities, 6);
		sideBar.setCities(CityDataCache.getCityStrings(activity));
		sideBar.setListView(listView);
		sideBar.setLetterView(titleText);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		searchEdit.addTextChangedListener(new CityListTextWatcher(this));

		backButton.setOnClickListener(new CityListBackListener(this));
		searchEdit.setOnEditorActionListener(new CityListEditorListener(this));

		return view;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		Map map = params;
		String[] cityInfo;
		// A non-empty filter result means the list shows filtered rows, so position indexes
		// filteredCities; before any search or after the key is cleared it is null or empty, so
		// cities is used.
		if (filteredCities != null && filteredCities.size() != 0)
		{
			cityInfo = ((String) filteredCities.get(position)).split(",");
		}
		else
		{
			cityInfo = ((String) cities.get(position)).split(",");
		}
		// Field 1 is the name and field 2 the code: for an entry 'a,Name,CODE,...' cityName is
		// 'Name' and cityCode is 'CODE'.
		String cityName = cityInfo[1];
		String cityCode = cityInfo[2];
		// Type 0 writes the leavecity keys, 1 the arrivedcity keys and 2 the zhongzhuancity keys;
		// any other value writes nothing but still rebuilds the booking page.
		switch (type)
		{
		case 0:
			PrefsWriter.putStringPref(activity, "ticketbook", "leavecity", cityName);
			PrefsWriter.putStringPref(activity, "ticketbook", "leavecitycode", cityCode);
			break;
		case 1:
			PrefsWriter.putStringPref(activity, "ticketbook", "arrivedcity", cityName);
			PrefsWriter.putStringPref(activity, "ticketbook", "arrivedcitycode", cityCode);
			break;
		case 2:
			PrefsWriter.putStringPref(activity, "ticketbook", "zhongzhuancity", cityName);
			PrefsWriter.putStringPref(activity, "ticketbook", "zhongzhuancitycode", cityCode);
			break;
		default:
			break;
		}

		// The same params map is handed on, so whatever it holds carries over to the rebuilt page.
		TicketBookPage bookPage = new TicketBookPage(activity, map);
		View pageView = bookPage.buildView();
		activity.updateContentContainer(pageView);

		/** 删除上一个页面（城市列表内容页面）*/
		dataManager.pop();
		// The rebuilt booking page takes the old one's place, so a later back shows the new cities.
		dataManager.pop();
		// After two pops and this push the stack has the same depth as before the picker opened,
		// with the new booking page on top.
		dataManager.push(pageView);
	}
}
