// Stand-in for the in-house recyclerview library's wrapper.LoadMoreAdapter: a HeaderFooterWrapper
// with a load-more view as its last row. When the last row after a non-empty list (the load-more
// view, else the last footer) is bound, i.e. scrolled into view, OnLoadMoreListener.onLoadMore runs.
package recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadMoreAdapter<T> extends HeaderFooterWrapper<T> {
    private OnLoadMoreListener mOnLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void setLoadMoreView(View view) {
        mLoadMoreView = view;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mOnLoadMoreListener != null && position == getItemCount() - 1 && !isInnerRow(position)
                && mInnerAdapter.getItemCount() > 0) {
            mOnLoadMoreListener.onLoadMore();
        }
    }
}
