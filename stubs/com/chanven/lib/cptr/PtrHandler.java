// Stand-in for Chanven CommonPullToRefresh's PtrHandler (the app's fork adds onRefreshY): the
// callbacks PtrFrameLayout asks before and while pulling to refresh.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);

    /** Fork extra: the current pull distance in px while the header moves (0 when it is gone). */
    void onRefreshY(int offsetY);
}
