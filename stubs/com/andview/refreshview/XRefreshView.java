// Stand-in for XRefreshView 2.0.x (com.andview.refreshview.XRefreshView): pull down to refresh, reach the end to load more.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRefreshView extends FrameLayout {
    private final TextView header;
    private final int headerHeight, touchSlop;
    private View content;
    private RecyclerView recyclerView;
    private SimpleXRefreshListener listener;
    private boolean pullRefreshEnable = true, pullLoadEnable, moveForHorizontal;
    private boolean refreshing, loading, dragging;
    private int pinnedTime;
    private float downX, downY, pull;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (56 * getResources().getDisplayMetrics().density);
        // The header is a plain grey text line with fixed captions, unlike XRefreshView's header
        // view with its arrow, progress indicator and refresh time.
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setVisibility(INVISIBLE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        if (content != null || getChildCount() < 2) return;
        content = getChildAt(getChildCount() - 1);
        recyclerView = findRecycler(content);
        // Only a RecyclerView gets load-more on scrolling to its end in this stub, while
        // XRefreshView also does this for list and grid views.
        if (recyclerView != null) recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) loadMore();
            }
        });
    }

    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    /** Turning auto load on also enables loading more. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        // Passing false does nothing in this stub, unlike XRefreshView, where it makes loading
        // wait for a pull up instead of starting at the list's end.
        if (autoLoadMore) setPullLoadEnable(true);
    }

    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        findContent();
        if (refreshing) return;
        refreshing = true;
        header.setText("正在刷新...");
        setPull(headerHeight);
        if (listener != null) listener.onRefresh();
    }

    public void stopRefresh() {
        if (!refreshing) return;
        refreshing = false;
        header.setText("刷新完成");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !dragging) setPull(0);
            }
        }, pinnedTime);
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    private void loadMore() {
        if (!pullLoadEnable || loading || refreshing || listener == null) return;
        loading = true;
        updateFooter();
        listener.onLoadMore(false);
    }

    private void updateFooter() {
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseRecyclerAdapter) {
            View footer = ((BaseRecyclerAdapter) recyclerView.getAdapter()).getCustomLoadMoreView();
            if (footer instanceof XRefreshViewFooter) ((XRefreshViewFooter) footer).setState(pullLoadEnable, loading);
        }
    }

    /**
     * Content and header jump to the new offset at once in this stub, with none of the scroll
     * animation that XRefreshView uses.
     */
    private void setPull(float distance) {
        pull = distance;
        if (content != null) content.setTranslationY(distance);
        header.setVisibility(distance > 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        findContent();
        if (content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (Math.abs(dy) < touchSlop || Math.abs(dx) > Math.abs(dy)) break;
                if (dy > 0 && pullRefreshEnable && !refreshing && !content.canScrollVertically(-1)) dragging = true;
                else if (dy < 0 && pullLoadEnable && !content.canScrollVertically(1)) dragging = true;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) return false;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                if (dy > 0 && pullRefreshEnable && !refreshing) {
                    setPull(dy / 2);
                    header.setText(pull >= headerHeight ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pull >= headerHeight && !refreshing) startRefresh();
                else if (!refreshing) setPull(0);
                if (dy < -touchSlop && ev.getActionMasked() == MotionEvent.ACTION_UP) loadMore();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Refresh and load-more callbacks. */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
