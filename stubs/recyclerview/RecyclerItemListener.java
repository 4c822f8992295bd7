// Stand-in for the in-house recyclerview library's RecyclerItemListener: a multi-type adapter over
// a list. Each item gets the first registered ItemAdapter/ItemViewDelegate whose isForViewType
// accepts it (its layout and convert); an item no delegate takes gets an empty row. Row clicks go
// to the ItemClickListener.
package recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import recyclerview.a.c;
import recyclerview.base.ItemAdapter;
import recyclerview.base.ItemViewDelegate;
import recyclerview.base.ItemViewHolder;

public class RecyclerItemListener<T> extends RecyclerView.Adapter<ItemViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private final List<Object> mItemAdapters = new ArrayList<>();
    private ItemClickListener mOnItemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public RecyclerItemListener(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void addItemAdapter(ItemAdapter<T> itemAdapter) {
        mItemAdapters.add(itemAdapter);
    }

    public void addItemAdapter(ItemViewDelegate<T> delegate) {
        mItemAdapters.add(delegate);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mItemAdapters.size(); i++) {
            Object d = mItemAdapters.get(i);
            if (d instanceof ItemAdapter ? ((ItemAdapter<T>) d).isForViewType(item, position)
                    : ((ItemViewDelegate<T>) d).isForViewType(item, position)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType < 0) {
            view = new View(mContext);
        } else {
            Object d = mItemAdapters.get(viewType);
            int layoutId = d instanceof ItemAdapter ? ((ItemAdapter<?>) d).getLayoutId()
                    : ((ItemViewDelegate<?>) d).getItemLayoutId();
            view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        final c holder = new c(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type < 0) {
            return;
        }
        Object d = mItemAdapters.get(type);
        if (d instanceof ItemAdapter) {
            ((ItemAdapter<T>) d).convert(holder, mDatas.get(position), position);
        } else {
            ((ItemViewDelegate<T>) d).convert(holder, mDatas.get(position), position);
        }
    }
}
