// Stand-in for HighLight's OnLeftPosCallback under its obfuscated name zhy.com.highlight.b.c.
package zhy.com.highlight.b;

import zhy.com.highlight.position.OnLeftPosCallback;

public class c extends OnLeftPosCallback {

    public c(float offset) {
        super(offset);
    }
}
