/*
 * Shows a pull-to-refresh list of shops in a RecyclerView, either paged shop results in one sort
 * order or, in collection mode, one unpaged list of the user's saved shops. initData calls
 * setupRecyclerView, which hands the shared shops list to the adapter and starts a refresh.
 * Pull-to-refresh and refresh() reset pageIndex to 1 and call the request that matches the mode,
 * while load-more calls requestShopList. A successful response changes shops in place and notifies
 * the adapter, and finishRefresh stops the refresh view's indicators. Tapping a row opens
 * ShopDetailActivity with that shop's code.
 */
package com.dordelio.app.activity.shop;

import okhttp3.Call;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dordelio.app.adapter.ShopAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.ShopModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqMyCollection;
import com.dordelio.app.model.request.ReqShopList;
import com.dordelio.app.model.response.ResShopList;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ScreenUtil;
import com.dordelio.app.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists shops in one sort order (sortType) or, in collection mode, the user's saved shops. The
 * mode is fixed from the arguments in onCreate.
 */
public class ShopListFragment extends BaseFragment implements OnItemClickListener {

    /**
     * Sort order sent with every shop list request. It is read from the "type" argument in
     * onCreate and stays 0 in collection mode.
     */
    private int sortType = 0;
    /**
     * Next page to ask for, counting from 1. It is reset to 1 on each refresh and goes up by one
     * only after a successful shop list page.
     */
    private int pageIndex = 1;
    /**
     * Total pages reported by the last successful shop list response. Once pageIndex reaches this
     * value, load-more is switched off.
     */
    private int pageCount = 1;
    /**
     * Backing list shared with the adapter. It must be changed in place and followed by
     * notifyDataSetChanged rather than replaced, or the adapter keeps showing the old list.
     */
    private List<ShopModel> shops = new ArrayList<ShopModel>();
    private ShopAdapter adapter;
    /**
     * Set when the arguments contain the "collection" key, and used by both refresh paths to
     * choose requestCollectionList over requestShopList.
     */
    private boolean collectionMode;

    /**
     * Shop list in one sort order. sortType is stored under "type", which onCreate reads back with
     * a default of 0.
     */
    public static ShopListFragment newInstance(int sortType) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", sortType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment in collection mode. onCreate checks only that the "collection" key exists,
     * so the stored boolean is never read, and without "type" the sortType stays 0.
     */
    public static ShopListFragment newCollectionInstance() {
        ShopListFragment fragment = new ShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("collection", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshView)
    XRefreshView refreshView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when no arguments were set, so the fragment has to be
        // created through one of the two factory methods or this line throws.
        sortType = getArguments().getInt("type", 0);
        if (getArguments().containsKey("collection"))
            collectionMode = true;
    }

    /**
     * recyclerView and refreshView must already be bound by inflateView, because this dereferences
     * both.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same shops list object that the request callbacks modify.
        adapter = new ShopAdapter(getContext(), shops, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);

        refreshView.setPullRefreshEnable(true);
        refreshView.setPinnedTime(200);
        XRefreshViewFooter footer = new XRefreshViewFooter(getContext());
        // The load-more footer is attached to the adapter, not to the refresh view.
        adapter.setCustomLoadMoreView(footer);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                if (collectionMode)
                    requestCollectionList();
                else
                    requestShopList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more asks for the shop list page at the current pageIndex, which the
                // previous success already advanced.
                requestShopList();
            }
        });
        // Starts the first load through the onRefresh listener set just above.
        refreshView.startRefresh();
    }

    private void requestShopList() {
        // Sends location, sortType and pageIndex wrapped in HJReq, and tags the call with this
        // fragment.
        ApiHelper.request("shops/get/shopList", new HJReq(new ReqShopList(ApiHelper.getLongitude(), ApiHelper.getLatitude(), sortType, pageIndex))).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Skips all UI work once the activity is finishing, since its views may be gone.
                if (!isActivityFinished()) {
                    finishRefresh();
                    if (collectionMode)
                        ((BaseActivity) getActivity()).showNetworkError();
                    else {
                        // Outside collection mode the user is told only when there is no network;
                        // other errors just stop the indicators.
                        if (!ScreenUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
                            ToastUtil.show(R.string.no_network);
                        }
                    }
                }

            }

            @Override
            public void onResponse(String s) {
                LogUtil.logMessage("http result=" + s);
                try {
                    if (!isActivityFinished()) {
                        finishRefresh();
                        ResShopList resShopList = GsonUtil.fromJson(s, ResShopList.class);
                        if (resShopList.isFailed == 0) {//请求成功
                            pageCount = resShopList.pageCount;
                            // Page 1 replaces the list and later pages append to it. With
                            // pageCount 3, pages 1 and 2 leave auto load-more on, page 3 turns
                            // load-more off because 3 >= 3, and pageIndex ends at 4.
                            if (pageIndex == 1)
                                shops.clear();
                            shops.addAll(resShopList.shopList);
                            adapter.notifyDataSetChanged();
                            if (pageIndex >= pageCount) {
                                refreshView.setPullLoadEnable(false);
                            } else
                                refreshView.setAutoLoadMore(true);
                            // The page advances only on success, so a failed page is requested
                            // again at the same index.
                            pageIndex++;
                        } else {
                            if (!TextUtils.isEmpty(resShopList.failedMsg)) {
                                ToastUtil.show(resShopList.failedMsg);
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing or applying the response is only logged.
                    // The indicators were already stopped before parsing started.
                    LogUtil.logException(e);
                }
            }
        });
    }

    private void requestCollectionList() {
        // Requests the saved shops for the host activity's customer id, so the host activity must
        // be a BaseActivity.
        ApiHelper.request("users/personalCenter/getMyCollect", new HJReq(new ReqMyCollection(2, ((BaseActivity) getActivity()).getCustomerId(), ApiHelper.getLatitude(), ApiHelper.getLongitude()))).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (!isActivityFinished()) {
                    finishRefresh();
                    ((BaseActivity) getActivity()).showNetworkError();
                }
            }

            @Override
            public void onResponse(String s) {
                LogUtil.logMessage("http result=" + s);
                try {
                    // Returning here also skips the finishRefresh call at the end.
                    if (isActivityFinished())
                        return;
                    ResShopList resShopList = GsonUtil.fromJson(s, ResShopList.class);
                    if (resShopList.isFailed == 0) {//请求成功
                        // The collection result is not paged. It always replaces the whole list
                        // and turns load-more off.
                        shops.clear();
                        shops.addAll(resShopList.shopList);
                        adapter.notifyDataSetChanged();
                        refreshView.setPullLoadEnable(false);
                    } else {
                        if (!TextUtils.isEmpty(resShopList.failedMsg)) {
                            ToastUtil.show(resShopList.failedMsg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                // Runs after success, server failure and caught exceptions alike, whereas the shop
                // list callback stops the indicators before parsing.
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        // Stops both the pull and the load-more indicator, whichever of the two was running.
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void initData() {
        setupRecyclerView();
    }

    @Override
    public void inflateView(LayoutInflater inflater) {
        // Inflates without a parent view, then ButterKnife fills recyclerView and refreshView from
        // the inflated layout.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_recylerview, null);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
        // The position indexes shops, the same list the adapter displays.
        intent.putExtra("shopcode", shops.get(position).shopCode);
        startActivity(intent);
    }

    /**
     * Reloads the shop list from page 1, or the saved shops in collection mode. It does nothing
     * until the views are bound, because refreshView is null before that.
     */
    public void refresh() {
        LogUtil.logMessage("ShopListFragment== refresh");
        // refreshView is still null before the views are bound, so a call made that early is
        // ignored.
        if (refreshView != null) {
            pageIndex = 1;
            if (collectionMode)
                requestCollectionList();
            else
                requestShopList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logMessage("http ShopListFragment onDestroy");
        // Empties the shared list and removes the RecyclerView's child views when the fragment is
        // destroyed.
        shops.clear();
        recyclerView.removeAllViewsInLayout();
    }
}
