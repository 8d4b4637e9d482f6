/*
 * Shows the user's account balance and a paged list of balance entries inside a pull-to-refresh
 * list. initViews wires up the list and starts a refresh. The refresh listener resets to page one
 * and fetches the list, and it also fetches the balance until one balance request has succeeded.
 * Each list response advances pageIndex and decides whether more pages can be loaded. pageIndex,
 * pageCount and balanceList are shared between the refresh and load-more paths.
 */
package com.dordelio.app.activity.recharge;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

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
import com.dordelio.app.model.request.ReqMySelf;
import com.dordelio.app.model.response.ResBalanceList;
import com.dordelio.app.model.response.ResLogin;
import com.dordelio.app.model.response.ResMySelf;
import com.dordelio.app.session.UserCache;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.Titlebar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 余额
 */
public class BalanceActivity extends BaseActivity {

    @Bind(R.id.tvMoney)
    TextView tvMoney;
    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshView)
    XRefreshView refreshView;

    /**
     * Next page to request, starting at 1. It only advances after a successful list response, so a
     * failed page is asked for again on the next load.
     */
    private int pageIndex = 1;
    /**
     * Total pages reported by the last successful list response, compared against pageIndex to
     * stop further loading.
     */
    private int pageCount = 1;
    BalanceDetailAdapter adapter;
    List<BalanceDetailModel> balanceList = new ArrayList<>();
    /**
     * Set only when the balance request succeeds. Until then every pull refresh retries
     * loadMyself, and after that the shown balance is not fetched again.
     */
    private boolean myInfoLoaded;
    @Override
    public int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    public void initViews() {
        titlebar.showBackButton();
        titlebar.setTitle(getString(R.string.my_balance));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(false);
        // The adapter holds balanceList itself, so list responses change that same list and then
        // notify the adapter.
        recyclerView.setAdapter(adapter=new BalanceDetailAdapter(this,balanceList));

        refreshView.setPullRefreshEnable(true);
        refreshView.setPinnedTime(200);
        XRefreshViewFooter footerview=new XRefreshViewFooter(this);
        adapter.setCustomLoadMoreView(footerview);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex=1;
                loadBalanceList();
                if(!myInfoLoaded){
                    loadMyself();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadBalanceList();
            }
        });
        // Triggers onRefresh below, so the first page and the balance load as soon as the screen
        // opens.
        refreshView.startRefresh();
    }

    private void loadMyself(){
        // With no cached login the balance request is skipped and tvMoney keeps its layout text.
        ResLogin info= UserCache.load().getValue();
        if(info!=null){
            ApiHelper.postRequest("users/personalCenter/myself",new HJReq(new ReqMySelf(info.customerId)))
                    .tag(this)
                    .build()
                    .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(String result) {
                    try {
                        LogUtil.logMessage("http result=="+result);
                        ResMySelf res=GsonUtil.fromJson(result,ResMySelf.class);
                        // A nonzero isFailed, like a failed call, leaves tvMoney unchanged and
                        // myInfoLoaded false.
                        if(res.isFailed==0){
                            myInfoLoaded=true;
                            tvMoney.setText(getString(R.string.unit_code) + res.myAccountMoney);
                        }
                    }catch (Exception ex){
                        LogUtil.logException(ex);
                    }
                }
            });
        }

    }

    private void loadBalanceList(){
        ApiHelper.postRequest("users/personalCenter/getMyAmount",new HJReq(new ReqCommon(getCustomerId(),pageIndex)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showNetworkError();
                stopRefresh();
            }

            @Override
            public void onResponse(String result) {
                // Stops both indicators before parsing, so they end even when the body fails to
                // parse.
                stopRefresh();
                try {
                    LogUtil.logMessage("http result="+result);
                    ResBalanceList res= GsonUtil.fromJson(result,ResBalanceList.class);
                    if(res.isFailed==0){
                        pageCount=res.pageCount;
                        // Page one replaces the list, as after a pull refresh, and later pages
                        // append to it.
                        if(pageIndex==1){
                            balanceList.clear();
                        }
                        balanceList.addAll(res.customerAmountDetail);
                        adapter.notifyDataSetChanged();
                        // Example with pageCount 3: pages 1 and 2 enable auto load-more and move
                        // pageIndex to 2 and then 3. Page 3 meets 3 >= 3, turns load-more off and
                        // leaves pageIndex at 4.
                        if(pageIndex>=pageCount){
                            refreshView.setPullLoadEnable(false);
                        }else{
                            refreshView.setAutoLoadMore(true);
                        }
                        pageIndex++;
                    }else{
                        if(!TextUtils.isEmpty(res.failedMsg)) {
                            ToastUtil.show(res.failedMsg);
                        }
                    }

                }catch (Exception ex){
                    LogUtil.logException(ex);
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
        balanceList.clear();
    }
}
