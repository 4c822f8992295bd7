// Stand-in for the support library's DefaultItemAnimator: the framework's hidden copy
// (com.android.internal.widget.DefaultItemAnimator in android-all) under the old name.
package android.support.v7.widget;

public class DefaultItemAnimator extends com.android.internal.widget.DefaultItemAnimator {
}
