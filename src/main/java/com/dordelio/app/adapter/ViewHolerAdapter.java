/*
 * Base for the list adapters: subclasses create a holder for a new row view and bind data into it,
 * and getView decides which of the two steps a row needs.
 */
package com.dordelio.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordelio.app.adapter.holder.ViewHolder;

public abstract class ViewHolerAdapter<T extends ViewHolder> extends BaseAdapter {

	public abstract T onCreateViewHolder(int position, ViewGroup parent);

	public abstract void onBindViewHolder(int position, T holder);

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T holder;
		// A null convertView means there is no row to reuse, so a holder is created and stored as
		// the view's tag. A reused view gets its holder back from the tag, which must be a T
		// created here.
		if (convertView == null) {
			holder = onCreateViewHolder(position, parent);
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (T) convertView.getTag();
		}
		onBindViewHolder(position, holder);
		return convertView;
	}
}
