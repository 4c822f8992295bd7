// Stand-in for the in-house recyclerview library's SwipeMenuLayoutFactory: inflates a row layout
// and puts it with its swipe menu into a SwipeMenuLayout.
package recyclerview.delterecyelerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import recyclerview.delterecyelerview.view.SwipeMenuLayout;
import recyclerview.delterecyelerview.view.SwipeMenuView;

public class SwipeMenuLayoutFactory {

    public static SwipeMenuLayout createLayout(ViewGroup parent, int layoutRes, SwipeMenuView menu,
                                               Interpolator openInterpolator, Interpolator closeInterpolator) {
        View content = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new SwipeMenuLayout(content, menu, openInterpolator, closeInterpolator);
    }
}
