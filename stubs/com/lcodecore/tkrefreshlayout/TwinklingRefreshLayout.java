/*
 * Stand-in for the TwinklingRefreshLayout library, which no registry serves: a layout holding a
 * list. A pull down while the list is at its top starts onRefresh, a pull up while it is at its
 * end starts onLoadMore; each runs until finishRefreshing() or finishLoadmore(). No animation.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private RefreshListenerAdapter listener;
    private boolean refreshing, loading;
    private float downY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Runs once the layout is attached, so it reaches a listener set after this call. */
    public void startRefresh() {
        post(this::refresh);
    }

    public void finishRefreshing() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loading = false;
    }

    private void refresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float pulled = ev.getY() - downY;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(pulled) > getHeight() / 8) {
            if (pulled > 0 && !getChildAt(0).canScrollVertically(-1)) {
                refresh();
            } else if (pulled < 0 && !getChildAt(0).canScrollVertically(1) && !loading && listener != null) {
                loading = true;
                listener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
