/*
 * Declares the server endpoints as Retrofit methods, and Retrofit turns each one into a Call. The
 * declared reply type chooses the converter that ApiClient installs: String keeps the raw text,
 * and any bean type is filled by Gson. Retrofit leaves out a null String argument, whether it is a
 * query or a field. int arguments are primitives, so they are always sent.
 */
package com.http;

import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpHeiHeiDetailBean;
import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpHeiHeiMoreBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.AllCommentBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.GuessGameBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpCommentBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpPraiseBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpSelectedBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpSignBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.NewCommentBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.UserSign;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.AboutUsBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.CollectBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.FeekBackBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.JIngjuBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.NewCommentItemBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonShareBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ResponeBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareCountBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SmsBeam;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SubCountBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SystemMessageBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.TuisonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.UpdateBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.JiFenBean;
import com.lib.qiuqu.app.qiuqu.main.selected.bean.HttpNewsDetailsBean;
import com.lib.qiuqu.app.qiuqu.main.selected.bean.HttpNewsListBean;
import com.lib.qiuqu.app.qiuqu.main.selected.bean.HttpSelectedMoreBean;
import com.lib.qiuqu.app.qiuqu.main.selected.bean.NewLabelBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.AllNameBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.AllTeamBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.ManListBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MoreLableBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MoreManBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MyLableBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.MyManBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.NewLableBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.PlayerInfoBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.TeamBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.TeamInfoBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.TeaminListBean;
import com.lib.qiuqu.app.qiuqu.main.video.bean.AdListBean;
import com.lib.qiuqu.app.qiuqu.main.video.bean.HttpVideoInfoBean;
import com.lib.qiuqu.app.qiuqu.main.video.bean.HttpVideoListBean;
import com.lib.qiuqu.app.qiuqu.main.video.bean.VideoInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server calls. Paths are relative to ApiConfig.baseUrl. Reads are GET with query
 * parameters, writes are form-encoded POST; ApiClient adds the headers "sso" (signed-in user)
 * and "tag". Every reply is JSON {"errno":"200","errmsg":…,"data":…}; a Call<String> gets
 * that JSON text as is. Methods that share a path are one endpoint; a missing trailing
 * parameter is simply not sent.
 */
public interface ApiService {

    // App

    @GET("api/app/about")
    Call<AboutUsBean> getAboutUs();

    /**
     * Has no parameters, so the request goes out as a bare GET on the path.
     */
    @GET("api/app/update")
    Call<UpdateBean> getUpdate();

    /**
     * position is an int, so it is always sent; 0 goes out as position=0.
     */
    @GET("api/ads")
    Call<AdListBean> getAdList(@Query("position") int position);

    @GET("api/guess")
    Call<GuessGameBean> getGuessGame();

    @GET("api/share/info")
    Call<PersonShareBean> getShareInfo();

    @FormUrlEncoded
    @POST("api/share/add")
    Call<ShareCountBean> addShare(@Field("source_type") String sourceType, @Field("source_id") String sourceId);

    // Account

    @FormUrlEncoded
    @POST("api/sms/send")
    Call<SmsBeam> sendSmsCode(@Field("phone") String phone, @Field("type") String type);

    /**
     * The reply is parsed into PersonBean, the same type that the register, bind, password and
     * update calls return.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Call<PersonBean> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/user/register")
    Call<PersonBean> register(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /**
     * Same endpoint as the overload below it, but without the password field in the form body.
     */
    @FormUrlEncoded
    @POST("api/user/bind")
    Call<PersonBean> bindPhone(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("api/user/bind")
    Call<PersonBean> bindPhone(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/user/password")
    Call<PersonBean> resetPassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/user/update")
    Call<PersonBean> updateUserInfo(@Field("user_name") String userName, @Field("user_avatar") String userAvatar, @Field("user_sex") String userSex);

    /**
     * Returns Call<String>, so the caller gets the reply JSON unparsed and must read errno itself.
     */
    @FormUrlEncoded
    @POST("api/user/logout")
    Call<String> logout(@Field("client_id") String clientId, @Field("platform") String platform);

    /**
     * A null catId sends the request with no cat_id query parameter.
     */
    @GET("api/user/counts")
    Call<SubCountBean> getSubCount(@Query("cat_id") String catId);

    @FormUrlEncoded
    @POST("api/push/register")
    Call<String> registerPush(@Field("client_id") String clientId, @Field("platform") String platform, @Field("version") String version);

    /**
     * Sends only the client id; the reply is parsed into TuisonBean.
     */
    @FormUrlEncoded
    @POST("api/push/switch")
    Call<TuisonBean> switchPush(@Field("client_id") String clientId);

    // Daily sign and sign cards

    @GET("api/sign/day")
    Call<HttpSignBean> getSign(@Query("time") String time);

    /**
     * signon_id picks a single sign entry, while getSign above selects one by its time parameter.
     */
    @GET("api/sign/detail")
    Call<HttpSignBean> getSignDetail(@Query("signon_id") String signonId);

    @POST("api/sign/add")
    Call<UserSign> sign();

    /**
     * The argument order is count then page, the reverse of most list calls here, so callers must
     * pass the arguments in this order.
     */
    @GET("api/sign/cards")
    Call<JIngjuBean> getJingJuList(@Query("count") String count, @Query("page") String page);

    // Points, messages, collections, feedback

    @GET("api/points/log")
    Call<JiFenBean> getJiFenList(@Query("page") int page, @Query("count") int count, @Query("change_type") int changeType);

    /**
     * page and count are ints, so both are always present in the query.
     */
    @GET("api/messages")
    Call<SystemMessageBean> getSystemMessages(@Query("page") int page, @Query("count") int count);

    /**
     * A POST with no fields and no form annotation, so the body is empty.
     */
    @POST("api/messages/clear")
    Call<StateBean> clearSystemMessages();

    @GET("api/collect/list")
    Call<CollectBean> getCollectList(@Query("cat_id") String catId, @Query("page") String page, @Query("count") String count);

    /**
     * Takes the same source_type and source_id pair as deleteCollect below, but posts to its own
     * path.
     */
    @FormUrlEncoded
    @POST("api/collect/toggle")
    Call<StateBean> toggleCollect(@Field("source_type") String sourceType, @Field("source_id") String sourceId);

    @FormUrlEncoded
    @POST("api/collect/delete")
    Call<StateBean> deleteCollect(@Field("source_type") String sourceType, @Field("source_id") String sourceId);

    /**
     * Pages by offset and limit instead of page and count.
     */
    @GET("api/feedback/list")
    Call<FeekBackBean> getFeedbackList(@Query("offset") String offset, @Query("limit") String limit);

    @FormUrlEncoded
    @POST("api/feedback/add")
    Call<StateBean> sendFeedback(@Field("content") String content);

    /**
     * Sends only file_url as a form field; the file itself is not part of this request.
     */
    @FormUrlEncoded
    @POST("api/feedback/image")
    Call<StateBean> sendFeedbackImage(@Field("file_url") String fileUrl);

    // Subscriptions (type: 1 label, 2 team, 3 player)

    @FormUrlEncoded
    @POST("api/subscribe")
    Call<StateBean> subscribe(@Field("type") String type, @Field("id") String id);

    /**
     * ids is a single form field, so the caller must join several ids into one string before the
     * call.
     */
    @FormUrlEncoded
    @POST("api/subscribe/batch")
    Call<StateBean> saveBatch(@Field("type") String type, @Field("ids") String ids);

    // News and labels

    @GET("api/feed")
    Call<HttpSelectedBean> getSelectedList(@Query("cat_id") String catId, @Query("last_time") String lastTime);

    /**
     * The id parameter name is shared with getVideoInfo and getDetail, but each of them uses its
     * own path.
     */
    @GET("api/news/detail")
    Call<HttpNewsDetailsBean> getNewsDetails(@Query("id") String id);

    @GET("api/label/info")
    Call<NewLabelBean> getLabelInfo(@Query("label_id") String labelId);

    @GET("api/label/news")
    Call<HttpNewsListBean> getLabelNewsList(@Query("label_id") String labelId, @Query("page") String page, @Query("count") String count);

    /**
     * Takes both label_id and cat_id; passing null for either one leaves it out of the query.
     */
    @GET("api/labels/related")
    Call<HttpSelectedMoreBean> getRelatedLabels(@Query("label_id") String labelId, @Query("cat_id") String catId, @Query("count") String count);

    @GET("api/labels/more")
    Call<MoreLableBean> getMoreLabels(@Query("cat_id") String catId, @Query("type") String type, @Query("count") String count);

    @GET("api/labels/mine")
    Call<MyLableBean> getMyLabels(@Query("cat_id") String catId, @Query("type") String type);

    @GET("api/labels/all")
    Call<NewLableBean> getNewLabels(@Query("cat_id") String catId);

    // Praise and comments (type / source_type: 1 article, 3 comment, 4 picture set)

    @FormUrlEncoded
    @POST("api/praise")
    Call<String> praise(@Field("type") String type, @Field("id") String id);

    /**
     * Same endpoint as the two-field praise; this overload also sends extra and parses the reply
     * into HttpPraiseBean instead of returning raw text.
     */
    @FormUrlEncoded
    @POST("api/praise")
    Call<HttpPraiseBean> praise(@Field("type") String type, @Field("id") String id, @Field("extra") String extra);

    /**
     * Sends exactly the same request as postComment; only the reply handling differs, raw JSON
     * here and NewCommentItemBean there.
     */
    @FormUrlEncoded
    @POST("api/comment/add")
    Call<String> sendComment(@Field("source_type") String sourceType, @Field("source_id") String sourceId, @Field("comment_id") String commentId, @Field("content") String content);

    @FormUrlEncoded
    @POST("api/comment/add")
    Call<NewCommentItemBean> postComment(@Field("source_type") String sourceType, @Field("source_id") String sourceId, @Field("comment_id") String commentId, @Field("content") String content);

    @GET("api/comment/thread")
    Call<AllCommentBean> getAllComments(@Query("comment_id") String commentId, @Query("page") String page, @Query("count") String count);

    @GET("api/comment/responses")
    Call<ResponeBean> getResponseList(@Query("cat_id") String catId, @Query("page") String page, @Query("count") String count);

    /**
     * Takes the same parameters and reply type as getResponseList, but calls a different path.
     */
    @GET("api/comment/replies")
    Call<ResponeBean> getReplyList(@Query("cat_id") String catId, @Query("page") String page, @Query("count") String count);

    // Picture sets

    @GET("api/picset/detail")
    Call<HttpHeiHeiDetailBean> getDetail(@Query("id") String id);

    @GET("api/picset/recommend")
    Call<HttpHeiHeiMoreBean> getRecommend(@Query("type") String type);

    // Players

    @GET("api/players/names")
    Call<AllNameBean> getAllNames(@Query("cat_id") String catId, @Query("sort_type") String sortType);

    /**
     * Has the same reply type as getAllNames, but sends no sort_type.
     */
    @GET("api/players/all")
    Call<AllNameBean> getAllStars(@Query("cat_id") String catId);

    @GET("api/players/mine")
    Call<MyManBean> getMyMen(@Query("cat_id") String catId, @Query("source_type") String sourceType);

    @GET("api/players/more")
    Call<MoreManBean> getMoreMen(@Query("cat_id") String catId, @Query("list_type") String listType, @Query("list_source") String listSource);

    @GET("api/player/info")
    Call<PlayerInfoBean> getPlayerInfo(@Query("player_id") String playerId);

    @GET("api/player/clips")
    Call<ManListBean> getManList(@Query("player_id") String playerId, @Query("page") String page, @Query("count") String count);

    /**
     * Adds user_id next to player_id; a null userId is simply not sent.
     */
    @GET("api/player/related")
    Call<MoreManBean> getMoreMan(@Query("player_id") String playerId, @Query("user_id") String userId, @Query("page") String page, @Query("count") String count);

    // Teams

    @GET("api/teams/all")
    Call<AllTeamBean> getAllTeams(@Query("cat_id") String catId);

    /**
     * The argument order is page_type then cat_id. It also posts to a different path and returns a
     * different type than the three-argument getTeams below.
     */
    @GET("api/teams/grouped")
    Call<AllTeamBean> getTeams(@Query("page_type") String pageType, @Query("cat_id") String catId);

    /**
     * This overload has cat_id first. The two getTeams methods differ only in argument count, so a
     * wrong count reaches a different endpoint.
     */
    @GET("api/teams/more")
    Call<TeamBean> getTeams(@Query("cat_id") String catId, @Query("list_type") String listType, @Query("filter") String filter);

    @GET("api/teams/mine")
    Call<TeamBean> getMyTeams(@Query("cat_id") String catId, @Query("list_type") String listType);

    @GET("api/team/info")
    Call<TeamInfoBean> getTeamInfo(@Query("team_id") String teamId);

    @GET("api/team/related")
    Call<TeamBean> getTeamList(@Query("team_id") String teamId, @Query("user_id") String userId, @Query("page") String page, @Query("count") String count);

    /**
     * Pages with page and count, both given as strings.
     */
    @GET("api/team/matches")
    Call<TeaminListBean> getTeamMatchList(@Query("team_id") String teamId, @Query("page") String page, @Query("count") String count);

    // Videos and matches

    @GET("api/videos")
    Call<HttpVideoListBean> getVideoList(@Query("cat_id") String catId, @Query("page") String page);

    /**
     * Same endpoint as the two-argument getVideoList, but this overload adds count.
     */
    @GET("api/videos")
    Call<HttpVideoListBean> getVideoList(@Query("cat_id") String catId, @Query("page") String page, @Query("count") String count);

    @GET("api/match/detail")
    Call<VideoInfoBean> getVideoInfo(@Query("id") String id);

    // Clip player: the clip with the match's following clips; unlock spends points on a paid clip

    @GET("api/video/play")
    Call<HttpVideoInfoBean> getPlayVideo(@Query("event_id") String eventId);

    /**
     * Posts the same event_id that getPlayVideo takes.
     */
    @FormUrlEncoded
    @POST("api/video/unlock")
    Call<StateBean> unlockVideo(@Field("event_id") String eventId);

    /**
     * Sends no type parameter and parses into NewCommentBean, while the five-argument overload
     * below sends type and parses into HttpCommentBean.
     */
    @GET("api/comment/list")
    Call<NewCommentBean> getCommentList(@Query("source_type") String sourceType, @Query("source_id") String sourceId, @Query("page") String page, @Query("count") String count);

    // type 1: every comment on the item (a reply quotes its parent); type 2: the selected ones
    @GET("api/comment/list")
    Call<HttpCommentBean> getCommentList(@Query("source_type") String sourceType, @Query("source_id") String sourceId, @Query("type") String type, @Query("page") String page, @Query("count") String count);
}
