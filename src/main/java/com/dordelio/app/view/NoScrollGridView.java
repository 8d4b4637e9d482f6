/*
 * Grid that measures to its full content height instead of scrolling, for use inside another
 * scrolling container. It keeps the placeholder padding of OptimizeGridView.
 */
package com.dordelio.app.view;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollGridView extends OptimizeGridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid take as much height as its rows need.
        // Shifting right by 2 keeps the value within the size bits of a measure spec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
