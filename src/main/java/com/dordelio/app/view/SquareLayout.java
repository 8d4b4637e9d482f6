/*
 * RelativeLayout that forces its height to equal its width, so children are laid out in a square.
 */
package com.dordelio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }
    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // First takes the spec sizes, defaulting to 0, then measures the children with the width
        // as an EXACTLY spec on both axes. For example, a width of 300 gives 300 x 300 whatever
        // height the parent offered.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int width=getMeasuredWidth();
        int height=getMeasuredHeight();
        int expandSpec = MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY);
        super.onMeasure(expandSpec, expandSpec);
    }
}
