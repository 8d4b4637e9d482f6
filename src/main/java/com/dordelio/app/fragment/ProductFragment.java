/*
 * Shows a paged pull-to-refresh grid of products. The grid lists either products filtered by shop,
 * keyword, product type and sort order, or, when isCollect is set, the customer's collected
 * products. Each reload path clears mProductVoList, resets mPage to 1 and calls onLoadProducts,
 * which picks the request from isCollect. Both callbacks append the returned page and store the
 * page count used to stop pull-up paging. The tv1 and tv2 tabs set mSort, tv3 toggles the
 * product-type panel whose grid sets mProductTypeId, and onSearch sets mKeyword.
 */
package com.dordelio.app.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.activity.ProductDetailActivity_;
import com.dordelio.app.adapter.ProTypeAdapter;
import com.dordelio.app.adapter.ShowAdapter;
import com.dordelio.app.cache.BaseConfigCache;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJGetMyCollectBody;
import com.dordelio.app.net.request.HJProductListBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJGetMyCollecteRsponse;
import com.dordelio.app.net.response.HJProductListRsponse;
import com.dordelio.app.net.response.bean.ProductVo;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.viewgroup.TabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_product)
public class ProductFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<GridView> {
    @App
    APP app;

    @FragmentArg("shop_code")
    String ShopCode = "";

    @ViewsById({R.id.tv1, R.id.tv2, R.id.tv3})
    List<TabView> tabViews;

    @ViewById(R.id.flProtype)
    FrameLayout flProtype;

    @ViewById(R.id.gvProType)
    GridView gvProType;

    @ViewById(R.id.gvProduct)
    PullToRefreshGridView gvProduct;

    @FragmentArg("isCollect")
    boolean isCollect;

    @ViewById(R.id.llTabViews)
    LinearLayout llTabViews;

    @AfterViews
    public void initViews() {
        // Any exception is only printed, and the remaining setup, including the first load, is
        // skipped.
        try {
            if (isCollect) {
                llTabViews.setVisibility(View.GONE);
            } else {
                // Tab names are set only in the general listing, because the collected view hides
                // the tab bar.
                tabViews.get(0).setName("综合排序").setSelect(true);
                tabViews.get(1).setName("销量优先");
                tabViews.get(2).setName("  风格  ");
            }
            // The type grid is filled from the cached config's product types. gvProTypeItemClick
            // reads the same cached list by position, so both rely on that list keeping its order.
            proTypeAdapter = new ProTypeAdapter(getContext(), BaseConfigCache.getInstance(getActivity()).getCache().getProTypes());
            gvProType.setAdapter(proTypeAdapter);
            mProductVoList = new ArrayList<>();
            mPorductAdapter = new ShowAdapter(getContext(), mProductVoList);
            gvProduct.setOnRefreshListener(this);
            gvProduct.setAdapter(mPorductAdapter);
            // PauseOnScrollListener pauses image loading while the grid is scrolled or flung.
            gvProduct.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
            // The first load goes through the pull-down path, which clears the list and requests
            // page 1.
            onPullDownToRefresh(gvProduct);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ProTypeAdapter proTypeAdapter;

    ShowAdapter mPorductAdapter;
    List<ProductVo> mProductVoList;
    int mPage = 1;
    int mPageCount = 1;
    /**
     * A type id of 0, sort of 0 and empty keyword are the values sent before the user picks a
     * type, sort tab or search.
     */
    int mProductTypeId = 0;
    int mSort = 0;
    String mKeyword = "";


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Clearing happens before the request, but the adapter is not notified until the reply, so
        // old items stay drawn until then.
        mProductVoList.clear();
        mPage = 1;
        onLoadProducts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Example: with mPageCount 2 and mPage 2, a pull-up only shows the toast and closes the
        // indicator after 200 ms.
        if (mPage >= mPageCount) {
            XToast.show(getActivity(), "已经到底啦！");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) return;
                    gvProduct.onRefreshComplete();
                }
            }, 200);
        } else {
            mPage++;
            onLoadProducts();
        }
    }

    void onLoadProducts() {
        // Every load path goes through this branch, so a sort, type or search change in collect
        // mode still reloads the collected list.
        if (isCollect) {
            getMyCollect();
        } else {
            getProductList();
        }
    }

    void getMyCollect() {
        // Only city, version, customer, location and mPage are sent, so mSort, mProductTypeId and
        // mKeyword do not change this list.
        NetworkClient.getAPI().getMyCollect(
                new HJRequest<>(
                        new HJGetMyCollectBody(app.City, app.VersionCode, 1, getCustomerId(), app.lat, app.lng, mPage))).enqueue(new Callback<HJGetMyCollecteRsponse>() {
            @Override
            public void onResponse(Response<HJGetMyCollecteRsponse> response) {
                if (getView() == null) return;
                gvProduct.onRefreshComplete();
                if (!response.isSuccess()) {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                } else {
                    HJGetMyCollecteRsponse body = response.body();
                    if (body.getIsFailed() == 0) {
                        // Results are always appended, because each page-1 caller clears the list
                        // before calling onLoadProducts.
                        mProductVoList.addAll(body.getProductList());
                        mPorductAdapter.notifyDataSetChanged();
                        // The page count is stored after the append, and only on a server-reported
                        // success.
                        mPageCount = body.getPageCount();
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", body.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getView() == null) return;
                gvProduct.onRefreshComplete();
                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败!", SystemUtil.getErrerMessage(t));
            }
        });
    }

    void getProductList() {
        // Besides the city, version and customer, the body carries the shop code, keyword, type
        // id, sort order and page, all read at call time.
        NetworkClient.getAPI().productList(new HJRequest<>(new HJProductListBody(app.City, app.VersionCode, 1, getCustomerId(), ShopCode, mKeyword, mProductTypeId, mSort, mPage))).enqueue(new Callback<HJProductListRsponse>() {
            @Override
            public void onResponse(Response<HJProductListRsponse> response) {
                if (getView() == null) return;
                gvProduct.onRefreshComplete();
                if (!response.isSuccess()) {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                } else {
                    HJProductListRsponse body = response.body();
                    if (body.getIsFailed() == 0) {
                        mProductVoList.addAll(body.getProductList());
                        mPorductAdapter.notifyDataSetChanged();
                        mPageCount = body.getPageCount();
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", body.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getView() == null) return;
                gvProduct.onRefreshComplete();
                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败!", SystemUtil.getErrerMessage(t));
            }
        });
    }

    @ItemClick(R.id.gridview)
    void ongvProductItemClick(ProductVo productVo) {
        // The clicked grid item is passed in as the ProductVo itself, and its product id opens the
        // detail screen.
        ProductDetailActivity_.intent(ProductFragment.this).ProductId(productVo.getProductId()).start();
    }

    @ItemClick(R.id.gvProType)
    void gvProTypeItemClick(int position) {
        proTypeAdapter.setSelectIndex(position);
        proTypeAdapter.notifyDataSetChanged();
        flProtype.setVisibility(View.GONE);
        // The selected position becomes a type id and is sent with later loads until another type
        // is picked.
        mProductTypeId = BaseConfigCache.getInstance(getActivity()).getCache().getProTypes().get(position).getProTypeId();
        mProductVoList.clear();
        mPage = 1;
        onLoadProducts();
    }

    @Click(R.id.tv1)
    void onSortByDefault() {
        setSelectTabIndex(0);
        // Picking a sort tab also closes the type panel if it is open.
        if (flProtype.getVisibility() == View.VISIBLE) {
            flProtype.setVisibility(View.GONE);
        }
        mProductVoList.clear();
        // The adapter is notified at once, so the grid empties before the new first page arrives.
        mPorductAdapter.notifyDataSetChanged();
        mPage = 1;
        mSort = 0;
        onLoadProducts();
    }

    @Click(R.id.tv2)
    void onSortBySales() {
        setSelectTabIndex(1);
        if (flProtype.getVisibility() == View.VISIBLE) {
            flProtype.setVisibility(View.GONE);
        }
        mProductVoList.clear();
        mPorductAdapter.notifyDataSetChanged();
        mPage = 1;
        mSort = 1;
        onLoadProducts();
    }

    @Click(R.id.tv3)
    void onStyles() {
        // The style tab only shows or hides the type panel and starts no load; a load happens only
        // when a type is picked.
        if (flProtype.getVisibility() == View.VISIBLE) {
            flProtype.setVisibility(View.GONE);
        } else {
            flProtype.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exactly one tab ends up selected, the one at index. An index outside the list clears them
     * all.
     */
    void setSelectTabIndex(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelect(i == index);
        }
    }

    /**
     * The keyword is kept in mKeyword for later page, sort and type loads, and the list restarts
     * from page 1.
     */
    public void onSearch(String keyword){
        mProductVoList.clear();
        mPage = 1;
        mKeyword = keyword;
        onLoadProducts();
    }
}
