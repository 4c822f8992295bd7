/*
 * Base screen that the app's activities extend. On create it makes the status bar translucent,
 * sets default paging values, builds a loading dialog, adds itself to the application's activity
 * stack and sets up the crash handler. On destroy it removes itself from that stack. It offers
 * toasts, two kinds of progress indicator, launch helpers and a login check. The comment, praise
 * and subscribe requests all share the isLoading flag, so only one of them runs at a time, and
 * each hands its reply to an empty hook that subclasses override.
 */
package com.lib.qiuqu.app.qiuqu.main;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.tracker.Analytics;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.crash.CrashHandler;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.TintManager;
import com.lib.qiuqu.app.qiuqu.view.calendarview.LoadingDialog;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AutoLayoutActivity {


    /**
     * Each activity instance gets its own cached pool, which creates threads on demand and reuses
     * idle ones.
     */
    public ExecutorService threadPool = Executors.newCachedThreadPool();


    /**
     * Paging and loading state for subclasses, reset in onCreate to page 1, 10 items per page and
     * isFirst true; isLoading is also the guard for the three network senders below.
     */
    public int page;
    public  boolean isLoading;
    public int count;
    public boolean   isFirst;
    public FrameLayout flContent;
    public TintManager tintManager;



    public int width,height;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, so subclasses must call
        // super.onCreate before setContentView or the window will throw.
        if (Build.VERSION.SDK_INT >= 19) {
            final Window window = getWindow();
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        page = 1;
        isLoading = false;
        count  =10;
        isFirst = true;
        // Created here, so showProgressDialog works only after onCreate.
        mProgress = new LoadingDialog(this);
        QiumiApplication.getInstance().addActivity(this);



        // Runs on every activity creation, not once per process.
        registerException();

    }

    Toast toastStart;
    TextView mTextView;
    ImageView mImageView;
    public void showToast(int point){
        // Zero or negative points show nothing; for point 5 the text reads "+5".
        if(point >0) {

            // The custom toast view is inflated once and reused, so later calls only update the
            // text and restart the animation.
            if (toastStart == null) {
                toastStart = new Toast(this);
                toastStart.setDuration(Toast.LENGTH_SHORT);
                View v = LayoutInflater.from(this).inflate(R.layout.layout_toast, null);
                mTextView = (TextView) v.findViewById(R.id.message);
                mImageView = (ImageView) v.findViewById(R.id.imageView);
                toastStart.setGravity(Gravity.NO_GRAVITY, 0, 0);

                toastStart.setView(v);
            }

            mTextView.setText("+"+point);
            // The cast requires the image in layout_toast to hold an AnimationDrawable, or a
            // ClassCastException is thrown.
            AnimationDrawable anim = (AnimationDrawable) mImageView
                    .getDrawable();
            anim.start();

            toastStart.show();
        }
    }
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 显示加载的进度圈
     */
    public void showProgress() {
        // Base initProgressView is empty, so a subclass that uses showProgress must override it to
        // set mProgressView (protected for that), or the next line throws NullPointerException.
        if (mProgressView == null) {
            initProgressView();
        }
        mProgressView.bringToFront();
        mProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * 描述：隐藏加载的进度圈.
     */
    public void dismissProgress() {
        if (mProgressView != null) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            mProgressView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化进度控件，子类可重写
     */
    protected void initProgressView() {
    }

    /**
     * 描述：当Activity又从后台重新回到前台时触发.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    protected View mProgressView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so the application's stack stops holding a destroyed
        // activity.
        QiumiApplication.getInstance().removeActivity(this);


    }

    /**
     * 描述：添加Activity子类的自定义布局到当前BaseActivity的视图中来.
     *
     * @param view the view
     */
    protected void addContentView(View view) {
        if (view != null) {
            // flContent is never assigned in this class, so a subclass must set it before calling
            // this method.
            flContent.addView(view);
        }
    }

    /**
     * 跳转到其它Activity，onActivityResult带返回
     */
    public void launcherActivityForResult(Class<?> cls, int requestCode,
                                          Bundle args) {
        // Unlike launcherActivity, no CLEAR_TOP flag is added here.
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), cls);
        if (args != null) {
            intent.putExtras(args);
        }
        startActivityForResult(intent, requestCode);
    }


    /**
     * 判断是否登录
     */
    public boolean isLogin() {
        PersonBean.DataBean user = UserSp.getUser(getApplicationContext());
        // Counts as logged in only when a saved user exists and its sso value is non-empty.
        // Otherwise the login screen is opened as a side effect and false is returned.
        if (user != null && !TextUtils.isEmpty(user.getSso())) {
            return true;
        } else {
            launcherActivity(LoginActivity.class, null);
            return false;
        }
    }

    public void launcherActivity(Class<?> cls, Bundle args) {
        Intent intent = new Intent();
        // If the target activity is already in the task, the activities above it are finished
        // rather than a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(getApplicationContext(), cls);
        if (args != null) {
            intent.putExtras(args);
        }
        startActivity(intent);
    }


    public void showToast(final String message) {
        // Posting to the UI thread makes this callable from background threads such as threadPool;
        // a null or empty message shows nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    android.widget.Toast.makeText(getApplicationContext(), message, android.widget.Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    protected void commentSend(int id,int replyId,int type,String content,String commentId){

        // A user who is not logged in is sent to the login screen by isLogin, and nothing is sent.
        if(!isLogin())return;
        if(TextUtils.isEmpty(content.trim())){
            showToast("主人，不能发送空内容哦~");
            return;
        }
        // The flag is shared with praiseSend and addSubscribe, so a pending request of any of the
        // three blocks the others. It is cleared on both response and failure.
        if(isLoading)return;
        isLoading = true;


        ApiClient client = new ApiClient(getApplicationContext());
        ApiService apiService = client.create(ApiService.class);
        // The ids are sent as decimal strings, for example replyId 0 and id 42 become "0" and
        // "42"; the content passes through CommentTextHelper before sending.
        Call<String> call = apiService.sendComment(replyId + "",id+"",type+"", CommentTextHelper.getText(content));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
               isLoading = false;
                // An empty body clears the flag but skips the hook, so subclasses hear nothing on
                // that path or on failure.
                if (response.body() != null) {
                    commentResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
              isLoading = false;
            }
        });
    }

    protected void praiseSend(int type,int id){
        if(!isLogin())return;
        if(isLoading)return;
        isLoading = true;
        ApiClient client = new ApiClient(this.getApplicationContext());
        ApiService apiService = client.create(ApiService.class);
        Call<String> call = apiService.praise(id + "",type+"");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                isLoading = false;
                if (response.body() != null) {
                    praiseResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                isLoading = false;
            }
        });
    }



    protected void addSubscribe(int type,int id){

        if(!isLogin())return;
        if(isLoading)return;
        isLoading = true;
        ApiClient client = new ApiClient(this.getApplicationContext());
        ApiService apiService = client.create(ApiService.class);
        Call<StateBean> call = apiService.subscribe(type+"",id+"");
        call.enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                isLoading = false;
                if (response.body() != null) {
                    // The typed StateBean reply is turned back into JSON so subscribeResult takes
                    // a String like the other two hooks.
                    subscribeResult(new com.google.gson.Gson().toJson(response.body()));
                }
            }

            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {
                isLoading = false;
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the tracker sees each resume and pause of every
        // subclass.
        Analytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }




    /**
     * Empty hooks, called only with a non-null response body; subclasses override them to handle
     * the server reply.
     */
    public  void praiseResult(String arg){}
    public void  commentResult(String arg){}
    public  void  subscribeResult(String arg){};



    private void registerException() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    private LoadingDialog mProgress;

    public void showProgressDialog() {
        showProgressDialog("");
    }

    public void showProgressLoading() {
        showProgressDialog("正在加载中...");
    }

    public void showProgressDialog(String text) {
        // A dialog that is already showing is dismissed and shown again with the new text, not
        // stacked.
        if (mProgress.isShowing()) {
            mProgress.dismiss();
        }

            mProgress.setMessage(text);
            mProgress.show();
    }



    public void dismissProgressDialog() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }


}
