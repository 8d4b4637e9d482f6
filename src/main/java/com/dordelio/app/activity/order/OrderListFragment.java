/*
 * Shows a paged list of the customer's orders, filtered by the type passed to newInstance, and
 * lets each row open screens to view, pay, cancel, rebuy, comment on, share or show an order.
 * Pull-to-refresh and load-more both call loadOrders, which posts the customer id, pageNo and
 * type, merges the returned page into orderList and advances pageNo. Each row action records
 * selectedIndex before starting a screen with its own request code. onActivityResult routes the
 * result, directly or through the detail screen's extra, to handleDetailResult, which patches or
 * removes that entry in place.
 */
package com.dordelio.app.activity.order;

import okhttp3.Call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.base.BaseFragment;
import com.dordelio.app.activity.comment.CommentAddActivity;
import com.dordelio.app.activity.setting.ShareActivity;
import com.dordelio.app.adapter.OrderAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.listener.OnActionListener;
import com.dordelio.app.model.OrderModel;
import com.dordelio.app.model.ShareModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqOrderConfirmAgian;
import com.dordelio.app.model.request.ReqOrderList;
import com.dordelio.app.model.response.ResOrderConfirmAgian;
import com.dordelio.app.model.response.ResOrderList;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment implements
		OnActionListener {
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.refreshView)
	XRefreshView refreshView;

	@Bind(R.id.layoutNodata)
	View layoutNodata;
	@Bind(R.id.tvNodata)
	TextView tvNodata;

	private OrderAdapter adapter;

	/**
	 * Next page to request, starting at 1. A pull refresh resets it to 1, and each successful page
	 * increments it.
	 */
	private int pageNo = 1;
	/**
	 * Total pages reported by the last successful reply; it is compared with pageNo to decide
	 * whether load-more stays on.
	 */
	private int pageCount = 1;

	/**
	 * Stores the type in the arguments so onCreate can read it back into orderType.
	 */
	public static OrderListFragment newInstance(int type) {
		OrderListFragment fragment = new OrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Type sent with every list request; only type 1 reloads after a re-booking confirm (case 7).
	 */
	private int orderType = 1;
	/**
	 * The same list instance is handed to OrderAdapter in initRecyclerView, and after that it is
	 * only mutated in place, with notifyDataSetChanged after each change.
	 */
	private List<OrderModel> orderList = new ArrayList<OrderModel>();

	/**
	 * Asks the server to re-book orderCode for the chosen date. On success it opens
	 * OrderConfirmActivity with the new order code under request code 7.
	 */
	private void confirmOrderAgain(String date, String orderCode) {
		((BaseActivity) getActivity()).showLoadingWithText(getString(R.string.reservation));
		ReqOrderConfirmAgian reqData = new ReqOrderConfirmAgian(orderCode,
				((BaseActivity) getActivity()).getCustomerId(), date);
		ApiHelper.postRequest("orders/get/orderConfirmAgian",
				new HJReq(reqData))
				.tag(this).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e) {

						// The reply can arrive after the screen is gone, so the activity is
						// touched only while it is still running.
						if (!isActivityFinished()) {
							((BaseActivity) getActivity()).showNetworkError();
							((BaseActivity) getActivity()).dismissLoading();
						}
					}

					@Override
					public void onResponse(String result) {
						try {
							LogUtil.logMessage("http result="+result);
							((BaseActivity) getActivity()).dismissLoading();
							ResOrderConfirmAgian data = GsonUtil.fromJson(
									result, ResOrderConfirmAgian.class);
							// An isFailed value of 0 means success; any other value shows the
							// server's failedMsg, or the generic failure text when that is empty.
							if (data.isFailed == 0) {
								Intent intent = new Intent(getActivity(),
										OrderConfirmActivity.class);
								intent.putExtra("obj", data.reOrderCode);
								startActivityForResult(intent, 7);
							} else {
								ToastUtil
										.show(TextUtils.isEmpty(data.failedMsg) ? getString(R.string.reservation_failed)
												: data.failedMsg);
							}
						} catch (Exception e) {
							// Any exception while parsing or handling the reply ends here with the
							// same failure text.
							ToastUtil.show(getString(R.string.reservation_failed));
						}
					}
				});
	}

	/**
	 * Sets up a vertical list, the footer and the refresh listeners, then calls startRefresh to
	 * start the refresh that drives the first load.
	 */
	private void initRecyclerView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);

		adapter = new OrderAdapter(getContext(), orderList, this);
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(false);

		refreshView.setPullRefreshEnable(true);
		refreshView.setPinnedTime(200);
		adapter.setCustomLoadMoreView(new XRefreshViewFooter(getContext()));
		refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 1, so loadOrders clears the list before adding the
				// reply.
				pageNo = 1;
				loadOrders();
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				// Load-more keeps the current pageNo, which already points at the page after the
				// last successful one.
				loadOrders();
			}
		});
		refreshView.startRefresh();
	}

	/**
	 * Fetches page pageNo for orderType. Every reply or error that arrives while the activity is
	 * alive ends in finishRefresh, which stops the spinners and updates the empty view.
	 */
	private void loadOrders() {
		ReqOrderList reqData = new ReqOrderList(
				((BaseActivity) getActivity()).getCustomerId(), pageNo,
				orderType);
		ApiHelper.postRequest("orders/get/orderList", new HJReq(reqData)).tag(this)
				.build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e) {
						if (!isActivityFinished()) {
							finishRefresh();
							((BaseActivity) getActivity()).showNetworkError();
						}
					}

					@Override
					public void onResponse(String result) {
						LogUtil.logMessage("http result=" + result);
						try {
							if (isActivityFinished()) {
								return;
							}
							ResOrderList data = GsonUtil.fromJson(result,
									ResOrderList.class);
							if (data.isFailed == 0) {
								pageCount = data.pageCount;
								// Page 1 replaces the list contents; later pages are appended.
								if (pageNo == 1) {
									orderList.clear();
								}
								orderList.addAll(data.orderList);
								adapter.notifyDataSetChanged();

								// Example: with pageCount 3, a reply for pageNo 3 is the last
								// page, so load-more is turned off; a reply for pageNo 2 keeps
								// auto load-more on for the next scroll.
								if (pageNo >= pageCount) {
									refreshView.setPullLoadEnable(false);
								} else {
									refreshView.setAutoLoadMore(true);
								}
								// pageNo is advanced only on success, so a failed page is
								// requested again with the same number.
								pageNo++;
							} else {
								// A failure without a message shows nothing; finishRefresh still
								// runs below.
								if (!TextUtils.isEmpty(data.failedMsg)) {
									ToastUtil.show(data.failedMsg);
								}
							}
						} catch (Exception e) {
							ToastUtil.show(R.string.net_error);
							LogUtil.logException(e);
						}
						finishRefresh();
					}
				});
	}

	private void finishRefresh() {
		refreshView.stopRefresh();
		refreshView.stopLoadMore();
		updateEmptyView();
	}

	/**
	 * Shows the no-orders panel when the list is null or empty, and hides it otherwise. It runs
	 * after every load and after a row is removed.
	 */
	private void updateEmptyView() {
		if (orderList == null || orderList.size() == 0) {
			layoutNodata.setVisibility(View.VISIBLE);
			tvNodata.setText(R.string.no_data_order);
		} else {
			layoutNodata.setVisibility(View.GONE);
		}
	}

	/**
	 * Position of the row whose action screen is open. Every row action sets it before
	 * startActivityForResult, and it is read when the result returns; it is -1 until a row is
	 * chosen.
	 */
	private int selectedIndex = -1;

	// Updates the selected order according to the request code of the finished screen
	private void handleDetailResult(int requestCode) {
		LogUtil.logMessage("orderDetail callback requestCode=" + requestCode);
		// The codes match those used by the row actions. 4 (cancel) removes the row; 3 (comment),
		// 5 (share) and 6 (show) clear the matching can-flag; 2 (pay) marks the order confirmed; 7
		// (re-booking confirm) reloads from page 1 for type 1.
		switch (requestCode) {
		case 4:
			// Removing the row can empty the list, so updateEmptyView runs before the adapter is
			// told.
			orderList.remove(selectedIndex);
			updateEmptyView();
			adapter.notifyDataSetChanged();
			break;
		case 3:
			orderList.get(selectedIndex).isCanComment = 0;
			adapter.notifyDataSetChanged();
			break;
		case 2:
			orderList.get(selectedIndex).isCanPay = 0;
			// Paying moves the order to state 1 with the confirmed text, so the row reads as
			// confirmed without a reload.
			orderList.get(selectedIndex).orderState = 1;
			orderList.get(selectedIndex).orderStateText = getString(R.string.order_already_confirm);
			adapter.notifyDataSetChanged();
			break;
		case 7:
			if (orderType == 1) {
				refreshView.startRefresh();
			}
			break;
		case 5:
			orderList.get(selectedIndex).isCanShare = 0;
			adapter.notifyDataSetChanged();
			break;
		case 6:
			orderList.get(selectedIndex).isCanShow = 0;
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		initRecyclerView();
	}

	@Override
	public void inflateView(LayoutInflater inflater) {
		// ButterKnife.bind fills the @Bind fields from rootView, and initRecyclerView depends on
		// those fields.
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_recylerview, null);
		ButterKnife.bind(this, rootView);
	}

	@Override
	public void onCall(String phone) {
		SystemUtil.dial(getActivity().getApplicationContext(), phone);
	}

	@Override
	public void onOrderDetail(int position) {
		// The detail screen uses request code 8, and its result carries the actual action code in
		// the requestCode extra.
		this.selectedIndex = position;

		Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
		intent.putExtra("obj", orderList.get(position).orderCode);
		startActivityForResult(intent, 8);
	}

	@Override
	public void onPay(int position) {
		this.selectedIndex = position;

		Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
		intent.putExtra("obj", orderList.get(position).orderCode);
		startActivityForResult(intent,
				2);
	}

	@Override
	public void onReBuy(int position) {
		// Rebuy sends no order code. The chosen date comes back and is paired with the order at
		// selectedIndex in onActivityResult.
		this.selectedIndex = position;

		Intent intent = new Intent(getActivity(), OrderDateActivity.class);
		startActivityForResult(intent,
				1);
	}

	@Override
	public void onShow(int position) {
		this.selectedIndex = position;

		Intent intent = new Intent(getActivity(), ShowAddActivity.class);
		intent.putExtra("ordercode", orderList.get(position).orderCode);
		startActivityForResult(intent,
				6);
	}

	@Override
	public void onShare(int position) {
		this.selectedIndex = position;

		Intent intent = new Intent(getActivity(), ShareActivity.class);
		ShareModel shareModel = new ShareModel(orderList.get(position).orderCode);
		intent.putExtra("obj", shareModel);
		startActivityForResult(intent,
				5);
	}

	@Override
	public void onComment(int position) {
		this.selectedIndex = position;

		Intent intent = new Intent(getActivity(), CommentAddActivity.class);
		intent.putExtra("obj", orderList.get(position).orderCode);
		startActivityForResult(intent,
				3);
	}

	@Override
	public void onCancelOrder(int position) {
		this.selectedIndex = position;

		Intent intent = new Intent(getActivity(), CancelOrderActivity.class);
		intent.putExtra("obj", orderList.get(position).orderCode);
		startActivityForResult(intent,
				4);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results change the list; cancelled screens leave it as it is.
		if (resultCode == Activity.RESULT_OK) {
			// The detail screen reports the action taken inside it through the requestCode extra,
			// which is then handled like that action's own code.
			if (requestCode == 8) {
				if (data != null && data.hasExtra("requestCode")) {
					handleDetailResult(data.getIntExtra("requestCode", -1));
				}
			} else if (requestCode == 1) {
				// Request 1 returns from OrderDateActivity with order_date, which starts the
				// re-booking of the selected order.
				confirmOrderAgain(data.getStringExtra("order_date"),orderList.get(selectedIndex).orderCode);
			} else {
				// The remaining codes come from screens started by the row actions or by
				// confirmOrderAgain and are handled directly.
				handleDetailResult(requestCode);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the type stored by newInstance, using 1 when the key is absent.
		orderType = getArguments().getInt("type", 1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		orderList.clear();
		refreshView.removeAllViewsInLayout();
	}
}
