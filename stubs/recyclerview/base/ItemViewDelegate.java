// Stand-in for the in-house recyclerview library's ItemViewDelegate: like ItemAdapter, one row type
// of a RecyclerItemListener, with its layout given by getItemLayoutId.
package recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ItemViewHolder holder, T item, int position);
}
