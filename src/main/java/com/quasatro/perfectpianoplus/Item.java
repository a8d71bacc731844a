package com.quasatro.perfectpianoplus;

import android.content.Context;

/**
 * One row of a list: a name and, when it has one, a value.
 */
public class Item {
	String itemName;
	String itemValue;

	public Item(Context context, String itemName, String itemValue) {
		this.itemName = itemName;
		this.itemValue = itemValue;
	}

	public String getItemName() {
		return itemName;
	}
}
