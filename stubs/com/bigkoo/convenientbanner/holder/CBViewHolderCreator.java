// Stand-in for ConvenientBanner 2.0.x (holder.CBViewHolderCreator): makes one page holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
