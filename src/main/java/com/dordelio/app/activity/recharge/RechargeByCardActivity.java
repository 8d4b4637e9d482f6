/*
 * Lists the recharge cards the user can buy in a pull-to-refresh list and opens RechargeActivity
 * for the tapped card. Each refresh reloads the whole list in one request, since load-more is
 * turned off. When RechargeActivity returns RESULT_OK, the list is reloaded and RESULT_OK is
 * passed on to this screen's own caller.
 */
package com.dordelio.app.activity.recharge;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.adapter.RechargeCardAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.RechargeCardModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqCommon;
import com.dordelio.app.model.response.ResRechargeList;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.Titlebar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择充值卡
 */
public class RechargeByCardActivity extends BaseActivity implements OnItemClickListener {
    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshView)
    XRefreshView refreshView;

    RechargeCardAdapter adapter;
    /**
     * Shared with the adapter. loadRechargeList replaces its contents in place, and onItemClick
     * reads from it by position.
     */
    List<RechargeCardModel> cardList=new ArrayList<>();
    private boolean hasRecharged=false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_by_card;
    }

    @Override
    public void initViews() {
        titlebar.showBackButton();
        titlebar.setTitle(getString(R.string.recharge));

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter=new RechargeCardAdapter(this, cardList, this));

        refreshView.setPullRefreshEnable(true);
        refreshView.setPinnedTime(200);
        // The card list arrives in a single response, so load-more stays off and onLoadMore does
        // nothing.
        refreshView.setPullLoadEnable(false);
        refreshView.setAutoLoadMore(false);
        XRefreshViewFooter footerview = new XRefreshViewFooter(this);
        adapter.setCustomLoadMoreView(footerview);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                loadRechargeList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });
        // Runs onRefresh, which makes the first loadRechargeList call.
        refreshView.startRefresh();
    }

    private void loadRechargeList(){
        ApiHelper.postRequest("users/recharge/rechargeList",new HJReq(new ReqCommon(getCustomerId())))
                .tag(this)
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                refreshView.stopRefresh();
                showNetworkError();
            }

            @Override
            public void onResponse(String result) {
                try {
                    refreshView.stopRefresh();
                    LogUtil.logMessage("http result=" + result);
                    ResRechargeList res = GsonUtil.fromJson(result, ResRechargeList.class);
                    if (res.isFailed == 0) {
                        // A null card list leaves the previous cards on screen, while an empty one
                        // clears them.
                        if (res.vmRechargeCardList != null) {
                            cardList.clear();
                            cardList.addAll(res.vmRechargeCardList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Falls back to the generic network message when the server gives no
                        // failedMsg.
                        ToastUtil.show(TextUtils.isEmpty(res.failedMsg) ? getString(R.string.net_error) : res.failedMsg);
                    }
                } catch (Exception ex) {
                    LogUtil.logException(ex);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rejects -1 and any index at or past the end, for example position 3 when cardList holds
        // 3 cards.
        if(position<0||cardList.size()<=position)
            return;
        RechargeCardModel model=cardList.get(position);
        if(model==null)
            return;
        Intent intent=new Intent(this,RechargeActivity.class);
        // RechargeActivity reads the card back from the same "obj" key, so the model must stay
        // Serializable.
        intent.putExtra("obj",model);
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts here. A cancelled or failed payment comes back without RESULT_OK
        // and leaves the list as it is.
        if(resultCode==RESULT_OK){
            loadRechargeList();
            // Passing RESULT_OK on lets this screen's caller learn that a recharge happened, even
            // though the user came back through this list.
            setResult(RESULT_OK);
            hasRecharged=true;
        }
    }
}
