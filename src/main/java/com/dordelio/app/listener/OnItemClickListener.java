/*
 * Callback that passes the clicked view and its position to the listener.
 */
package com.dordelio.app.listener;

import android.view.View;

public interface OnItemClickListener
{
    void  onItemClick(View v, int pos);
}
