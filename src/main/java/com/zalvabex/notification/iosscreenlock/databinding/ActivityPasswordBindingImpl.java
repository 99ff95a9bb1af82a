/*
 * Concrete binding for activity_password that resolves the layout's views into the fields of its
 * parent. The static table gives 25 view ids the slots 1 to 25. The public constructor asks
 * mapBindings to fill a 26-slot array from the view tree, and the private one casts each slot into
 * the parent constructor, tags the root and schedules a first bind. The root RelativeLayout in
 * slot 0 is passed on as passcodeDataLay, so no separate root field is kept. There are no
 * variables or observed fields, so the dirty flag only records a pending first executeBindings.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvabex.notification.iosscreenlock.R;

public class ActivityPasswordBindingImpl extends ActivityPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are not in field order: b1 to b9 take 9 to 17, close takes 18, b0 takes 19
        // and clear takes 20, so b0 does not sit next to b1.
        sViewsWithIds.put(R.id.passcode_lay, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.title_des, 3);
        sViewsWithIds.put(R.id.pass, 4);
        sViewsWithIds.put(R.id.p1, 5);
        sViewsWithIds.put(R.id.p2, 6);
        sViewsWithIds.put(R.id.p3, 7);
        sViewsWithIds.put(R.id.p4, 8);
        sViewsWithIds.put(R.id.b1, 9);
        sViewsWithIds.put(R.id.b2, 10);
        sViewsWithIds.put(R.id.b3, 11);
        sViewsWithIds.put(R.id.b4, 12);
        sViewsWithIds.put(R.id.b5, 13);
        sViewsWithIds.put(R.id.b6, 14);
        sViewsWithIds.put(R.id.b7, 15);
        sViewsWithIds.put(R.id.b8, 16);
        sViewsWithIds.put(R.id.b9, 17);
        sViewsWithIds.put(R.id.close, 18);
        sViewsWithIds.put(R.id.b0, 19);
        sViewsWithIds.put(R.id.clear, 20);
        sViewsWithIds.put(R.id.forgot, 21);
        sViewsWithIds.put(R.id.question_lay, 22);
        sViewsWithIds.put(R.id.questionSpinner, 23);
        sViewsWithIds.put(R.id.securityAnswer, 24);
        sViewsWithIds.put(R.id.saveQuestion, 25);
    }

    public ActivityPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is 25 id slots plus root slot 0. A smaller size would put the saveQuestion cast at
        // bindings[25] outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the first argument, b0, takes bindings[19], and passcodeDataLay takes
        // bindings[0], the root itself.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Spinner) bindings[23]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[25]
            , (android.widget.EditText) bindings[24]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[2]
            , (com.zalvabex.notification.iosscreenlock.custom.CustomTextView) bindings[3]
            );
        // Tags the root through the parent field because slot 0 is passcodeDataLay; setRootTag
        // then stores this binding on the root view.
        this.passcodeDataLay.setTag("layout/activity_password_0");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses a single flag bit; requestRebind schedules executeBindings, which resets
                // it.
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
        // Returns true for every id and stores nothing, since this class has no fields for
        // variables.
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
            // Resets to zero under the same lock that hasPendingBindings reads, so a concurrent
            // check sees either pending or cleared.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
