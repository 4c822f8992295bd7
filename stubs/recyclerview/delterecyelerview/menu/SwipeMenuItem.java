// Stand-in for the in-house recyclerview library's SwipeMenuItem: title, colours and background
// of one swipe-menu button.
package recyclerview.delterecyelerview.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private String title;
    private int titleColor = Color.WHITE;
    private int titleSize = 15;
    private Drawable background;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public SwipeMenuItem setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public SwipeMenuItem setTitleSize(int sp) {
        titleSize = sp;
        return this;
    }

    public SwipeMenuItem setBackground(Drawable drawable) {
        background = drawable;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public Drawable getBackground() {
        return background;
    }
}
