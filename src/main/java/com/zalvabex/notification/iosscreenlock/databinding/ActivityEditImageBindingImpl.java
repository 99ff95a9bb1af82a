/*
 * A concrete binding for activity_edit_image that finds each view with an id once, at
 * construction, and keeps a dirty flag even though no variables or expressions are bound. A static
 * table maps each view id to a slot in an array that mapBindings fills from the view tree. The
 * private constructor casts those slots into the parent's fields, tags the root and calls
 * invalidateAll. A rebind after that only clears the flag in executeBindings, because there is
 * nothing to write to the views.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvabex.notification.iosscreenlock.R;

public class ActivityEditImageBindingImpl extends ActivityEditImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are the array slots the views land in, and the constructor
        // must read the same slot: bottomLayout is put at 5 and read back as bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.editBack, 2);
        sViewsWithIds.put(R.id.editSave, 3);
        sViewsWithIds.put(R.id.photoEditorView, 4);
        sViewsWithIds.put(R.id.bottomLayout, 5);
        sViewsWithIds.put(R.id.editBrush, 6);
        sViewsWithIds.put(R.id.editCrop, 7);
        sViewsWithIds.put(R.id.editFilter, 8);
        sViewsWithIds.put(R.id.editSticker, 9);
        sViewsWithIds.put(R.id.editText, 10);
        sViewsWithIds.put(R.id.rl_ads, 11);
        sViewsWithIds.put(R.id.nativeAdLayout, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityEditImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 13 covers the twelve mapped ids in slots 1 to 12, plus slot 0 for the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityEditImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so
        // bottomLayout comes first from slot 5 and topLayout last from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[12]
            , (ja.burhanrashid52.photoeditor.PhotoEditorView) bindings[4]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Slot 0 holds the root RelativeLayout, which stays private instead of being exposed as a
        // field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag("layout/activity_edit_image_0");
        // Sets this binding as the root view's tag so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer has already set every bit by the time the constructor
                // reaches this point, and this narrows the flags to the single bit 0x1 before a
                // rebind is requested.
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
            // Accepts any variableId, stores nothing and reports true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, which matches the local field count of 0, so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass, and hasPendingBindings then returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
