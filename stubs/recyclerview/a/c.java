// Stand-in for the in-house recyclerview library's view holder under its obfuscated name
// (recyclerview.a.c): a(id) = getView, a(id, text) = setText, a(id, res) = setImageResource,
// b/c(id, url) = load an image URL.
package recyclerview.a;

import android.view.View;

import recyclerview.holder.ItemViewHolder;

public class c extends ItemViewHolder {

    public c(View itemView) {
        super(itemView);
    }

    public View a(int viewId) {
        return getView(viewId);
    }

    public void a(int viewId, String text) {
        setText(viewId, text);
    }

    public void a(int viewId, int resId) {
        setImageResource(viewId, resId);
    }

    public void b(int viewId, String url) {
        setImageUrl(viewId, url);
    }

    public void c(int viewId, String url) {
        setImageUrl(viewId, url);
    }
}
