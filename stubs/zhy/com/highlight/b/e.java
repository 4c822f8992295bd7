// Stand-in for HighLight's OnTopPosCallback under its obfuscated name zhy.com.highlight.b.e.
package zhy.com.highlight.b;

import zhy.com.highlight.position.OnTopPosCallback;

public class e extends OnTopPosCallback {

    public e(float offset) {
        super(offset);
    }
}
