/*
 * Holds a row's root view and finds its children by id, casting each to whatever type the caller
 * assigns it to.
 */
package com.dordelio.app.adapter.holder;

import android.view.View;

/**
 * Basic holder for bind item view
 */
public class BaseHolder {
    private View itemView;

    public BaseHolder(View itemView) {
        this.itemView = itemView;

    }

    public View getItemView() {
        return itemView;
    }

    public <T> T findView(int id){
        return (T) itemView.findViewById(id);
    }
}
