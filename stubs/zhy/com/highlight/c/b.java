// Stand-in for HighLight's CircleLightShape under its obfuscated name zhy.com.highlight.c.b.
package zhy.com.highlight.c;

import zhy.com.highlight.shape.CircleLightShape;

public class b extends CircleLightShape {
}
