// Stand-in for the outside library com.zhy (baseAdapter for RecyclerView): helper of the wrappers.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;

/** Tells the wrapping adapter that the inner adapter's data changed. */
class ForwardObserver extends RecyclerView.AdapterDataObserver {
    private final RecyclerView.Adapter<?> outer;

    ForwardObserver(RecyclerView.Adapter<?> outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged() {
        outer.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        outer.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        outer.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        outer.notifyDataSetChanged();
    }
}
