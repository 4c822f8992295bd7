// Stand-in for the support library's FragmentTransaction: the framework transaction, applied to
// the support fragments' Fragment.Host.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction tx;

    FragmentTransaction(android.app.FragmentTransaction tx) {
        this.tx = tx;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        tx.add(fragment.host(), tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        tx.add(containerViewId, fragment.host());
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        tx.add(containerViewId, fragment.host(), tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        tx.replace(containerViewId, fragment.host());
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        tx.hide(fragment.host());
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        tx.show(fragment.host());
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        tx.attach(fragment.host());
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        tx.detach(fragment.host());
        return this;
    }

    /** Runs on the next pass of the main looper, as on a device. */
    public int commit() {
        return tx.commit();
    }

    public int commitAllowingStateLoss() {
        return tx.commitAllowingStateLoss();
    }

    public void commitNowAllowingStateLoss() {
        tx.commitNowAllowingStateLoss();
    }
}
