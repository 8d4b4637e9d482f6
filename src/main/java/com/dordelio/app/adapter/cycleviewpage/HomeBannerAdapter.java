/*
 * Feeds ad banners to a recycling pager, loading each ad's picture with Glide and opening its link
 * in the web activity on tap. In loop mode the pager sees a near-endless page count, and each page
 * index is folded back onto the ad list.
 */
package com.dordelio.app.adapter.cycleviewpage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dordelio.app.R;
import com.dordelio.app.activity.CommonWebActivity;
import com.dordelio.app.adapter.cycleviewpage.base.RecyclingPagerAdapter;
import com.dordelio.app.model.AdModel;
import com.dordelio.app.model.WebModel;

import java.util.List;

public class HomeBannerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<AdModel> ads;
    private boolean loop;

    public HomeBannerAdapter(Context context, List<AdModel> ads, boolean loop) {
        this.context = context;
        this.ads = ads;
        this.loop = loop;
    }

    private int toRealPosition(int position) {
        // With 3 ads, page 7 maps to 7 % 3 = 1. Without looping, the index is used as it is.
        return loop && ads.size() > 0 ? position % ads.size() : position;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages let the user keep swiping in loop mode. An empty list reports
        // its size, 0, so the modulo never divides by zero.
        return ads == null ? 0 : loop && ads.size() > 0 ? Integer.MAX_VALUE : ads.size();
    }

    @Override
    public View getPageView(final int position, View convertView, ViewGroup container) {
        BannerHolder holder = new BannerHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_banner_item, container, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (BannerHolder) convertView.getTag();
        }
        // The view may have shown another page before, so the image and the click handler are
        // bound again each time.
        final AdModel ad = ads.get(toRealPosition(position));
        Glide.with(context).load(ad.adPicUrl)
                .crossFade()
                .into(holder.image);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ads with no link do nothing when tapped.
                if (!TextUtils.isEmpty(ad.adUrl)) {
                    Intent intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("obj", new WebModel("", ad.adUrl));
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private static class BannerHolder {
        ImageView image;
    }
}
