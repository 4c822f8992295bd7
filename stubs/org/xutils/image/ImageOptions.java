// Stand-in for xUtils3's ImageOptions (builder methods under their obfuscated names a/c/build, as called).
package org.xutils.image;

import android.widget.ImageView;

public class ImageOptions {
    private ImageView.ScaleType imageScaleType;
    private boolean c;

    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        /** Scale type for the loaded image. */
        public Builder a(ImageView.ScaleType scaleType) {
            options.imageScaleType = scaleType;
            return this;
        }

        /** An on/off switch whose meaning the obfuscation hides; kept, not used. */
        public Builder c(boolean value) {
            options.c = value;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
