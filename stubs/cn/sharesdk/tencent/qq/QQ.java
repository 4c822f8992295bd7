// Stand-in for ShareSDK's QQ platform: shares through the system chooser
// like every platform of this stand-in; sign-in is never granted.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
