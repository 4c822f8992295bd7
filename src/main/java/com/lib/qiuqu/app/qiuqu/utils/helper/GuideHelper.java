/*
 * Shows guide layouts over anchor views through the zhy.com.highlight classes, always 500 ms after
 * being asked. Each public schedule method stores its anchor views and layout ids in fields and
 * posts a code to the handler. scheduleDualIdGuide posts 2, scheduleLayoutGuide 6,
 * scheduleRoundGuide 7, scheduleDualGuideDelayed 8 and scheduleDualGuide 9. When the message
 * arrives, the handler reads the fields as they are then and calls the matching private show
 * method. That method builds a new a_2 from the context, chains the anchors and layout ids onto
 * it, stores it in highlighter and calls f().
 */
package com.lib.qiuqu.app.qiuqu.utils.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewPlayVideoActivity;

public class GuideHelper {
    /**
     * Holds the a_2 built most recently, and every show method replaces it. Each callback calls
     * e() on this field, so it acts on whatever was built last.
     */
    zhy.com.highlight.a_2 highlighter;
    private Context context;

    /**
     * Must run on a thread with a Looper. The no-argument Handler constructor below binds to the
     * constructing thread's Looper, and the show methods run on that thread.
     */
    public GuideHelper(Context context) {
        this.context = context;
    }

    public void scheduleDualGuide(View anchorView, View anchorView2, int guidViewId, int guidView2Id) {
        // Another schedule call within the 500 ms overwrites these fields, so both pending
        // messages use the newer views and ids. The fields are never cleared.
        this.anchorView = anchorView;
        this.secondAnchorView = anchorView2;
        this.secondViewId = guidView2Id;
        this.viewId = guidViewId;
        this.handler.sendEmptyMessageDelayed(9, 500);
    }

    public void scheduleLayoutGuide(View anchorView, int guidViewId) {
        this.anchorView = anchorView;
        this.viewId = guidViewId;
        this.handler.sendEmptyMessageDelayed(6, 500);
    }

    public void scheduleRoundGuide(View anchorView, int guidViewId) {
        this.anchorView = anchorView;
        this.viewId = guidViewId;
        this.handler.sendEmptyMessageDelayed(7, 500);
    }

    public void scheduleDualIdGuide(View anchorView, int guidViewId, int guidView2Id) {
        this.anchorView = anchorView;
        this.secondViewId = guidView2Id;
        this.viewId = guidViewId;
        this.handler.sendEmptyMessageDelayed(2, 500);
    }

    public void scheduleDualGuideDelayed(View anchorView, View anchorView2, int guidViewId, int guidView2Id) {
        this.anchorView = anchorView;
        this.secondAnchorView = anchorView2;
        this.secondViewId = guidView2Id;
        this.viewId = guidViewId;
        this.handler.sendEmptyMessageDelayed(8, 500);
    }


    private void showDualGuide(View anchorView, int guidViewId, int guidView2Id) {
        // Registers the same anchor twice, once per layout id, with f(10.0f) and f(30.0f). The
        // callback also ticks the anchor when it is a CheckBox.
        this.highlighter = new zhy.com.highlight.a_2(this.context).a(false).d().a(anchorView, guidViewId, new zhy.com.highlight.b.f(10.0f), new zhy.com.highlight.c.c()).a(anchorView, guidView2Id, new zhy.com.highlight.b.f(30.0f), new zhy.com.highlight.c.c()).a(new zhy.com.highlight.a.a_2.a_3() {
            public void a() {
                GuideHelper.this.highlighter.e();
                if (anchorView instanceof CheckBox) {
                    ((CheckBox) anchorView).setChecked(true);
                }
            }
        });
        this.highlighter.f();
    }


    private void showTwoViewGuide(View anchorView, View secondAnchorView, int guidViewId, int guidSecondViewId) {
        // Two separate anchors, each with its own layout id, both paired with c(10.0f).
        this.highlighter = new zhy.com.highlight.a_2(this.context).a(false).d().a(anchorView, guidViewId, new zhy.com.highlight.b.c(10.0f), new zhy.com.highlight.c.c()).a(secondAnchorView, guidSecondViewId, new zhy.com.highlight.b.c(10.0f), new zhy.com.highlight.c.c()).a(new zhy.com.highlight.a.a_2.a_3() {
            public void a() {
                GuideHelper.this.highlighter.e();
            }
        });
        this.highlighter.f();
    }

    private void showSingleGuide(View anchorView, int guidViewId) {
        // One anchor and one layout, paired with f(10.0f).
        this.highlighter = new zhy.com.highlight.a_2(this.context).a(false).d().a(anchorView, guidViewId, new zhy.com.highlight.b.f(10.0f), new zhy.com.highlight.c.c()).a(new zhy.com.highlight.a.a_2.a_3() {
            public void a() {
                GuideHelper.this.highlighter.e();
            }
        });
        this.highlighter.f();
    }

    private void showRectGuide(View anchorView, int guidViewId) {
        // Unlike the other show methods, it also passes the anchor to a(...) right after
        // construction, then pairs it with c(10.0f).
        this.highlighter = new zhy.com.highlight.a_2(this.context).a(anchorView).a(false).d().a(anchorView, guidViewId, new zhy.com.highlight.b.c(10.0f), new zhy.com.highlight.c.c()).a(new zhy.com.highlight.a.a_2.a_3() {
            public void a() {
                GuideHelper.this.highlighter.e();
            }
        });
        this.highlighter.f();
    }

    private void showOvalGuide(View anchorView, int guidViewId) {
        // One anchor paired with e(30.0f).
        this.highlighter = new zhy.com.highlight.a_2(this.context).a(false).d().a(anchorView, guidViewId, new zhy.com.highlight.b.e(30.0f), new zhy.com.highlight.c.c()).a(new zhy.com.highlight.a.a_2.a_3() {
            public void a() {
                GuideHelper.this.highlighter.e();
            }
        });
        this.highlighter.f();
    }

    private void showVideoGuide(View anchorView, int guidViewId) {
        // The callback calls playAfterGuide first when the context is a NewPlayVideoActivity, then
        // e(). With any other context it only calls e().
        this.highlighter = new zhy.com.highlight.a_2(this.context).a(false).d().a(anchorView, guidViewId, new zhy.com.highlight.b.f(5.0f), new zhy.com.highlight.c.c()).a(new zhy.com.highlight.a.a_2.a_3() {
            public void a() {
                if (GuideHelper.this.context instanceof NewPlayVideoActivity) {
                    ((NewPlayVideoActivity) GuideHelper.this.context).playAfterGuide();
                }
                GuideHelper.this.highlighter.e();
            }
        });
        this.highlighter.f();
    }

    private void showTwoViewOvalGuide(View anchorView, View secondAnchorView, int guidViewId, int guidSecondViewId) {

        // The first anchor uses e(30.0f) and the second b(5.0f).
        this.highlighter = new zhy.com.highlight.a_2(this.context).a(false).d().a(anchorView, guidViewId, new zhy.com.highlight.b.e(30.0f), new zhy.com.highlight.c.c()).a(secondAnchorView, guidSecondViewId, new zhy.com.highlight.b.b(5.0f), new zhy.com.highlight.c.c()).a(new zhy.com.highlight.a.a_2.a_3() {
            public void a() {
                GuideHelper.this.highlighter.e();
            }
        });
        this.highlighter.f();
    }

    private void showTwoViewMixedGuide(View anchorView, View secondAnchorView, int guidViewId, int guidSecondViewId) {
        // Writes a separator line to the xutils log before building.
        org.xutils.common.util.LogUtil.d("=====================================");
        this.highlighter = new zhy.com.highlight.a_2(this.context).a(false).d().a(anchorView, guidViewId, new zhy.com.highlight.b.f(5.0f), new zhy.com.highlight.c.c()).a(secondAnchorView, guidSecondViewId, new zhy.com.highlight.b.c(5.0f), new zhy.com.highlight.c.c()).a(new zhy.com.highlight.a.a_2.a_3() {
            public void a() {
                GuideHelper.this.highlighter.e();
            }
        });
        this.highlighter.f();
    }

    private void showSmallOvalGuide(View anchorView, int guidViewId) {
        this.highlighter = new zhy.com.highlight.a_2(this.context).a(false).d().a(anchorView, guidViewId, new zhy.com.highlight.b.e(10.0f), new zhy.com.highlight.c.c()).a(new zhy.com.highlight.a.a_2.a_3() {
            public void a() {
                GuideHelper.this.highlighter.e();
            }
        });
        this.highlighter.f();
    }

    private void showLayoutGuide(View anchorView, int guidViewId) {
        
        // The search_guide layout is paired with d(10.0f) and c.b(). Every other layout id uses
        // c(10.0f) and c.c().
        if (guidViewId == R.layout.search_guide) {
            this.highlighter = new zhy.com.highlight.a_2(this.context).a(false).d().a(anchorView, guidViewId, new zhy.com.highlight.b.d(10.0f), new zhy.com.highlight.c.b()).a(new zhy.com.highlight.a.a_2.a_3() {
                public void a() {
                    GuideHelper.this.highlighter.e();
                }
            });
            this.highlighter.f();
        } else {
            this.highlighter = new zhy.com.highlight.a_2(this.context).a(false).d().a(anchorView, guidViewId, new zhy.com.highlight.b.c(10.0f), new zhy.com.highlight.c.c()).a(new zhy.com.highlight.a.a_2.a_3() {
                public void a() {
                    GuideHelper.this.highlighter.e();
                }
            });
            this.highlighter.f();
        }
    }

    /**
     * Inputs for the next handled message. The schedule methods write them, and they are read only
     * when the handler runs, not when a message is posted.
     */
    private View anchorView;
    private int viewId;
    private View secondAnchorView;

    private int secondViewId;
    // 根据消息类型延迟显示对应样式的引导
    @SuppressLint("HandlerLeak") Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each code calls one show method with the current field values; any other code does
            // nothing.
            switch (msg.what) {
                case 1:
                    GuideHelper.this.showSingleGuide(GuideHelper.this.anchorView, GuideHelper.this.viewId);
                    break;
                case 2:
                    GuideHelper.this.showDualGuide(GuideHelper.this.anchorView, GuideHelper.this.viewId, GuideHelper.this.secondViewId);
                    break;
                case 3:
                    GuideHelper.this.showOvalGuide(GuideHelper.this.anchorView, GuideHelper.this.viewId);
                    break;
                case 4:
                    GuideHelper.this.showTwoViewOvalGuide(GuideHelper.this.anchorView, GuideHelper.this.secondAnchorView, GuideHelper.this.viewId, GuideHelper.this.secondViewId);
                    break;
                case 5:
                    GuideHelper.this.showRectGuide(GuideHelper.this.anchorView, GuideHelper.this.viewId);
                    break;
                case 6:
                    GuideHelper.this.showLayoutGuide(GuideHelper.this.anchorView, GuideHelper.this.viewId);
                    break;
                case 7:
                    GuideHelper.this.showSmallOvalGuide(GuideHelper.this.anchorView, GuideHelper.this.viewId);
                    break;
                case 8:
                    GuideHelper.this.showTwoViewMixedGuide(GuideHelper.this.anchorView, GuideHelper.this.secondAnchorView, GuideHelper.this.viewId, GuideHelper.this.secondViewId);
                    break;
                case 9:
                    GuideHelper.this.showTwoViewGuide(GuideHelper.this.anchorView, GuideHelper.this.secondAnchorView, GuideHelper.this.viewId, GuideHelper.this.secondViewId);
                    break;
                case 10:
                    GuideHelper.this.showVideoGuide(GuideHelper.this.anchorView, GuideHelper.this.viewId);
                    break;
            }
        }
    };
}
