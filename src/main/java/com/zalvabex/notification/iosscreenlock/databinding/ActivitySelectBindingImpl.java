/*
 * Turns an inflated activity_select hierarchy into an ActivitySelectBinding. One mapBindings pass
 * collects its views into a 17-slot array, and they are passed, cast to their declared types, to
 * the parent constructor. The layout has no variables or observed fields, so rebinding only moves
 * mDirtyFlags between set and clear. invalidateAll, hasPendingBindings and executeBindings share
 * that flag and touch it only inside synchronized(this).
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvabex.notification.iosscreenlock.R;

public class ActivitySelectBindingImpl extends ActivitySelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 16 in the order of the puts. Slot 0 belongs to the root
        // LinearLayout, which is why mapBindings is asked for 17 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selectTitle, 1);
        sViewsWithIds.put(R.id.selectDone, 2);
        sViewsWithIds.put(R.id.noSelected, 3);
        sViewsWithIds.put(R.id.selectRecycler, 4);
        sViewsWithIds.put(R.id.unSelectRecycler, 5);
        sViewsWithIds.put(R.id.loutNoData, 6);
        sViewsWithIds.put(R.id.banner1, 7);
        sViewsWithIds.put(R.id.banner, 8);
        sViewsWithIds.put(R.id.Fb_banner, 9);
        sViewsWithIds.put(R.id.fb_qureka_banner, 10);
        sViewsWithIds.put(R.id.fbqureka_banner, 11);
        sViewsWithIds.put(R.id.rr_qureka_banner, 12);
        sViewsWithIds.put(R.id.qureka_banner, 13);
        sViewsWithIds.put(R.id.banner_admob_View, 14);
        sViewsWithIds.put(R.id.admob_qureka_banner, 15);
        sViewsWithIds.put(R.id.ad_qureka_banner, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, R.id.Fb_banner maps to 9, so bindings[9] is cast to LinearLayout and
        // becomes FbBanner. A view whose type changed in the layout would fail that cast here with
        // a ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivitySelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so slot 16 is passed
        // second, as adQurekaBanner.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (pl.droidsonroids.gif.GifImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[10]
            , (pl.droidsonroids.gif.GifImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[3]
            , (pl.droidsonroids.gif.GifImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag("layout/activity_select_0");
        // Stores this binding on the root view so it can later be looked up from there.
        setRootTag(root);
        // Marks the binding dirty and requests the first pass right away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-bits-set initial value of mDirtyFlags with the one bit
                // this layout needs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value means a pass is still owed.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout has no variables, so the id and value are ignored and true is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked observables, this callback never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to set on the views, so the pass only records that it ran.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
