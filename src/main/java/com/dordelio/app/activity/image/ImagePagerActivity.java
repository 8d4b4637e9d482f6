/*
 * Shows a list of image URLs full screen in a swipeable pager with a "current/total" counter.
 * initViews reads the URL list and start index from the launching intent and sets up the pager. It
 * closes at once when the list is missing or empty. A page listener keeps the counter in step
 * while swiping, and DepthPageTransformer fades and shrinks the page being left. The back view and
 * onDestroy end the screen and drop the list.
 */
package com.dordelio.app.activity.image;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.adapter.ImagePagerAdapter;
import com.dordelio.app.view.TextViewEx;

import java.util.ArrayList;

public class ImagePagerActivity extends BaseActivity {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tvPage)
    TextViewEx tvPage;

    /**
     * The list comes from the "obj" intent extra; the page listener reads it to show the total.
     */
    ArrayList<String> imageUrls;
    int currentIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    public void initViews() {
        imageUrls = getIntent().getStringArrayListExtra("obj");
        // Without images there is nothing to page, so the activity finishes before any pager
        // setup.
        if (imageUrls == null || imageUrls.size() == 0) {
            finish();
            return;
        }
        currentIndex = getIntent().getIntExtra("index", 0);
        // The counter is 1-based: an index of 2 with five URLs shows "3/5".
        tvPage.setText((currentIndex + 1) + "/" + imageUrls.size());
        // The true argument draws pages in reverse order, so the page being shrunk under
        // DepthPageTransformer sits behind the incoming one.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.setAdapter(new ImagePagerAdapter(this, imageUrls));
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A 0-based position becomes the 1-based count; position 0 of 4 shows "1/4".
                tvPage.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.tvBack)
    public void onClick() {
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageUrls = null;
        // Views are cleared without another layout pass as the activity is torn down.
        viewPager.removeAllViewsInLayout();
    }

    public class DepthPageTransformer implements ViewPager.PageTransformer {

        /**
         * position is the page's offset from centre in page widths: 0 is fully shown, -1 is one
         * page to the left, and 1 is one page to the right.
         */
        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1f) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0f) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1f) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between 0.75 and 1)
                float scaleFactor = 0.75f + (1 - Math.abs(position)) * 0.25f;
                // At position 0.5 the scale is 0.75 + 0.5 * 0.25 = 0.875, the alpha is 0.5, and
                // the page is moved back half its width so that it shrinks in place.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
