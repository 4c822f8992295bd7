package com.lib.qiuqu.app.qiuqu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as Android would: runs the main looper, follows started activities, reads the screen. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Runs the main looper (its clock moving on) until done holds; replies from the backend arrive meanwhile. */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) {
        // The deadline uses wall-clock time because backend replies come from other threads, so
        // the looper's clock alone cannot bound the wait.
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting on the main looper");
            }
            // Each pass moves the app's clock on by 50 ms, so timers and delayed posts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short real sleep gives network threads time to hand their replies to the
                // looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The same, for at most 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        idleUntil(done, 10000);
    }

    /** Runs the main looper for the given time of the app's clock. */
    public static void idleFor(long ms) {
        // Runs in 50 ms steps. For example, ms = 120 runs three steps (150 ms of app time), and ms
        // <= 0 runs none.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The intent of the next of the app's own activities that it started, or null (system screens are passed over). */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Intents without a component, such as system pickers and implicit actions, are skipped.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    /** Starts the activity an intent names, as Android would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name a component. A null intent from nextStarted throws
            // NullPointerException here.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible, so the returned activity
            // is on screen.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a user sees on the screen of an activity. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Skips views that are hidden, either themselves or by a parent, and views clipped
        // entirely off screen.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped, and kept texts are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A user's tap: the click, then the moment (100 ms) before the next one. */
    public static void tap(View view) {
        // The 100 ms idle runs the runnable that re-enables ButterKnife's click guard, so the next
        // tap is not dropped.
        view.performClick();
        idleFor(100);
    }

    /** The same, on the view with an id. */
    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** The page a pager shows: the child laid out where it has scrolled to. */
    public static View shownPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset. In the
            // middle of a scroll no child matches, and this fails.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The text of the TextView with an id. */
    public static String textById(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The same, on a screen. */
    public static String textById(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, plain or in the app's icon layout (its tv_msg), or null. */
    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with the icon layout has no plain text, so its tv_msg is read instead.
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.tv_msg) != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_msg)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The non-empty texts inside one view (a row, a dialog, a popup, a custom toast), of visible views only. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collectVisible(view, out);
        return out;
    }

    /** The same texts as one string, each followed by a space. */
    public static String visibleTextsJoinedBySpaces(View view) {
        // The result always ends with a space when there is any text at all.
        StringBuilder out = new StringBuilder();
        for (String text : visibleTexts(view)) {
            out.append(text).append(' ');
        }
        return out.toString();
    }

    private static void collectVisible(View view, List<String> out) {
        // Unlike texts(), this checks only each view's own visibility flag, not whether it is
        // attached or on screen. That makes it usable on dialogs, popups and toasts outside the
        // activity window.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are kept untrimmed, and empty ones are dropped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectVisible(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
