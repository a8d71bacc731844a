/*
 * getView fills rows from the list_row layout and reuses a recycled row when the list passes one.
 * Positions index items directly and also serve as item ids.
 */
package com.quasatro.perfectpianoplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one row an item: its name and, when it has one, its value.
 */
public class CustomAdapter extends BaseAdapter {
	Context context;
	List<Item> items;

	public CustomAdapter(Context context, List<Item> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
		Item item = items.get(position);
		((TextView) row.findViewById(R.id.item_name)).setText(item.itemName);
		TextView value = (TextView) row.findViewById(R.id.item_value);
		boolean hasValue = item.itemValue != null && !item.itemValue.equals("");
		// A null or empty value hides its view with GONE, so the row shows only the name. The text
		// is cleared as well, so a recycled row keeps no earlier value.
		value.setText(hasValue ? item.itemValue : "");
		value.setVisibility(hasValue ? View.VISIBLE : View.GONE);
		return row;
	}
}
