// Stand-in for Chanven CommonPullToRefresh's OnLoadMoreListener: called when the list is scrolled
// to its end while load-more is enabled.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
