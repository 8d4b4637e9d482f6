package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelio.app.R;

/**
 * Holds the city name text and a selection image for one row.
 */
public class CityHolder extends ViewHolder {

	public TextView tvCity;
	public ImageView tvSelected;

	public CityHolder(View v) {
		super(v);
		tvCity = findViewById(R.id.tvCity);
		tvSelected= findViewById(R.id.ivSelected);
	}
}
