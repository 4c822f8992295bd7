// Stand-in for the in-house recyclerview library's SwipeMenuCreator: the SwipeMenuBuilder a screen
// implements (adapters cast their context to SwipeMenuBuilder).
package recyclerview.delterecyelerview;

public interface SwipeMenuCreator extends SwipeMenuBuilder {
}
