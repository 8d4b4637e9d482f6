/*
 * Shows the signed-in customer's orders in a pull-to-refresh list with two tabs, and turns the row
 * buttons reported by the list adapter into screen launches and requests. mStatus picks the tab,
 * and mPage and mPageCount drive paging. Each reload sets mPage and calls getOrderList, whose
 * callback clears the shared list on page 1 and appends on later pages. Row actions that expect a
 * result store the row index in mSelectPosition. Their @OnActivityResult handlers, matched by
 * request code, then patch that row, reload from page 1, or pass a chosen date to reBuy, which
 * requests a reorder and opens confirmation for the new order code.
 */
package com.dordelio.app.fragment;

import android.app.Activity;
import android.os.Handler;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.activity.CommentAddActivity_;
import com.dordelio.app.activity.OrderCancelActivity_;
import com.dordelio.app.activity.OrderConfirmActivity_;
import com.dordelio.app.activity.order.OrderDateActivity;
import com.dordelio.app.activity.OrderDetailActivity_;
import com.dordelio.app.activity.ShareActivity_;
import com.dordelio.app.activity.ShowAddActivity_;
import com.dordelio.app.adapter.OrderListAdapter;
import com.dordelio.app.bean.HJShareBean;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJOrderConfirmAgianBody;
import com.dordelio.app.net.request.HJOrderListBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJOrderConfirmAgianRsponse;
import com.dordelio.app.net.response.HJOrderListRsponse;
import com.dordelio.app.net.response.bean.OrderVo;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.viewgroup.TabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_order)
public class OrderFragment extends BaseFragment implements OrderListAdapter.CallBack, PullToRefreshBase.OnRefreshListener2<ListView> {
    @App
    APP app;

    @ViewById(R.id.tvCurrentOrder)
    TabView tvCurrentOrder;

    @ViewById(R.id.tvOldOrder)
    TabView tvOldOrder;

    @ViewById(R.id.lvOrder)
    PullToRefreshListView lvOrder;

    OrderListAdapter orderListAdapter;
    /**
     * The same list instance backs the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    List<OrderVo> orderVos;

    /**
     * mPage is the page last requested and mPageCount is the total from the last successful
     * response. Starting both at 1 means a pull-up before any response arrives ends at once with
     * the "bottom reached" toast.
     */
    int mPage = 1;
    int mPageCount = 1;
    // 1: orders in progress, 2: order history
    int mStatus = 1;


    @AfterViews
    public void init() {
        // The in-progress tab starts selected, matching the initial mStatus of 1.
        tvCurrentOrder.setName("进行中").setSelect(true);
        tvOldOrder.setName("历史订单");
        orderVos = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(getActivity(), orderVos).setCallBack(this);
        lvOrder.setAdapter(orderListAdapter);
        lvOrder.setOnRefreshListener(this);
        // The first load asks for page 1 of the in-progress tab.
        getOrderList();
    }

    @Click(R.id.tvCurrentOrder)
    void onOrdering() {
        tvCurrentOrder.setSelect(true);
        tvOldOrder.setSelect(false);
        mStatus = 1;
        // The list is not cleared here; the old tab's rows stay visible until page 1 of the new
        // tab arrives and the callback clears them.
        mPage = 1;
        getOrderList();
    }

    @Click(R.id.tvOldOrder)
    void onOrdered() {
        tvCurrentOrder.setSelect(false);
        tvOldOrder.setSelect(true);
        mStatus = 2;
        mPage = 1;
        getOrderList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        getOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with mPageCount 3 and mPage 3, no request is made. The refresh indicator is
        // closed after 200 ms instead, and the view check skips this if the fragment's view is
        // already gone by then.
        if (mPage >= mPageCount) {
            XToast.show(getActivity(), "已经到底啦！");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) return;
                    lvOrder.onRefreshComplete();
                }
            }, 200);
        } else {
            // The page is advanced before the request, so the callback's mPage == 1 test sees the
            // new page and appends.
            mPage++;
            getOrderList();
        }
    }


    /**
     * The request sends the current mPage and mStatus. The tab click handlers change mStatus and
     * start again from page 1.
     */
    void getOrderList() {
        // The body sends the city and version from the application object, the customer id from
        // UserInfoCache, and the current mPage and mStatus.
        NetworkClient.getAPI().orderList(new HJRequest<>(new HJOrderListBody(app.City, app.VersionCode, UserInfoCache.getInstance(getActivity()).getCache().getCustomerId(), mPage, mStatus))).enqueue(new Callback<HJOrderListRsponse>() {
            @Override
            public void onResponse(Response<HJOrderListRsponse> response) {
                // A reply that arrives after the fragment's view is destroyed is dropped, so no
                // dead views are touched.
                if (getView() == null) return;
                lvOrder.onRefreshComplete();
                // isSuccess covers the HTTP level, while getIsFailed below is the server's own
                // failure flag inside a successful reply.
                if (!response.isSuccess()) {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                } else {
                    HJOrderListRsponse body = response.body();
                    if (body.getIsFailed() == 0) {
                        mPageCount = body.getPageCount();
                        // Page 1 replaces the whole list, and later pages are appended to it.
                        // Example: after a pull-up to page 2, pages 1 and 2 show.
                        if (mPage == 1) orderVos.clear();
                        orderVos.addAll(body.getOrderList());
                        // The adapter is told whether rows belong to the history tab (mStatus 2).
                        orderListAdapter.setOld(mStatus == 2).notifyDataSetChanged();
                    } else {
                        XToast.show(getActivity(), body.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getView() == null) return;
                lvOrder.onRefreshComplete();
                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(t));
            }
        });
    }

    @Override
    public void onOrderDetail(int position) {
        OrderDetailActivity_.intent(getActivity()).OrderCode(orderVos.get(position).getOrderCode()).ProductId(orderVos.get(position).getProductId()).start();
    }

    @Override
    public void onPay(int position) {
        OrderConfirmActivity_.intent(getActivity()).OrderCode(orderVos.get(position).getOrderCode()).start();
    }

    final static int REQUEST_ORDER_DATE = 1;

    @Override
    public void onReBuy(int position) {
        // The row index is kept so that reBuy can find the order once a date comes back.
        mSelectPosition = position;
        getActivity().startActivityForResult(new android.content.Intent(getActivity(), OrderDateActivity.class), REQUEST_ORDER_DATE);
    }

    final static int REQUEST_ORDER_SHOW = 3;

    @Override
    public void onShow(int position) {
        mSelectPosition = position;
        // Building the intent from the fragment lets the result come back to this fragment's
        // onShowResult.
        ShowAddActivity_.intent(this).order(orderVos.get(position)).startForResult(REQUEST_ORDER_SHOW);
    }

    @Override
    public void onShare(int position) {
        ShareActivity_.intent(this).shareBean(new HJShareBean(orderVos.get(position).getOrderCode())).start();
    }

    final static int REQUEST_ORDER_COMMENT = 4;

    @Override
    public void onComment(int position) {
        mSelectPosition = position;
        CommentAddActivity_.intent(this).orderCode(orderVos.get(position).getOrderCode()).startForResult(REQUEST_ORDER_COMMENT);
    }

    @OnActivityResult(REQUEST_ORDER_DATE)
    public void onOrderDateResult(int resultCode, @OnActivityResult.Extra("order_date") String date) {
        if (resultCode == Activity.RESULT_OK) {
            reBuy(date);
        }
    }

    @OnActivityResult(REQUEST_ORDER_SHOW)
    public void onShowResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // The row is patched locally and redrawn without reloading the list.
            orderVos.get(mSelectPosition).setIsCanShow(0);
            orderListAdapter.notifyDataSetChanged();
        }
    }

    @OnActivityResult(REQUEST_ORDER_COMMENT)
    public void onCommentResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // The row is marked as no longer commentable and redrawn, again without a server
            // reload.
            orderVos.get(mSelectPosition).setIsCanComment(0);
            orderListAdapter.notifyDataSetChanged();
        }
    }

    void reBuy(String date) {
        // This reads the row stored in mSelectPosition by onReBuy, so it depends on the list not
        // having changed order since then.
        OrderVo orderVo = orderVos.get(mSelectPosition);
        NetworkClient.getAPI().orderConfirmAgian(new HJRequest<>(new HJOrderConfirmAgianBody(app.City,app.VersionCode, orderVo.getOrderCode(), UserInfoCache.getInstance(getActivity()).getCache().getCustomerId(), date))).enqueue(new Callback<HJOrderConfirmAgianRsponse>() {
            @Override
            public void onResponse(Response<HJOrderConfirmAgianRsponse> response) {
                if (getView() == null) return;
                if (!response.isSuccess()) {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "预约失败！", SystemUtil.getErrerMessage(response));
                } else {
                    HJOrderConfirmAgianRsponse body = response.body();
                    if (body.getIsFailed() == 0) {
                        String newOrderCode = body.getReOrderCode();
                        // The reorder gets a new order code from the server, and the confirmation
                        // screen opens for that code, not the old one.
                        OrderConfirmActivity_.intent(getActivity()).OrderCode(newOrderCode).start();
                    } else {
                        XToast.show(getActivity(), body.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getView() == null) return;
                showDialog(SweetAlertDialog.ERROR_TYPE, "预约失败！", SystemUtil.getErrerMessage(t));
            }
        });
    }

    /**
     * mSelectPosition is shared by onReBuy, onShow and onComment, so it holds only the most recent
     * of those taps.
     */
    int mSelectPosition;

    @Override
    public void onDelOrder(int position) {
        OrderVo orderVo = orderVos.get(position);
        // No row index is stored here, because a confirmed cancel reloads the whole list instead
        // of patching one row.
        OrderCancelActivity_.intent(getActivity()).OrderCode(orderVo.getOrderCode()).startForResult(REQUEST_ORDER_CANCEL);
    }

    final static int REQUEST_ORDER_CANCEL = 2;

    @OnActivityResult(REQUEST_ORDER_CANCEL)
    public void onOrderCancelResult(int resultCode) {
        // The list is reloaded from the server, from page 1 of the current tab.
        if (resultCode == Activity.RESULT_OK) {
            mPage = 1;
            getOrderList();
        }
    }
}
