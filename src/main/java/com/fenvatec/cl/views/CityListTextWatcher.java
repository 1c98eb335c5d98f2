/*
 * Filters the city list as the user types in CityListView's search field. Each change rebuilds
 * filteredCities from the owner's cities and swaps a new TypedListAdapter into the list. It also
 * shows or hides the side index and the no-city hint. An empty key restores the full list.
 */
package com.fenvatec.cl.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenvatec.cl.adapter.TypedListAdapter;
import com.fenvatec.cl.util.DialogHelper;

import java.util.ArrayList;

final class CityListTextWatcher implements TextWatcher
{
	final CityListView owner;

	CityListTextWatcher(CityListView cityListView)
	{
		owner = cityListView;
	}

	@Override
	public final void afterTextChanged(Editable text)
	{
		if (owner.cities.size() != 0 && owner.cities != null)
		{
			String key = owner.searchEdit.getText().toString().trim();
			// Replaced on every change, so when the key is cleared it stays an empty list, which
			// CityListView.onItemClick treats as no filter.
			owner.filteredCities = new ArrayList();

			if (owner.cities == null || owner.cities.size() == 0)
			{
				owner.sideBar.setVisibility(View.INVISIBLE);
			}
			else
			{
				owner.sideBar.setVisibility(View.VISIBLE);
			}

			if (!"".equals(key))
			{
				// Only all-letter keys are lowercased; a key like 'BJ1' keeps its case and cannot
				// match the lowercased fields.
				if (key.matches("^[A-Za-z]+$"))
				{
					key = key.toLowerCase();
				}

				String arr[];
				int len;
				String name;
				String pinyin;

				// The search starts at index 21, so entries before it are never matched even
				// though the full list shows them.
				for (int i = 21; i < owner.cities.size(); i++)
				{
					// Each entry is comma-separated with at least four fields. Field 1 is matched
					// as typed, while field 3 and the last field are matched in lower case; e.g.
					// key 'bj' matches an entry whose field 3 or last field contains 'BJ'.
					arr = ((String) owner.cities.get(i)).split(",");
					len = arr.length;
					name = arr[1];
					pinyin = arr[3];
					if ((arr[len - 1].toLowerCase().contains(key))
							|| name.contains(key)
							|| pinyin.toLowerCase().contains(key))
					{
						owner.filteredCities.add(((String) owner.cities.get(i))
								.toString());
					}
				}
				if (owner.filteredCities.size() == 0)
				{
					owner.sideBar.setVisibility(View.INVISIBLE);
					owner.noCityText.setVisibility(View.INVISIBLE);
					owner.noCityText.setVisibility(View.VISIBLE);
				}
				else
				{
					owner.sideBar.setVisibility(View.VISIBLE);
					owner.noCityText.setVisibility(View.INVISIBLE);
				}
				owner.adapter = new TypedListAdapter(owner.activity,
						owner.filteredCities, 6);
				owner.listView.setAdapter(owner.adapter);
				owner.adapter.notifyDataSetChanged();
			}
			else
			{
				// An empty key shows the full cities list again through a fresh adapter.
				owner.noCityText.setVisibility(View.INVISIBLE);
				owner.adapter = new TypedListAdapter(owner.activity, owner.cities,6);
				owner.listView.setAdapter(owner.adapter);
				owner.adapter.notifyDataSetChanged();
			}
		}
		else
		{
			DialogHelper.showToast(owner.activity, "暂无数据,无法搜索");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count)
	{
	}
}
