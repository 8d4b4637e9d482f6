/*
 * Shows a shop's comments in a pull-to-refresh list that loads further pages on demand.
 * newInstance stores the comment type and shop code as arguments, and onCreate reads them back.
 * inflateView binds the views, then initData sets up the adapter and refresh listener and starts
 * the first refresh. Each refresh or load-more posts one page request through loadComments, whose
 * callback replaces or extends the shared commentList and advances pageIndex.
 */
package com.dordelio.app.activity.comment;

import okhttp3.Call;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.base.BaseFragment;
import com.dordelio.app.adapter.CommentAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.CommentModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqCommentList;
import com.dordelio.app.model.response.ResCommentList;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends BaseFragment {

	// view
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.refreshView)
	XRefreshView refreshView;

	// data
	private List<CommentModel> commentList = new ArrayList<>();
	/**
	 * Comment type and shop code go into every page request and are set only from the fragment
	 * arguments.
	 */
	private int commentType = 0;
	private String shopCode;
	private CommentAdapter adapter;

	// control
	private int pageIndex = 1;
	/**
	 * pageIndex is the next page to request and pageCount the total last reported by the server;
	 * load-more is turned off once pageIndex reaches pageCount.
	 */
	private int pageCount = 1;

	public static CommentListFragment newInstance(int type, String shopcode) {
		CommentListFragment fragment = new CommentListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("shopcode", shopcode);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs arguments to be present, so the fragment must be created through newInstance,
		// which writes these two keys.
		commentType = getArguments().getInt("type");
		shopCode = getArguments().getString("shopcode");
	}

	@Override
	public void inflateView(LayoutInflater inflater) {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_recylerview, null);
		ButterKnife.bind(this, rootView);
	}

	@Override
	public void initData() {
		initList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		recyclerView.removeAllViewsInLayout();
	}

	private void initList() {
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		adapter = new CommentAdapter(getActivity(), commentList);
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(false);
		refreshView.setPullRefreshEnable(true);
		refreshView.setPinnedTime(0);
		adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
		// A pull refresh resets to page 1 so the response replaces the list; load-more keeps the
		// current pageIndex and appends.
		refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				loadComments();
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				loadComments();
			}
		});
		refreshView.startRefresh();
	}

	private void loadComments() {
		ApiHelper.postRequest("comment/getCommentList", new HJReq(new ReqCommentList(shopCode, commentType, pageIndex))).tag(this).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				// Views are touched only while the fragment is active; pageIndex is unchanged, so
				// the next attempt asks for the same page again.
				if (!isInactive()) {
					finishRefresh();
					((BaseActivity) getActivity()).showNetworkError();
				}
			}

			@Override
			public void onResponse(String s) {
				LogUtil.logMessage("http result=" + s);
				try {
					if (isInactive()) return;
					ResCommentList res = GsonUtil.fromJson(s, ResCommentList.class);
					// Example with pageCount 3: page 1 clears and fills the list, enables auto
					// load-more and moves pageIndex to 2; page 2 appends and moves to 3; page 3
					// appends, turns pull-load off because 3 >= 3, and leaves pageIndex at 4.
					if (res.isFailed == 0) {
						pageCount = res.pageCount;
						if (pageIndex == 1) commentList.clear();
						commentList.addAll(res.commentList);
						adapter.notifyDataSetChanged();
						if (pageIndex >= pageCount) refreshView.setPullLoadEnable(false);
						else refreshView.setAutoLoadMore(true);
						pageIndex++;
					} else {
						// On a failed result the list and pageIndex stay as they were; a toast
						// appears only if the server sent a message.
						if (!TextUtils.isEmpty(res.failedMsg)) ToastUtil.show(res.failedMsg);
					}
				} catch (Exception e) {
					ToastUtil.show(R.string.net_error);
					LogUtil.logException(e);
				}
				// Runs after success, server failure or a parse exception, so the refresh header
				// and load-more footer stop in each case; the early return for an inactive
				// fragment skips it.
				finishRefresh();
			}
		});
	}

	private void finishRefresh() {
		refreshView.stopRefresh();
		refreshView.stopLoadMore();
	}
}
