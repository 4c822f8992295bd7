/*
 * Builds string maps of event data and hands each, with an event id, to b.a. addSubUmeng picks a
 * subscription event id for source_type "1" to "3" and ignores other values. addPersonUmeng adds
 * the stored user's fields when a user is saved. The two addUmeng overloads pass an empty map or
 * the caller's map. The last argument is IdConstants.defaultPageIndex in the first two methods and
 * a literal 1 in addUmeng.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui;

import android.content.Context;

import com.b.a.b;
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;

import java.util.HashMap;

import org.xutils.common.util.LogUtil;

/**
 * Description: 集中管理 友盟数据统计
 */
public class UmentUtil {


    public static void addSubUmeng(Context context, String source_type, String source_id) {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("source_type", source_type);
        eventValue.put("source_id", source_id);
        // The string switch throws on a null source_type, and any unlisted value such as "4" sends
        // nothing.
        switch (source_type) {
            case "1":
                LogUtil.d("subscibeMessage_id");
                b.a(context, IdConstants.subscribeMessageId, eventValue, IdConstants.defaultPageIndex);
                break;
            case "2":

                LogUtil.d("subscibeTeam_id");
                b.a(context, IdConstants.subscribeLibiaoId, eventValue, IdConstants.defaultPageIndex);
                break;
            case "3":
                LogUtil.d("subscibePlayer_id");
                b.a(context, IdConstants.subscribePlayerId, eventValue, IdConstants.defaultPageIndex);
                break;
            default:

                break;
        }
    }


    /**
     * 添加个人中心统计事件
     * @param context
     * @param eventId
     */
    public static void addPersonUmeng(Context context, String eventId) {
        HashMap<String, String> map = new HashMap<>();
        // With no saved user, the event is still sent with an empty map. user_sex is turned into a
        // string with +"", so 1 becomes "1".
        PersonBean.DataBean user = UserSp.getUser(context);
        if (user != null) {
            map.put("sso", user.getSso() );
            map.put("user_id", user.getUser_id() );
            map.put("user_name", user.getUser_name() );
            map.put("user_sex",user.getUser_sex()+""  );
        }
        b.a(context, eventId, map, IdConstants.defaultPageIndex);
    }

    /**
     * 添加统计事件
     * @param context
     * @param eventId
     */
    public static void addUmeng(Context context,String eventId){
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty map, so only the event id carries information.
        b.a(context, eventId, map, 1);
    }

    public static void addUmeng(Context context,String eventId, HashMap<String,String> map) {
        b.a(context, eventId, map, 1);
    }
}
