/*
 * Shows and edits the user stored by UserSp: nickname, gender and avatar, plus entry points to the
 * phone-binding and password screens. initUserInfo fills the views from that stored user. The
 * gender dialog and the image pick and crop results change only the local sex and img fields until
 * save. Saving either sends the form straight to updataInfo, or first hands the cropped image to
 * youPaiYunUtil, whose onFinish callback then calls updataInfo with the returned path. A
 * successful update replaces the stored user, refreshes the views and finishes with result 200;
 * child screens opened under request 110 trigger a reload when they return 200.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.YouPaiYunUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.FileUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.FinishDialog;
import com.lib.qiuqu.app.qiuqu.utils.helper.ImageCropUtil;
import com.lib.qiuqu.app.qiuqu.utils.helper.PermissionUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人信息
 */
public class PersonInfoActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Folder for the cropped avatar; onActivityResult saves the bitmap here and points img at that
     * file.
     */
    public static String SDCARD_CITY_TMP = FileUtils.getExternalStoragePath() + "/qiumi/tmp/";
    /**
     * Gender code sent to the server: "1" for 男 (male), "2" for 女 (female). initUserInfo and the
     * gender dialog set it.
     */
    String sex = "1";
    @Bind(R.id.returnIv)
    ImageView returnIv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.iv_userhead)
    ImageView iv_userhead;
    @Bind(R.id.et_phone)
    EditText editText;
    @Bind(R.id.layout_bind)
    AutoLinearLayout layoutBind;
    @Bind(R.id.layput_name)
    AutoLinearLayout layputName;
    @Bind(R.id.layout_passw)
    AutoLinearLayout layoutPassw;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.btn_save)
    Button btnSave;
    YouPaiYunUtil youPaiYunUtil;
    PersonBean.DataBean user;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    /**
     * Stays true until the first tap on the name field after a load or a save; that tap shows the
     * cursor and moves it to the end. updataInfo sets it back to true.
     */
    boolean isFirstClick = true;
    /**
     * Local path of a newly cropped avatar. While it is empty, save keeps the existing avatar URL
     * and skips the upload.
     */
    private String img = "";//图片地址
    private Dialog dialog;
    private String trim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Binding must follow setContentView because the lookups search the inflated layout, and
        // initUserInfo below uses the bound fields.
        ButterKnife.bind(this);

        tvTitle.setText("个人资料");

        initUserInfo();

        youPaiYunUtil = new YouPaiYunUtil();
        youPaiYunUtil.setOnSendImgListener(new YouPaiYunUtil.OnSendImgListener() {

            @Override
            public void onProgress(int progress) {

            }

            // The name is read again from the field when the upload ends, with the same fallback
            // to the stored name as btn_save. An empty imgPath counts as a failed upload: a toast
            // is shown and nothing is sent.
            @Override
            public void onFinish(String imgPath) {
                trim = editText.getText().toString().trim();
                if (trim == null || trim.equals("")) {
                    trim = user.getUser_name();
                }
                if (!CommentTextHelper.isNullOrEmpty(imgPath)) {
                    updataInfo(trim, imgPath, sex);
                } else {
                    new ToastUtils(getApplicationContext()).showFail("图片上传失败");
                }
            }
        });

    }

    /**
     * Reads the user from UserSp on every call, so the same method also refreshes the screen after
     * a child screen returns 200. With no stored user, only the default avatar and a clickable
     * binding row are set.
     */
    private void initUserInfo() {

        user = UserSp.getUser(this);
        if (user == null) {
            iv_userhead.setImageResource(R.mipmap.icon_pic);
            layoutBind.setClickable(true);
        } else {
            String phoneNum = "";
            // Only numbers exactly 11 characters long are masked: 13812345678 becomes 138 + **** +
            // 5678 = 138****5678. A masked number makes the binding row unclickable; any other
            // value leaves tvPhone empty and the row clickable.
            if (!CommentTextHelper.isNullOrEmpty(user.getUser_phone())
                    && user.getUser_phone().length() == 11) {
                phoneNum = user.getUser_phone().substring(0, 3) + "****" + user.getUser_phone().substring(7);
                layoutBind.setClickable(false);
            } else {
                layoutBind.setClickable(true);
            }
            tvPhone.setText(phoneNum);
            tvPhone.setVisibility(View.VISIBLE);
            editText.setText(user.getUser_name());
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Acts only on the first tap, and only while the text still equals the stored
                    // name, so later taps leave the user's cursor position alone.
                    if (isFirstClick && user.getUser_name().equals(editText.getText().toString().trim())) {
                        editText.setCursorVisible(true);
                        editText.setSelection(user.getUser_name().length());
                        isFirstClick = false;
                    }
                }
            });
            // Any user_sex other than 1, including 0, is shown as female with code "2".
            if (user.getUser_sex() == 1) {
                tv_sex.setText("男");
                sex = "1";
            } else {
                tv_sex.setText("女");
                sex = "2";
            }
            // Glide decodes the avatar URL as a centre-cropped bitmap. The overridden setResource
            // wraps it in a circular RoundedBitmapDrawable before display, which gives the round
            // avatar.
            Glide.with(this).load(user.getUser_avatar()).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv_userhead) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    iv_userhead.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    @OnClick({R.id.layout_passw, R.id.btn_save, R.id.layout_bind, R.id.returnIv, R.id.iv_pic, R.id.layput_name, R.id.layout_sex, R.id.view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnIv:
                // Result 200 tells the caller to refresh, the same code a successful save returns.
                setResult(200);
                finish();
                break;
            case R.id.layout_passw://修改密码
                // With no phone number, a confirmation dialog offers to open phone binding first
                // (request 110, source_type 1). Otherwise, ispwd "0" opens ForgetActivity to set a
                // password and any other value opens it to change one; both pass the phone.
                if (CommentTextHelper.isNullOrEmpty(user.getUser_phone())) {
                    new FinishDialog(this).setTitleAndContent("温馨提示", "主人，您尚未绑定手机号码和密码\n将为您跳转手机号绑定界面，并设置密码")
                            .setButtons("确定", "取消").setListener(new FinishDialog.DialogListener() {
                        @Override
                        public void setTvOKClickListener(FinishDialog finishDialog) {
                            startActivityForResult(new Intent(PersonInfoActivity.this, ForgetActivity.class)
                                    .putExtra("title", "绑定手机号").putExtra("source_type", 1), 110);
                            finishDialog.dismiss();
                        }

                        @Override
                        public boolean setTvCancleClickListener(FinishDialog finishDialog) {
                            return false;
                        }
                    }).show();
                } else {
                    if (user.getIspwd().equals("0"))
                        startActivityForResult(new Intent(this, ForgetActivity.class).putExtra("title", "设置密码")
                                .putExtra("phone_num", user.getUser_phone()), 110);
                    else
                        startActivityForResult(new Intent(this, ForgetActivity.class).putExtra("title", "修改密码")
                                .putExtra("phone_num", user.getUser_phone()), 110);
                }
                break;
            case R.id.layout_sex:

                initDialog(this);

                break;
            case R.id.layout_bind://绑定手机号
                startActivityForResult(new Intent(this, ForgetActivity.class).putExtra("title", "绑定手机号")
                        .putExtra("source_type", 1), 110);
                break;
            case R.id.iv_pic://修改头像
                // Without read permission only a toast appears and no permission is requested.
                // With it, the system image picker opens under request 111, which onActivityResult
                // handles.
                if (!PermissionUtils.checkReadStoragePermission(this)) {
                    Toast.makeText(this, "请检查sd卡读取权限", Toast.LENGTH_SHORT).show();
                } else {
                    startActivityForResult(new Intent("android.intent.action.PICK",
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 111);
                }
                break;
            case R.id.btn_save:

                // A name of only spaces becomes empty after trim and falls back to the stored
                // name, so saving never clears the name.
                trim = editText.getText().toString().trim();
                if (trim == null || trim.equals("")) {
                    trim = user.getUser_name();
                }
                // With no new image, the current avatar URL is resent. Otherwise the upload
                // starts, and updataInfo runs from the onFinish callback set in onCreate.
                if (CommentTextHelper.isNullOrEmpty(img)) {
                    updataInfo(trim, user.getUser_avatar(), sex);
                } else {
                    youPaiYunUtil.imgToYoupaiYun(img);
                }
                break;

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Logs only when focus is lost and takes no other action.
        if (!hasFocus) {
            Log.e("msg", "onFocusChange: " + hasFocus);
        }
    }

    /**
     * Sends name, avatar URL and sex through ApiService.updateUserInfo asynchronously. The
     * callbacks run later, so the activity does not wait here.
     */
    private void updataInfo(final String name, String img, String sex) {

        isFirstClick = true;
        ApiService apiService = new ApiClient(getApplicationContext()).create(ApiService.class);
        apiService.updateUserInfo(name, img, sex).enqueue(new Callback<PersonBean>() {
            @Override
            public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {

                // Only errno "200" counts as success. The stored user is cleared before the
                // server's copy is saved, and the views are then redrawn from it. A non-200 body
                // shows the server message, a null body shows nothing, and a transport failure
                // shows the network-check string.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    PersonBean data = response.body();
                    UserSp.clearUserDbData(PersonInfoActivity.this);
                    UserSp.saveUser(PersonInfoActivity.this, data.getData());
                    editText.setText(data.getData().getUser_name());
                    editText.setCursorVisible(false);
                    user = data.getData();

                    String phoneNum = "";
                    // Unlike initUserInfo, this writes tvPhone only when the number is masked;
                    // otherwise the earlier text stays.
                    if (!CommentTextHelper.isNullOrEmpty(user.getUser_phone())
                            && user.getUser_phone().length() == 11) {
                        phoneNum = user.getUser_phone().substring(0, 3) + "****" + user.getUser_phone().substring(7);
                        layoutBind.setClickable(false);
                        tvPhone.setText(phoneNum);
                    } else {
                        layoutBind.setClickable(true);
                    }
                    Glide.with(PersonInfoActivity.this).load(user.getUser_avatar()).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv_userhead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            iv_userhead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                    new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                    // Returns 200 so the caller reloads the changed profile, then closes this
                    // screen.
                    setResult(200);
                    finish();
                } else if (response.body() != null) {
                    new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<PersonBean> call, Throwable t) {
                new ToastUtils(getApplicationContext()).showFail(getString(R.string.str_check_net));
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("msg", "onActivityResult: " + requestCode);
        // Three request codes are handled. 111: a picked image is cropped to 200×200. 110: a child
        // screen returning 200 triggers a reload. 2003: an OK result's Bitmap is read from the
        // "data" extra.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (data != null) {
                ImageCropUtil.cropImage(this, data.getData(), 200, 200);
            }
        } else if (requestCode == 110 && resultCode == 200) {
            initUserInfo();
        } else if (requestCode == 2003) {
            if (resultCode == RESULT_OK) {
                Bitmap bitmap = data.getParcelableExtra("data");
                // The file is named after the user's sso plus ".jpg". img is built from the same
                // pieces, so ImageLoader and a later upload read the file just written.
                FileUtils.saveBitmap(bitmap, SDCARD_CITY_TMP, File.separator +
                        user.getSso() + ".jpg");
                img = SDCARD_CITY_TMP + File.separator + user.getSso() + ".jpg";
                ImageLoader.loadCircleImage(this, img, iv_userhead);
            }
        }
    }

    /**
     * 选择性别
     *
     * @param context
     */
    private void initDialog(Context context) {

        // A new Dialog is created each time it opens and kept in dialog so dialogDismiss can close
        // it. Picking a gender updates only sex and tv_sex, not the server.
        dialog = new Dialog(context, R.style.shareDialogs);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_sex);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvMan = (TextView) dialog.findViewById(R.id.tv_sex_man);
        TextView tvWoman = (TextView) dialog.findViewById(R.id.tv_sex_woman);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tv_sex_cancle);
        // view_cancle and tv_sex_cancle both just close the dialog and leave the gender unchanged.
        View view = dialog.findViewById(R.id.view_cancle);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
            }
        });
        tvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "1";
                tv_sex.setText("男");
                dialogDismiss();
            }
        });
        tvWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "2";
                tv_sex.setText("女");
                dialogDismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
            }
        });

        dialog.show();
    }

    /**
     * Checks for a dialog that was never created or is already closed, so every dialog button can
     * call this without its own check.
     */
    private void dialogDismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
