// Stand-in for the in-house recyclerview library's loadmore.LoadMoreAdapter: the same load-more
// wrapper as recyclerview.wrapper.LoadMoreAdapter (OnLoadMoreListener included).
package recyclerview.loadmore;

import android.support.v7.widget.RecyclerView;

public class LoadMoreAdapter<T> extends recyclerview.wrapper.LoadMoreAdapter<T> {

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
