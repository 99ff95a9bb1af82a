/*
 * Binds activity_draw. The static table gives each of 13 view ids a slot, and mapBindings fills a
 * 14-slot array from the root's tree with the root RelativeLayout in slot 0. The private
 * constructor casts the slots into the parent's fields before tagging the root and marking itself
 * dirty. The dirty flag only records whether a rebind is pending, since executeBindings resets it
 * without touching any view.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class ActivityDrawBindingImpl extends ActivityDrawBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this listing from 1; for example R.id.sbSize takes slot 11 and
        // becomes the sbSize field through bindings[11].
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.editBack, 2);
        sViewsWithIds.put(R.id.editUndo, 3);
        sViewsWithIds.put(R.id.editRedo, 4);
        sViewsWithIds.put(R.id.editEraser, 5);
        sViewsWithIds.put(R.id.editSave, 6);
        sViewsWithIds.put(R.id.photoEditorView, 7);
        sViewsWithIds.put(R.id.bottomLayout, 8);
        sViewsWithIds.put(R.id.rvColors, 9);
        sViewsWithIds.put(R.id.txtBrushSize, 10);
        sViewsWithIds.put(R.id.sbSize, 11);
        sViewsWithIds.put(R.id.txtOpacity, 12);
        sViewsWithIds.put(R.id.sbOpacity, 13);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityDrawBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 covers slot 0 for the root plus the 13 ids, so adding an id to the table means
        // raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityDrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the parent's parameter order, so sbOpacity's bindings[13] comes before
        // sbSize's bindings[11]. A view whose type differs from its cast fails with
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[8]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[3]
            , (PhotoEditorView) bindings[7]
            , (RecyclerView) bindings[9]
            , (SeekBar) bindings[13]
            , (SeekBar) bindings[11]
            , (RelativeLayout) bindings[1]
            , (CustomTextView) bindings[10]
            , (CustomTextView) bindings[12]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag("layout/activity_draw_0");
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones by now, since they run after
        // super(...); this call replaces that with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit and asks for a rebind; hasPendingBindings then reports true
                // until executeBindings zeroes it.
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
