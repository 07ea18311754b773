/*
 * Callback interface with one no-argument, no-result method, onLoadMore, for implementers to
 * supply.
 */
package com.eltavio.gsht.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
