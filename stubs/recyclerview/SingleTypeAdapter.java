// Stand-in for the in-house recyclerview library's SingleTypeAdapter: a single-layout adapter
// whose rows are bound by the subclass's convert(base.ItemViewHolder, T, int).
package recyclerview;

import android.content.Context;

import java.util.List;

public abstract class SingleTypeAdapter<T> extends BaseRecyclerAdapter<T> {

    public SingleTypeAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
