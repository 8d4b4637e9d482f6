// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner.ConvenientBanner): a ViewPager of pages with indicator dots and auto turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    public enum PageIndicatorAlign { ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final List<ImageView> dots = new ArrayList<>();
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private OnItemClickListener onItemClickListener;
    private int[] indicatorIds;
    private long turningTime;
    private boolean turning;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!turning) return;
            // After the last page this goes back to page 0, because the pager has exactly one page
            // per item.
            if (data.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size(), true);
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        creator = holderCreator;
        data = datas == null ? new ArrayList<T>() : datas;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // There is one page per item and no endless wrap, so swiping stops at the first
                // and last pages. The library's banner loops endlessly by default.
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, data.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) onItemClickListener.onItemClick(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicatorIds != null) setPageIndicator(indicatorIds);
        return this;
    }

    /** ids[0]: dot of an unselected page, ids[1]: dot of the current page. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicator.removeAllViews();
        dots.clear();
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            indicator.addView(dot);
            dots.add(dot);
        }
        updateDots();
        return this;
    }

    private void updateDots() {
        if (indicatorIds == null) return;
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(indicatorIds[i == pager.getCurrentItem() ? 1 : 0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | (align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        indicator.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        turningTime = autoTurningTime;
        turning = true;
        // Turning is not paused while the banner is touched. The library stops turning on a press
        // and restarts it on release.
        postDelayed(turn, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }
}
