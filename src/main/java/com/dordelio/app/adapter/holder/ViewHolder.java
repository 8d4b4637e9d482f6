/*
 * Wraps one row's root view so that subclasses can look up child views by ID, with the result cast
 * to the type they need.
 */
package com.dordelio.app.adapter.holder;

import android.view.View;

public class ViewHolder {

	private View v;

	public ViewHolder(View v) {
		this.v = v;
	}

	public void setView(View v) {
		this.v = v;
	}

	public View getView() {
		return v;
	}

	public <T> T findViewById(View v, int redId) {
		return (T) v.findViewById(redId);
	}

	/**
	 * The cast is unchecked, so a wrong target type fails with a ClassCastException where the
	 * result is assigned.
	 */
	public <T> T findViewById(int redId) {
		return (T) v.findViewById(redId);
	}

}
