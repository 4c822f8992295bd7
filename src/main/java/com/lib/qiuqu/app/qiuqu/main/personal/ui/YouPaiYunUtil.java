/*
 * Uploads a local image file to an UpYun bucket by form upload and reports the outcome to an
 * OnSendImgListener. setOnSendImgListener should be called before imgToYoupaiYun, because progress
 * and finish callbacks are dropped while the listener is null. The form parameters give the
 * bucket, a save-key template and the file's MD5. The completion listener parses the JSON reply
 * and reports the url, or "" on any failure. Each call also builds a ResumeUploader afterwards and
 * configures it, with its progress only logged.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.upyun.library.common.ResumeUploader;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class YouPaiYunUtil {

    /**
     * Public and static, read on every upload call. The password is passed to UpYun only as
     * UpYunUtils.md5 of it.
     */
    public static String SPACE = "YOUR_UPYUN_BUCKET";//空间名
    public static String OPERATER = "YOUR_UPYUN_OPERATOR";//操作员
    public static String PASSWORD = "YOUR_UPYUN_PASSWORD";//密码
    public static String KEY = "YOUR_UPYUN_KEY";
    private static final String TAG = "MainActivity";

    private ProgressBar uploadProgress;

    private TextView textView;


    /**
     * The braced fields are expanded by UpYun into the upload date parts, a random 32-character
     * name and the file suffix.
     */
    private String savePath = "/{year}/{mon}/{day}/{random32}{.suffix}";
    private String policy = "eyJyZXR1cm4tdXJsIjoiaHR0cGJpbi5vcmdcL3Bvc3QiLCJidWNrZXQiOiJidWNrZXQxIiwiY29udGVudC1tZDUiOiI4Nzc0NDE4OGMyZDgyYjcyMDNlOGI3NDQ3MzU5MTE2OCIsImRhdGUiOiJGcmksIDAzIE1hciAyMDE3IDA5OjAxOjAzIiwiZXhwaXJhdGlvbiI6MTQ4ODUzMzQ2Mywic2F2ZS1rZXkiOiJcL3VwbG9hZHNcL3t5ZWFyfXt" +
            "tb259e2RheX1cL3tyYW5kb20zMn17LnN1ZmZpeH0ifQ==";
    private String signature = "YOUR_UPYUN_SIGNATURE";
    private ResumeUploader uploader;
    OnSendImgListener onSendImgListener;

    /**
     * onProgress receives a whole percentage from 0 to 100. onFinish receives the stored URL, or
     * "" when the upload or its reply fails.
     */
    public interface OnSendImgListener {
        void onFinish(String url);

        void onProgress(int progress);
    }

    public void imgToYoupaiYun(String path) {
        File file = new File(path);
        // Returns without calling the listener when the path does not name an existing file, so a
        // caller waiting on onFinish gets nothing.
        if (!(file.exists() || file.isFile())) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        //上传空间
        paramsMap.put("bucket", SPACE);
        //保存路径
        paramsMap.put("save-key", savePath);
        //文件md5校验
        paramsMap.put("content-md5", UpYunUtils.md5Hex(file));
        //返回地址
        paramsMap.put("return-url", "httpbin.org/post");

        UpProgressListener progressListener = new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                if (onSendImgListener != null) {
                    // Multiplies before dividing so integer division keeps the percentage: 512 of
                    // 2048 bytes gives 51200 / 2048 = 25. A contentLength of 0 would throw
                    // ArithmeticException.
                    onSendImgListener.onProgress((int) (bytesWrite * 100 / contentLength));
                }
            }
        };

        UpCompleteListener completeListener = new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                LogUtil.d(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String imgUrl = object.getString("url");
                    if (!(object.getInt("code") == 200 && !CommentTextHelper.isNullOrEmpty(imgUrl))) {
                        imgUrl = "";
                    }
                    if (onSendImgListener != null) {
                        onSendImgListener.onFinish(imgUrl);
                    }

                } catch (JSONException e) {
                    if (onSendImgListener != null) {
                        onSendImgListener.onFinish("");
                    }
                    e.printStackTrace();
                }
            }
        };
        // Starts the form upload with the operator name and the hashed password; the two listeners
        // built above receive its progress and result.
        UploadEngine.getInstance().formUpload(file, paramsMap, OPERATER, UpYunUtils.md5(PASSWORD), completeListener, progressListener);

        //断点续传方式
        uploader = new ResumeUploader(
                SPACE, //api空间名
                OPERATER, //api操作员
                UpYunUtils.md5(PASSWORD)); //api密码的md5值

        uploader.setCheckMD5(true);
        uploader.setOnProgressListener(new ResumeUploader.OnProgressListener() {
            @Override
            public void onProgress(int alreadyuploadITem, int itemLength) {
                Log.e(TAG, alreadyuploadITem + ":" + itemLength);
            }
        });

    }

    public void setOnSendImgListener(OnSendImgListener onSendImgListener) {
        this.onSendImgListener = onSendImgListener;
    }
}
