/*
 * A concrete binding for activity_fav_show that finds ten views with ids, plus the root, in one
 * pass at construction. mapBindings fills an 11-slot array using the static table that maps ids to
 * slots. The private constructor casts each slot into the parent's fields. After that, the dirty
 * flag only records whether a rebind is pending, because no data is bound.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvabex.notification.iosscreenlock.R;

public class ActivityFavShowBindingImpl extends ActivityFavShowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The order of the puts sets the slot numbers, and the constructor reads them back by
        // number: imagePager at 1 feeds imagePager, Fb_banner at 3 feeds FbBanner and
        // ad_qureka_banner at 10 feeds adQurekaBanner.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imagePager, 1);
        sViewsWithIds.put(R.id.banner1, 2);
        sViewsWithIds.put(R.id.Fb_banner, 3);
        sViewsWithIds.put(R.id.fb_qureka_banner, 4);
        sViewsWithIds.put(R.id.fbqureka_banner, 5);
        sViewsWithIds.put(R.id.rr_qureka_banner, 6);
        sViewsWithIds.put(R.id.qureka_banner, 7);
        sViewsWithIds.put(R.id.banner_admob_View, 8);
        sViewsWithIds.put(R.id.admob_qureka_banner, 9);
        sViewsWithIds.put(R.id.ad_qureka_banner, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityFavShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 11 covers the ten mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityFavShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (pl.droidsonroids.gif.GifImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (pl.droidsonroids.gif.GifImageView) bindings[5]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomViewPagerRefreshable) bindings[1]
            , (pl.droidsonroids.gif.GifImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // Slot 0 is the root RelativeLayout, which is kept private.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag("layout/activity_fav_show_0");
        // Sets this binding as the root view's tag so a later lookup from the view returns this
        // instance.
        setRootTag(root);
        // Runs after the field initializer has set all bits, leaves only bit 0x1 set and requests
        // a rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only after executeBindings has cleared the flags.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any variableId is accepted and ignored, and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the superclass that no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so the pass only marks the binding as clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
