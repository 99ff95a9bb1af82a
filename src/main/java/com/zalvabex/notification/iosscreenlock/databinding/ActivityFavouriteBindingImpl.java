/*
 * A concrete binding for activity_favourite that finds all twenty views with ids, plus the root,
 * once at construction. After that it keeps only a flag for a pending rebind, because no variables
 * or expressions are bound. The static table gives each id a slot, and mapBindings fills a
 * 21-element array from the view tree. The private constructor casts the slots into the parent's
 * fields in the parent's parameter order. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags, reading and writing it under the instance lock.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvabex.notification.iosscreenlock.R;

public class ActivityFavouriteBindingImpl extends ActivityFavouriteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of the puts and must match the indexes read in the
        // constructor: view at 9 becomes the view field and iv_close_select at 5 becomes
        // ivCloseSelect.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.backFavorite, 3);
        sViewsWithIds.put(R.id.selectToolbar, 4);
        sViewsWithIds.put(R.id.iv_close_select, 5);
        sViewsWithIds.put(R.id.text_select, 6);
        sViewsWithIds.put(R.id.imageShare, 7);
        sViewsWithIds.put(R.id.imageDelete, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.favRecycler, 10);
        sViewsWithIds.put(R.id.loutNoData, 11);
        sViewsWithIds.put(R.id.banner1, 12);
        sViewsWithIds.put(R.id.Fb_banner, 13);
        sViewsWithIds.put(R.id.fb_qureka_banner, 14);
        sViewsWithIds.put(R.id.fbqureka_banner, 15);
        sViewsWithIds.put(R.id.rr_qureka_banner, 16);
        sViewsWithIds.put(R.id.qureka_banner, 17);
        sViewsWithIds.put(R.id.banner_admob_View, 18);
        sViewsWithIds.put(R.id.admob_qureka_banner, 19);
        sViewsWithIds.put(R.id.ad_qureka_banner, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityFavouriteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 slots cover ids 1 to 20 plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityFavouriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so FbBanner
        // comes first from slot 13 and topLayout is second to last from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (pl.droidsonroids.gif.GifImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[14]
            , (pl.droidsonroids.gif.GifImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (pl.droidsonroids.gif.GifImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[9]
            );
        // Slot 0 is the root RelativeLayout, which is held privately.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag("layout/activity_favourite_0");
        // Sets this binding as the root view's tag so the binding can be found from the view
        // later.
        setRootTag(root);
        // This has to come after the fields are set; it narrows the all-ones initial flags to 0x1
        // and requests a rebind.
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
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a binding pass does here, and hasPendingBindings reports
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
