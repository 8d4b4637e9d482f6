/*
 * Measures a grid RecyclerView from its items' own sizes, so that a list placed inside another
 * scrolling container gets a height (or width) that fits all its rows. onMeasure passes each
 * position to measureItem, which writes that item's size with margins into the shared measuredSize
 * array. onMeasure then adds up one item per row or column and sets the view's size from the
 * total. An EXACTLY constraint from the parent replaces the total on that axis.
 */
package com.dordelio.app.util.recyclermanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;


public class FullyGridLayoutManager extends GridLayoutManager {


    /**
     * Scratch array holding {width, height} from the last call to measureItem. It is reused across
     * positions, so when measureItem skips a position, the previous item's values stay in it.
     */
    private int[] measuredSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Gets the view for this position from the recycler and measures it with the given specs,
     * minus this manager's padding. It writes the measured size plus margins into
     * measuredDimension and then gives the view back to the recycler. If the position is past
     * getItemCount() or any step throws, nothing is written.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if(position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), params.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), params.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;

                    measuredDimension[1] = view.getMeasuredHeight() + params.bottomMargin + params.topMargin;
                    // Returns the view to the recycler so the layout pass that follows can reuse
                    // it instead of creating a new one.
                    recycler.recycleView(view);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();

        // Only the item that starts each row (or column) adds to the total, and only item 0 sets
        // the other axis. For example, vertical with span 3 and 7 items: indices 0, 3 and 6 start
        // rows, so height = h0 + h3 + h6 and width = w0. The other items in a row do not change
        // the result.
        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
            if (getOrientation() == OrientationHelper.HORIZONTAL) {
                width = i % span == 0 ? width + measuredSize[0] : width;
                height = i == 0 ? measuredSize[1] : height;
            } else {
                height = i % span == 0 ? measuredSize[1] + height : height;
                width = i == 0 ? measuredSize[0] : width;
            }
        }

        // EXACTLY takes the parent's size. AT_MOST and UNSPECIFIED keep the summed size as it is,
        // without clamping it to the parent's limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
            default:
                break;
        }
        setMeasuredDimension(width, height);
    }
}
