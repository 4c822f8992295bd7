// Stand-in for the support library's DialogFragment: its Fragment.Host is a framework
// DialogFragment, which creates, shows and dismisses the dialog.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {
    public static final int STYLE_NORMAL = android.app.DialogFragment.STYLE_NORMAL;
    public static final int STYLE_NO_TITLE = android.app.DialogFragment.STYLE_NO_TITLE;
    public static final int STYLE_NO_FRAME = android.app.DialogFragment.STYLE_NO_FRAME;
    public static final int STYLE_NO_INPUT = android.app.DialogFragment.STYLE_NO_INPUT;

    public void setStyle(int style, int theme) {
        host().setStyle(style, theme);
    }

    public void show(FragmentManager manager, String tag) {
        host().show(manager.framework(), tag);
    }

    public void dismiss() {
        host().dismiss();
    }

    public Dialog getDialog() {
        return host().getDialog();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return host().defaultDialog(savedInstanceState);
    }
}
