// Stand-in for AutoLayout's AutoLayoutConifg (sic) singleton; b() = useDeviceSize(). Nothing is scaled here.
package com.zhy.autolayout.config;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();
    private boolean useDeviceSize;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg b() {
        useDeviceSize = true;
        return this;
    }
}
