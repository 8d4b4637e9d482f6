/*
 * Holds a city row's name text and selection image, both looked up once when the holder is built.
 */
package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelio.app.R;

public class CityHolder extends ViewHolder {

	public TextView tvCity;
	public ImageView ivSelected;

	public CityHolder(View v) {
		super(v);
		tvCity = findViewById(R.id.tvCity);
		ivSelected= findViewById(R.id.ivSelected);
	}
}
