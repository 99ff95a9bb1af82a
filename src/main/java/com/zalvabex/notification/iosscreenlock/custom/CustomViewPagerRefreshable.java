package com.zalvabex.notification.iosscreenlock.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the favourites viewer. Its callers use only what ViewPager already offers (adapter,
 * current item, page-change listener), so this class adds nothing but the layout constructor.
 */
public class CustomViewPagerRefreshable extends ViewPager {

    public CustomViewPagerRefreshable(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
