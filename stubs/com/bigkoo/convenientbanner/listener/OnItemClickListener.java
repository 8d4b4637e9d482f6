// Stand-in for ConvenientBanner 2.0.x (listener.OnItemClickListener): a tap on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
