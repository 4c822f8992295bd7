// Stand-in for the in-house recyclerview library's CommonAdapter: the same single-layout adapter
// as BaseRecyclerAdapter (rows bound by either convert(...) overload).
package recyclerview;

import android.content.Context;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseRecyclerAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
