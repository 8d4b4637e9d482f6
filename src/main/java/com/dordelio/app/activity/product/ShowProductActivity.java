/*
 * Shows a paged two-column grid of show products with pull-to-refresh and load-more. initViews
 * sets up the title bar and grid, then starts a refresh. Refresh resets pageIndex to 1, and both
 * refresh and load-more call loadShowProducts. Its callback replaces or appends to
 * showProductList, decides whether more pages remain and stops the indicators. Tapping an item
 * opens the product detail screen.
 */
package com.dordelio.app.activity.product;

import okhttp3.Call;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.adapter.ShowProductAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.ShowProductModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqCommon;
import com.dordelio.app.model.response.ResShowProduct;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.Titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * 美甲秀
 * 
 */
public class ShowProductActivity extends BaseActivity implements
		OnItemClickListener {
	@Bind(R.id.titlebar)
	Titlebar titlebar;
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.refreshView)
	XRefreshView refreshView;

	private ShowProductAdapter adapter;
	/**
	 * Next page to request; reset to 1 on refresh and incremented after each successful response.
	 */
	private int pageIndex = 1;
	/**
	 * Total pages from the last successful response, compared with pageIndex to decide whether
	 * load-more stays on.
	 */
	private int pageCount = 1;
	private List<ShowProductModel> showProductList = new ArrayList<>();

	@Override
	public void onItemClick(View v, int position) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		// position indexes showProductList directly, since the adapter was built on that same
		// list.
		intent.putExtra("productid", showProductList.get(position).productId);
		startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_recylerview_titlebar;
	}

	@Override
	public void initViews() {
		titlebar.showBackButton();
		titlebar.setTitle(getString(R.string.meijia_show));
		
		initRecyclerView();
	}
	
	private void initRecyclerView() {
		GridLayoutManager mLayoutManager = new GridLayoutManager(this,
				2);

		recyclerView.setLayoutManager(mLayoutManager);
		int padding = getResources().getDimensionPixelSize(
				R.dimen.grid_item_padding);
		recyclerView.setPadding(padding, padding, padding, padding);
		// The adapter shares showProductList, so responses change that list in place and then
		// notify the adapter.
		adapter = new ShowProductAdapter(this, showProductList, this);
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(false);

		// 设置刷新view
		refreshView.setPullRefreshEnable(true);
		// 设置时间
		refreshView.setPinnedTime(200);
		refreshView.setMoveForHorizontal(true);
		// 设置加载更多的底部视图
		adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));

		refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				loadShowProducts();
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				loadShowProducts();
			}
		});

		refreshView.startRefresh();
	}

	/**
	 * 加载美甲秀商品
	 */
	private void loadShowProducts() {
		// Only the page number varies between requests; the first argument is always an empty
		// string.
		ReqCommon req = new ReqCommon("", pageIndex);

		ApiHelper
				.postRequest("products/get/beautifulShowList", new HJReq(req))
				.tag(this).build()
				.execute(new com.zhy.http.okhttp.callback.StringCallback() {

					// A network failure stops both indicators and shows the activity's network
					// error.
					@Override
					public void onError(Call call, Exception exception) {
						finishRefresh();
						showNetworkError();
					}

					@Override
					public void onResponse(String response) {
						// 正常返回
						LogUtil.logMessage("http result=" + response);
						// A parse error or a null result lands in the catch, shows the generic
						// network error toast and still reaches finishRefresh.
						try {
							ResShowProduct result = GsonUtil.fromJson(
									response, ResShowProduct.class);
							// Example with pageCount 2: page 1 clears and fills the list, 1 < 2
							// keeps auto load-more on and pageIndex becomes 2; page 2 appends, 2
							// >= 2 turns load-more off and pageIndex becomes 3.
							if (result.isFailed == 0) {
								pageCount = result.pageCount;
								if (pageIndex == 1) {
									showProductList.clear();
								}
								showProductList.addAll(result.showProductList);
								adapter.notifyDataSetChanged();
								if (pageIndex >= pageCount) {
									refreshView.setPullLoadEnable(false);
								} else {
									refreshView.setAutoLoadMore(true);
								}
								pageIndex++;
							} else if (!TextUtils.isEmpty(result.failedMsg)) {
								ToastUtil.show(result.failedMsg);
							}
						} catch (Exception e) {
							// json解析出错
							ToastUtil.show(R.string.net_error);
							LogUtil.logException(e);
						}

						// Runs after success, server failure and exceptions alike, so the
						// indicators stop once any response arrives.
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
	protected void onDestroy() {
		super.onDestroy();
		showProductList.clear();
		refreshView.removeAllViewsInLayout();
	}
}
