/*
 * Watches scrolling on CategoryAdapter's list. When the last visible position comes within
 * visibleThreshold of the item count, it calls the adapter's LoadMoreListener once and then sets
 * loading, so later scrolls do nothing until resetLoading.
 */
package com.syvazo.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class EndlessScrollListener extends RecyclerView.OnScrollListener {

    final CategoryAdapter adapter;
    final LinearLayoutManager layoutManager;

    EndlessScrollListener(CategoryAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    // scroll callback: asks for more items when close to the end of the list
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        adapter.totalItemCount = layoutManager.getItemCount();
        adapter.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (!adapter.loading && adapter.totalItemCount <= (adapter.lastVisibleItem + adapter.visibleThreshold)) {
            if (adapter.loadMoreListener != null) {
                adapter.loadMoreListener.onLoadMore();
            }
            // Set even when no listener exists, so scrolling stays quiet until resetLoading is
            // called.
            adapter.loading = true;
        }
    }
}
