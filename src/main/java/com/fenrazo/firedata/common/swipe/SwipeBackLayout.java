package com.fenrazo.firedata.common.swipe;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layout that SwipeBackActivityBase names; no screen uses swipe-back.
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }
}
