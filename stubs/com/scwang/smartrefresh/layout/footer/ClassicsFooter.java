package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served): the classic load-more footer, not drawn, as
 * the support widget has no load-more.
 */
public class ClassicsFooter extends View {
    public ClassicsFooter(Context context) {
        super(context);
    }
}
