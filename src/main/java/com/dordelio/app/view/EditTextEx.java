/*
 * EditText that applies the typeface from ApiHelper.getDefaultTypeface() at the end of every
 * constructor.
 */
package com.dordelio.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dordelio.app.api.ApiHelper;

public class EditTextEx extends EditText {
    public EditTextEx(Context context) {
        super(context);
        applyTypeface();
    }

    public EditTextEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public EditTextEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EditTextEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyTypeface();
    }

    /**
     * Called last in each constructor, after the superclass has applied XML attributes, so this
     * typeface takes the place of any set in the layout.
     */
    void applyTypeface() {
        setTypeface(ApiHelper.getDefaultTypeface());
    }
}
