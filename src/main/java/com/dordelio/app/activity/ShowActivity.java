/*
 * Shows the show products in a grid. After the views are bound, init wraps an empty list in the
 * adapter, pauses image loading while the grid scrolls and requests page mPage of the show list. A
 * successful reply replaces the grid contents and stores the page count. A failed HTTP status, a
 * server-side failure or a network error each shows an error dialog. Tapping an item opens that
 * product's detail screen.
 */
package com.dordelio.app.activity;

import android.widget.GridView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.adapter.ShowProductListAdapter;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJBeautifulShowListBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJBeautifulShowListRsponse;
import com.dordelio.app.net.response.bean.ShowProductVo;
import com.dordelio.app.util.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_show)
public class ShowActivity extends BaseActivity {
    @App
    APP mAPP;
    @ViewById(R.id.gvProduct)
    GridView gvProduct;

    ShowProductListAdapter showProductAdapter;
    List<ShowProductVo> mProductVoList;
    /**
     * Page number sent with the request, starting at 1. mPageCount is overwritten from each
     * successful reply.
     */
    int mPage = 1;
    int mPageCount = 1;

    @AfterViews
    void init() {

        mProductVoList = new ArrayList<>();
        showProductAdapter = new ShowProductListAdapter(this, mProductVoList);
        gvProduct.setAdapter(showProductAdapter);
        // The two true flags pause image loading both while the grid is being dragged and while it
        // is flinging.
        gvProduct.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        onLoadProducts();
    }

    @ItemClick(R.id.gvProduct)
    void ongvProductItemClick(ShowProductVo showProductVo) {
        ProductDetailActivity_.intent(this).ProductId(showProductVo.getProductId()).start();
    }

    @Click(R.id.ivBack)
    void onBack() {
        finish();
    }

    /**
     * Sends the city, version code and current page, and handles the reply in the same three ways
     * as the other screens: non-2xx status, nonzero isFailed, or network failure.
     */
    void onLoadProducts() {
        NetworkClient.getAPI()
                .beautifulShowList(new HJRequest<>(new HJBeautifulShowListBody(mAPP.City, mAPP.VersionCode, mPage)))
                .enqueue(new Callback<HJBeautifulShowListRsponse>() {
                    @Override
                    public void onResponse(Response<HJBeautifulShowListRsponse> response) {
                        if (!response.isSuccess()) {
                            showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                        } else {
                            HJBeautifulShowListRsponse body = response.body();
                            if (body.getIsFailed() == 0) {
                                closeDialog();
                                mPageCount = body.getPageCount();
                                // The list the adapter was built with is cleared and refilled, so
                                // each load replaces the items rather than appending to them.
                                mProductVoList.clear();
                                mProductVoList.addAll(body.getShowProductList());
                                showProductAdapter.notifyDataSetChanged();
                            } else {
                                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", body.getFailedMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(t));
                    }
                });
    }
}
