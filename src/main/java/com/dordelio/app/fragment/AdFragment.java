/*
 * Shows one advertisement picture and opens its target on tap. The ad is given through setAd
 * before the fragment is shown and is kept across recreation. Once views are bound, the picture
 * loads through the shared ImageLoader with this fragment as listener. A tap opens the ad's URL in
 * the web page activity when it has one, otherwise the ad detail screen.
 */
package com.dordelio.app.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dordelio.app.R;
import com.dordelio.app.activity.AdDetailActivity_;
import com.dordelio.app.activity.CommonWebActivity;
import com.dordelio.app.net.response.bean.AdVo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_ad)
public class AdFragment extends BaseFragment implements ImageLoadingListener {
    @InstanceState
    AdVo ad;

    public AdVo getAd() {
        return ad;
    }

    public AdFragment setAd(AdVo ad) {
        this.ad = ad;
        return this;
    }

    @ViewById(R.id.ivAd)
    ImageView ivAd;
    ImageLoader imageLoader;

    @AfterViews
    void initViews() {
        // With no ad, nothing is loaded and the image view keeps its layout content.
        if (ad != null) {
            imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(ad.getAdPicUrl(), ivAd, this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Also stores the ad under the key "ad", alongside the annotation-managed state.
        outState.putSerializable("ad", ad);
    }

    @Click(R.id.ivAd)
    void onAd() {
        // Needs ad to be set; a null or empty URL counts as missing and falls back to the detail
        // screen, which receives the whole ad.
        if (!TextUtils.isEmpty(ad.getAdUrl())) {
            startActivity(new android.content.Intent(getActivity(), CommonWebActivity.class).putExtra("obj", new com.dordelio.app.model.WebModel("", ad.getAdUrl())));
        } else {
            AdDetailActivity_.intent(this).adVo(ad).start();
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
