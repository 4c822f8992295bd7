/*
 * Binds a grid of players with name and logo, and gives players whose ids are in the shared
 * checkedIds list the bg_smar background. A tap sends a Message to the handler from the
 * constructor, with the player id in arg1 and the logo layout in obj. After setShowGuide(true),
 * binding row 0 posts a 500 ms delayed message. That message shows a two-step highlight overlay on
 * the row's logo and clears the stored flag. The callback registered on the overlay sends one
 * selection message for that player, shaped like a tap.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.AllNameBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import recyclerview.a.c;
import recyclerview.b_2;

public class TeamManAdapter extends b_2<AllNameBean.DataBean.ListdataBean.ListBean> {
    /**
     * Ensures the overlay callback sends its selection message at most once per adapter.
     */
    boolean firstGuide = true;
    Handler handler;
    zhy.com.highlight.a_2 highlightHelper;
    private ArrayList<AllNameBean.DataBean.ListdataBean.ListBean> players;
    private boolean showGuide = false;
    private final ArrayList<Integer> checkedIds;

    @Override
    protected void convert(c holder, AllNameBean.DataBean.ListdataBean.ListBean item, int position) {
        bindPlayer(holder, item, position);
    }

    public TeamManAdapter(Context context, int layoutResId, List<AllNameBean.DataBean.ListdataBean.ListBean> data, Handler handler, ArrayList<Integer> checked) {
        super(context, layoutResId, data);
        this.handler = handler;
        this.players = new ArrayList<>();
        this.checkedIds = checked;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    /**
     * Builds an overlay with two tips on the same view, using layouts r_1 then r_2, and keeps it
     * in highlightHelper so the callback can reach it. pId and tv are captured for that callback's
     * message.
     */
    private void showGuideOverlay(final View tv, int r_1, int r_2, final int pId) {
        highlightHelper = new zhy.com.highlight.a_2(mContext).a(false).d().a(tv, r_1, new zhy.com.highlight.b.e(10.0F), new zhy.com.highlight.c.c())
                .a(tv, r_2, new zhy.com.highlight.b.e(10.0F), new zhy.com.highlight.c.c()).a(new zhy.com.highlight.a.a_2.a_3() {
                    @Override
                    public void a() {
                        highlightHelper.e();
                        if (firstGuide) {
                            // This is the constructor's handler field, and the message carries the
                            // same arg1 and obj as a tap, so the receiver handles both the same
                            // way.
                            Message msg = handler.obtainMessage();
                            msg.arg1 = pId;
                            msg.obj = tv;
                            handler.sendMessage(msg);
                            firstGuide = false;
                        }

                    }
                });
        highlightHelper.f();
    }

    protected void bindPlayer(c holder1, final AllNameBean.DataBean.ListdataBean.ListBean bean, int j) {
        final View logoView = holder1.a(R.id.layout_logo);
        if (showGuide && j == 0) {
            // A local Handler, created on the binding thread's looper, shadows the field only
            // inside this block. It delays showing the overlay by 500 ms after the bind.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    showGuideOverlay(logoView, R.layout.info_gravity_left_down, R.layout.allarticle_guide_2, bean.getPlayer_id());
                    // Both flags are cleared when the overlay is shown, not when it is scheduled.
                    showGuide = false;
                    PrefsHelper.setAllmanFirst(mContext, false);
                }
            };
            handler.sendEmptyMessageDelayed(1, 500);
        }

        holder1.a(R.id.tv_name, bean.getPlayer_name());
        holder1.b(R.id.iv_logo_man, bean.getPlayer_logo());
        final AutoRelativeLayout layout = (AutoRelativeLayout)logoView;
        // An unchecked recycled view gets its background cleared. checkedIds must not be
        // null.
        logoView.setBackgroundResource(0);
        for (Integer id : checkedIds) {
            if (id == bean.getPlayer_id()) {
                // Highlights the player if its id matches any entry in checkedIds.
                logoView.setBackgroundResource(R.drawable.bg_smar);
            }
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the field handler, so the message goes to the owner's handler, which
                // applies the selection.
                Message message = handler.obtainMessage();
                message.arg1 = bean.getPlayer_id();
                message.obj = layout;
                handler.sendMessage(message);

            }
        });

    }
}
