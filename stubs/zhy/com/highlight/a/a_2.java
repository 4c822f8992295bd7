// Stand-in for hongyang's HighLightInterface under its obfuscated name zhy.com.highlight.a.a_2 (a_3 = OnClickCallback).
package zhy.com.highlight.a;

public interface a_2 {

    interface a_3 {
        void a();
    }
}
