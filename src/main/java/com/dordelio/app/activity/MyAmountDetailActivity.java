/*
 * Shows the account balance and a paged list of amount-detail entries loaded from the server.
 * initViews labels three tabs, binds the adapter to a shared list and loads page 1. Pulling down
 * resets to page 1, and pulling up asks for the next page unless the last known page has been
 * reached. Each response updates the balance and page count, replacing the list on page 1 and
 * appending on later pages. Any failure steps mPage back, so the same page is requested on the
 * next pull-up.
 */
package com.dordelio.app.activity;

import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.adapter.MyAmountDetailAdapter;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJGetMyAmountBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJGetMyAmountRsponse;
import com.dordelio.app.net.response.bean.CustomerAmountDetailVo;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.viewgroup.TabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_my_amount_detail)
public class MyAmountDetailActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	@App
	APP app;

	@ViewById(R.id.tvAmount)
	TextView tvAmount;

	/**
	 * Labelled in initViews, where only the first tab is marked selected.
	 */
	@ViewsById({ R.id.tv1, R.id.tv2, R.id.tv3 })
	List<TabView> tabViews;

	@ViewById(R.id.lvMyAmountDetail)
	PullToRefreshListView lvMyAmountDetail;

	MyAmountDetailAdapter amountDetailAdapter;
	List<CustomerAmountDetailVo> customerAmountDetailVos;

	@AfterViews
	public void initViews() {
		// An exception thrown during setup is printed and not rethrown.
		try {
			tabViews.get(0).setName("  全部  ").setSelect(true);
			tabViews.get(1).setName("消费记录");
			tabViews.get(2).setName("充值记录");
			lvMyAmountDetail.setOnRefreshListener(this);
			// getMyAmount clears and refills this same list object and then notifies the adapter.
			customerAmountDetailVos = new ArrayList<CustomerAmountDetailVo>();
			amountDetailAdapter = new MyAmountDetailAdapter(this,
					customerAmountDetailVos);
			lvMyAmountDetail.setAdapter(amountDetailAdapter);
			getMyAmount();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPage = 1;
		getMyAmount();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: with mPageCount 3 and mPage 3, no request is sent; a toast shows and the
		// refresh indicator is closed after 200 ms.
		if (mPage >= mPageCount) {
			XToast.show(this, "已经到底啦！");
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					lvMyAmountDetail.onRefreshComplete();
				}
			}, 200);
		} else {
			// The page is advanced before the request; each failure path undoes the increment.
			mPage++;
			getMyAmount();
		}
	}

	@Click(R.id.ivBack)
	void onBack() {
		finish();
	}

	/**
	 * mPageCount starts at 1, so before the first response arrives a pull-up is treated as being
	 * on the last page.
	 */
	int mPage = 1, mPageCount = 1;

	void getMyAmount() {
		// The body carries the app's City and VersionCode, the customer id of the cached user and
		// the current mPage.
		NetworkClient
				.getAPI()
				.getMyAmount(
						new HJRequest<HJGetMyAmountBody>(
								new HJGetMyAmountBody(app.City,
										app.VersionCode, UserInfoCache
												.getInstance(this).getCache()
												.getCustomerId(), mPage)))
				.enqueue(new Callback<HJGetMyAmountRsponse>() {
					@Override
					public void onResponse(
							Response<HJGetMyAmountRsponse> response) {
						// The refresh state is ended on every outcome, success or error. A failed
						// page is asked for again on the next pull-up.
						lvMyAmountDetail.onRefreshComplete();
						// HTTP-level failure: mPage steps back without going below 1, and the
						// dialog shows the message SystemUtil builds from the response.
						if (!response.isSuccess()) {
							if (mPage > 1)
								mPage--;
							showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！",
									SystemUtil.getErrerMessage(response));
						} else {
							HJGetMyAmountRsponse body = response.body();
							// An IsFailed value of 0 marks success; any other value comes with a
							// failed message shown in the error dialog.
							if (body.getIsFailed() == 0) {
								closeDialog();
								mPageCount = body.getPageCount();
								// Example: after a pull-down, page 1 clears the old rows so only
								// fresh data shows, while page 2 is appended after page 1's rows.
								if (mPage == 1)
									customerAmountDetailVos.clear();
								customerAmountDetailVos.addAll(body
										.getCustomerAmountDetail());
								mPageCount = body.getPageCount();
								// The balance is refreshed from every successful page, not only
								// page 1.
								tvAmount.setText("" + body.getBalances());
								amountDetailAdapter.notifyDataSetChanged();
							} else {
								if (mPage > 1)
									mPage--;
								showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", body.getFailedMsg());
							}
						}
					}

					@Override
					public void onFailure(Throwable t) {
						// Network errors take the same path: end the refresh, roll back the page
						// and show the error.
						lvMyAmountDetail.onRefreshComplete();
						if (mPage > 1)
							mPage--;
						showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败!", SystemUtil.getErrerMessage(t));
					}
				});
	}
}
