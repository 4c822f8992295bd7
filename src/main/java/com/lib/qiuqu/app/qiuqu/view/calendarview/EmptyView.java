/*
 * A placeholder panel for empty, failed or offline screens, showing an icon, a message and a
 * tappable tip according to an integer state. Each constructor inflates simico_view_empty into
 * this layout and calls applyState. The starting state is STATE_NONE, which hides the whole view.
 * setState chooses a preset icon and message for states 0 to 8, and unknown values leave the views
 * as they were. Taps on the icon and on the tip go to optional listeners.
 */
package com.lib.qiuqu.app.qiuqu.view.calendarview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;

/**
 * FileName EmptyView
 * 空数据占位，加载失败，网络错误
 */
public class EmptyView extends LinearLayout {

    // 网页加载失败属于特殊处理，设置此标志
    private boolean webView;
    /**
     * The state constants are private, so callers pass the raw numbers, e.g. setState(1) for the
     * network panel.
     */
    private static final int STATE_NONE = 3;
    /**
     * 网络状态
     */
    private static final int STATE_NETWORK = 1;
    /**
     * 没有数据状态
     */
    private static final int STATE_NO_DATA = 2;
    /**
     * 没有评论
     */
    private static final int STATE_NO_COMMENT = 0;

    // 没有赞
    private static final int STATE_NO_LOVE = 4;
    // 没有关注
    private static final int STATE_NO_SUB =5;
    // 没有回复
    private static final int STATE_NO_RESPONSE = 6;
    // 没有视频评论
    private static final int STATE_NO_COMMENT_VIDEO = 7;
    // 系统消息
    private static final int STATE_NO_DATA_SYSTEM = 8;

    private static final String TAG = null;

    /**
     * Because of this initial value, a newly built view is GONE until setState picks a visible
     * state.
     */
    private int state = STATE_NONE;

    private OnRefreshListener refreshListener;
    private ImageView iconIv;
    private TextView tipTv;
    private TextView messageTv;
    private OnImageClickListener imageClickListener;

    /**
     * Receives taps on the tip text; while it is null, taps do nothing.
     */
    public void setOnBtnFreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Icon taps are forwarded only while this listener is non-null.
     */
    public void setOnImgClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @TargetApi(11)
    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.simico_view_empty, this);

        iconIv = (ImageView) findViewById(R.id.iv_icon);
        iconIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick();
                }
            }
        });
        messageTv = (TextView) findViewById(R.id.tv_message);
        // Hidden here for now; the applyState call at the end of initView sets the final
        // visibility for the current state.
        messageTv.setVisibility(View.INVISIBLE);

        tipTv = (TextView) findViewById(R.id.tv_tip);
        tipTv.setVisibility(View.INVISIBLE);
        tipTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
            }
        });

        // Must run last, because applyState uses iconIv, messageTv and tipTv, which are only found
        // above. state already holds STATE_NONE here, since field initializers run before the
        // constructor body continues.
        applyState();
    }

    /**
     * Stores the value even when no case matches, so getState then returns the unknown number
     * while the views keep their previous look.
     */
    public void setState(int state) {
        this.state = state;
        applyState();
    }

    public int getState() {
        return this.state;
    }

    /**
     * A later setState to a visible state replaces the message text with its preset but never
     * changes the tip text.
     */
    public void setTip(int tip) {
        tipTv.setText(tip);
    }

    public void setTip(String tip) {
        tipTv.setText(tip);
    }

    public void setMessage(int str) {
        messageTv.setText(str);
    }

    public void setMessage(String str) {
        messageTv.setText(str);
    }

    /**
     * The next setState to a visible state replaces this image, so call it after setState.
     */
    public void setIcon(int resourcesId) {
        iconIv.setImageResource(resourcesId);
    }

    /**
     * 设置view状态
     */
    private void applyState() {
        // Each visible case shows the root, the icon and the message with a preset image and
        // string. Only STATE_NETWORK shows the tip; the other visible cases keep it INVISIBLE, so
        // it still takes up its space.
        switch (state) {
            case STATE_NONE:
                setVisibility(GONE);
                iconIv.setVisibility(GONE);
                messageTv.setVisibility(GONE);
                tipTv.setVisibility(GONE);
                break;

            case STATE_NETWORK:
                setVisibility(VISIBLE);
                iconIv.setVisibility(VISIBLE);
                iconIv.setImageResource(R.mipmap.no_net);
                messageTv.setText(R.string.empty_network);
                messageTv.setVisibility(VISIBLE);
                tipTv.setVisibility(VISIBLE);
                break;

            case STATE_NO_DATA:
                setVisibility(VISIBLE);
                iconIv.setVisibility(VISIBLE);
                iconIv.setImageResource(R.mipmap.icon_no_data);
                messageTv.setText(R.string.empty_no_data);
                messageTv.setVisibility(VISIBLE);
                tipTv.setVisibility(INVISIBLE);
                break;
            case STATE_NO_COMMENT:
                setVisibility(VISIBLE);
                iconIv.setVisibility(VISIBLE);
                iconIv.setImageResource(R.mipmap.no_comment);
                messageTv.setText(R.string.empty_no_comment);
                messageTv.setVisibility(VISIBLE);
                tipTv.setVisibility(INVISIBLE);
                break;
            case STATE_NO_LOVE: // 没有赞
                setVisibility(VISIBLE);
                iconIv.setVisibility(VISIBLE);
                iconIv.setImageResource(R.mipmap.no_like);
                messageTv.setText(R.string.empty_no_love);
                messageTv.setVisibility(VISIBLE);
                tipTv.setVisibility(INVISIBLE);
                break;

            case STATE_NO_SUB: // 没有关注
                setVisibility(VISIBLE);
                iconIv.setVisibility(VISIBLE);
                iconIv.setImageResource(R.mipmap.no_sub);
                messageTv.setText(R.string.empty_no_sub);
                messageTv.setVisibility(VISIBLE);
                tipTv.setVisibility(INVISIBLE);
                break;

            case STATE_NO_RESPONSE: // 没有回复
                setVisibility(VISIBLE);
                iconIv.setVisibility(VISIBLE);
                iconIv.setImageResource(R.mipmap.no_response);
                messageTv.setText(R.string.empty_no_rensponse);
                messageTv.setVisibility(VISIBLE);
                tipTv.setVisibility(INVISIBLE);
                break;
            case STATE_NO_COMMENT_VIDEO: // 没有视频评论
                setVisibility(VISIBLE);
                iconIv.setVisibility(VISIBLE);
                iconIv.setImageResource(R.mipmap.no_comment_video);
                messageTv.setText(R.string.empty_no_comment_video);
                messageTv.setVisibility(VISIBLE);
                tipTv.setVisibility(INVISIBLE);
                break;

            case STATE_NO_DATA_SYSTEM: // 系统消息
                setVisibility(VISIBLE);
                iconIv.setVisibility(VISIBLE);
                iconIv.setImageResource(R.mipmap.no_data_system);
                messageTv.setText(R.string.empty_no_data_system);
                messageTv.setVisibility(VISIBLE);
                tipTv.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns a name for states 0 to 4, and null for 5 to 8 or any other value.
     */
    private String getStateStr() {
        String str = null;
        switch (state) {
            case STATE_NONE:
                str = "STATE_NONE";
                break;

            case STATE_NETWORK:
                str = "STATE_NETWORK";
                break;

            case STATE_NO_DATA:
                str = "STATE_NO_DATA";
                break;
            case STATE_NO_COMMENT:
                str = "STATE_NO_COMMENT";
                break;
            case STATE_NO_LOVE:
                str = "STATE_NO_LOVE";
                break;
            default:
                break;
        }

        return str;
    }

    /**
     * View 被刷新的回调
     */
    public interface OnRefreshListener {
        public void refresh();
    }

    /**
     * View 图标被点击的回调
     */
    public interface OnImageClickListener {
        public void onImageClick();
    }

    /**
     * 如果此EmptyView用于html网页加载失败界面，请调用此方法
     *
     * @param webView 如果可能显示在网页加载失败界面，传入 true
     */
    public void setWebView(boolean webView) {
        this.webView = webView;
    }
}
