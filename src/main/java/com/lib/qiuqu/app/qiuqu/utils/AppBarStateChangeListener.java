package com.lib.qiuqu.app.qiuqu.utils;

import android.support.design.widget.AppBarLayout;

/**
 * Turns AppBarLayout offsets into a state (fully expanded, fully collapsed, or in between) and a
 * collapse percentage from 0 (expanded) to 1 (collapsed). onStateChanged fires only when the
 * state changes; onPercentageChanged fires on every offset.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a first offset of 0 reports EXPANDED at once, while a first offset inside
     * the range reports nothing until the state changes.
     */
    private State currentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        int offset = Math.abs(verticalOffset);
        State state;
        // Tested before the range check, so a layout with a scroll range of 0 counts as EXPANDED,
        // not COLLAPSED.
        if (offset == 0) {
            state = State.EXPANDED;
        } else if (offset >= range) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
        // A range of 0 gives 0 instead of dividing by zero; offset 150 of range 300 gives 0.5, and
        // an overshoot is capped at 1.
        onPercentageChanged(state, range > 0 ? Math.min(1f, offset / (float) range) : 0f);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onPercentageChanged(State state, float percentage);
}
