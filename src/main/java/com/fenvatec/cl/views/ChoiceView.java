/*
 * Builds the airline filter screen shown over a flight list. It keeps the search params, both
 * flight lists and both selected flights, so ChoiceItemClickListener can rebuild FlightListView
 * with them. It also splits each choice string into a code and a name. The adapter is given the
 * code currently shown and starts with row 0 selected.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.ChoiceAdapter;
import com.fenvatec.cl.util.DialogStack;

import java.util.List;
import java.util.Map;

/**
 * 
 * 我要机票-航空公司选择页面
 * @see FlightListView
 * 
 * 
 */
public final class ChoiceView
{
	InfoShowActivity activity;
	private View view;
	private LayoutInflater inflater;
	private ListView listView;
	
	Map params;
	List leaveFlights;
	List backFlights;
	Map leaveFlight;
	Map backFlight;
	
	/** 选择条目数据缓存*/
	String[] codes;
	String[] names;
	ChoiceAdapter adapter;
	
	/** 当前显示的航空公司代码*/
	private String companyCode; 

	private ImageView backButton;
	private String[] choices;

	DialogStack dataManager;

	public ChoiceView(InfoShowActivity activity, Map params, List leaveFlights,
			List backFlights, Map leaveFlight, Map backFlight, String[] choices)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.params = params;
		this.leaveFlights = leaveFlights;
		this.backFlights = backFlights;
		this.leaveFlight = leaveFlight;
		this.backFlight = backFlight;
		this.choices = choices;
		dataManager = DialogStack.getInstance();
	}

	@SuppressWarnings("unchecked")
	public final View createView()
	{
		view = inflater.inflate(R.layout.choice_view, null);
		
		// companyCode stays null when params has no showaircompanycode yet; the adapter is built
		// with it either way.
		if(params.get("showaircompanycode") != null)
		{
			companyCode = params.get("showaircompanycode").toString();
		}
		backButton = (ImageView) view.findViewById(R.id.choice_view_back);
		listView = (ListView) view.findViewById(R.id.choice_view_listView);
		adapter = new ChoiceAdapter(activity,choices,companyCode);
		listView.setAdapter(adapter);
		adapter.setSelectedPosition(0);
		// Each choice must read 'code,name': e.g. 'X1,Name1' gives codes[i]='X1' and
		// names[i]='Name1'. Fields after a second comma are ignored, and a string without a comma
		// makes items[1] throw ArrayIndexOutOfBoundsException.
		codes = new String[choices.length];
		names = new String[choices.length];
		for(int i=0;i<choices.length;i++)
		{
			String[] items = choices[i].split(",");
			codes[i] = items[0];
			names[i] = items[1];
		}
		
		listView.setOnItemClickListener(new ChoiceItemClickListener(this));

		backButton.setOnClickListener(new ChoiceBackListener(this));

		return view;
	}
}
