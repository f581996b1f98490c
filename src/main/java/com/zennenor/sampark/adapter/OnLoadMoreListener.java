/*
 * Declares a single no-argument callback method for implementers to supply.
 */
package com.zennenor.sampark.adapter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
