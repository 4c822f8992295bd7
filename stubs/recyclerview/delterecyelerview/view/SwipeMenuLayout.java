// Stand-in for the in-house recyclerview library's SwipeMenuLayout: a row (content view) with its
// SwipeMenuView hidden past the right edge; setting an offset slides the content left and the
// menu in. open/close animate with the given interpolators.
package recyclerview.delterecyelerview.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout {
    private final View content;
    private final SwipeMenuView menu;
    private final Interpolator openInterpolator;
    private final Interpolator closeInterpolator;
    private int offset;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView, Interpolator openInterpolator,
                           Interpolator closeInterpolator) {
        super(contentView.getContext());
        content = contentView;
        menu = menuView;
        this.openInterpolator = openInterpolator;
        this.closeInterpolator = closeInterpolator;
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        setLayoutParams(new ViewGroup.LayoutParams(lp.width, lp.height));
        addView(contentView);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    public int getMenuWidth() {
        return menu.getWidth();
    }

    public boolean isOpen() {
        return offset > 0;
    }

    /** Follows a drag: the menu shows offset px (clamped to its width). */
    public void setOffset(int px) {
        content.animate().cancel();
        menu.animate().cancel();
        offset = Math.max(0, Math.min(px, getMenuWidth()));
        applyOffset();
    }

    public int getOffset() {
        return offset;
    }

    public void open() {
        offset = getMenuWidth();
        content.animate().translationX(-offset).setInterpolator(openInterpolator).setDuration(300).start();
        menu.animate().translationX(0).setInterpolator(openInterpolator).setDuration(300).start();
    }

    public void close() {
        offset = 0;
        content.animate().translationX(0).setInterpolator(closeInterpolator).setDuration(200).start();
        menu.animate().translationX(getMenuWidth()).setInterpolator(closeInterpolator).setDuration(200).start();
    }

    private void applyOffset() {
        content.setTranslationX(-offset);
        menu.setTranslationX(getMenuWidth() - offset);
    }
}
