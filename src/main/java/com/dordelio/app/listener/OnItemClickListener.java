package com.dordelio.app.listener;

import android.view.View;

public interface OnItemClickListener
{
    /**
     * Receives the view that was clicked together with its pos.
     */
    void  onItemClick2(View v, int pos);
}
