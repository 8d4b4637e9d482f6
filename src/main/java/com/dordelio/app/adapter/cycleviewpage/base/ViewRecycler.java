/*
 * Pools page views removed from a pager so they can be handed back as convert views. Each view
 * type has its own pile, a sparse array keyed by the page position the view last showed; with a
 * single type, only the first pile is used. setViewTypeCount must run before any other call, since
 * it creates the piles.
 */
package com.dordelio.app.adapter.cycleviewpage.base;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * View回收池，用于保存可复用的View
 */
class ViewRecycler {
    /**
     * Active views; any left in these slots are moved to scrap by
     * {@link #scrapActiveViews()}.
     */
    private View[] activeViews = new View[0];

    /** See {@link #activeViews}. */
    private int[] activePositions = new int[0];

    /** Unsorted views that can be used by the adapter as a convert view. */
    private SparseArray<View> defaultScrap;

    /**
     * There is one pile per view type, indexed by type, and defaultScrap is the pile at index 0.
     */
    private SparseArray<View>[] typedScrap;

    private int viewTypeCount;

    /**
     * Returns and removes the view stored for this position if there is one, otherwise the one
     * with the highest key, and null when the pile is empty. With keys 0, 3 and 5, asking for 3
     * gives the view at 3, and asking for 4 gives the view at 5.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            int index = 0;
            for (; index < size; index++) {
                int fromPosition = scrapViews.keyAt(index);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            index = size - 1;
            View result = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return result;
        } else {
            return null;
        }
    }

    /**
     * Caps each pile at activeViews.length entries, dropping the highest keys first. With 4 views
     * in a pile and 1 active slot, 3 are removed.
     */
    private void trimScrap() {
        final int activeCount = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scrap = typedScrap;
        for (int i = 0; i < typeCount; i++) {
            SparseArray<View> scrapPile = scrap[i];
            int size = scrapPile.size();
            final int extras = size - activeCount;
            size--;
            for (int j = 0; j < extras; j++) {
                scrapPile.remove(scrapPile.keyAt(size--));
            }
        }
    }

    View getScrapView(int position, int viewType) {
        // With one type, the requested type is ignored. With several types, an out-of-range type
        // returns null instead of throwing.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(defaultScrap, position);
        } else if (viewType >= 0 && viewType < typedScrap.length) {
            return retrieveFromScrap(typedScrap[viewType], position);
        }
        return null;
    }

    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activePositions = this.activePositions;
        final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrapViews = defaultScrap;
        final int count = activeViews.length;
        for (int i = count - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activePositions[i];
                activeViews[i] = null;
                activePositions[i] = -1;
                if (!isScrapableType(whichScrap)) {
                    continue;
                }
                if (multipleScraps) {
                    scrapViews = typedScrap[whichScrap];
                }
                scrapViews.put(i, victim);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }
        trimScrap();
    }

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        // noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        defaultScrap = scrapViews[0];
        typedScrap = scrapViews;
    }

    @SuppressWarnings("deprecation")
    void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            defaultScrap.put(position, scrap);
        } else {
            typedScrap[viewType].put(position, scrap);
        }
        // Clears any accessibility delegate so a pooled view does not keep the one set for its
        // last page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }

    }

    /**
     * @return whether views of the given type may be put into scrap
     */
    protected boolean isScrapableType(int whichScrap) {
        // Negative types, such as AdapterView.ITEM_VIEW_TYPE_IGNORE, are never pooled.
        return whichScrap >= 0;
    }
}
