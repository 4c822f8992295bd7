// Stand-in for GeTui's GTCmdMessage: the result of an SDK command, identified by its action code.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
