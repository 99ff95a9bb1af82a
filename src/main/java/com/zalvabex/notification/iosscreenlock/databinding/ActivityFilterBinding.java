/*
 * Exposes the four views of the filter screen layout as final typed fields, plus static factories
 * that either inflate that layout or wrap a view already inflated from it. Each factory without a
 * component argument fills in DataBindingUtil's default component and calls the matching overload
 * that takes one. That overload hands the layout id to the ViewDataBinding base, which builds the
 * concrete binding. The fields are set once in the constructor, so a binding always points at the
 * views of one inflated tree.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;

/**
 * Typed handles on the views of R.layout.activity_filter that FilterActivity reads: the two top
 * buttons, the preview image and the filter list.
 */
public abstract class ActivityFilterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView editBack;

  @NonNull
  public final AppCompatImageView editSave;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final RecyclerView rvFilterView;

  /**
   * Parameters are in alphabetical field order; the subclass passes its slots in this order.
   */
  protected ActivityFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView editBack, AppCompatImageView editSave, ImageView imgFilter,
      RecyclerView rvFilterView) {
    // The local field count goes to the base; the concrete class passes 0 because nothing in the
    // layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.editBack = editBack;
    this.editSave = editSave;
    this.imgFilter = imgFilter;
    this.rvFilterView = rvFilterView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with it false, root only supplies
    // layout parameters, as with LayoutInflater.
    return ViewDataBinding.<ActivityFilterBinding>inflateInternal(inflater, R.layout.activity_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterBinding>inflateInternal(inflater, R.layout.activity_filter, null, false, component);
  }

  public static ActivityFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The base finds the binding by matching the view against the activity_filter layout id, and
    // the cast narrows the result to this type.
    return (ActivityFilterBinding)bind(component, view, R.layout.activity_filter);
  }
}
