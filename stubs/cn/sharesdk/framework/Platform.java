// Stand-in for ShareSDK's Platform (one social network). Sharing hands the content to Android as
// an ACTION_SEND chooser (title, text, link or image) started on the application context, then
// reports onComplete (onError if it cannot be started). Third-party sign-in (authorize, showUser)
// is a remote service this stand-in does not have: it always answers onCancel and never yields
// an account.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** The system share sheet stands in for every platform client, so one is always there. */
    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /**
     * The flag is ignored here; in ShareSDK, true turns off sign-in through the platform's own
     * client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public boolean isValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        if (listener != null) {
            listener.onCancel(this, ACTION_AUTHORIZING);
        }
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onCancel(this, ACTION_USER_INFOR);
        }
    }

    public void share(ShareParams params) {
        Context context = ShareSDK.getContext();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(params.title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, params.title);
            send.putExtra(Intent.EXTRA_TITLE, params.title);
        }
        send.putExtra(Intent.EXTRA_TEXT, params.body());
        Intent chooser = Intent.createChooser(send, TextUtils.isEmpty(params.title) ? name : params.title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (context == null) {
                throw new IllegalStateException("ShareSDK.initSDK was not called");
            }
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        // This comes as soon as the chooser opens, whether or not anything is sent; ShareSDK
        // reports completion once the platform confirms the share.
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What to share; each platform has its own subclass with the same setters. */
    public static class ShareParams {
        String title;
        String text;
        String url;
        String titleUrl;
        String imageUrl;
        String imagePath;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        /** The text, then the page link (or, for image shares or without a link, the image). */
        String body() {
            String link = !TextUtils.isEmpty(url) ? url : titleUrl;
            if (shareType == SHARE_IMAGE || TextUtils.isEmpty(link)) {
                link = !TextUtils.isEmpty(imagePath) ? imagePath : imageUrl;
            }
            String body = text == null ? "" : text.trim();
            if (!TextUtils.isEmpty(link) && !body.contains(link)) {
                body = body.isEmpty() ? link : body + "\n" + link;
            }
            return body;
        }
    }
}
