/*
 * Base fragment that builds its view through two subclass hooks. onCreateView calls inflateView,
 * which must assign rootView, then calls initData and returns rootView. The host activity is kept
 * from onAttach, and on destroy HTTP requests tagged with the fragment are cancelled.
 */
package com.dordelio.app.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.http.okhttp.OkHttpUtils;

public abstract class BaseFragment extends Fragment {
	
	protected View rootView;
	protected Activity activity;

	public boolean isActivityFinished() {
		// True when the fragment is detached (no activity) or when its host is finishing.
		return getActivity() == null || getActivity().isFinishing();
	}

	// Second name of isActivityFinished, used in the request callbacks.
	public boolean isInactive() {
		return isActivityFinished();
	}

	public abstract void inflateView(LayoutInflater inflater);
	public abstract void initData();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateView(inflater);
		initData();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		OkHttpUtils.getInstance().cancelTag(this);
	}
	
}
