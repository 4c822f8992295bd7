// Stand-in for the in-house recyclerview library's BaseRecyclerAdapter: one row per list item,
// inflated from one layout and bound by the subclass's convert(...). Subclasses override either
// overload (base or holder ItemViewHolder); the row's holder is both, and both are called.
package recyclerview;

import android.content.Context;

import java.util.List;

import recyclerview.base.ItemAdapter;
import recyclerview.base.ItemViewHolder;

public abstract class BaseRecyclerAdapter<T> extends ItemTypeAdapter<T> {

    public BaseRecyclerAdapter(Context context, final int layoutId, List<T> datas) {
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
                BaseRecyclerAdapter.this.convert(holder, item, position);
                BaseRecyclerAdapter.this.convert((recyclerview.holder.ItemViewHolder) holder, item, position);
            }
        });
    }

    protected void convert(ItemViewHolder holder, T item, int position) {
    }

    protected void convert(recyclerview.holder.ItemViewHolder holder, T item, int position) {
    }
}
