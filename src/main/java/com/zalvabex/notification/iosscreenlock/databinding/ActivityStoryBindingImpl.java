/*
 * Binds the story screen's inflated view tree to typed fields. The static block gives seventeen
 * view ids the slots 1 to 17. The public constructor has mapBindings fill an 18-slot array from
 * the tree. The private constructor then hands those views to the superclass and keeps slot 0, the
 * root RelativeLayout. Rebinding is tracked in one dirty-flag long: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reads it, and executeBindings only clears it, since no
 * variable or observable field drives any view.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.View;

import com.zalvabex.notification.iosscreenlock.R;

public class ActivityStoryBindingImpl extends ActivityStoryBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each resource id to its slot in the bindings array; slot 0 is left for the root, so the
     * ids start at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 1);
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.collapsingToolbar, 3);
        sViewsWithIds.put(R.id.coverImage, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.imageBack, 6);
        sViewsWithIds.put(R.id.text_select, 7);
        sViewsWithIds.put(R.id.imageOption, 8);
        sViewsWithIds.put(R.id.coverName, 9);
        sViewsWithIds.put(R.id.coverDate, 10);
        sViewsWithIds.put(R.id.coverPictures, 11);
        sViewsWithIds.put(R.id.coverVideos, 12);
        sViewsWithIds.put(R.id.coverRecycler, 13);
        sViewsWithIds.put(R.id.bottomLayout, 14);
        sViewsWithIds.put(R.id.selectLayout, 15);
        sViewsWithIds.put(R.id.imageShare, 16);
        sViewsWithIds.put(R.id.imageDelete, 17);
    }
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityStoryBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 18 is the seventeen mapped ids plus slot 0 for the root, so it must stay at
        // least one more than the highest slot, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityStoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields. The views follow the superclass
        // constructor's parameter order, not slot order. So bindings[2] (appbar) comes first, and
        // bindings[10] (coverDate) is the fourth view argument.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[9]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        // Slot 0 is the layout's root, which has no entry in sViewsWithIds; it is kept here and
        // tagged with the layout tag string.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag("layout/activity_story_0");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses. It replaces the all-ones value the
                // field starts with, which already counted as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for any variableId and stores nothing, so no call changes what
        // executeBindings does.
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
            // Only the flag is cleared: no expression updates a view, so a rebind just ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
