// Stand-in for ShareSDK's SinaWeibo platform (Sina Weibo): shares through the system chooser
// like every platform of this stand-in; sign-in is never granted.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
