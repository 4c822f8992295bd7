// Stand-in for the in-house recyclerview library's ItemAdapter: one row type of a
// RecyclerItemListener (its layout, which items it takes, how it binds them).
package recyclerview.base;

public interface ItemAdapter<T> {
    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ItemViewHolder holder, T item, int position);
}
