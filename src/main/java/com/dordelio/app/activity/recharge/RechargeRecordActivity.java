/*
 * Shows the customer's balance records as a vertical list that loads one page at a time. initViews
 * gives the adapter the shared balanceDetails list and starts a refresh. The refresh listener
 * resets pageIndex to 1, and both refresh and load-more call loadBalanceDetails. Each successful
 * response stores pageCount, replaces the rows on page 1 or appends them otherwise, and advances
 * pageIndex. After each success, pageIndex names the next page to request.
 */
package com.dordelio.app.activity.recharge;

import okhttp3.Call;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.adapter.BalanceDetailAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.BalanceDetailModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqCommon;
import com.dordelio.app.model.response.ResBalanceList;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.Titlebar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshView)
    XRefreshView refreshView;

    BalanceDetailAdapter adapter;
    /**
     * Next page to request, starting at 1. onRefresh resets it to 1, and it goes up by one after
     * each successful response.
     */
    private int pageIndex = 1;
    /**
     * Total pages reported by the last successful response. It is compared with pageIndex to
     * decide whether more pages can load.
     */
    private int pageCount = 1;

    /**
     * Backing list held by the adapter. It is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    List<BalanceDetailModel> balanceDetails = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.view_recylerview_titlebar;
    }

    @Override
    public void initViews() {
        titlebar.showBackButton();
        titlebar.setTitle(getString(R.string.balance_recorde));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(false);
        adapter = new BalanceDetailAdapter(this,balanceDetails);
        recyclerView.setAdapter(adapter);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPinnedTime(200);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadBalanceDetails();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadBalanceDetails();
            }
        });
        // Fires onRefresh, so page 1 loads as soon as the views are set up.
        refreshView.startRefresh();
    }

    private void loadBalanceDetails() {
        // Sends the current pageIndex. Only the success callback advances it.
        HJReq<ReqCommon> request = new HJReq<>(new ReqCommon(getCustomerId(),pageIndex));
        ApiHelper.postRequest("users/personalCenter/getMyAmount",request).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showNetworkError();
                stopRefresh();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Stops both spinners before parsing, so they end even if parsing throws and
                    // the catch below runs.
                    stopRefresh();
                    LogUtil.logMessage("http result=" + response);
                    ResBalanceList resBalanceList = GsonUtil.fromJson(response,ResBalanceList.class);
                    if(resBalanceList.isFailed==0) {
                        pageCount = resBalanceList.pageCount;
                        // Page 1 means a refresh, so the old rows are dropped before the new ones
                        // are added.
                        if(pageIndex==1) {
                            balanceDetails.clear();
                        }
                        // A null customerAmountDetail adds no rows.
                        if(resBalanceList.customerAmountDetail!=null)
                        balanceDetails.addAll(resBalanceList.customerAmountDetail);
                        adapter.notifyDataSetChanged();
                        // Example with pageCount 3. After page 2, 2 < 3 turns on auto load-more
                        // and pageIndex becomes 3. After page 3, 3 >= 3 turns load-more off.
                        if(pageIndex>=pageCount) {
                            refreshView.setPullLoadEnable(false);
                        }else {
                            refreshView.setAutoLoadMore(true);
                        }
                        pageIndex++;
                    }else {
                        if(!TextUtils.isEmpty(resBalanceList.failedMsg))
                        ToastUtil.show(resBalanceList.failedMsg);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or updating is only logged, and no toast is
                    // shown.
                    LogUtil.logException(e);
                }
            }

        });
    }

    private void stopRefresh() {
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        balanceDetails.clear();
    }
}
