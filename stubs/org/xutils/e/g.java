// Stand-in for xUtils3's ImageOptions under its obfuscated name org.xutils.e.g, with its builder a_2 (b() = build).
package org.xutils.e;

import android.widget.ImageView;

public class g {
    private ImageView.ScaleType scaleType;
    private int drawableId;
    private boolean a;
    private boolean b;

    public static class a_2 {
        private final g options = new g();

        /** Scale type for the loaded image. */
        public a_2 a(ImageView.ScaleType scaleType) {
            options.scaleType = scaleType;
            return this;
        }

        /** Placeholder / failure drawable. */
        public a_2 a(int drawableId) {
            options.drawableId = drawableId;
            return this;
        }

        /** On/off switches whose meaning the obfuscation hides; kept, not used. */
        public a_2 a(boolean value) {
            options.a = value;
            return this;
        }

        public a_2 b(boolean value) {
            options.b = value;
            return this;
        }

        public g b() {
            return options;
        }
    }
}
