/*
 * Filters the booking panel's passenger list as the search text changes, using the arrays filled
 * by PassengerListCallback. Only afterTextChanged does work. It copies every passenger whose name
 * contains the trimmed search text into the panel's filtered lists, turns those into arrays and
 * binds a new PassengerAdapter over them. Blank text rebinds the full arrays instead.
 */
package com.fenvatec.cl.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索常客列表监听器
 * 
 * 
 */
final class PassengerSearchWatcher implements TextWatcher {

	final BookingInfoPanel panel;

	PassengerSearchWatcher(BookingInfoPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		// When no passengers are loaded, or the response had none, there is nothing to filter, so
		// only the empty view with its message is shown.
		if (this.panel.names == null || this.panel.names.length == 0) {
			this.panel.passengerListView.setVisibility(View.GONE);
			this.panel.emptyView.setVisibility(View.VISIBLE);
			this.panel.emptyView.setText("您还没有常旅客哦");
		} else {
			String keyword = this.panel.searchEdit.getText().toString().trim();
			// The filtered lists are shared fields kept between keystrokes, so they are cleared
			// first; without this, earlier results would pile up.
			this.panel.filteredDisplayList.clear();
			this.panel.filteredNameList.clear();
			this.panel.filteredCardIdList.clear();
			this.panel.filteredIdTypeList.clear();
			this.panel.filteredTypeList.clear();

			if (!"".equals(keyword)) {

				for (int i = 0; i < this.panel.names.length; i++) {

					String passengerName = this.panel.names[i];
					// Matching is a plain substring test on the stored name, markers included, so
					// typing CHD lists every name that carries it.
					if (passengerName.contains(keyword)) {
						this.panel.filteredDisplayList
								.add(this.panel.displayNames[i]);
						this.panel.filteredNameList.add(passengerName);
						this.panel.filteredCardIdList
								.add(this.panel.cardIds[i]);
						this.panel.filteredIdTypeList
								.add(this.panel.idTypes[i]);
						this.panel.filteredTypeList
								.add(this.panel.passengerTypes[i]);
					}

				}

				// With no match the empty view is shown but the list stays as it was; it is
				// rebound below with an empty adapter.
				if (this.panel.filteredDisplayList.size() == 0) {
					this.panel.emptyView.setVisibility(View.VISIBLE);
					this.panel.emptyView.setText("未搜索到哦");
				} else {
					this.panel.emptyView.setVisibility(View.GONE);
					this.panel.passengerListView.setVisibility(View.VISIBLE);
				}

				this.panel.filteredDisplay = (String[]) this.panel.filteredDisplayList
						.toArray(new String[this.panel.filteredDisplayList
								.size()]);
				this.panel.filteredNames = (String[]) this.panel.filteredNameList
						.toArray(new String[this.panel.filteredNameList.size()]);
				this.panel.filteredCardIds = (String[]) this.panel.filteredCardIdList
						.toArray(new String[this.panel.filteredCardIdList
								.size()]);
				this.panel.filteredIdTypes = (String[]) this.panel.filteredIdTypeList
						.toArray(new String[this.panel.filteredIdTypeList
								.size()]);
				this.panel.filteredTypes = (String[]) this.panel.filteredTypeList
						.toArray(new String[this.panel.filteredTypeList.size()]);

				// A fresh adapter starts with every checkbox flag false, even for passengers
				// already held in passengerList.
				this.panel.passengerAdapter = new PassengerAdapter(
						this.panel,  this.panel.activity,
						this.panel.filteredDisplay, this.panel.filteredNames,
						this.panel.filteredCardIds, this.panel.filteredTypes, this.panel.filteredIdTypes);
				this.panel.passengerListView
						.setAdapter(this.panel.passengerAdapter);

			} else {
				this.panel.emptyView.setVisibility(View.GONE);
				this.panel.passengerListView.setVisibility(View.VISIBLE);
				this.panel.passengerAdapter = new PassengerAdapter(
						this.panel,  this.panel.activity,
						this.panel.displayNames, this.panel.names,
						this.panel.cardIds, this.panel.passengerTypes, this.panel.idTypes);
				this.panel.passengerListView
						.setAdapter(this.panel.passengerAdapter);
			}

		}

	}

}
