// Stand-in for the in-house recyclerview library's single-layout adapter under its obfuscated name
// (recyclerview.b_2): one row per item, inflated from one layout and bound by the subclass's
// convert(recyclerview.a.c, T, int).
package recyclerview;

import android.content.Context;

import java.util.List;

import recyclerview.a.c;
import recyclerview.base.ItemAdapter;
import recyclerview.base.ItemViewHolder;

public abstract class b_2<T> extends RecyclerItemListener<T> {

    public b_2(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemAdapter(new ItemAdapter<T>() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ItemViewHolder holder, T item, int position) {
                b_2.this.convert((c) holder, item, position);
            }
        });
    }

    protected abstract void convert(c holder, T item, int position);
}
