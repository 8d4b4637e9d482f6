/*
 * Home screen with an auto-turning ad banner, a city label with a city picker, and four menu
 * shortcuts. After views bind, the banner is configured and home data for the current city and app
 * version is requested. A successful reply replaces the banner pages, and a failure shows an error
 * dialog through BaseFragment. Choosing a city updates the shared app city and requests again, and
 * the banner turns only while the fragment is resumed.
 */
package com.dordelio.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.activity.AdDetailActivity_;
import com.dordelio.app.activity.CityActivity_;
import com.dordelio.app.activity.DiyProActivity_;
import com.dordelio.app.activity.OrnamentsActivity_;
import com.dordelio.app.activity.ProductListActivity_;
import com.dordelio.app.activity.ShowActivity_;
import com.dordelio.app.activity.CommonWebActivity;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJHomeRsponse;
import com.dordelio.app.net.response.bean.AdVo;
import com.dordelio.app.util.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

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

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements OnItemClickListener {
    /**
     * Request code for the city picker; its result arrives in onSelectCity(int, Intent).
     */
    public static final int CODE_CITY = 1;
    /**
     * The same list the banner pages show, so a clicked banner position indexes it directly.
     */
    List<AdVo> localImages;
    /**
     * Last response body, passed to the city picker; null until the first successful HTTP reply.
     */
    HJHomeRsponse mBody;

    @ViewById(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    CBViewHolderCreator viewHolderCreator;
    @ViewById
    FrameLayout flMenu1, flMenu2, flMenu3, flMenu4;
    @App
    APP app;
    @ViewById(R.id.tvCity)
    TextView tvCity;

    @AfterViews
    void initViews() {
        tvCity.setText(app.City);
        localImages = new ArrayList<AdVo>();

        // Each banner page gets its own holder and image view from this creator.
        viewHolderCreator = new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        };

        convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setOnItemClickListener(this);

        // Loads data for the city just shown in tvCity.
        request();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages turn every 5000 ms while the fragment is resumed.
        convenientBanner.startTurning(5000);
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    public void onItemClick(int position) {
        // The position matches localImages because the banner pages are set from that same list.
        AdVo ad = localImages.get(position);
        // A null or empty URL falls back to the ad detail screen.
        if (!TextUtils.isEmpty(ad.getAdUrl())) {
            startActivity(new Intent(getActivity(), CommonWebActivity.class).putExtra("obj", new com.dordelio.app.model.WebModel("", ad.getAdUrl())));
        } else {
            AdDetailActivity_.intent(getActivity()).adVo(ad).start();
        }
    }

    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<AdVo> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdVo data) {
            // Loads the ad picture with display options built from the ic_default image.
            ImageLoader.getInstance().displayImage(data.getAdPicUrl(), new ImageViewAware(imageView, false), SystemUtil.getImageLoaderDisplayImageOptions(R.mipmap.ic_default));
        }
    }

    void request() {
        // The request body carries app.City and app.VersionCode; the reply comes back through this
        // callback.
        NetworkClient.getAPI().getHomeData(new HJRequest<HJBody>(new HJBody(app.City, app.VersionCode))).enqueue(new Callback<HJHomeRsponse>() {

            @Override
            public void onResponse(Response<HJHomeRsponse> response) {
                // Skips handling when the view is gone, since the fragment may have left the
                // screen while the call ran.
                if (getView() == null) return;
                // HTTP-level failure; the dialog text is built from the response.
                if (!response.isSuccess()) {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载数据失败！", SystemUtil.getErrerMessage(response));
                } else {
                    mBody = response.body();
                    // isFailed 0 means the server accepted the request; any other value shows
                    // failedMsg.
                    if (mBody.getIsFailed() == 0) {
                        // Ads are copied into localImages rather than used directly, keeping the
                        // one list shared by the banner and click handling.
                        if (mBody.getAds() != null && mBody.getAds().size() > 0) {
                            localImages.clear();
                            localImages.addAll(mBody.getAds());
                            convenientBanner.setPages(viewHolderCreator, localImages);
                        } else {
                            // No ads clears the banner, so a city without ads shows no pages from
                            // the previous city.
                            localImages.clear();
                            convenientBanner.setPages(viewHolderCreator, localImages);
                        }
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载数据失败！", mBody.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getView() == null) return;
                // Transport failures end here with the throwable's message.
                showDialog(SweetAlertDialog.ERROR_TYPE, "加载数据失败！", SystemUtil.getErrerMessage(t));
            }
        });
    }

    @OnActivityResult(CODE_CITY)
    void onSelectCity(int resultCode, Intent data) {
        // Cancelling the picker leaves the city and the data unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The picker returns the city name as a string under the same "CityVo" key used to
            // pass mBody in.
            app.City = data.getStringExtra("CityVo");
            tvCity.setText(app.City);
            request();
        }
    }

    @Click(R.id.flSearch)
    void onSelectCity() {
        startActivityForResult(new Intent(getContext(), CityActivity_.class).putExtra("CityVo", mBody), CODE_CITY);
    }

    @Click({R.id.flMenu1})
    void onMenu1() {
        startActivity(new Intent(getContext(), ProductListActivity_.class));
    }

    @Click({R.id.flMenu2})
    void onMenu2() {
        startActivity(new Intent(getContext(), OrnamentsActivity_.class));
    }

    @Click({R.id.flMenu3})
    void onMenu3() {
        startActivity(new Intent(getContext(), ShowActivity_.class));
    }

    @Click({R.id.flMenu4})
    void onMenu4() {
        startActivity(new Intent(getContext(), DiyProActivity_.class));
    }
}
