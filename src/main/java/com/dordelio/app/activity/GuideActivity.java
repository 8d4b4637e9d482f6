/*
 * Runs a first-launch guide: four full-screen images paged by a ViewPager, with one indicator dot
 * per image in a row. Page changes keep the dots in step, while scroll callbacks track the current
 * page so the touch listener can tell when the user swipes on past the last image. That swipe, or
 * a tap on the main image, opens HomeActivity and finishes the guide.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.home.HomeActivity;
import com.dordelio.app.adapter.ViewPagerAdapter;
import com.dordelio.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.llIndicator)
    LinearLayout llIndicator;
    @Bind(R.id.ivMain)
    ImageView ivMain;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private int[] guideImages = new int[]{R.mipmap.ic_guide1, R.mipmap.ic_guide2, R.mipmap.ic_guide3, R.mipmap.ic_guide4};
    private List<View> pages;
    private ViewPagerAdapter pagerAdapter;
    private int currentPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews() {
        // From KitKat on the status bar is made translucent so the guide images can draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        pages = new ArrayList<>();
        // Each pass builds one page and inflates one indicator into llIndicator (attached, because
        // attachToRoot is true), so pages and dots share indices 0 to 3.
        for (int i = 0; i < guideImages.length; ++i) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(guideImages[i]);
            pages.add(iv);
            LayoutInflater.from(this).inflate(R.layout.view_indicator, llIndicator, true);
        }
        ((RadioButton) (llIndicator.getChildAt(0))).setChecked(true);
        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // The listener only watches the gesture: it returns false, so the ViewPager still receives
        // every event and pages normally.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            float startX, endX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        // swiping left past a fifth of the screen on the last page leaves the guide
                        if (currentPage == pages.size() - 1 && startX - endX > ScreenUtil.getScreenWidth(getApplicationContext()) / 5) {
                            // Example: on a 1080-pixel-wide screen the threshold is 216, so on
                            // page 3 a touch going down at x=900 and up at x=600 (300 pixels left)
                            // leaves the guide.
                            navigateToHome();
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost page being shown, so while dragging left from the last page it
        // stays at the last index, which the touch check relies on.
        currentPage = position;
    }

    @Override
    public void onPageSelected(int position) {
        // The dots sit in a plain LinearLayout, so each one is set: only the selected page's stays checked.
        for (int i = 0; i < llIndicator.getChildCount(); i++) {
            ((RadioButton) llIndicator.getChildAt(i)).setChecked(i == position);
        }
    }

    private void navigateToHome() {
        startActivity(new Intent(GuideActivity.this, HomeActivity.class));
        finish();
    }

    @OnClick(R.id.ivMain)
    public void onClick() {
        startActivity(new Intent(GuideActivity.this, HomeActivity.class));
        finish();
    }
}
