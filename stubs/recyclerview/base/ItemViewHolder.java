// Stand-in for the in-house recyclerview library's base.ItemViewHolder: a ViewHolder that finds
// and caches the row's views by id and binds text and images (Glide) into them.
package recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View findView(int viewId) {
        return getView(viewId);
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public void setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(itemView.getContext()).load(url).into(view);
    }

    public void loadImageUrl(int viewId, String url) {
        setImageUrl(viewId, url);
    }

    public void setImage(int viewId, String url) {
        setImageUrl(viewId, url);
    }

    public void setLogo(int viewId, String url) {
        setImageUrl(viewId, url);
    }
}
