// Stand-in for the support library's FragmentActivity: a framework Activity whose support
// FragmentManager hands on to the activity's framework FragmentManager (see Fragment.Host).
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(this, null);
        }
        return supportFragmentManager;
    }
}
