/*
 * Binds the video screen's layout to ActivityVideoShowBinding. It maps the video view to slot 1
 * and the media controller to slot 2, lets mapBindings fill a 3-slot array, and keeps slot 0, the
 * root FrameLayout. The dirty-flag long only tracks whether a rebind is pending, because
 * executeBindings updates no views.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.View;

import com.zalvabex.notification.iosscreenlock.R;

public class ActivityVideoShowBindingImpl extends ActivityVideoShowBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.mediaController, 2);
    }
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityVideoShowBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityVideoShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed first because the superclass takes mediaController before videoView.
        // These casts must stay paired with the slot numbers in the static block.
        super(bindingComponent, root, 0
            , (com.zalvabex.notification.iosscreenlock.universalvideoview.UniversalMediaController) bindings[2]
            , (com.zalvabex.notification.iosscreenlock.universalvideoview.UniversalVideoView) bindings[1]
            );
        // Slot 0 is the layout's root, which has no entry in sViewsWithIds.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag("layout/activity_video_show_0");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero covers both bit 0 set by invalidateAll and the all-ones value the flag
            // starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
