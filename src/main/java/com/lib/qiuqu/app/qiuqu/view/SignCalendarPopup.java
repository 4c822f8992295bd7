/*
 * Shows the daily sign card as a popup sized to the whole screen: three quote lines with their own
 * alignment, the stored date, a calendar of the allowed date range, a share button and a close
 * button. The constructor only inflates the layout and sizes the window; all views are bound and
 * filled when setSignData runs, and refreshDate relies on the date TextViews that bindViews looks
 * up. Tapping a calendar day hands a timestamp back to MainActivity through refreshSelected, and
 * dismiss resets the activity window's alpha before closing.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpSignBean;
import com.lib.qiuqu.app.qiuqu.main.home.ui.MainActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.PersonShareDialog;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.lib.qiuqu.app.qiuqu.view.calendarview.CalendarCallbacks;
import com.lib.qiuqu.app.qiuqu.view.calendarview.CalendarDate;
import com.lib.qiuqu.app.qiuqu.view.calendarview.CalendarDay;
import com.lib.qiuqu.app.qiuqu.view.calendarview.ExtendedCalendarView;

public class SignCalendarPopup extends PopupWindow {

    private MainActivity activity;
    private View contentView;
    private int screenWidth;
    private int screenHeight;
    private HttpSignBean signData;
    private TextView tvSign3;
    private TextView tvSign2;
    private TextView tvSign1;
    private TextView tvYear;
    private TextView tvDay;
    private TextView tvMonth;
    private ImageView shareIcon; // 分享按钮

    public SignCalendarPopup(MainActivity activity) {
        this.activity = activity;
        // Screen size must be measured before setWidth and setHeight, which use the pixel width
        // and height it stores.
        this.measureScreen(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_calendar, null);
        setWidth(screenWidth);
        setHeight(screenHeight);
        setContentView(contentView);
    }
    public void setSignData(HttpSignBean data){
        this.signData=data;
        // Each call rebinds every view and replaces the calendar, so new data can be shown again
        // on the same popup.
        bindViews();
    }

    private void bindViews() {
        tvSign1 = (TextView) contentView.findViewById(R.id.signTv1);
        // The share listener reads signData when clicked, so it uses the latest data set here.
        setupShareButton();
        tvSign2 = (TextView) contentView.findViewById(R.id.signTv2);
        tvSign3 = (TextView) contentView.findViewById(R.id.signTv3);
        org.xutils.common.util.LogUtil.d("sig:"+(tvSign1==null));
        // The day's three quote lines, as the sign card shows them.
        tvSign1.setText(signData.getData().getSingondata().getTxt().get(0));
        tvSign2.setText(signData.getData().getSingondata().getTxt().get(1));
        tvSign3.setText(signData.getData().getSingondata().getTxt().get(2));
        // Align codes map per line: "1" is left, "2" is centre, any other value right; for ["2",
        // "1", "3"] the lines are centred, left and right. The txt and align lists need at least
        // three entries each, or get(2) throws.
        if(signData.getData().getSingondata().getAlign().get(0).equals("1")){
            tvSign1.setGravity(Gravity.LEFT);
        }else if(signData.getData().getSingondata().getAlign().get(0).equals("2")){
            tvSign1.setGravity(Gravity.CENTER);
        }else {
            tvSign1.setGravity(Gravity.RIGHT);
        }
        if(signData.getData().getSingondata().getAlign().get(1).equals("1")){
            tvSign2.setGravity(Gravity.LEFT);
        }else if(signData.getData().getSingondata().getAlign().get(1).equals("2")){
            tvSign2.setGravity(Gravity.CENTER);
        }else {
            tvSign2.setGravity(Gravity.RIGHT);
        }
        if(signData.getData().getSingondata().getAlign().get(2).equals("1")){
            tvSign3.setGravity(Gravity.LEFT);
        }else if(signData.getData().getSingondata().getAlign().get(2).equals("2")){
            tvSign3.setGravity(Gravity.CENTER);
        }else {
            tvSign3.setGravity(Gravity.RIGHT);
        }
        ImageView imageView = (ImageView) contentView.findViewById(R.id.signTopIv);
        // Loads the top banner from app resources with disk caching turned off.
        Glide.with(activity).load(R.mipmap.bg_calendar).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        tvYear = (TextView) contentView.findViewById(R.id.signY);
        tvMonth = (TextView) contentView.findViewById(R.id.signM);
        tvDay = (TextView) contentView.findViewById(R.id.signD);
        FrameLayout layout = (FrameLayout) contentView.findViewById(R.id.calendar_ff);
        // Clearing the container first keeps repeated setSignData calls from stacking calendar
        // views.
        layout.removeAllViews();
        ExtendedCalendarView calendarView = new ExtendedCalendarView(activity);
        layout.addView(calendarView);
        calendarView.setNoDate( signData.getData().getSingondata().getNodata());
        calendarView.setOnDayClickListener(new CalendarCallbacks.OnDayClickListener() {
            @Override
            public void onDayClick(TextView view, CalendarDay day) {
                // The day's month goes up by one before conversion, so a month value of 0 reaches
                // toTimestamp as 1.
                activity.refreshSelected(StatusBarUtils.toTimestamp(day.getYear(),day.getMonth()+1,day.getDay()));
            }
        });
        calendarView.setDateRange(signData.getData().getSingondata().getStart_time(),signData.getData().getSingondata().getEnd_time());

        contentView.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fills the date header last, once tvYear, tvMonth and tvDay are bound above.
        refreshDate();
    }
    /**
     * Shows the day stored by UserSp; it can be called again to update the header, but bindViews
     * must have run first.
     */
    public void refreshDate(){
        CalendarDate date=UserSp.getDay(activity);
        tvYear.setText(date.getYear()+"");
        tvMonth.setText(StatusBarUtils.formatMonth(date.getMonth()));
        // Pads one-digit days: 7 shows as 07, while 12 stays 12.
        tvDay.setText(date.getDay()>9?(date.getDay()+""):("0"+date.getDay()));

    }

    private void setupShareButton() {
        shareIcon = (ImageView) contentView.findViewById(R.id.iv_share);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("msg", "onClick: 分享按钮");
                // Returns quietly when the data or its payload is missing.
                if (signData == null || signData.getData() == null) {
                    return;
                }
                // The share item carries the day's share image with source type 5 and source id 1.
                ShareBean tempShareBean = new ShareBean();
                tempShareBean.setImgUrl(signData.getData().getSingondata().getShare_img());
                Log.e("msg", "onClick: img===" + signData.getData().getSingondata().getShare_img());
                tempShareBean.setSource_type(5);
                tempShareBean.setSource_id(1);
                PersonShareDialog shareDialog = new PersonShareDialog(activity);
                shareDialog.showDialog(tempShareBean, "分享球迷精选");
            }
        });
    }


        /**
         * 测量屏幕大小
         * @param context
         */
    private void measureScreen(Context context){
        // Reads the default display's metrics in pixels; the popup is sized from them instead of
        // MATCH_PARENT.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth=displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels;
    }
    @Override
    public void dismiss() {
        // Resets the activity window alpha to fully opaque before closing, so every dismissal
        // path, including the close icon, leaves the activity window fully visible.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
        super.dismiss();
    }
}
