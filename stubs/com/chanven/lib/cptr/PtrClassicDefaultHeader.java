// Stand-in for Chanven CommonPullToRefresh's PtrClassicDefaultHeader (the app's fork adds
// setCource_type): a text line above the content that follows the pull state.
package com.chanven.lib.cptr;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Only a text line here; the library's classic header also draws an arrow.
 */
public class PtrClassicDefaultHeader extends TextView {
    public PtrClassicDefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(13);
    }

    /** Fork extra: the sport category the header is drawn for; a negative type shows no text. */
    public void setCource_type(int type) {
        setVisibility(type < 0 ? INVISIBLE : VISIBLE);
    }

    void onState(boolean refreshing, boolean overTrigger) {
        setText(refreshing ? "正在刷新..." : overTrigger ? "释放立即刷新" : "下拉刷新");
    }
}
