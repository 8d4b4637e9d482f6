/*
 * Shows a paged list of shops, loaded either from the general shop listing or, when the isCollect
 * argument is set, from the user's saved shops. First show, pull-down, the two sort tabs and
 * search all clear the shared mShopList, reset mPage to 1 and call onLoadShops, which picks one of
 * two Retrofit requests. Pull-up instead advances mPage until it reaches mPageCount from the last
 * response. Both callbacks append the returned page into mShopList, which the adapter wraps
 * directly, then notify the adapter. mSort and mKeyword persist across reloads and are sent only
 * with the shop-list request.
 */
package com.dordelio.app.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.activity.ShopDetailActivity_;
import com.dordelio.app.adapter.ShopListAdapter;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJGetMyCollectBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.request.HJShopListBody;
import com.dordelio.app.net.response.HJGetMyCollecteRsponse;
import com.dordelio.app.net.response.HJShopListRsponse;
import com.dordelio.app.net.response.bean.ShopVo;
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
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_shop)
public class ShopFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @App
    APP app;
    /**
     * Current page, counted from 1 and sent with every request.
     */
    int mPage = 1;
    /**
     * Total pages from the last successful response. It stays 0 until one arrives, so a pull-up
     * before then takes the bottom-reached branch, because 1 >= 0.
     */
    int mPageCount;
    @FragmentArg("HideTilte")
    boolean HideTilte;
    /**
     * When set, the sort tabs are hidden and every load goes through getMyCollect.
     */
    @FragmentArg("isCollect")
    boolean isCollect;
    @ViewById
    PullToRefreshListView lvShop;
    @ViewById
    RelativeLayout rlTitle;
    @ViewById
    LinearLayout llTabViews;

    /**
     * Tabs in the order tv1, tv2, tv3; setSelectTabIndex relies on this list index matching the
     * tab position.
     */
    @ViewsById({R.id.tv1, R.id.tv2, R.id.tv3})
    List<TabView> tabViews;

    ShopListAdapter shopListAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<ShopVo> mShopList;
    /**
     * 0 sorts nearby first and 1 sorts by rating, matching tv2 being selected by default.
     */
    int mSort = 0;

    String mKeyword;

    @AfterViews
    public void initViews() {

        if (isCollect) {
            llTabViews.setVisibility(View.GONE);
        } else {
            tabViews.get(0).setName("  区域 ▼  ");
            tabViews.get(1).setName("附近优先").setSelect(true);
            tabViews.get(2).setName("评分最高");
        }
        // The list must exist before the load at the end of this method, which clears it.
        mShopList = new ArrayList<>();
        shopListAdapter = new ShopListAdapter(getContext(), mShopList);
        lvShop.setOnRefreshListener(this);
        lvShop.setAdapter(shopListAdapter);
        rlTitle.setVisibility(HideTilte ? View.GONE : View.VISIBLE);
        // The first load runs through the same path as a manual pull-down.
        onPullDownToRefresh(lvShop);
    }


    @ItemClick(android.R.id.list)
    void lvShopItemClicked(ShopVo shopVo) {
        ShopDetailActivity_.intent(getActivity())
                .ShopCode(shopVo.getShopCode()).start();
    }

    @Click(R.id.tv1)
    void onArea() {
        // Only moves the highlight; it neither reloads nor changes mSort.
        setSelectTabIndex(0);
    }

    @Click(R.id.tv2)
    void onNearby() {
        setSelectTabIndex(1);
        mShopList.clear();
        mPage = 1;
        mSort = 0;
        onLoadShops();
    }

    @Click(R.id.tv3)
    void onTopRated() {
        setSelectTabIndex(2);
        mShopList.clear();
        mPage = 1;
        mSort = 1;
        onLoadShops();
    }

    /**
     * Example: index 2 marks tv3 selected and clears tv1 and tv2.
     */
    void setSelectTabIndex(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelect(i == index);
        }
    }

    /**
     * This starts a new search from page 1. The chosen sort stays in effect.
     */
    public void onSearch(String keyword) {
        mShopList.clear();
        mPage = 1;
        // The keyword is sent only by getShopList, so in collect mode it has no effect.
        mKeyword = keyword;
        onLoadShops();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mShopList.clear();
        mPage = 1;
        onLoadShops();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with mPageCount 3, two pull-ups load pages 2 and 3; the third shows the
        // bottom-reached toast instead.
        if (mPage >= mPageCount) {
            XToast.show(getActivity(), "已经到底啦！");
            // No request runs here, so the refresh indicator is stopped manually after 200 ms; the
            // getView check skips this if the view was destroyed in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) return;
                    lvShop.onRefreshComplete();
                }
            }, 200);
        } else {
            mPage++;
            onLoadShops();
        }

    }

    void onLoadShops() {
        if (isCollect) {
            getMyCollect();
        } else {
            getShopList();
        }
    }

    void getMyCollect() {

        // This request carries the page but no sort value, so tab state has no effect on it.
        NetworkClient.getAPI()
                .getMyCollect(new HJRequest<>(new HJGetMyCollectBody(app.City, app.VersionCode, 2, getCustomerId(), app.lat, app.lng, mPage)))
                .enqueue(new Callback<HJGetMyCollecteRsponse>() {
                    @Override
                    public void onResponse(Response<HJGetMyCollecteRsponse> response) {
                        // The response can arrive after the fragment's view is gone; returning
                        // early keeps the stale views untouched.
                        if (getView() == null) return;
                        // The pull indicator is stopped on every outcome, before the result is
                        // examined.
                        lvShop.onRefreshComplete();
                        if (!response.isSuccess()) {
                            //提示错误
                            showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                        } else {
                            HJGetMyCollecteRsponse body = response.body();
                            // A zero isFailed marks success at the application level; any other
                            // value shows the server's failedMsg.
                            if (body.getIsFailed() == 0) {
                                mPageCount = body.getPageCount();
                                // Appends rather than replaces, relying on callers to have cleared
                                // the list before asking for page 1.
                                mShopList.addAll(body.getShopList());
                                shopListAdapter.notifyDataSetChanged();
                            } else {
                                //提示失败
                                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", body.getFailedMsg());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (getView() == null) return;
                        lvShop.onRefreshComplete();
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(t));
                    }
                });


    }

    void getShopList() {
        // Sends the current sort, page and keyword, with location passed as lng before lat for
        // this body's constructor.
        NetworkClient.getAPI()
                .shopList(new HJRequest<>(new HJShopListBody(
                        app.City,
                        app.VersionCode,
                        app.lng,
                        app.lat,
                        mSort,
                        mPage,
                        mKeyword)))
                .enqueue(new Callback<HJShopListRsponse>() {
                    @Override
                    public void onResponse(Response<HJShopListRsponse> response) {
                        if (getView() == null) return;
                        lvShop.onRefreshComplete();
                        if (!response.isSuccess()) {
                            //提示错误
                            showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                        } else {
                            HJShopListRsponse body = response.body();
                            if (body.getIsFailed() == 0) {
                                // mPageCount is refreshed on every page, so onPullUpToRefresh
                                // compares against the latest total.
                                mPageCount = body.getPageCount();
                                mShopList.addAll(body.getShopList());
                                shopListAdapter.notifyDataSetChanged();
                            } else {
                                //提示失败
                                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", body.getFailedMsg());
                            }

                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (getView() == null) return;
                        lvShop.onRefreshComplete();
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(t));
                    }
                });
    }

}
