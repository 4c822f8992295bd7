// Stand-in for xUtils3's org.xutils.x under its obfuscated name: f.f() = x.view(), a(Activity) = inject(Activity).
package org.xutils;

import android.app.Activity;

public final class f {
    private static final f INSTANCE = new f();

    private f() {
    }

    public static f f() {
        return INSTANCE;
    }

    public void a(Activity activity) {
        x.view().inject(activity);
    }
}
