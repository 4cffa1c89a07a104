/*
 * Holds the views of one inflated list row. It is stored as the row's tag so getView can rebind a
 * recycled row without looking its views up again.
 */
package com.calnelio.store.main.apps.rate;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView logoView;
	ImageView changeIconView;
	TextView titleView;
	TextView changeNumView;
	TextView downloadNumView;
	TextView priceView;
	ImageView downloadIconView;
	final RateListAdapter adapter;
	
	ViewHolder(RateListAdapter adapter){
		this.adapter = adapter;
	}
}
