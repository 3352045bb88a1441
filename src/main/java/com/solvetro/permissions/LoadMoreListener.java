/*
 * Declares the single callback a paged list adapter uses to request its next page.
 */
package com.solvetro.permissions;

/**
 * Called by a paged list adapter when its last row is bound, to ask for the next page.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
