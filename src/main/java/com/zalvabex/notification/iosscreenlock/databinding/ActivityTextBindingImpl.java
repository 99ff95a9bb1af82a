/*
 * Binds the text-editing layout to the fields of ActivityTextBinding. Nine view ids get the slots
 * 1 to 9, and mapBindings fills a 10-slot array from the inflated tree. The private constructor
 * passes those views to the superclass while keeping slot 0, the root RelativeLayout. A single
 * dirty-flag long records whether a rebind is pending, and executeBindings clears it without
 * touching any view.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.View;

import com.zalvabex.notification.iosscreenlock.R;

public class ActivityTextBindingImpl extends ActivityTextBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The slot numbers are what the constructor casts by. For example, R.id.textColor goes to slot
     * 9 and bindings[9] becomes the textColor argument, so swapping 8 and 9 here would swap the
     * textStyle and textColor fields.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.editBack, 2);
        sViewsWithIds.put(R.id.editSave, 3);
        sViewsWithIds.put(R.id.photoEditorView, 4);
        sViewsWithIds.put(R.id.bottomLayout, 5);
        sViewsWithIds.put(R.id.fontRecycler, 6);
        sViewsWithIds.put(R.id.textAdd, 7);
        sViewsWithIds.put(R.id.textStyle, 8);
        sViewsWithIds.put(R.id.textColor, 9);
    }
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTextBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 10 is the nine mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivityTextBinding's parameter order, so bindings[5] (bottomLayout)
        // comes first and bindings[1] (topLayout) last; the leading 0 means no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (ja.burhanrashid52.photoeditor.PhotoEditorView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag("layout/activity_text_0");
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for any variableId without storing it.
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
