// Stand-in for the in-house recyclerview library's load-more wrapper under its obfuscated name
// (recyclerview.c.b; a(View) = setLoadMoreView).
package recyclerview.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import recyclerview.wrapper.LoadMoreAdapter;

public class b<T> extends LoadMoreAdapter<T> {

    public b(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void a(View loadMoreView) {
        setLoadMoreView(loadMoreView);
    }
}
