// Stand-in for the support library's FragmentManager: works on the framework FragmentManager of
// its activity (or the child FragmentManager of its parent fragment's Host), holding support
// fragments through their Fragment.Host.
package android.support.v4.app;

import android.app.Activity;

public class FragmentManager {
    private final Activity activity;
    private final Fragment parent;

    FragmentManager(Activity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    android.app.FragmentManager framework() {
        if (parent == null) {
            return activity.getFragmentManager();
        }
        if (parent.getActivity() == null) {
            throw new IllegalStateException("Fragment " + parent + " has not been attached yet.");
        }
        return parent.host().getChildFragmentManager();
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(framework().beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment f = framework().findFragmentByTag(tag);
        return f instanceof Fragment.Host ? ((Fragment.Host) f).target : null;
    }

    public boolean executePendingTransactions() {
        return framework().executePendingTransactions();
    }
}
