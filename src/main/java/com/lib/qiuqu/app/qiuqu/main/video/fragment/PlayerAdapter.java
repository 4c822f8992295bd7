/*
 * Binds each player entry to a grid cell that shows its name and logo. A tap on the logo area
 * becomes a Message posted to the Handler given at construction. The message carries the player id
 * in arg1 and the tapped layout in obj, so the owner of the Handler decides what a tap does.
 */
package com.lib.qiuqu.app.qiuqu.main.video.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.AllNameBean;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import recyclerview.CommonAdapter;
import recyclerview.base.ItemViewHolder;

public class PlayerAdapter extends CommonAdapter {
    Handler handler;
    private ArrayList<AllNameBean.DataBean.ListdataBean.ListBean> items;

    /**
     * The base adapter passes items untyped, so each one is cast to a player entry here; an item
     * of any other type fails with a ClassCastException.
     */
    @Override
    protected void convert(ItemViewHolder holder, Object o, int position) {
        bindItem(holder, (AllNameBean.DataBean.ListdataBean.ListBean) o, position);
    }

    public PlayerAdapter(Context context, int layoutResId, List<AllNameBean.DataBean.ListdataBean.ListBean> data, Handler handler) {
        super(context, layoutResId, data);
        this.handler = handler;
        items = new ArrayList<>();
    }

    protected void bindItem(ItemViewHolder holder, final AllNameBean.DataBean.ListdataBean.ListBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getPlayer_name());
        holder.setImage(R.id.iv_logo_man, bean.getPlayer_logo());
        final AutoRelativeLayout layout = (AutoRelativeLayout) holder.findView(R.id.layout_logo);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handler.obtainMessage returns a pooled Message whose target is already this
                // handler, so the tap is delivered later through the handler's queue rather than
                // handled inside onClick.
                Message message = handler.obtainMessage();
                message.arg1 = bean.getPlayer_id();
                message.obj = layout;
                handler.sendMessage(message);
            }
        });
    }
}
