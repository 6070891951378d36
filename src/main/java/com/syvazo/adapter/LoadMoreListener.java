/*
 * Callback that CategoryAdapter's scroll listener fires when the list nears its end.
 */
package com.syvazo.adapter;

public interface LoadMoreListener {
    void onLoadMore();
}
