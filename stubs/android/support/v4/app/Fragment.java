// Stand-in for the support library's Fragment. Each support fragment is carried by a framework
// fragment (Fragment.Host) that the support FragmentManager adds to the framework FragmentManager
// of the activity (or of the parent fragment); the Host forwards every framework lifecycle
// callback here, so lifecycle, hide/show, saved state and activity results are the
// framework's own.
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final String KEY_CLASS = "android.support:fragment.class";
    static final String KEY_ARGS = "android.support:fragment.args";

    private Host host;
    private Bundle arguments;
    private FragmentManager childManager;

    public Fragment() {
    }

    /** The framework fragment that carries this one (created on first use). */
    Host host() {
        if (host == null) {
            host = new Host();
            host.target = this;
            Bundle b = new Bundle();
            b.putString(KEY_CLASS, getClass().getName());
            b.putBundle(KEY_ARGS, arguments);
            host.setArguments(b);
        }
        return host;
    }

    public final FragmentActivity getActivity() {
        return host == null ? null : (FragmentActivity) host.getActivity();
    }

    public Context getContext() {
        return host == null ? null : host.getContext();
    }

    public final String getString(int resId) {
        return host().getString(resId);
    }

    public View getView() {
        return host == null ? null : host.getView();
    }

    /**
     * Arguments can be replaced at any time here, even once the fragment is added, whereas the
     * support library can throw IllegalStateException when arguments are set on a fragment that is
     * already active.
     */
    public void setArguments(Bundle args) {
        arguments = args;
        if (host != null) {
            host.getArguments().putBundle(KEY_ARGS, args);
        }
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final boolean isAdded() {
        return host != null && host.isAdded();
    }

    public final Fragment getParentFragment() {
        android.app.Fragment parent = host == null ? null : host.getParentFragment();
        return parent instanceof Host ? ((Host) parent).target : null;
    }

    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) {
            childManager = new FragmentManager(null, this);
        }
        return childManager;
    }

    /** Told by FragmentPagerAdapter whether this page is the current one. */
    public void setMenuVisibility(boolean menuVisible) {
    }

    /**
     * This and setMenuVisibility have empty bodies in this stub, so the flags that
     * FragmentPagerAdapter passes are dropped; the support library stores both, and its
     * setMenuVisibility can invalidate the options menu.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host().startActivityForResult(intent, requestCode);
    }

    // Lifecycle callbacks, called by the Host; subclasses override them.

    public void onAttach(Context context) {
        Activity activity = host == null ? null : host.getActivity();
        if (activity != null) {
            onAttach(activity);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onLowMemory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The framework fragment that carries a support fragment. It is a DialogFragment so that a
     * support DialogFragment can use the framework's dialog handling; for other fragments the
     * dialog part is switched off in onCreate.
     */
    public static class Host extends android.app.DialogFragment {
        Fragment target;

        public Host() {
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (target == null) {
                // Re-created by the framework (activity re-creation): rebuild the support fragment.
                Bundle b = getArguments();
                try {
                    target = (Fragment) Class.forName(b.getString(KEY_CLASS)).newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Unable to instantiate fragment " + b.getString(KEY_CLASS), e);
                }
                target.host = this;
                target.arguments = b.getBundle(KEY_ARGS);
            }
            target.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (!(target instanceof DialogFragment)) {
                setShowsDialog(false);
            }
            target.onCreate(savedInstanceState);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return ((DialogFragment) target).onCreateDialog(savedInstanceState);
        }

        Dialog defaultDialog(Bundle savedInstanceState) {
            return super.onCreateDialog(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return target.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            target.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            target.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            target.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            target.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            target.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            target.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            target.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            target.onDetach();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            target.onHiddenChanged(hidden);
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            target.onLowMemory();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            target.onActivityResult(requestCode, resultCode, data);
        }
    }
}
