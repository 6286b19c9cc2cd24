package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served): hands the pull-to-refresh gesture on to the
 * support library's SwipeRefreshLayout. Header, footer, load-more and bounce are not drawn.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // named in full: the simple name means SwipeRefreshLayout's own listener here
    public SmartRefreshLayout setOnRefreshListener(
            com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(() -> listener.onRefresh(this));
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    /**
     * Ignores the flag; SmartRefreshLayout turns pull-up load-more on or off with it.
     */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(View header) {
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(View footer) {
        return this;
    }
}
