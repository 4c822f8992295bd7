// Stand-in for the in-house recyclerview library's SwipeMenuBuilder: supplies the menu view for
// each swipeable row.
package recyclerview.delterecyelerview;

import recyclerview.delterecyelerview.view.SwipeMenuView;

public interface SwipeMenuBuilder {
    SwipeMenuView create();
}
