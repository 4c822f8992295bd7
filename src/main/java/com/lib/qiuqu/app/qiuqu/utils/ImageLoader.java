/*
 * Static helpers that start a Glide request from the given context and load a url, file path or
 * resource id into the ImageView, sometimes with placeholder or error drawables or bitmap
 * transformations. The circle variants all go through the nested CircleTransformation.
 * loadRoundedImage chains CenterCrop and then RoundedCornersTransformation. loadGifOrImage falls
 * back to loadImage for anything that is not a gif.
 */
package com.lib.qiuqu.app.qiuqu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 图片加载 over Glide: plain, with a placeholder, circle (avatars, logos) and rounded images, by
 * url, local file path or resource id.
 */
public class ImageLoader {
    /**
     * Opaque light grey in ARGB form, used as a solid placeholder drawable while the url loads.
     */
    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(new ColorDrawable(PLACEHOLDER_COLOR)).into(imageView);
    }

    public static void loadImageWithSize(Context context, String url, int placeholderResId, ImageView imageView) {
        // The same resource stands in both while loading and when the load fails.
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    /**
     * Gif urls play as animations; anything else loads as a still image.
     */
    public static void loadGifOrImage(Context context, String url, ImageView imageView) {
        // The check ignores case, so "A.GIF" plays as a gif, but a url with a query after ".gif"
        // does not. A null url skips the check and goes to loadImage.
        if (url != null && url.toLowerCase().endsWith(".gif")) {
            Glide.with(context).load(url).asGif().into(imageView);
        } else {
            loadImage(context, url, imageView);
        }
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new CircleTransformation(context)).into(imageView);
    }

    public static void loadCircleImageWithSize(Context context, String url, int placeholderResId, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId)
                .transform(new CircleTransformation(context)).into(imageView);
    }

    public static void loadRoundedImage(Context context, String url, ImageView imageView) {
        // Transformations run in the order given, so the corners are cut from the already cropped
        // bitmap and not from the full source.
        Glide.with(context).load(url).transform(new CenterCrop(context), new RoundedCornersTransformation(context))
                .into(imageView);
    }

    /**
     * Small round heads in list rows (video nodes, viewers): no fade, so rebinding does not flicker.
     */
    public static void loadNodeImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().transform(new CircleTransformation(context)).into(imageView);
    }

    /**
     * Gif resources play as animations.
     */
    public static void loadResourceImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadCircleResource(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).transform(new CircleTransformation(context)).into(imageView);
    }

    /**
     * Center-crops the image to a square and cuts a circle out of it.
     */
    static class CircleTransformation extends BitmapTransformation {
        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The shorter side sets the square, so a 300x200 source gives a 200x200 result.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // A bitmap is reused from Glide's pool when one of this size and config is free;
            // otherwise get returns null and a new one is created.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // The translate centres the crop: for 300x200 it shifts x by -50 and y by 0, so the
            // shader samples the middle 200 columns.
            matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            // The circle is inscribed in the square (radius size/2), so only pixels inside it are
            // painted.
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id to key cached transformed results; it is constant because the
            // output depends only on the input bitmap.
            return "ImageLoader.CircleTransformation";
        }
    }
}
