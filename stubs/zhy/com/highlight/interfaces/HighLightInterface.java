// Stand-in for hongyang's HighLightInterface: holds the layer's click callback type.
package zhy.com.highlight.interfaces;

public interface HighLightInterface {

    interface OnClickCallback {
        void onClick();
    }
}
