package com.teltefen.shishu.utils;

import android.content.Context;

/**
 * Vertical list divider, drawn with the theme's list divider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
