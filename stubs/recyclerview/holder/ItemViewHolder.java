// Stand-in for the in-house recyclerview library's holder.ItemViewHolder: the base holder plus an
// image load with a placeholder. Every holder the library's adapters create is one of these (as
// recyclerview.a.c), so both convert(...) overloads can be called with it.
package recyclerview.holder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ItemViewHolder extends recyclerview.base.ItemViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public void setImageUrl(int viewId, String url, int placeholderResId) {
        ImageView view = getView(viewId);
        Glide.with(itemView.getContext()).load(url).placeholder(placeholderResId).into(view);
    }
}
