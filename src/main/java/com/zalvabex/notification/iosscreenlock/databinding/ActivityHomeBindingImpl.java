/*
 * Maps the home layout into four slots with one walk of the view tree. It then wraps each included
 * section's root view in its own binding, through that class's bind, before handing all four to
 * the base. The root DrawerLayout fills slot 0 and is stored as drawerLay rather than in a
 * separate field. Construction ends by marking the binding dirty; the rebind this schedules runs
 * executeBindings, which only clears the flag because the layout has no expressions.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvabex.notification.iosscreenlock.R;

/**
 * Concrete binding for activity_home. There are no variables or expressions. The root is the
 * DrawerLayout itself (slot 0), and each included layout is bound from the view its include
 * id names.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the 3 ids take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_data, 1);
        sViewsWithIds.put(R.id.nav_header_layout, 2);
        sViewsWithIds.put(R.id.layout_drawer, 3);
    }

    public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root slot plus 3 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An include that is not found leaves its slot null, and the null check then stores null
        // instead of calling bind on it. Slots map to arguments by name rather than by position;
        // for example, slot 3 (layout_drawer) feeds the third argument.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? com.zalvabex.notification.iosscreenlock.databinding.HomeBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (bindings[3] != null) ? com.zalvabex.notification.iosscreenlock.databinding.LayoutDrawerBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[2] != null) ? com.zalvabex.notification.iosscreenlock.databinding.NavHeaderLayoutBinding.bind((android.view.View) bindings[2]) : null
            );
        // Tagging the DrawerLayout with the layout key lets the base recognise this tree when bind
        // is later called on it.
        this.drawerLay.setTag("layout/activity_home_0");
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
