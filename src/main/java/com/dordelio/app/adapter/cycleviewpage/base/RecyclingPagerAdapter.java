package com.dordelio.app.adapter.cycleviewpage.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Recycling view page adapter
 * 将移除的页面View进行回收，当使用的时候重新复用
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * Keeps removed page views and hands them back as convertView.
	 */
	private final ViewRecycler recycler;

	public RecyclingPagerAdapter() {
		this(new ViewRecycler());
	}

	RecyclingPagerAdapter(ViewRecycler viewRecycler) {
		recycler = viewRecycler;
		// Called from the constructor, before subclass fields are set, so a getViewTypeCount
		// override must not read instance fields.
		recycler.setViewTypeCount(getViewTypeCount());
	}

	public int getViewTypeCount() {
		return 1;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public abstract View getPageView(int position, View convertView, ViewGroup container);

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// The view type is looked up again by position here, so it must not change between
		// instantiation and removal.
		int viewType = getItemViewType(position);
		// Don't scrap views that have an ignored view type.
		if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
			// ITEM_VIEW_TYPE_IGNORE is negative; only non-ignored views go into the pool.
			recycler.addScrapView(view, position, viewType);
		}
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		int viewType = getItemViewType(position);
		View view = null;
		if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
			view = recycler.getScrapView(position, viewType);
		}
		// The view may be null when no pooled view fits; getPageView must then inflate one.
		view = getPageView(position, view, container);
		container.addView(view);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity is the test.
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		// Active views go to the pool before the pager re-asks for pages, so stale pages can be
		// reused as convertView.
		recycler.scrapActiveViews();
		super.notifyDataSetChanged();
	}
}
