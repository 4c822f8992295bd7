// Stand-in for the in-house recyclerview library's AdapterWrapper: shows an inner adapter's rows
// (following its change notices), between optional header and footer views that its subclasses
// add. Header/footer rows get a base.ItemViewHolder.
package recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import recyclerview.base.ItemViewHolder;

public class AdapterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    protected final RecyclerView.Adapter mInnerAdapter;
    protected final List<View> mHeaderViews = new ArrayList<>();
    protected final List<View> mFooterViews = new ArrayList<>();
    /** Shown after the footers when set (LoadMoreAdapter). */
    protected View mLoadMoreView;

    public AdapterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + mHeaderViews.size(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + mHeaderViews.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + mHeaderViews.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    private int footerRowCount() {
        return mFooterViews.size() + (mLoadMoreView != null ? 1 : 0);
    }

    private View footerRow(int index) {
        return index < mFooterViews.size() ? mFooterViews.get(index) : mLoadMoreView;
    }

    /** True when the position is one of the inner adapter's rows. */
    protected boolean isInnerRow(int position) {
        int real = position - mHeaderViews.size();
        return real >= 0 && real < mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + footerRowCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + position;
        }
        int real = position - mHeaderViews.size();
        if (real < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemViewType(real);
        }
        return TYPE_FOOTER + real - mInnerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View extra = null;
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            extra = mHeaderViews.get(viewType - TYPE_HEADER);
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerRowCount()) {
            extra = footerRow(viewType - TYPE_FOOTER);
        }
        if (extra == null) {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        if (extra.getParent() instanceof ViewGroup) {
            ((ViewGroup) extra.getParent()).removeView(extra);
        }
        return new ItemViewHolder(extra);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isInnerRow(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }
    }
}
