/*
 * Binds a phone number to the current user through an SMS code. The code button validates the
 * number, starts a 60-second countdown on the main-thread handler and requests a code. A failed or
 * rejected request stops the countdown and re-enables the button. The confirm button validates
 * both the number and the code, then sends them to the bind endpoint. On an accepted response it
 * replaces the stored user with the returned one, sets result 200 and closes. isMobile fills the
 * mobile field that both requests read, so validation must run before each request.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SmsBeam;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class BindingActivity extends BaseActivity {
    @Bind(R.id.returnIv)
    ImageView returnIv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_code)
    Button btnCode;
    @Bind(R.id.btn_ok)
    Button btnOk;

    /**
     * Filled by isMobile before validating, so it holds the last text read even when that text was
     * rejected; requests only use it after validation passes.
     */
    private String mobile;
    private String code;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.bind_phone);
    }

    /*
     验证验证码*/
    private boolean isCode() {
        // The phone is checked first, so a bad number and an empty code together show only the
        // phone message.
        if (isMobile()) {
            code = etCode.getText().toString().trim();
            if (CommentTextHelper.isNullOrEmpty(code)) {
                Toast.makeText(this, R.string.register_code_empty, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
        return false;
    }

    /*验证手机号*/
    private boolean isMobile() {
        mobile = etPhone.getText().toString().trim();
        if (CommentTextHelper.isNullOrEmpty(mobile)) {
            Toast.makeText(this, R.string.register_mobile_empty, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!AppUtils.isPhoneNumber(mobile)) {
            Toast.makeText(this, R.string.register_phone_err, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @OnClick({R.id.returnIv, R.id.btn_code,R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnIv:
                finish();
                break;
            case R.id.btn_code:
                if (isMobile()) {
                    // The first tick runs one second later and shows 59s; the code request is sent
                    // right after the tick is scheduled.
                    handler.postDelayed(runnable, 1000);
                    getCode(mobile, "2");
                    btnCode.setBackgroundResource(R.drawable.btn_shape_code1);
                    btnCode.setEnabled(false);//不可点击状态
                }
                break;
            case R.id.btn_ok:
                if (isCode()) {
                    bindPhone(code);
                }
                break;
        }
    }
    private void bindPhone(final String code){
        ApiClient client = new ApiClient(getApplication());
        ApiService apiService = client.create(ApiService.class);
        Call<PersonBean> call= apiService.bindPhone(mobile,code);
       call.enqueue(new retrofit2.Callback<PersonBean>() {
           @Override
           public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {

               // Only errno "200" counts as success; any other body shows its errmsg, and a null
               // body or onFailure leaves the screen unchanged with no message.
               if (response.body()!=null&&response.body().getErrno().equals("200")){
                   PersonBean userBean1 = response.body();
                   // The stored user is cleared and then saved from the response, in that order,
                   // so the returned record replaces what was there.
                   UserSp.clearUserDbData(BindingActivity.this);
                   UserSp.saveUser(BindingActivity.this,userBean1.getData());
                   new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                   // Only this path gives the calling activity result code 200.
                   setResult(200);
                   BindingActivity.this.finish();
               }else if (response.body()!=null){
                   new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
               }
           }
           @Override
           public void onFailure(Call<PersonBean> call, Throwable e) {

           }
       });

    }


    private void getCode(String phone,String type) {
        ApiClient client = new ApiClient(getApplicationContext());
        ApiService apiService = client.create(ApiService.class);
        Call<SmsBeam> face = apiService.sendSmsCode(phone,type);

        face.enqueue(new retrofit2.Callback<SmsBeam>() {
                         @Override
                         public void onResponse(Call<SmsBeam> call, Response<SmsBeam> response) {
                             if (response.body()!=null&&response.body().getErrno().equals("200")){
                                 new ToastUtils(BindingActivity.this).showSuccess(response.body().getErrmsg());
                             }else{
                                 // Stops the countdown so the user can ask again at once;
                                 // recycleLen keeps its current value, so the next countdown
                                 // starts from there.
                                 initbtnCode();
                                 if (response.body()!=null) {
                                     new ToastUtils(BindingActivity.this).showFail(response.body().getErrmsg());
                                 }
                             }
                         }

                         @Override
                         public void onFailure(Call<SmsBeam> call, Throwable e) {
                             initbtnCode();
                             new ToastUtils(BindingActivity.this).showFail("发送失败");
                         }
                     }
        );

    }
    /**
     * Seconds left in the countdown; set back to 60 only when it reaches 0.
     */
    private int recycleLen = 60;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick decrements the count and reposts itself one second later. From 60 the
            // button shows 59s down to 0s, and the tick after that restores the button, about 61
            // seconds after the tap.
            if (recycleLen > 0) {
                recycleLen--;
                btnCode.setText(recycleLen + "s");
                handler.postDelayed(this, 1000);
                btnCode.setEnabled(false);
            } else {
                recycleLen = 60;
                handler.removeCallbacks(runnable);
                btnCode.setText(R.string.register_get_code_again);
                btnCode.setBackgroundResource(R.drawable.btn_shape_code);
                btnCode.setEnabled(true);
            }
        }
    };
    public void initbtnCode() {
        handler.removeCallbacks(runnable);
        btnCode.setText("重新发送");
        btnCode.setBackgroundResource(R.drawable.btn_shape_code);
        btnCode.setEnabled(true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable cannot touch the button after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
    }


}
