/*
 * Holds the string ids that the class comment names as statistics events. They are grouped by
 * feature: sport tabs, login, content, comments, schedule, personal pages, collecting, liking,
 * subscribing and sharing. Every field is public static and not final, so any code may reassign
 * one at runtime, and the values are read when used rather than inlined as compile-time constants.
 */
package com.lib.qiuqu.app.qiuqu.main;

/**
 * 统计事件id
 */
public class IdConstants {

    /**
     * Starting page number, matching the page value BaseActivity sets in onCreate.
     */
    public  static int defaultPageIndex = 1;

    /**
     * The string values are the names sent as they stand, and some differ in spelling from their
     * field names. Changing a value reports a new event name instead of the old one.
     */
    public  static String checkBasketballId = "check_basketball";//篮球
    public  static String checkFootballId = "check_football";//足球
    public  static String footballId = "football_id";//足球
    public  static String basketballId = "basketball_id";//篮球
    public  static String daySignId = "daySign_id";//每日签到

    /**
     * One id per login method.
     */
    public  static String qqLoginId = "qqLogin_id";//qq登陆
    public  static String wechatLoginId = "wechatLogin_id";//微信登陆
    public  static String weiboLoginId = "weiboLogin_id";//微博登陆


    public  static String videoId = "viedeo_id";//视频
    public  static String articleListId = "articleList_id";//分类下声音列表
    public  static String heiheiId = "heihei_id";//聚焦黑嘿
    public  static String searchMenuId = "searMenu_id";//搜索


    /**
     * Ids for the comment, next-article, recommend and label buttons.
     */
    public  static String commentButtonId = "commentButton_id";//评论
    public  static String nextArticlelButtonId = "nextArticlelButton_id";//下一篇
    public  static String recommendlButtonId = "recommendlButton_id";//上一篇
    public  static String labelButtonId = "labelButton_id";//标签

    public static  String videoLabelId = "videoLbabel_id";//视频分类
    public static  String videoDetailsId = "videoDetails_id";//视频详情

    public static  String commentId = "comment_id";//评论

    /**
     * Schedule ids: the full schedule, a single match and the scrolling logo bar.
     */
    public static String gameAllDetailsId = "gameAllDetails_id";//所有赛程
    public static String gameDetailsId = "gameDetails_id";//赛程详情
    public static String gameLogoId = "gameLogo_id";//赛事logo滚动条


    public static String personageId = "personage_id";//个人



    /**
     * Personal page entries.
     */
    public static String myCommentId = "myComment_id";//我的评论
    public static String myCollectId = "myCollect_id";//我的收藏
    public static String mySubscribeId = "mySubscibe_id";//我的订阅

    public static String myJingJuId = "myJingJu_id";//我的精锐值
      public static String mySetId = "mySet_id";//我的设置

    /**
     * Collect and like ids come in one variant per content type.
     */
    public static String collectVideoId = "collectVideo_id";//视频收藏
    public static String collectHeiheiId = "collectHeihei_id";//黑嘿收藏
    public static String collectArticleId = "collectArticle_id";//声音收藏

    public static String zanVideoId = "zanVideo_id";//点赞视频
    public static String zanHeiheiId = "zanHeihei_id";//点赞黑嘿
    public static String zanArticleId = "zanArtic_id";//点赞声音
    public static String zanCommentId = "zanComment_id";//点赞声音评论


    /**
     * Subscribe and share ids, including the download-sharing action.
     */
    public static String subscribeMessageId = "subscibeMessage_id";//订阅资讯点击
    public static String subscribePlayerId = "subscibePlayer_id";//订阅物理球员
    public static String subscribeLibiaoId = "subscibeLibiao_id";//订阅精锐之声
    public static String shareId = "share_id";//分享
    public static String shareArticleId = "shareArtice_id";//分享声音
    public static String shareHeiheiId = "shareHeihei_id";//分享黑嘿
    public static String shareGameId = "shareGame_id";//分享赛事
    public static String shareDaySignId = "shareDaySign_id";//分享每日签到
    public static String shareDownloadId = "shareDownload_id";//下载app

    public static String commentArticleId = "commentArtice_id";//评论声音
    public static String commentHeiheiId = "commentHeihei_id";//评论黑嘿
    public static String commentVideoId = "commentVideo_id";//黑嘿视频评论
    /**
     * Share targets, one id per destination.
     */
    public static String shareQqId = "share_qq_id";//分享QQ
    public static String shareWbId = "share_wb_id";//分享微博
    public static String shareWxId = "share_wx_id";//分享微信
    public static String sharePyqId = "share_pyq_id";//分享朋友圈
}
