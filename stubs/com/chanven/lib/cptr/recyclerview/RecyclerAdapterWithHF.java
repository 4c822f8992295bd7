// Stand-in for Chanven CommonPullToRefresh's RecyclerAdapterWithHF: the same adapter as its
// obfuscated twin com.chanven.lib.cptr.b.a_2, under the real name.
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.chanven.lib.cptr.b.a_2;

public class RecyclerAdapterWithHF extends a_2 {
    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
