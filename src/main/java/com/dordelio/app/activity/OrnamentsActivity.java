/*
 * Lists products in a paged pull-to-refresh grid with two sort tabs, default order and sales
 * first. mProductVoList is shared with the adapter: every good load appends one page to it.
 * Pull-down and both tabs empty the list and restart at page 1. Pull-up requests the next page
 * until mPage reaches the page count last reported by the server. mPage is moved forward before a
 * request and back after a failure, so it always names the last page that actually loaded.
 */
package com.dordelio.app.activity;

import android.os.Handler;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.adapter.ShowAdapter;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJProductListBody;
import com.dordelio.app.net.request.HJRequest;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_ornaments)
public class OrnamentsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{

    @App
    APP mAPP;

    @ViewById(R.id.gvProduct)
    PullToRefreshGridView gvProduct;

    /**
     * Index 0 is the default-sort tab and index 1 the sales tab, matching the order of the ids.
     */
    @ViewsById({R.id.tv1,R.id.tv2})
    List<TabView> tabViews;

    /**
     * Backing list of the adapter, changed in place, so the adapter must be notified after each
     * change.
     */
    List<ProductVo> mProductVoList;

    ShowAdapter mPorductAdapter;

    /**
     * 0 means default order and 1 means sales first; it is sent with every request.
     */
    int mSort = 0;
    /**
     * The page requested next, counted from 1.
     */
    int mPage = 1;
    /**
     * Starts at 1, so a pull-up before any load has finished reports the end instead of asking for
     * page 2.
     */
    int mPageCount = 1;

    @AfterViews
    public void initViews(){

        tabViews.get(0).setName("综合排序").setSelect(true);
        tabViews.get(1).setName("销量优先");

        mProductVoList=new ArrayList<>();
        mPorductAdapter=new ShowAdapter(this,mProductVoList);
        gvProduct.setAdapter(mPorductAdapter);
        // Pauses image loading while the grid scrolls or flings.
        gvProduct.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));
        gvProduct.setOnRefreshListener(this);
        onLoadProducts();
    }

    @Click(R.id.llArea)
    void onSortByDefault(){

        tabViews.get(0).setSelect(true);
        tabViews.get(1).setSelect(false);
        // Sets the tab, sort and page, then runs the shared pull-down path, which clears the list
        // again, notifies the adapter and loads page 1.
        mProductVoList.clear();
        mSort=0;
        mPage=1;

        onPullDownToRefresh(gvProduct);

    }

    @Click(R.id.llSort)
    void onSortBySales() {

        tabViews.get(0).setSelect(false);
        tabViews.get(1).setSelect(true);
        mProductVoList.clear();
        mSort=1;
        mPage=1;

        onPullDownToRefresh(gvProduct);
    }

    @Click(R.id.viewStatubarBack)
    void onBack() {
        finish();
    }

    /**
     * 加载商品列表
     */
    void onLoadProducts(){

        NetworkClient.getAPI()
                .productList(new HJRequest<HJProductListBody>(new HJProductListBody(
                        mAPP.City,mAPP.VersionCode,2,getCustomerId(),"","",0,mSort,mPage)))
                .enqueue(new Callback<HJProductListRsponse>() {
                    @Override
                    public void onResponse(Response<HJProductListRsponse> response) {

                        gvProduct.onRefreshComplete();

                        // A failed page is asked for again on the next pull-up.
                        if (!response.isSuccess()) {
                            // Only a page above the first is stepped back. Page 1 stays at 1, so a
                            // later pull-down or tab tap retries it.
                            if(mPage>1)
                                mPage-=1;
                            showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                        }else{

                            HJProductListRsponse body=response.body();

                            if(body.getIsFailed()==0){

                                closeDialog();

                                // Updated on every good page, so the end check always uses the
                                // latest count.
                                mPageCount=body.getPageCount();

                                // Appended, not replaced, so the grid grows page by page until a
                                // reset.
                                mProductVoList.addAll(body.getProductList());
                                mPorductAdapter.notifyDataSetChanged();

                            }else{
                                if(mPage>1)
                                    mPage-=1;
                                showDialog(SweetAlertDialog.ERROR_TYPE,"加载失败！",body.getFailedMsg());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        gvProduct.onRefreshComplete();
                        if(mPage>1)
                            mPage-=1;
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败!", SystemUtil.getErrerMessage(t));
                    }
                });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {


        mProductVoList.clear();
        mPorductAdapter.notifyDataSetChanged();
        mPage=1;
        onLoadProducts();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // For example, with 3 pages, once page 3 has loaded, a further pull shows the end toast
        // instead of requesting page 4.
        if(mPage>=mPageCount){

            XToast.show(this, "已经到底啦！");
            // No request runs here, so the pull indicator is closed by a post to the main thread's
            // handler after 200 ms, not by a network callback.
            Handler refreshHandler = new Handler();
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gvProduct.onRefreshComplete();
                }
            }, 200);

        }else {
            mPage += 1;
            onLoadProducts();
        }
    }
}
