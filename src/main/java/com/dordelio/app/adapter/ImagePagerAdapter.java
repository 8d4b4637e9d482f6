/*
 * Supplies ViewPager pages that each show one image URL. On the first instantiateItem call it
 * creates an ImageView for every URL and starts loading each through GlideUtil, then serves pages
 * from that cached list. destroyItem only detaches a view, so when the page comes back the same
 * view, with its loaded image, is attached again.
 */
package com.dordelio.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordelio.app.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<String> imageUrls;
    private List<ImageView> imageViews;

    public ImagePagerAdapter(Activity activity, ArrayList<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.imageUrls == null ? 0 : this.imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The page key returned by instantiateItem is the ImageView itself, so a page matches only
        // its own view.
        return view.equals(obj);
    }

    @Override
    @SuppressLint({"UseSparseArrays", "InflateParams"})
    public Object instantiateItem(ViewGroup container, int position) {
        // Every view is built on first use, not per page, so later calls only look up and attach.
        if (this.imageViews == null) {
            this.imageViews = new ArrayList<>();
            for (int i = 0; i < this.imageUrls.size(); i++) {
                ImageView imageView = new ImageView(this.activity);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                GlideUtil.loadImage(this.activity, this.imageUrls.get(i), imageView);
                this.imageViews.add(imageView);
            }
        }
        View imageView = this.imageViews.get(position);
        // A view that still has a parent cannot be added again, because addView throws
        // IllegalStateException, so it is attached only when detached.
        if (imageView.getParent() == null) {
            container.addView(imageView);
        }
        return imageView;
    }
}
