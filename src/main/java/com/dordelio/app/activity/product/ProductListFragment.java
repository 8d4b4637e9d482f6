/*
 * Shows products in a two-column grid in one of two modes set by the arguments: a shop or category
 * list fetched page by page, or the user's collection fetched in one request. onCreate reads the
 * arguments, and initData builds the grid and starts a refresh. The refresh listener sends both
 * refresh and load-more to loadProducts or loadCollection. Their asynchronous callbacks update the
 * shared list and page counter and stop the indicators.
 */
package com.dordelio.app.activity.product;

import okhttp3.Call;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.base.BaseFragment;
import com.dordelio.app.adapter.ProductAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.ProductModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqMyCollection;
import com.dordelio.app.model.request.ReqProduct;
import com.dordelio.app.model.response.ResProduct;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品列表
 * 
 */
public class ProductListFragment extends BaseFragment implements OnItemClickListener {
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.refreshView)
	XRefreshView refreshView;

	/**
	 * Category sent with product requests; it starts at 0, so setCategory(0, true) on a fresh
	 * fragment changes nothing and starts no reload.
	 */
	int category = 0;
	private String shopCode = "";
	private int sortType = 0;
	/**
	 * Next page to request: onRefresh resets it to 1 and each successful product response
	 * increments it, so page 1 replaces the list and later pages append.
	 */
	private int page = 1;
	private int pageCount = 1;
	private boolean isCollection = false;
	private ProductAdapter adapter;
	private List<ProductModel> productList = new ArrayList<>();

	public static ProductListFragment newInstance(int sortType, String shopcode) {
		ProductListFragment fragment = new ProductListFragment();
		Bundle args = new Bundle();
		args.putInt("type", sortType);
		args.putString("shopcode", shopcode);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * No shopcode is stored, so onCreate sets shopCode to null and item clicks pass null as the
	 * shopcode extra.
	 */
	public static ProductListFragment newCollectionInstance() {
		ProductListFragment fragment = new ProductListFragment();
		Bundle args = new Bundle();
		args.putBoolean("collection", true);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initData() {
		initRecyclerView();
	}

	private void initRecyclerView() {
		GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),
				2);

		recyclerView.setLayoutManager(mLayoutManager);
		int padding = getResources().getDimensionPixelSize(
				R.dimen.grid_item_padding);
		recyclerView.setPadding(padding, padding, padding, padding);
		adapter = new ProductAdapter(getActivity(), productList, this);
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(false);

		// 设置刷新view
		refreshView.setPullRefreshEnable(true);
		// 设置时间
		refreshView.setPinnedTime(200);
		refreshView.setMoveForHorizontal(true);
		// 设置加载更多的底部视图
		adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));

		// Refresh resets page to 1 so the next response replaces the list; load-more keeps page as
		// the last successful response left it, so the following page is fetched.
		refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				if (isCollection) {
					loadCollection();
				} else {
					loadProducts();
				}
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				// 加载更多
				if (isCollection) {
					loadCollection();
				} else {
					loadProducts();
				}
			}
		});

		refreshView.startRefresh();
	}

	public void selectCategory(int category) {
		setCategory(category, true);
	}

	/**
	 * Only a changed category is stored; with load true it starts a refresh that resets the page
	 * and refetches, while false just records it for the next load.
	 */
	public void setCategory(int category, boolean load) {
		if (this.category != category) {
			this.category = category;
			if (load)
				refreshView.startRefresh();
		}
	}

	/**
	 * 加载商品
	 */
	private void loadProducts() {
		// The hosting activity must be a BaseActivity, which supplies the customer id; shopCode,
		// category, the current page and sortType go into the request.
		ReqProduct req = new ReqProduct(1, ((BaseActivity) getActivity())
				.getCustomerId(), shopCode, "", category, page, sortType);

		ApiHelper
				.postRequest("products/get/productList", new HJReq(req))
				.tag(this).build()
				.execute(new com.zhy.http.okhttp.callback.StringCallback() {

					// A failed request stops the indicators and lets the activity show its network
					// error, but does nothing once the activity has finished.
					@Override
					public void onError(Call call, Exception exception) {
						// 非正常返回
						if (isActivityFinished()) {
							return;
						}

						finishRefresh();
						((BaseActivity) getActivity()).showNetworkError();
					}

					@Override
					public void onResponse(String response) {
						// 正常返回
						LogUtil.logMessage("http result=" + response);
						// Any exception while parsing or applying the response, such as a null
						// result, shows the generic network error toast and still reaches
						// finishRefresh.
						try {
							if (isActivityFinished()) {
								return;
							}
							ResProduct result = GsonUtil.fromJson(response,
									ResProduct.class);
							// Any non-zero isFailed leaves page and list untouched and shows
							// failedMsg only if it is non-empty.
							if (result.isFailed == 0) {
								pageCount = result.pageCount;
								
								// Example with pageCount 3: page 1 clears then fills the list, 1 <
								// 3 keeps auto load-more on and page becomes 2; after page 3
								// arrives, 3 >= 3 turns load-more off and page becomes 4.
								if (page == 1) {
									productList.clear();
								}
								productList.addAll(result.productList);
								adapter.notifyDataSetChanged();
								
								if (page >= pageCount) {
									refreshView.setPullLoadEnable(false);
								}else{
									refreshView.setAutoLoadMore(true);
								}
								page++;
							} else if (!TextUtils.isEmpty(result.failedMsg)) {
								ToastUtil.show(result.failedMsg);
							}
						} catch (Exception e) {
							// json解析出错
							ToastUtil.show(R.string.net_error);
							LogUtil.logException(e);
						}

						finishRefresh();
					}
				});
	}

	/**
	 * 加载收藏的商品
	 */
	private void loadCollection() {
		// The collection is requested with the customer id and ApiHelper's latitude and longitude
		// but no page number, so refresh and load-more both refetch the whole list.
		ReqMyCollection req = new ReqMyCollection(1, ((BaseActivity) getActivity())
				.getCustomerId(), ApiHelper.getLatitude(), ApiHelper.getLongitude());

		ApiHelper
				.postRequest("users/personalCenter/getMyCollect", new HJReq(req))
				.tag(this).build()
				.execute(new com.zhy.http.okhttp.callback.StringCallback() {

					@Override
					public void onError(Call call, Exception exception) {
						// 非正常返回
						if (isActivityFinished()) {
							return;
						}

						finishRefresh();
						((BaseActivity) getActivity()).showNetworkError();
					}

					@Override
					public void onResponse(String response) {
						// 正常返回
						LogUtil.logMessage("http result=" + response);
						try {
							if (isActivityFinished()) {
								return;
							}
							ResProduct result = GsonUtil.fromJson(response,
									ResProduct.class);
							// Each success replaces the whole list and turns load-more off, since
							// this mode has no paging.
							if (result.isFailed == 0) {
								productList.clear();
								productList.addAll(result.productList);
								adapter.notifyDataSetChanged();
								// 不启用加载更多
								refreshView.setPullLoadEnable(false);
							} else if (!TextUtils.isEmpty(result.failedMsg)) {
								ToastUtil.show(result.failedMsg);
							}
						} catch (Exception e) {
							// json解析出错
							ToastUtil.show(R.string.net_error);
							LogUtil.logException(e);
						}

						finishRefresh();
					}
				});
	}

	private void finishRefresh() {
		// 完成刷新
		refreshView.stopRefresh();
		// 完成加载
		refreshView.stopLoadMore();
	}

	@Override
	public void inflateView(LayoutInflater inflater) {
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_recylerview, null);
		ButterKnife.bind(this, rootView);
	}

	@Override
	public void onItemClick(View v, int position) {
		Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
		intent.putExtra("productid", productList.get(position).productId);
		intent.putExtra("shopcode", shopCode);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null, so the fragment should come from a factory method; in
		// collection mode type is absent and sortType stays 0.
		sortType = getArguments().getInt("type", 0);
		shopCode = getArguments().getString("shopcode");
		if(getArguments().containsKey("collection")){
			isCollection = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		productList.clear();
		refreshView.removeAllViewsInLayout();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
