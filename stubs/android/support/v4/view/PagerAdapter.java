// Stand-in for the support library's PagerAdapter: the framework's hidden copy
// (com.android.internal.widget.PagerAdapter in android-all) under the old name.
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
