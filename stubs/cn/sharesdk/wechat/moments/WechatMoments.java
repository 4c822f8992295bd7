// Stand-in for ShareSDK's WechatMoments platform (WeChat Moments): shares through the system chooser
// like every platform of this stand-in; sign-in is never granted.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
