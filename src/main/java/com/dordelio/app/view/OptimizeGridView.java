/*
 * GridView that, after the normal measure pass, reads the column count by reflection. If the
 * adapter implements PaddableAdapter, it appends placeholder items so the item count becomes a
 * multiple of the column count, which fills the last row.
 */
package com.dordelio.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.GridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OptimizeGridView extends GridView {
    public OptimizeGridView(Context context) {
        super(context);
    }

    public OptimizeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptimizeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint({ "DrawAllocation", "NewApi" })
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // -1 means the column count could not be read; padding is then skipped.
        int numColumns = -1;
        try {
            // Reads a private GridView field through reflection. If the field is absent, the
            // exception is printed and numColumns stays -1.
            Field numColumnField = GridView.class
                    .getDeclaredField("mNumColumns");
            numColumnField.setAccessible(true);
            numColumns = numColumnField.getInt(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (numColumns != -1) {
            Adapter adapter = getAdapter();
            if (adapter instanceof PaddableAdapter) {
                int count = adapter.getCount();
                // For example, 7 items with 3 columns gives remainder 1, so attach is 2 and 2
                // placeholders are added, making 9 items.
                int remainder = count % numColumns;

                if (remainder!=0) {
                    int attach = numColumns - remainder;

                    // Builds a new list from the current items plus the placeholders and hands it
                    // back through setItems. Once the count is a multiple of the columns, the
                    // remainder is 0 and later measures add nothing.
                    PaddableAdapter<Object> paddableAdapter = (PaddableAdapter<Object>) adapter;
                    List<Object> items=new ArrayList<Object>();
                    items.addAll(paddableAdapter.getItems());
                    for (int i = 0; i < attach; i++) {
                        items.add(paddableAdapter.createPlaceholder());
                    }
                    paddableAdapter.setItems(items);
                }
            }
        }


    }

    /**
     * Contract an adapter implements to receive placeholder padding: it supplies a placeholder
     * item and exposes its item list for reading and replacing.
     */
    interface PaddableAdapter<T> {
        T createPlaceholder();

        List<T> getItems();

        void setItems(List<T> items);
    }
}
