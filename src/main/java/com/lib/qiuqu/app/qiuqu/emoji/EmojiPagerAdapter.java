/*
 * Builds the emoji keyboard pages in code, without layout files. Each page is a vertical stack of
 * weighted rows, and each key is a TextView. A tap hands the key string to the listener registered
 * at that time. getCount sets the number of pages, and setupPageDots builds the same number of
 * dots and recolors them as pages change.
 */
package com.lib.qiuqu.app.qiuqu.emoji;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 表情面板: pages of 3 x 7 keys, each page ending with a delete key and a send key. A tap reports
 * the emoji text, or "del" / "send" for the two control keys. setupPageDots keeps a row of page
 * dots in step with the pager.
 */
public class EmojiPagerAdapter extends PagerAdapter {
    /**
     * These strings are what the listener receives for the two control keys, so a receiver must
     * compare against exactly these values.
     */
    private static final String KEY_DEL = "del";
    private static final String KEY_SEND = "send";
    private static final int COLUMNS = 7;
    private static final int ROWS = 3;
    /**
     * 21 cells minus the two control keys leaves 19 emoji per page.
     */
    private static final int EMOJIS_PER_PAGE = COLUMNS * ROWS - 2;
    /**
     * Holds one string per code point from 0x1F600 to 0x1F64F inclusive, which is 80 entries.
     */
    private static final String[] EMOJIS = new String[0x1F64F - 0x1F600 + 1];

    static {
        for (int i = 0; i < EMOJIS.length; i++) {
            // Each of these code points lies above 0xFFFF, so toChars returns a surrogate pair and
            // every entry has length 2.
            EMOJIS[i] = new String(Character.toChars(0x1F600 + i));
        }
    }

    private final Context context;
    private OnEmojiClickListener onEmojiClickListener;

    public EmojiPagerAdapter(Context context) {
        this.context = context;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    @Override
    public int getCount() {
        // This is ceiling division: (80 + 18) / 19 = 5 pages, and 5 × 19 = 95 slots cover all 80
        // emoji.
        return (EMOJIS.length + EMOJIS_PER_PAGE - 1) / EMOJIS_PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            // Height 0 with weight 1 splits the page height equally among the three rows.
            page.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            for (int c = 0; c < COLUMNS; c++) {
                int cell = r * COLUMNS + c;
                int index = position * EMOJIS_PER_PAGE + cell;
                String key;
                String label;
                // Cells 19 and 20, the last two of row three, are always the control keys, on
                // every page including the last.
                if (cell == EMOJIS_PER_PAGE) {
                    key = KEY_DEL;
                    label = "⌫";
                } else if (cell == EMOJIS_PER_PAGE + 1) {
                    key = KEY_SEND;
                    label = "发送";
                } else {
                    // On the last page the indices run from 76 to 94, so cells for 80 and above
                    // get a null key and show as blank.
                    key = index < EMOJIS.length ? EMOJIS[index] : null;
                    label = key;
                }
                row.addView(keyView(key, label), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }
        container.addView(page);
        return page;
    }

    private TextView keyView(final String key, String label) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // An emoji has length 2 and is shown at 22sp, while "del" and "send" are longer and get
        // 14sp. This also applies to the delete key's "⌫" label, because the size is decided by
        // the key, not the label.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, key == null || key.length() <= 2 ? 22 : 14);
        view.setText(label);
        // Blank cells get no listener, so tapping them does nothing.
        if (key != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so a listener set after the pages
                    // were built still receives taps.
                    if (onEmojiClickListener != null) {
                        onEmojiClickListener.onClick(key);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Fills dotLayout with one dot per page and highlights the pager's current page.
     */
    public void setupPageDots(ViewPager viewPager, final LinearLayout dotLayout) {
        dotLayout.removeAllViews();
        // 6dp is converted to pixels; at density 2.0 that gives 12px dots with 6px margins on each
        // side.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < getCount(); i++) {
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Each dot gets its own GradientDrawable, so selectDot can recolor one dot without
            // changing the others.
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            dotLayout.addView(dot, params);
        }
        // The current page is highlighted right away, because the listener below only reacts to
        // later page changes.
        selectDot(dotLayout, viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectDot(dotLayout, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void selectDot(LinearLayout dotLayout, int position) {
        // The cast works because setupPageDots gave every dot a GradientDrawable background.
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((GradientDrawable) dotLayout.getChildAt(i).getBackground()).setColor(i == position ? 0xFF888888 : 0xFFDDDDDD);
        }
    }

    public interface OnEmojiClickListener {
        void onClick(String str);
    }
}
