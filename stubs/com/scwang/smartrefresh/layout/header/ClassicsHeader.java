package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served): the classic refresh header, not drawn; the
 * support widget's own spinner shows instead.
 */
public class ClassicsHeader extends View {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
