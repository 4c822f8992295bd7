/*
 * Shows a sign-in card popup sized to the whole screen and built from an HttpSignBean. The card
 * holds three text lines, each with its own alignment, a header image, the sign date, and either
 * login buttons or the user's avatar and name. The constructor measures the screen, inflates the
 * layout and fills every view at once, so the bean must already carry its data and singondata.
 * Login button taps go to the OnLoginListener. setUserInfo can later switch the card to the
 * signed-in look, and dismiss resets the activity window's alpha before closing.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpSignBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.PersonShareDialog;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;

import java.util.HashMap;

public class SignPopupWindow extends PopupWindow{

    private View contentView;
    private int screenWidth,screenHeight;
    private TextView yearTv,monthTv,dayTv;
    private TextView firstTv,secondTv,thirdTv;
    private HttpSignBean signBean;
    private BaseActivity activity;

    public SignPopupWindow(BaseActivity context, HttpSignBean bean) {
        activity=context;
        signBean=bean;
        // Must run before setWidth and setHeight below, because it fills the screenWidth and
        // screenHeight fields that size the popup to the whole display.
        initScreenSize(context);
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView=inflater.inflate(R.layout.dialog_sign,null);
        setWidth(screenWidth);
        setHeight(screenHeight);
        setContentView(contentView);
        initViews();
    }

    /**
     * Called from the constructor once contentView exists. It reads signBean without checks, so a
     * null data or singondata, or a txt or align list with fewer than three items, throws here.
     */
    private void initViews() {

        bindShareClick();
        firstTv = (TextView) contentView.findViewById(R.id.signTv1);
        secondTv = (TextView) contentView.findViewById(R.id.signTv2);
        thirdTv = (TextView) contentView.findViewById(R.id.signTv3);
        firstTv.setText(signBean.getData().getSingondata().getTxt().get(0));
        secondTv.setText(signBean.getData().getSingondata().getTxt().get(1));
        thirdTv.setText(signBean.getData().getSingondata().getTxt().get(2));

        // Alignment codes: "1" gives left, "2" gives centre, and any other value gives right (for
        // example "3" or ""). The same rule repeats for the second and third lines.
        if (signBean.getData().getSingondata().getAlign().get(0).equals("1")) {
            firstTv.setGravity(Gravity.LEFT);
        }else if (signBean.getData().getSingondata().getAlign().get(0).equals("2")) {
            firstTv.setGravity(Gravity.CENTER);
        }else{
            firstTv.setGravity(Gravity.RIGHT);
        }
        if (signBean.getData().getSingondata().getAlign().get(1).equals("1")) {
            secondTv.setGravity(Gravity.LEFT);
        }else if (signBean.getData().getSingondata().getAlign().get(1).equals("2")) {
            secondTv.setGravity(Gravity.CENTER);
        }else{
            secondTv.setGravity(Gravity.RIGHT);
        }
        if (signBean.getData().getSingondata().getAlign().get(2).equals("1")) {
            thirdTv.setGravity(Gravity.LEFT);
        }else if (signBean.getData().getSingondata().getAlign().get(2).equals("2")) {
            thirdTv.setGravity(Gravity.CENTER);
        }else{
            thirdTv.setGravity(Gravity.RIGHT);
        }

        contentView.findViewById(R.id.wxIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three buttons pass 0, 1 and 2 in this order. loginListener is read only when
                // a button is tapped, so setOnLoginListener may be called after construction but
                // must come before any tap.
                loginListener.onLogin(0);
            }
        });
        contentView.findViewById(R.id.qqIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginListener.onLogin(1);
            }
        });
        contentView.findViewById(R.id.weiboIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginListener.onLogin(2);
            }
        });

        ImageView signTopIv = (ImageView) contentView.findViewById(R.id.signTopIv);
        ImageLoader.loadImageWithSize(activity,signBean.getData().getSingondata().getImg_src(), R.mipmap.default01,signTopIv);
        yearTv = (TextView) contentView.findViewById(R.id.signY);
        monthTv = (TextView) contentView.findViewById(R.id.signM);
        dayTv = (TextView) contentView.findViewById(R.id.signD);
        // signon_date is treated as seconds and multiplied by 1000 to give the milliseconds
        // setSignDate expects, e.g. 1500000000 becomes 1500000000000.
        setSignDate(signBean.getData().getSingondata().getSignon_date()*1000);
        contentView.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null user or an empty user_name shows the onLogin group and hides offLogin. Otherwise
        // the reverse happens, and offLogin is filled with the avatar and the greeted name, just
        // as setUserInfo does.
        if(signBean.getData().getUser() == null || TextUtils.isEmpty(signBean.getData().getUser().getUser_name())) {
            contentView.findViewById(R.id.onLogin).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.offLogin).setVisibility(View.GONE);
        }else {
            contentView.findViewById(R.id.onLogin).setVisibility(View.GONE);
            contentView.findViewById(R.id.offLogin).setVisibility(View.VISIBLE);
            ImageView headIv = (ImageView) contentView.findViewById(R.id.userLogo);
            ImageLoader.loadCircleImage(activity,signBean.getData().getUser().getUser_avatar(),headIv);
            TextView nameTv = (TextView) contentView.findViewById(R.id.userTv);
            nameTv.setText("Hello ！" + signBean.getData().getUser().getUser_name());
        }

    }

    /**
     * Expects a millisecond timestamp. The parsed map must hold "y", "m" and "d"; "m" is treated
     * as 1-based and shifted to 0-based for formatMonth, e.g. 3 becomes 2.
     */
    public void setSignDate(long date){
        HashMap maps = DateUtils.parseYearMonthDay(date);
        // The map is raw, so the (int) casts below need "m" and "d" stored as Integer values; a
        // missing key makes the unboxing throw.
        yearTv.setText(maps.get("y")+"");
        monthTv.setText(StatusBarUtils.formatMonth((int)maps.get("m")-1));
        String day = maps.get("d")+"";
        // Pads a one-digit day to two characters, e.g. 7 becomes "07"; two-digit days are shown as
        // they are.
        if(day.length()==1) {
            int dayTen=(int)maps.get("d");
            day = "0"+dayTen;
        }else {
            day = maps.get("d")+"";
        }
        dayTv.setText(day);
    }

    private void bindShareClick() {
        contentView.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing when the bean or its data is null. Source type 5 and source
                // id 1 are fixed values sent along with the share image.
                if (signBean==null)return;
                if (signBean.getData()==null)return;
                ShareBean bean = new ShareBean();
                bean.setImgUrl(signBean.getData().getSingondata().getShare_img());
                bean.setSource_type(5);
                bean.setSource_id(1);

                PersonShareDialog shareDialog = new PersonShareDialog(activity);
                shareDialog.showDialog(bean,"分享球迷精选");
            }
        });
    }


    /**
     * Receives 0, 1 or 2 according to which login button was tapped in initViews.
     */
    public interface OnLoginListener {

        void onLogin(int type);
    }

    /**
     * Stays null until setOnLoginListener is called, and the login button handlers call it
     * directly.
     */
    private OnLoginListener loginListener;

    public void setOnLoginListener(OnLoginListener loginListener){

        this.loginListener=loginListener;
    }

    private void initScreenSize(Context context) {
        WindowManager manager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics=new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth=outMetrics.widthPixels;
        screenHeight=outMetrics.heightPixels;
    }

    @Override
    public void dismiss() {
        // Sets alpha on the activity's window rather than on the popup, so any dimming applied
        // there is undone however the popup is closed, including by the close icon.
        WindowManager.LayoutParams params=activity.getWindow().getAttributes();
        params.alpha=1f;
        activity.getWindow().setAttributes(params);
        super.dismiss();
    }

    /**
     * Switches the card to the offLogin group after construction, using the same greeting prefix
     * as initViews.
     */
    public void setUserInfo(String avatar,String name) {
        contentView.findViewById(R.id.onLogin).setVisibility(View.GONE);
        contentView.findViewById(R.id.offLogin).setVisibility(View.VISIBLE);
        ImageView headIv = (ImageView) contentView.findViewById(R.id.userLogo);
        ImageLoader.loadCircleImage(activity,avatar,headIv);
        TextView nameTv = (TextView) contentView.findViewById(R.id.userTv);
        nameTv.setText("Hello ！" + name);
    }
}
