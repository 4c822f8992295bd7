// Stand-in for the in-house recyclerview library's HeaderFooterWrapper: header views before and
// footer views after an inner adapter's rows.
package recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderFooterWrapper<T> extends AdapterWrapper<T> {

    public HeaderFooterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void addHeaderView(View view) {
        if (!mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
        }
    }

    public void addFooterView(View view) {
        if (!mFooterViews.contains(view)) {
            mFooterViews.add(view);
        }
    }
}
