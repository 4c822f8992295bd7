/*
 * Compound view that inflates roll_item into itself, loads four icon bitmaps into its Roll3DView
 * in Whole3D mode, and exposes that view to callers.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lib.qiuqu.app.qiuqu.R;

public class ItemView extends LinearLayout {

    private Roll3DView roll3DView;

    private Context context;

    private BitmapDrawable footballIcon;
    private BitmapDrawable basketballIcon;
    private BitmapDrawable footballIconAlt;
    private BitmapDrawable basketballIconAlt;

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ItemView(Context context) {
        super(context);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's views as children, which
        // findViewById below then searches.
        inflate(context, R.layout.roll_item, this);

        roll3DView = (Roll3DView) findViewById(R.id.three_d_view);

        // Each cast requires the mipmap to be a bitmap drawable; any other drawable type throws
        // ClassCastException here.
        footballIcon = (BitmapDrawable) getResources().getDrawable(R.mipmap.icon_football);
        basketballIcon = (BitmapDrawable) getResources().getDrawable(R.mipmap.icon_basketball);

        // The second pair loads the same two resources, so the view gets football, basketball,
        // football, basketball in that order.
        footballIconAlt = (BitmapDrawable) getResources().getDrawable(R.mipmap.icon_football);
        basketballIconAlt = (BitmapDrawable)getResources().getDrawable(R.mipmap.icon_basketball);

        Bitmap footballBm = footballIcon.getBitmap();
        Bitmap basketballBm = basketballIcon.getBitmap();

        Bitmap footballBmAlt = footballIconAlt.getBitmap();
        Bitmap basketballBmAlt = basketballIconAlt.getBitmap();

        roll3DView.addBitmap(footballBm);
        roll3DView.addBitmap(basketballBm);
        roll3DView.addBitmap(footballBmAlt);
        roll3DView.addBitmap(basketballBmAlt);
        roll3DView.setRollMode(Roll3DView.RollMode.Whole3D);
    }

    public Roll3DView getRoll3DView() {
        return roll3DView;
    }
}
