// Stand-in for Chanven CommonPullToRefresh's PtrFrameLayout (the app's fork: setPullRefresh,
// loadMoreEnd, onRefreshY; obfuscated twins a/b/c/d): a FrameLayout around one content view.
// Dragging down at the top of the content (when the handler's checkCanDoRefresh agrees) moves the
// content down under a header; released past the header height, or on autoRefresh, it calls
// onRefreshBegin and stays open until refreshComplete. Load-more: the content's RecyclerView
// scrolled to its end calls OnLoadMoreListener.loadMore, with a footer row in a RecyclerAdapterWithHF.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * Builds its own text header in the constructor and treats its other child as the content. The
 * library takes the header through setHeaderView or layout XML instead. Every move of the header
 * and content here is instant, where the library animates them with a scroller.
 */
public class PtrFrameLayout extends FrameLayout {
    final PtrClassicDefaultHeader header;
    private final int headerHeight;
    private final int touchSlop;
    private PtrHandler ptrHandler;
    private boolean pullRefresh = true;
    private boolean refreshing;
    private boolean dragging;
    private float downX, downY, dragStartY;
    private int offset;

    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private boolean hasMore = true;
    private TextView footer;
    private RecyclerView loadMoreList;
    private final RecyclerView.OnScrollListener scrollWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new PtrClassicDefaultHeader(context);
        header.onState(false, false);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        header.setTranslationY(-headerHeight);
    }

    /** The one child besides the header. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    /** Fork extra: turns the pull gesture on or off (autoRefresh still works). */
    public void setPullRefresh(boolean enable) {
        pullRefresh = enable;
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /**
     * atOnce is ignored here; in the library it chooses between jumping to the refresh position
     * and scrolling there.
     */
    public void autoRefresh(boolean atOnce) {
        if (refreshing || ptrHandler == null) {
            return;
        }
        beginRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        header.onState(false, false);
        moveTo(0);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        findLoadMoreList();
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        loadingMore = false;
        hasMore = true;
        findLoadMoreList();
        showFooter(enable ? "加载更多" : null);
    }

    public void loadMoreComplete(boolean hasMore) {
        loadMoreEnd(hasMore, "没有更多了");
    }

    /** Fork extra: ends a load-more; without more pages the footer shows noMoreText. */
    public void loadMoreEnd(boolean hasMore, String noMoreText) {
        loadingMore = false;
        this.hasMore = hasMore;
        if (loadMoreEnable) {
            showFooter(hasMore ? "加载更多" : noMoreText);
        }
    }

    // Obfuscated twins, as the app's callers write them.
    public void a(boolean atOnce) {
        autoRefresh(atOnce);
    }

    public void d() {
        autoRefresh();
    }

    public void c() {
        refreshComplete();
    }

    public void b(boolean hasMore) {
        loadMoreComplete(hasMore);
    }

    public void a(boolean hasMore, String noMoreText) {
        loadMoreEnd(hasMore, noMoreText);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return checkDrag(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Fixed resistance: the pull distance is half the finger's travel. The library's
                // resistance can be changed with setResistance.
                moveTo((int) Math.max(0, (ev.getY() - dragStartY) / 2));
                header.onState(false, offset >= headerHeight);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Releasing refreshes at exactly the header height here. The library uses a
                // threshold ratio of the header height that can be changed with
                // setRatioOfHeaderHeightToRefresh.
                if (offset >= headerHeight) {
                    beginRefresh();
                } else {
                    moveTo(0);
                }
                break;
        }
        return true;
    }

    /** Starts a pull on a clear downward drag when pulling is allowed and the handler agrees. */
    private boolean checkDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = ev.getY() - downY;
            if (pullRefresh && !refreshing && ptrHandler != null && dy > touchSlop
                    && dy > Math.abs(ev.getX() - downX)
                    && ptrHandler.checkCanDoRefresh(this, content(), header)) {
                dragging = true;
                dragStartY = ev.getY();
            }
        }
        return dragging;
    }

    private void beginRefresh() {
        refreshing = true;
        header.onState(true, true);
        moveTo(headerHeight);
        ptrHandler.onRefreshBegin(this);
    }

    private void moveTo(int y) {
        offset = y;
        header.setTranslationY(y - headerHeight);
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshY(y);
        }
    }

    private void startLoadMore() {
        if (loadMoreEnable && hasMore && !loadingMore && !refreshing && loadMoreListener != null) {
            loadingMore = true;
            showFooter("正在加载...");
            loadMoreListener.loadMore();
        }
    }

    /** The list to watch: a RecyclerView holding a RecyclerAdapterWithHF, else the first one found. */
    private void findLoadMoreList() {
        RecyclerView list = findList(content(), true);
        if (list == null) {
            list = findList(content(), false);
        }
        if (list != null && list != loadMoreList) {
            loadMoreList = list;
            list.addOnScrollListener(scrollWatcher);
        }
    }

    private static RecyclerView findList(View view, boolean withFooterAdapter) {
        if (view instanceof RecyclerView
                && (!withFooterAdapter || ((RecyclerView) view).getAdapter() instanceof com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF)) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i), withFooterAdapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows text in the list's load-more footer row, or removes the row when text is null. */
    private void showFooter(String text) {
        if (loadMoreList == null || !(loadMoreList.getAdapter() instanceof com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF)) {
            return;
        }
        com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter = (com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF) loadMoreList.getAdapter();
        if (text == null) {
            if (footer != null) {
                adapter.removeFooter(footer);
            }
            return;
        }
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, headerHeight / 4, 0, headerHeight / 4);
            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
        footer.setText(text);
        adapter.addFooter(footer);
    }
}
