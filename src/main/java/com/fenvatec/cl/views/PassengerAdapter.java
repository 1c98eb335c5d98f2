/*
 * List adapter for saved passengers, backed by parallel arrays where index i in each array
 * describes the same passenger. getView fills a checkbox row, moves a CHD or INF marker from the
 * name into a type label, and picks a rounded background by row position. It also attaches a
 * PassengerCheckClickListener, which records checks in checkedStates and in the booking panel's
 * passengerList. getItem returns the comma-joined passenger key, not the display string.
 */
package com.fenvatec.cl.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.R;

/**
 * 搜索常客列表适配器
 * 
 * 
 */
public final class PassengerAdapter extends ArrayAdapter {	
	final BookingInfoPanel panel;
//当前选中行的索引，-1 表示没有选中行
	private int selectedIndex = -1;
	
	private Context context;
//乘机人列表的布局
	private int layoutId;
	
	private String[] names;
	String[] nameList;
	String[] cardIdList;
	String[] passengerTypeList;
	String[] idTypeList;

	/**
	 * One flag per row, all false at construction, so every new adapter starts with nothing
	 * ticked.
	 */
	Boolean[] checkedStates;

	public PassengerAdapter(BookingInfoPanel panel, Context context, String[] displayNames,
			String[] passengerNames, String[] cardIds, String[] passengerTypes, String[] idTypes) {
		super(context, R.layout.add_picker_item, displayNames); //调用基础adapter的构造函数
		this.panel = panel;
		this.context = context;
		this.layoutId = R.layout.add_picker_item;

		this.names = displayNames;

		this.nameList = passengerNames;
		this.cardIdList = cardIds;
		this.passengerTypeList = passengerTypes;
		this.idTypeList = idTypes;
		
		//用于多选时，某个乘机人是否被选中的标识
		this.checkedStates = new Boolean[names.length];
		for (int i = 0; i < names.length; i++) {
			this.checkedStates[i] = false;
		}

	}

	/**
	 * Joins name, id type, card id and passenger type with commas and a trailing 1; for example X,
	 * NI, 123 and 1 give "X,NI,123,1,1". PassengerCheckClickListener builds the same string, so
	 * adds and removes match.
	 */
	public final String buildPassengerKey(int index) {
		String passengerKey = this.nameList[index] + ","
				+ this.idTypeList[index] + "," + this.cardIdList[index] + ","
				+ this.passengerTypeList[index] + "," + "1";

		return passengerKey;
	}

	/**
	 * Flips between highlighting row 0 and highlighting no row, then asks the list to redraw.
	 */
	public final void toggleSelection() {
		if (selectedIndex != 0) {
			
			selectedIndex = 0;
		} else {
			selectedIndex = -1;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final Object getItem(int position) {
		return buildPassengerKey(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final View view;

		// A recycled row may be passed in, so every text, background and checkbox state is set
		// again below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(this.layoutId, null);
		} else {
			view = convertView;
		}
		LinearLayout pickerItemLayer = (LinearLayout) view
				.findViewById(R.id.choice_people_item_layer);
		CheckBox pickerItemCheck = (CheckBox) view
				.findViewById(R.id.choice_people);
		TextView pickerItemName = (TextView) view
				.findViewById(R.id.choice_people_name);
		TextView pickerItemCardid = (TextView) view
				.findViewById(R.id.choice_people_cardid);
		TextView pickerItemType = (TextView) view
				.findViewById(R.id.choice_people_type);

		String name = nameList[position];
		String cardid = cardIdList[position];
		String type = "成人";
//对乘机人列表中的不同类型进行区分，单独显示乘机人姓名
		if (name.contains("CHD")) {
			name = name.replace("CHD", "");
			type = "儿童";
		} else if (name.contains("INF")) {
			name = name.replace("INF", "");
			type = "婴儿";
		}
		pickerItemType.setText(type);
		pickerItemName.setText(name);
		pickerItemCardid.setText(cardid);
//判断每一行的状态
		if (position == this.selectedIndex) {
			if (this.selectedIndex == 0) {
				if (names.length == 1) {
					pickerItemLayer.setBackgroundDrawable(this.context
							.getResources().getDrawable(
									R.drawable.icon_bottom_bg_arrow1));
				} else {
					pickerItemLayer.setBackgroundDrawable(this.context
							.getResources().getDrawable(
									R.drawable.input_txt_r_t));
				}
			} else if (this.selectedIndex == names.length - 1) {
				pickerItemLayer.setBackgroundDrawable(this.context
						.getResources().getDrawable(R.drawable.input_txt_r_b));
			} else {
				pickerItemLayer.setBackgroundDrawable(this.context
						.getResources().getDrawable(R.drawable.input_txt_r_m));
			}
			pickerItemCheck.setChecked(checkedStates[position]);
		} else {
			if (position == names.length - 1) {
				pickerItemLayer.setBackgroundDrawable(this.context
						.getResources().getDrawable(R.drawable.input_txt_r_b));
			} else if (position == 0) {
				pickerItemLayer.setBackgroundDrawable(this.context
						.getResources().getDrawable(R.drawable.input_txt_r_t));
			} else {
				pickerItemLayer.setBackgroundDrawable(this.context
						.getResources().getDrawable(R.drawable.input_txt_r_m));
			}
			pickerItemCheck.setChecked(checkedStates[position]);
		}
		// A new listener is attached on every bind, so a recycled row reports its current
		// position, not the one it was first built for.
		pickerItemCheck.setOnClickListener(new PassengerCheckClickListener(this,
				pickerItemCheck, position)); //给multi-乘机人点选框添加监听器

		return view;

	}

}
