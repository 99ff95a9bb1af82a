/*
 * Binds activity_album_image. The static table maps each of the 24 view ids to a slot, and
 * mapBindings fills a 25-slot array from the root's tree with the root RelativeLayout in slot 0.
 * The private constructor casts each slot, passes it to the parent constructor, then tags the root
 * and marks the binding dirty. A single dirty flag cycles: invalidateAll sets it to 1 and requests
 * a rebind, hasPendingBindings reports nonzero, and executeBindings resets it to 0.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;

import pl.droidsonroids.gif.GifImageView;

public class ActivityAlbumImageBindingImpl extends ActivityAlbumImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the order the ids are listed here, starting at 1; for example
        // R.id.albumBack takes slot 3 and reaches the albumBack field as bindings[3]. Underscored
        // ids feed camelCase fields, so R.id.iv_close_select in slot 6 becomes ivCloseSelect.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.albumBack, 3);
        sViewsWithIds.put(R.id.albumTitle, 4);
        sViewsWithIds.put(R.id.selectToolbar, 5);
        sViewsWithIds.put(R.id.iv_close_select, 6);
        sViewsWithIds.put(R.id.text_select, 7);
        sViewsWithIds.put(R.id.view, 8);
        sViewsWithIds.put(R.id.imageRecycler, 9);
        sViewsWithIds.put(R.id.bottom, 10);
        sViewsWithIds.put(R.id.lout_select_bottom, 11);
        sViewsWithIds.put(R.id.imageShare, 12);
        sViewsWithIds.put(R.id.imageDelete, 13);
        sViewsWithIds.put(R.id.imageCopy, 14);
        sViewsWithIds.put(R.id.imageMove, 15);
        sViewsWithIds.put(R.id.banner1, 16);
        sViewsWithIds.put(R.id.Fb_banner, 17);
        sViewsWithIds.put(R.id.fb_qureka_banner, 18);
        sViewsWithIds.put(R.id.fbqureka_banner, 19);
        sViewsWithIds.put(R.id.rr_qureka_banner, 20);
        sViewsWithIds.put(R.id.qureka_banner, 21);
        sViewsWithIds.put(R.id.banner_admob_View, 22);
        sViewsWithIds.put(R.id.admob_qureka_banner, 23);
        sViewsWithIds.put(R.id.ad_qureka_banner, 24);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityAlbumImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the root slot plus the 24 ids above, so it must grow with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityAlbumImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so the first is
        // bindings[17] for FbBanner. Each cast throws ClassCastException if the view under that id
        // has a different type.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[17]
            , (GifImageView) bindings[24]
            , (RelativeLayout) bindings[23]
            , (AppCompatImageView) bindings[3]
            , (CustomTextView) bindings[4]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[22]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[18]
            , (GifImageView) bindings[19]
            , (AppCompatImageView) bindings[14]
            , (AppCompatImageView) bindings[13]
            , (AppCompatImageView) bindings[15]
            , (RecyclerView) bindings[9]
            , (AppCompatImageView) bindings[12]
            , (AppCompatImageView) bindings[6]
            , (LinearLayout) bindings[11]
            , (GifImageView) bindings[21]
            , (RelativeLayout) bindings[20]
            , (LinearLayout) bindings[5]
            , (CustomTextView) bindings[7]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (View) bindings[8]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Marks the root with the layout's tag; setRootTag then links this binding to the root
        // view.
        this.mboundView0.setTag("layout/activity_album_image_0");
        setRootTag(root);
        // The all-ones initializer of mDirtyFlags has already run, since field initializers follow
        // super(...); invalidateAll replaces it with 1.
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
            // Only the flag is reset; no view is updated, because no expressions are bound here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
