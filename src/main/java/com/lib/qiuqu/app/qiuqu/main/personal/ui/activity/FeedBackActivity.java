/*
 * Shows a chat-style feedback thread where the user sends text, emoji or one picked image to the
 * server. onCreate binds the views, puts the shared list behind a bottom-anchored RecyclerView,
 * sets up emoji and keyboard switching, loads the thread and registers the upload listener. Text
 * leaves through sendFeek, from the Enter key or the emoji "send" entry, and a successful send
 * reloads the whole list. An image goes from the tv_img picker to onActivityResult, then to the
 * uploader, whose onFinish calls sentImag, which posts the file path and appends a local entry.
 * Every callback mutates the same list in place and then notifies the adapter.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.emoji.EmojiPagerAdapter;
import com.lib.qiuqu.app.qiuqu.emoji.keyboard.KeyboardHelper;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.YouPaiYunUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.FeekAdapter;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.FeekBackBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.PermissionUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.lib.qiuqu.app.qiuqu.view.BackEditText;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.upyun.library.common.ResumeUploader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *意见反馈
 */

public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.vp_emoji)
    ViewPager mEmojiVp;
    @Bind(R.id.edt_msg)
    BackEditText mMsgEdt;
    @Bind(R.id.btn_emoji)
    ImageView mEmojiBtn;
    @Bind(R.id.fl_emoji)
    FrameLayout mEmojiFl;
    @Bind(R.id.ll_point)
    LinearLayout mVpPointLl;
    @Bind(R.id.sl_info)
    View meojiLl;
    @Bind(R.id.tb_toolbar)
    Toolbar toolbar;

    @Bind(R.id.tv_img)
    TextView tv_img;

    private FeekAdapter mAdapter;
    /**
     * This is the same instance handed to FeekAdapter. Callbacks clear, addAll or add into it and
     * then notify, so assigning a new list would leave the adapter showing the old one.
     */
    private List<FeekBackBean.DataBean.ListdataBean> list = null;
    /**
     * Created in initEditInput. The sl_info and back-key handlers call reset on it, so they rely
     * on initEditInput having run in onCreate.
     */
    private KeyboardHelper mEmotionKeyboardSwitchHelper;
    /**
     * Kept as a field so that sentImag can scroll through it after appending an entry.
     */
    LinearLayoutManager layoutManager;
    private ResumeUploader uploader;
    /**
     * Holds the last trimmed text read by dispatchKeyEvent or the emoji "send" entry.
     */
    private String msg = "";
    YouPaiYunUtil youPaiYunUtil = new YouPaiYunUtil();
    /**
     * Passed to the picker as its preselection and then replaced by the list the picker returns.
     */
    private ArrayList<String> imagePaths;
    /**
     * 选择图片请求码
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * 请求预览码
     */
    private static final int REQUEST_PREVIEW_CODE = 20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfeek_back);
        // Binding must come first because the toolbar padding and intiData both use bound fields.
        ButterKnife.bind(this);

        // From SDK 19 the status bar is made translucent and content draws beneath it. The toolbar
        // is therefore padded down by the status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //为透明状态栏留出顶部空间
            toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        list = new ArrayList<>();
        intiData();
        layoutManager = new LinearLayoutManager(this);
        // Stacking from the end anchors items at the bottom like a chat. Together with scrolling
        // to the last position, this keeps the newest feedback visible.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new FeekAdapter(this, list);
        recyclerView.setAdapter(mAdapter);
        //初始化键盘监听
        initEditInput();
        //获取数据
        getfeekList(1, 10);
        imagePaths = new ArrayList<>();
        // Registered in onCreate, before any upload can start, because uploads begin only in
        // onActivityResult.
        youPaiYunUtil.setOnSendImgListener(new YouPaiYunUtil.OnSendImgListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinish(String fileUrl) {
                // A null or empty URL counts as a failed upload, and the dialog opened in
                // onActivityResult is closed here. Otherwise the dialog stays open until
                // sentImag's callback closes it.
                if (CommentTextHelper.isNullOrEmpty(fileUrl)) {
                    dismissProgressDialog();
                    new ToastUtils(getApplicationContext()).showFail("上传失败");
                } else {
                    sentImag(fileUrl);
                }
            }
        });
    }

    private void intiData() {
        tvTitle.setText("意见反馈");
    }

    @OnClick({R.id.tv_img, R.id.returnIv,R.id.sl_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_img:
                // When the permission check fails, the picker is not opened.
                if (!PermissionUtils.checkCameraPermission(this)) {
                    return;
                }
                //配置图片选择器
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                // Multi-select mode with a maximum of 1 returns at most one image per pick.
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setMaxTotal(1);
                // Clearing the list first means the picker opens with nothing preselected.
                imagePaths.clear();
                intent.setSelectedPaths(imagePaths);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
                break;
            case R.id.returnIv:
                finish();
                break;
            case R.id.sl_info:
                // Hides the overlay and the soft keyboard, resets the switch helper and discards
                // the typed text. It then restores the hint.
                meojiLl.setVisibility(View.INVISIBLE);

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    meojiLl.setVisibility(View.INVISIBLE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    mEmotionKeyboardSwitchHelper.reset();
                }
                mMsgEdt.setText("");
                mMsgEdt.setHint(getResources().getString(R.string.feek_text));
                break;
        }
    }

    private void sendFeek(String msg) {
        new ApiClient(getApplicationContext()).create(ApiService.class).sendFeedback(msg).enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                // errno is compared as the string "200". On success the whole list is reloaded
                // rather than the text being appended locally. A non-200 body shows the server's
                // errmsg, and a null body shows nothing.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    getfeekList(1, 10);
                } else if (response.body() != null) {
                    showToast(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {
                showToast("请检查网络");
            }
        });
    }


    /**
     * offset and limit are sent as strings, and the only calls pass (1, 10). A successful response
     * replaces the list's contents entirely.
     */
    private void getfeekList(int offset, int limit) {
        showProgressLoading();
        ApiService service = new ApiClient(this).create(ApiService.class);
        service.getFeedbackList("" + offset, "" + limit).enqueue(new Callback<FeekBackBean>() {
            @Override
            public void onResponse(Call<FeekBackBean> call, Response<FeekBackBean> response) {
                // The loading dialog is dismissed before the body is inspected, so it closes on
                // every outcome.
                dismissProgressDialog();
                if (response.body() != null) {
                    if (response.body().getErrno().equals("200")) {
                        list.clear();
                        list.addAll(response.body().getData().getListdata());
                        mAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);

                    }
                }
            }

            @Override
            public void onFailure(Call<FeekBackBean> call, Throwable t) {
                dismissProgressDialog();
                showToast("请检查网络");

            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up events carry KEYCODE_ENTER, so this branch runs twice per
        // press. The field is emptied after the first send, so the second pass reads "" and sends
        // nothing. Returning false without calling super keeps Enter from reaching the EditText.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            Log.e("msg", "dispatchKeyEvent: =========");
            msg = mMsgEdt.getText().toString().trim();
            //处理发送信息
            if (!msg.equals("")) {
                sendFeek(msg);
                mMsgEdt.setText("");
            }
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 初始化输入框，并处理Emoji框与软键盘的切换
     */
    private void initEditInput() {
        // The helper is created before the listeners below, which call reset on it.
        mEmotionKeyboardSwitchHelper = KeyboardHelper.with(this);
        //点击输入框时显示sl_info视图
        mMsgEdt.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meojiLl.setVisibility(View.VISIBLE);
            }
        });
        mMsgEdt.clearFocus();

        //处理软键盘返回键，隐藏Emoji键盘
        mMsgEdt.setBackListener( new BackEditText.OnBackListener() {
            @Override
            public void back(EditText editText) {
                mEmotionKeyboardSwitchHelper.reset();
                mMsgEdt.setText("");
                mMsgEdt.setHint(getResources().getString(R.string.feek_text));
                meojiLl.setVisibility(View.INVISIBLE);

            }
        });
        mMsgEdt.setHint(getResources().getString(R.string.feek_text));

        EmojiPagerAdapter emojiAdapter = new EmojiPagerAdapter(this);
        mEmojiVp.setAdapter(emojiAdapter);
        mEmojiVp.setCurrentItem(0);
        emojiAdapter.setupPageDots(mEmojiVp, mVpPointLl);
        mEmotionKeyboardSwitchHelper.bind(meojiLl, mMsgEdt, mEmojiBtn, mEmojiFl);
        emojiAdapter.setOnEmojiClickListener(new EmojiPagerAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String emojiStr) {
                // "del" dispatches a KEYCODE_DEL key-down to the field, so deletion follows the
                // EditText's own backspace handling. "send" clears the field and sends the trimmed
                // text. Any other string is appended at the end of the text, not at the cursor.
                if ("del".equals(emojiStr)) {
                    KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mMsgEdt.onKeyDown(KeyEvent.KEYCODE_DEL, key);
                } else if (("send".equals(emojiStr))) {
                    msg = mMsgEdt.getText().toString().trim();
                    mMsgEdt.setText("");
                    sendFeek(msg);
                } else {
                    mMsgEdt.append(emojiStr);
                }
            }
        });
        // This replaces the listener the binder set on sl_info, so taps on sl_info run this code
        // rather than the sl_info case of onViewClicked.
        meojiLl.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meojiLl.setVisibility(View.INVISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    meojiLl.setVisibility(View.INVISIBLE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    mEmotionKeyboardSwitchHelper.reset();
                }
                mMsgEdt.setText("");
                mMsgEdt.setHint(getResources().getString(R.string.feek_text));

            }
        });

        //默认显示第一页
        mEmojiVp.setCurrentItem(0);
        emojiAdapter.setupPageDots(mEmojiVp, mVpPointLl);
        // The overlay starts hidden until the input is tapped.
        meojiLl.setVisibility(View.INVISIBLE);
        mEmotionKeyboardSwitchHelper.bind(meojiLl, mMsgEdt, mEmojiBtn, mEmojiFl);
    }

    /**
     * Registers an uploaded file path with the feedback API. On success it appends a local entry
     * holding one picture and scrolls to it instead of reloading, and the loading dialog is closed
     * on every outcome.
     */
    private void sentImag(String fileUrl) {

        ApiService apiService3 = new ApiClient(getApplicationContext()).create(ApiService.class);

        apiService3.sendFeedbackImage(fileUrl).enqueue(new Callback<StateBean>() {
            @Override
            public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                dismissProgressDialog();
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    FeekBackBean.DataBean.ListdataBean data = new FeekBackBean.DataBean.ListdataBean();
                    // The timestamp is stored in seconds; for example 12345 ms becomes 12.
                    data.setAdd_time(System.currentTimeMillis() / 1000);
                    List<FeekBackBean.DataBean.ListdataBean.PiclistBean> imgList = new ArrayList<>();
                    FeekBackBean.DataBean.ListdataBean.PiclistBean piclistBean = new FeekBackBean.DataBean.ListdataBean.PiclistBean();
                    // The path returned by the upload is joined to a fixed host prefix to form the
                    // picture URL.
                    piclistBean.setImg("http://img.media.example" + fileUrl);
                    imgList.add(piclistBean);
                    data.setPiclist(imgList);
                    list.add(data);
                    mAdapter.notifyDataSetChanged();
                    layoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    showToast(response.body() != null ? response.body().getErrmsg() : "上传失败");
                }
            }

            @Override
            public void onFailure(Call<StateBean> call, Throwable t) {
                // A network failure is only logged, and no toast is shown.
                Log.e("msg", "onFailure: " + t.toString());
                dismissProgressDialog();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // The picker returns the chosen paths under "select_result", and this replaces
                    // the imagePaths reference.
                    imagePaths = data.getStringArrayListExtra("select_result");
                    if (imagePaths != null) {
                        if (imagePaths.size() < 1) {
                            return;
                        }
                        // Each path shows the loading dialog and starts one upload. With a maximum
                        // of 1 there is at most one path.
                        for (String path : imagePaths) {
                            showProgressLoading();
                            youPaiYunUtil.imgToYoupaiYun(path);

                        }
                    }
                    break;
                case REQUEST_PREVIEW_CODE:
                    data.getStringArrayListExtra("preview_result");
                    break;
            }
        }
    }
    /**
     * Decodes the file, re-encodes it as JPEG at quality 100 and Base64-encodes the bytes with
     * DEFAULT flags, which insert line breaks. The type in the data URI comes from the path's last
     * three characters, so "a/b.png" yields "data:image/png;base64,…". Any exception returns null.
     */
    public String imgToBase64(String imgPath) {

        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            byte[] imgBytes = out.toByteArray();
            String base64Str = Base64.encodeToString(imgBytes, Base64.DEFAULT);
            String result = "data:image/" + imgPath.substring(imgPath.length() - 3, imgPath.length()) + ";base64," + base64Str;
            return result;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
