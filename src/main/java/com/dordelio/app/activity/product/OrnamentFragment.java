/*
 * Shows a paged two-column product grid for one sort type, which newInstance stores under the
 * "obj" argument and initData reads back. initData sets up the grid and the refresh view, then
 * starts a refresh. Refresh resets pageIndex to 1 and load-more keeps it, and both call loadData,
 * which posts the customer id, the page and the sort type to "products/get/productList". Results
 * replace the list on page 1 and append on later pages, and pageIndex advances until it passes
 * pageCount.
 */
package com.dordelio.app.activity.product;

import okhttp3.Call;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.base.BaseFragment;
import com.dordelio.app.adapter.ProductAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.ProductModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqProduct;
import com.dordelio.app.model.response.ResProduct;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class OrnamentFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshView)
    XRefreshView refreshView;

    private ProductAdapter adapter;
    private int pageIndex = 1;
    private int pageCount = 1;
    private List<ProductModel> productList = new ArrayList<>();
    /**
     * Sort order sent with every request. OrnamentActivity uses 0 and 1, and initData falls back
     * to 0 when the argument is absent.
     */
    private int sortType = 0;


    public static OrnamentFragment newInstance(int sortType) {
        OrnamentFragment fragment = new OrnamentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("obj", sortType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inflateView(LayoutInflater inflater) {
        // The view is inflated without a parent and then bound, so recyclerView and refreshView
        // are set once this method returns.
        rootView = inflater.inflate(R.layout.view_recylerview, null);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData() {
        sortType = getArguments().getInt("obj", 0);
        initRecyclerView();
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        int gridPadding = getResources().getDimensionPixelSize(R.dimen.grid_item_padding);
        // Top padding is kept here because, unlike the ad list, this grid has no banner header.
        recyclerView.setPadding(gridPadding, gridPadding, gridPadding, gridPadding);
        // A null item listener is passed, so this grid is given no click handler.
        adapter = new ProductAdapter(getContext(), productList, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);

        refreshView.setPullRefreshEnable(true);
        refreshView.setPinnedTime(200);
        refreshView.setMoveForHorizontal(true);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getContext()));
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadData();
            }
        });
        refreshView.startRefresh();
    }

    private void loadData() {
        // Casts the host to BaseActivity to get the customer id. Apart from pageIndex and
        // sortType, every argument is fixed.
        ApiHelper.postRequest("products/get/productList", new HJReq(new ReqProduct(2, ((BaseActivity) getActivity()).getCustomerId(), "", "", 0, pageIndex, sortType))).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Both callbacks return early when isActivityFinished reports true, before they
                // touch the views or the host activity.
                if (isActivityFinished()) {
                    return;
                }
                stopRefresh();
                ((BaseActivity) getActivity()).showNetworkError();
            }

            @Override
            public void onResponse(String response) {
                LogUtil.logMessage("http result=" + response);
                try {
                    // This return sits inside the try, so it also skips the stopRefresh call at
                    // the end.
                    if (isActivityFinished()) {
                        return;
                    }
                    ResProduct resProduct = GsonUtil.fromJson(response, ResProduct.class);
                    if (resProduct.isFailed == 0) {
                        pageCount = resProduct.pageCount;
                        if (pageIndex == 1) {
                            productList.clear();
                        }
                        productList.addAll(resProduct.productList);
                        adapter.notifyDataSetChanged();
                        // With pageCount 1, the first response disables load-more at once. With
                        // pageCount 2, auto-load is enabled and pageIndex becomes 2 for the next
                        // call.
                        if (pageIndex >= pageCount) {
                            refreshView.setPullLoadEnable(false);
                        } else {
                            refreshView.setAutoLoadMore(true);
                        }
                        pageIndex++;
                    } else {
                        if (!TextUtils.isEmpty(resProduct.failedMsg)) {
                            ToastUtil.show(resProduct.failedMsg);
                        }
                    }
                } catch (Exception ex) {
                    // Any parse or field error is reported as a network error and still falls
                    // through to stopRefresh.
                    ToastUtil.show(R.string.net_error);
                    LogUtil.logException(ex);
                }
                stopRefresh();
            }
        });
    }

    private void stopRefresh() {
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }
}
