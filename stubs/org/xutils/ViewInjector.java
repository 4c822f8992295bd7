// Stand-in for xUtils3's ViewInjector: fills @ViewInject fields (and @ContentView layouts) by reflection.
package org.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public final class ViewInjector {
    static final ViewInjector INSTANCE = new ViewInjector();

    private ViewInjector() {
    }

    /** Sets the class's @ContentView layout if it has one, then fills its @ViewInject fields. */
    public void inject(Activity activity) {
        ContentView contentView = findContentView(activity.getClass());
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectFields(activity, activity.getWindow().getDecorView());
    }

    /** Inflates the holder's @ContentView layout into container (not attached), fills its fields, returns the root. */
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        ContentView contentView = findContentView(fragment.getClass());
        if (contentView == null) {
            // Throws when no class below the platform carries @ContentView, unlike xUtils, which
            // logs the problem and returns a null view.
            throw new IllegalStateException("No @ContentView on " + fragment.getClass().getName());
        }
        View root = inflater.inflate(contentView.value(), container, false);
        injectFields(fragment, root);
        return root;
    }

    private static ContentView findContentView(Class<?> type) {
        for (Class<?> c = type; isOwn(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView;
            }
        }
        return null;
    }

    private static boolean isOwn(Class<?> c) {
        return c != null && !c.getName().startsWith("android.") && !c.getName().startsWith("java.");
    }

    private static void injectFields(Object holder, View root) {
        for (Class<?> c = holder.getClass(); isOwn(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.value());
                if (view == null) {
                    // As xUtils does: a missing view is logged and the field stays null.
                    Log.e("ViewInjector", "Invalid @ViewInject for " + c.getSimpleName() + "." + field.getName());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(holder, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
