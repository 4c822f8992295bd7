// Stand-in for hongyang's HighLight under its obfuscated name zhy.com.highlight.a_2: a(boolean) = autoRemove,
// a(View) = anchor, d() = enableNext, a(View, int, pos, shape) = addHighLight, a(a_3) = setClickCallback,
// e() = next, f() = show.
package zhy.com.highlight;

import android.content.Context;
import android.view.View;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.shape.BaseLightShape;

public class a_2 extends HighLight {

    public a_2(Context context) {
        super(context);
    }

    public a_2 a(boolean autoRemove) {
        autoRemove(autoRemove);
        return this;
    }

    public a_2 a(View anchor) {
        anchor(anchor);
        return this;
    }

    public a_2 d() {
        enableNext();
        return this;
    }

    public a_2 a(View view, int decorLayoutId, OnBaseCallback position, BaseLightShape shape) {
        addHighLight(view, decorLayoutId, position, shape);
        return this;
    }

    public a_2 a(final zhy.com.highlight.a.a_2.a_3 callback) {
        setClickCallback(new HighLightInterface.OnClickCallback() {
            @Override
            public void onClick() {
                callback.a();
            }
        });
        return this;
    }

    public void e() {
        next();
    }

    public void f() {
        show();
    }
}
