/*
 * Turns a push payload into an Intent for the screen its type names and then starts it.
 * startActivityFromType wraps loose values in a GeTuiBean, startActivityFromBean calls
 * createIntent, and createIntent switches on the type to pick the activity and its extras. A type
 * with no case yields no intent, and the start methods then report false without starting
 * anything.
 */
package com.lib.qiuqu.app.qiuqu.utils.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lib.qiuqu.app.qiuqu.getui.GeTuiBean;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.heihei.ui.HeiheiDetail;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.ForgetActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.JiFenActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.SystemNewsAcitivty;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.NewsDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewPlayVideoActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewVideoInfoActivity;
import com.lib.qiuqu.app.qiuqu.web.BrowserActivity;
import com.lib.qiuqu.app.qiuqu.web.model.BrowserParams;

/**
 * The type GeTui router.
 */
public class GeTuiRouter {

    /**
     * Create intent intent.
     *
     * @param context   the context
     * @param geTuiBean the ge tui bean
     * @return the intent
     */
    public static Intent createIntent(Context context, GeTuiBean geTuiBean) {
        Intent intent = null;
        // Each case picks the target screen for one push type; types with no case, such as 8,
        // leave the intent null.
        switch (geTuiBean.getType()) {
            case 1:
                intent = new Intent(context, BrowserActivity.class);
                // The bean's browser and share fields travel together as one BrowserParams extra
                // under the key "onject".
                intent.putExtra("onject", new BrowserParams(geTuiBean.getType(), geTuiBean.getSource_id(), geTuiBean.getTitle(), geTuiBean.getShare_title(), geTuiBean.getShare_img(), geTuiBean.getShare_url(), geTuiBean.getShare_desc()));
                break;
            case 2:
                intent = new Intent(context, NewsDetailsActivity.class);
                // Cases 2 to 5 parse source_id as an int, so a null or non-numeric id throws
                // NumberFormatException out of createIntent.
                intent.putExtra("id", Integer.parseInt(geTuiBean.getSource_id()));
                break;
            case 3:
                intent = new Intent(context, NewVideoInfoActivity.class);
                intent.putExtra("id", Integer.parseInt(geTuiBean.getSource_id()));
                intent.putExtra("source_type", geTuiBean.getSource_type());
                break;
            case 4:
               intent = new Intent(context, NewPlayVideoActivity.class);
                // Here the id goes under the key "EventNode", not "id".
                intent.putExtra("EventNode", Integer.parseInt(geTuiBean.getSource_id()));
                break;
            case 5:
                intent = new Intent(context, HeiheiDetail.class);
                intent.putExtra("id", Integer.parseInt(geTuiBean.getSource_id()));
                break;
            case 6:
                intent = new Intent(context, NewHomeActivity.class);
                // Types 6 and 7 both open the home screen and differ only in the string "type"
                // extra, "2" or "1".
                intent.putExtra("type", "2");
                break;
            case 7:
                intent = new Intent(context, NewHomeActivity.class);
                intent.putExtra("type", "1");
                break;

            case 9:
                // 系统消息
                intent = new Intent(context, SystemNewsAcitivty.class);
                break;

            case 10:
                // 积分
                intent = new Intent(context, JiFenActivity.class);
                break;

            case 11:
                // 绑定手机号
                intent = new Intent(context, ForgetActivity.class);
                intent.putExtra("title","绑定手机号");
                intent.putExtra("source_type",1);
                break;
            case 12:
                // 登录
                intent = new Intent(context, LoginActivity.class);
                break;

        }
        return intent;
    }

    /**
     * Start activity from bean boolean.
     *
     * @param context   the context
     * @param geTuiBean the ge tui bean
     * @return the boolean
     */
    public static boolean startActivityFromBean(Context context, GeTuiBean geTuiBean) {
        Intent intent = createIntent(context, geTuiBean);
        if (intent != null) {
            // A BaseActivity starts the target for a result with request code 1001, so the result
            // comes back to that activity's onActivityResult; any other context uses a plain
            // startActivity.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).startActivityForResult(intent, 1001);
            } else {
                context.startActivity(intent);
            }
            return true;
        } else {
            // False means the type had no case and nothing was started.
            return false;
        }
    }

    /**
     * Start activity from type boolean.
     *
     * @param context   the context
     * @param type      the type
     * @param source_id the source id
     * @param title     the title
     * @return the boolean
     */
    public static boolean startActivityFromType(Context context, int type, String source_id, String title) {
        Log.e("msg", "starActivityFromType: ===" + type);
        // Only type, source_id and title are set here, so the share fields and source_type reach
        // createIntent without being set by this path.
        GeTuiBean geTuiBean = new GeTuiBean();
        geTuiBean.setType(type);
        geTuiBean.setSource_id(source_id);
        geTuiBean.setTitle(title);
        return startActivityFromBean(context, geTuiBean);
    }


}
