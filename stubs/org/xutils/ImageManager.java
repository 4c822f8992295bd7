// Stand-in for xUtils3's ImageManager: bind() loads the URL into the view asynchronously (through Glide).
package org.xutils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.xutils.image.ImageOptions;

public final class ImageManager {
    static final ImageManager INSTANCE = new ImageManager();

    private ImageManager() {
    }

    public void bind(ImageView view, String url, ImageOptions options) {
        if (options != null && options.getImageScaleType() != null) {
            view.setScaleType(options.getImageScaleType());
        }
        Glide.with(view.getContext()).load(url).into(view);
    }
}
