// Stand-in for ShareSDK's Wechat platform (WeChat friends): shares through the system chooser
// like every platform of this stand-in; sign-in is never granted.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
