/*
 * Inflates view_style_popup, whose root must be a GridView for the cast below, as a full-width,
 * content-high popup, and fills it with a ProductStyleAdapter over the given styles. The click
 * callback's position indexes the same styles list the adapter was built from, so that list must
 * not change while the popup is shown.
 */
package com.dordelio.app.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dordelio.app.R;
import com.dordelio.app.adapter.ProductStyleAdapter;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.response.ResProductConfig;

import java.util.List;

/**
 * Drop-down grid of product styles. A tap marks the style as selected, reports it and closes the
 * popup; a touch outside only closes it.
 */
public class StylePopup extends PopupWindow {

    public interface StyleSelectListener {
        void onStyleSelected(ResProductConfig.ProductStyleModel model);
    }

    public StylePopup(Activity activity, final List<ResProductConfig.ProductStyleModel> styles,
                      final StyleSelectListener listener) {
        // The final true makes the popup focusable, so it receives key events and back dismisses
        // it.
        super(activity.getLayoutInflater().inflate(R.layout.view_style_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // A non-null background is what lets outside touches dismiss a PopupWindow on older
        // Android versions; setOutsideTouchable alone is not enough there.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        final ProductStyleAdapter adapter = new ProductStyleAdapter(activity, styles);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The selection is marked before the listener runs and before dismiss, so if this
                // same popup is shown again it highlights the last choice.
                adapter.setSelectedPosition(pos);
                listener.onStyleSelected(styles.get(pos));
                dismiss();
            }
        });
        ((GridView) getContentView()).setAdapter(adapter);
    }
}
