/*
 * A ViewPager whose touch paging can be switched off through setPagingEnabled; one flag gates both
 * touch hooks.
 */
package com.zalvabex.notification.iosscreenlock.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes like a plain ViewPager until it is disabled.
     */
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While disabled, the && short-circuits to false without calling the superclass, so drags
        // are neither taken from child views nor turn pages.
        return this.pagingEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.pagingEnabled && super.onTouchEvent(motionEvent);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
