// Stand-in for the in-house recyclerview library's ItemTypeAdapter: the multi-type adapter that
// BaseRecyclerAdapter builds on; its ItemClickListener is a RecyclerItemListener.ItemClickListener.
package recyclerview;

import android.content.Context;

import java.util.List;

public class ItemTypeAdapter<T> extends RecyclerItemListener<T> {

    public interface ItemClickListener extends RecyclerItemListener.ItemClickListener {
    }

    public ItemTypeAdapter(Context context, List<T> datas) {
        super(context, datas);
    }
}
