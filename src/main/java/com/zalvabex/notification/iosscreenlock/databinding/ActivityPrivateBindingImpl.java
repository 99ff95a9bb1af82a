/*
 * Builds the concrete binding for activity_private in one pass over the inflated hierarchy. Each
 * view whose id is listed in sViewsWithIds goes into a bindings array, and those views are handed
 * to ActivityPrivateBinding. The layout has no variables or observed fields, so the only binding
 * state is mDirtyFlags. invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * reads it, each under the instance lock.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvabex.notification.iosscreenlock.R;

public class ActivityPrivateBindingImpl extends ActivityPrivateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 is kept for the
        // root, so the twelve ids take slots 1 to 12 and mapBindings needs 13 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.backPrivate, 3);
        sViewsWithIds.put(R.id.selectToolbar, 4);
        sViewsWithIds.put(R.id.iv_close_select, 5);
        sViewsWithIds.put(R.id.text_select, 6);
        sViewsWithIds.put(R.id.imageShare, 7);
        sViewsWithIds.put(R.id.imageDelete, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.nativeBanner, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.loutNoData, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPrivateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array built here supplies every view argument. For example, R.id.backPrivate maps to
        // 3, so bindings[3] becomes backPrivate.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPrivateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag("layout/activity_private_0");
        // Attaches this binding to the root view so it can be fetched from that view later.
        setRootTag(root);
        // Queues the first pass; hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts with every bit set from its initializer. This write replaces
                // that with 1, the single bit this layout uses.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout declares no variables, so nothing is stored and true comes back for any
            // id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable ever reports a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
