/*
 * Lists the recharge cards the user can buy, along with the current balance, loaded from the
 * server once the views are ready. Tapping a card opens RechargeCardDetailActivity, and the
 * physical-pay button opens PhysicalPayActivity; a RESULT_OK returned from either one triggers
 * getRechargeList again. Each successful load also sets this activity's own result to RESULT_OK
 * with the balance under RESULT, so the caller receives the latest balance whenever the user
 * leaves.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.adapter.RechargeCardListAdapter;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJRechargeListBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJRechargeListRsponse;
import com.dordelio.app.net.response.bean.RechargeCardVo;
import com.dordelio.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_recharge_card_list)
public class RechargeCardListActivity extends BaseActivity
{

    /**
     * Intent extra key under which the balance is returned to the caller.
     */
    public static final String RESULT="result";

    @App
    APP app;

    @ViewById(R.id.lvRechargeCard)
    ListView lvRechargeCard;

    @ViewById(R.id.tvBalances)
    TextView tvBalances;

    RechargeCardListAdapter rechargeCardListAdapter;

    /**
     * Shared with the adapter: each load changes this list in place and then notifies the adapter,
     * so the list object itself must not be replaced.
     */
    List<RechargeCardVo> rechargeCardVos;

    @AfterViews
    public void initViews()
    {
        try
        {
            // The list and the adapter must exist before getRechargeList runs, because its
            // callback fills this list.
            rechargeCardVos =new ArrayList<RechargeCardVo>();
            rechargeCardListAdapter=new RechargeCardListAdapter(this, rechargeCardVos);
            lvRechargeCard.setAdapter(rechargeCardListAdapter);

            getRechargeList();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Click(R.id.ivBack)
    void onBack()
    {
        finish();
    }

    @Click(R.id.tvRecharge)
    void onRecharge()
    {
        MyAmountDetailActivity_.intent(this).start();
    }

    final int REQUEST_PHYSICALPAY= 1;
    @Click(R.id.btnPhysical)
    void onPhysicalPay()
    {
        PhysicalPayActivity_.intent(this).startForResult(REQUEST_PHYSICALPAY);
    }


    @OnActivityResult(REQUEST_PHYSICALPAY)
    void onPhysicalPayResult(int resultCode)
    {
        // Any other result, such as the user backing out, leaves the list as it is.
        if(resultCode==RESULT_OK)
        {
            getRechargeList();
        }
    }

    final int REQUEST_CARDPAY= 2;

    @ItemClick(R.id.lvRechargeCard)
    void lvRechargeCardItemClick(RechargeCardVo rechargeCardVo)
    {
        // 同一请求码，支付成功后由 onPhysicalPayResult 刷新列表
        RechargeCardDetailActivity_.intent(this).vmCardId(rechargeCardVo.getVmCardId()).startForResult(REQUEST_PHYSICALPAY);
    }

    void getRechargeList()
    {
        showDialog("正在加载数据...");
        NetworkClient.getAPI().rechargeList(new HJRequest<HJRechargeListBody>(
                new HJRechargeListBody(app.City,app.VersionCode,
                        UserInfoCache.getInstance(this).getCache().getCustomerId()))).enqueue(new Callback<HJRechargeListRsponse>() {
            @Override
            public void onResponse(Response<HJRechargeListRsponse> response) {
                if(!response.isSuccess())
                {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                    return;
                }
                HJRechargeListRsponse rsponse=response.body();
                if(rsponse.getIsFailed()==0)
                {
                    closeDialog();
                    tvBalances.setText(""+rsponse.getBalances());
                    // Overwritten on every successful load, so after a refresh the caller sees the
                    // newest balance.
                    setResult(RESULT_OK,new Intent().putExtra(RESULT,rsponse.getBalances()));
                    // Clearing first means a reload replaces the earlier cards instead of
                    // appending to them.
                    rechargeCardVos.clear();
                    rechargeCardVos.addAll(rsponse.getVmRechargeCardList());
                    rechargeCardListAdapter.notifyDataSetChanged();
                }
                else
                {
                    // On a failed load, the previous cards and balance stay on screen.
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！",rsponse.getFailedMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败!", SystemUtil.getErrerMessage(t));
            }
        });
    }
}
