// Stand-in for XRefreshView 2.0.x (com.andview.refreshview.recyclerview.BaseRecyclerAdapter): items plus optional header and load-more footer.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_HEADER = -3, TYPE_FOOTER = -1, TYPE_NORMAL = 0;
    private View headerView, customLoadMoreView;

    public abstract int getAdapterItemCount();

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public void setHeaderView(View headerView, RecyclerView recyclerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private int start() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return start() + getAdapterItemCount() + (customLoadMoreView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Every list item gets TYPE_NORMAL here, whereas the library passes item positions to an
        // overridable getAdapterItemViewType so that subclasses can use several item types.
        if (headerView != null && position == 0) return TYPE_HEADER;
        if (customLoadMoreView != null && position == getItemCount() - 1) return TYPE_FOOTER;
        return TYPE_NORMAL;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixed = viewType == TYPE_HEADER ? headerView : viewType == TYPE_FOOTER ? customLoadMoreView : null;
        if (fixed == null) return onCreateViewHolder(parent);
        if (fixed.getParent() instanceof ViewGroup) ((ViewGroup) fixed.getParent()).removeView(fixed);
        if (fixed.getLayoutParams() == null) fixed.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return getViewHolder(fixed);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) onBindViewHolder(holder, position - start(), true);
    }

    /** Header and footer span the whole row in a grid. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_NORMAL ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
