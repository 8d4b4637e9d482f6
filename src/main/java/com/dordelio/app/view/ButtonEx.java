/*
 * Button that replaces its typeface with the one from ApiHelper.getDefaultTypeface() as the last
 * step of each constructor.
 */
package com.dordelio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dordelio.app.api.ApiHelper;

public class ButtonEx extends Button {

    public ButtonEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public ButtonEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    /**
     * Runs after the superclass constructor has applied XML attributes, so this typeface takes the
     * place of any set in the layout.
     */
    void applyTypeface() {
        setTypeface(ApiHelper.getDefaultTypeface());
    }

}
