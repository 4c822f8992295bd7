/*
 * Builds styled comment text for TextViews: a plain comment reads "name: content" and a reply
 * reads "name 回复 parent: content", with small gray names and larger, darker content.
 * setCommentText delegates to setCommentTextForUser. That method first swaps the current user's
 * names in the item for "我", then places spans by character offsets, and finally shows or hides
 * the view. Sizes go through dpToPx, and setReplyCountText styles the reply-count summary line on
 * its own.
 */
package com.lib.qiuqu.app.qiuqu.utils.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SonCommentBean;

/**
 * 评论工具类
 */
public class CommentTextHelper {

    /**
     * True for null as well as for a zero-length string, through TextUtils.
     */
    public static boolean isNullOrEmpty(String content) {
        return TextUtils.isEmpty(content);
    }

    /**
     * 设置文字
     *
     * @param context
     * @param textView
     * @param item
     */
    public static void setCommentText(Context context, TextView textView, SonCommentBean item) {
        // Passes an empty user id, so the "我" swap below happens only if an id renders as an empty
        // string.
        setCommentTextForUser(context, textView, item, "");
    }

    /**
     * 设置不同颜色用户名的文字
     *
     * @param context
     * @param textView
     * @param item
     */
    public static void setCommentTextForUser(Context context, TextView textView, SonCommentBean item, String currentUserId) {
        // Any exception below, such as a null currentUserId or a null user name reaching length(),
        // hides the view instead of showing partial text.
        try {
            String currentAppendix = "我";
            // The names are rewritten on the item itself, so the bean still holds "我" after this
            // call.
            if (currentUserId.equals(item.getUser_id() + "")) {
                item.setUser_name(currentAppendix);
            }

            if (currentUserId.equals(item.getParent_user_id() + "")) {
                item.setParent_user_name(currentAppendix);
            }

            // Parent 1 selects the reply layout, and every other value gives a plain comment.
            if (item.getParent() != 1) {
                String temp = item.getUser_name() + ": " + item.getComment_content();
                // For name "Tom" and content "hi" the text is "Tom: hi" (length 7); 0 to 5 covers
                // "Tom: " in gray at 12dp and 5 to 7 covers "hi" in dark gray at 14dp, where the
                // +2 is the ": " separator.
                SpannableString styledText = new SpannableString(temp);

                /**0-用户名长度*/
                styledText.setSpan(new AbsoluteSizeSpan(dpToPx(context, 12)), 0, item.getUser_name().length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), 0, item.getUser_name().length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                styledText.setSpan(new AbsoluteSizeSpan(dpToPx(context, 14)), item.getUser_name().length() + 2, temp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#434343")), item.getUser_name().length() + 2, temp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(styledText);
            } else {
                // " 回复 " is four characters, hence the +4 below; the +1 stretches the parent-name
                // span over the colon but not the space after it.
                String temp = item.getUser_name() + " 回复 " + item.getParent_user_name() + ": " + item.getComment_content();
                SpannableString styledText = new SpannableString(temp);
                Log.e("msg", "setHtmlText: " + temp);

                // For "Al" replying to "Bo" with "ok", temp is "Al 回复 Bo: ok" (length 12): 12dp
                // covers 0 to 9, "Al" is gray at 0 to 2, " 回复 " is dark at 2 to 6, "Bo:" is gray
                // at 6 to 9, and " ok" gets dark 14dp at 9 to 12.
                styledText.setSpan(new AbsoluteSizeSpan(dpToPx(context, 12)), 0, item.getUser_name().length() + 4 + item.getParent_user_name().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), 0, item.getUser_name().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                /**用户名 回复*/
                styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#434343")), item.getUser_name().length(), item.getUser_name().length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                /**回复的用户名*/
                styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), item.getUser_name().length() + 4, item.getUser_name().length() + 4 + item.getParent_user_name().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                styledText.setSpan(new AbsoluteSizeSpan(dpToPx(context, 14)), item.getUser_name().length() + 4 + item.getParent_user_name().length() + 1, temp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#434343")), item.getUser_name().length() + 4 + item.getParent_user_name().length() + 1, temp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(styledText);
            }
            textView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            textView.setVisibility(View.GONE);
        }
    }


    /**
     * 设置前两条下的总留言回复信息
     *
     * @param textView
     * @param userName
     * @param count
     */
    public static void setReplyCountText(final TextView textView, String userName, String count) {
        // The count is parsed without a catch, so a non-numeric string throws to the caller; zero
        // uses INVISIBLE, which keeps the view's space in the layout.
        if (Integer.parseInt(count) == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            String temp = userName + "等人共" + count + "条回复〉";
            SpannableString styledText = new SpannableString(temp);
            // For "Li" and "5" the text is "Li等人共5条回复〉" (length 10): blue at 0 to 2, gray at 2 to
            // 4 over "等人", blue at 4 to 10 for the rest.
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#1169f6")), 0, userName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), userName.length(), userName.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#1169f6")), userName.length() + 2, temp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(styledText);
        }
    }

    /**
     * 将dp转换为与之相等的px
     */
    public static int dpToPx(Context context, float dp) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds
        // non-negative values; at density 2.625, 12dp gives 31.5 + 0.5, so 32 px.
        float px = dp * (context.getResources().getDisplayMetrics().density);
        return (int) (px + 0.5f);  // 四舍五入取整
    }

    /**
     * 原样返回文字
     */
    public static String getText(String content) {
        return content;
    }
}
