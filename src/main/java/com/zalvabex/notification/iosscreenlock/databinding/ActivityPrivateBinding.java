/*
 * Holds final, typed references to the twelve views of the activity_private layout, plus static
 * ways to inflate that layout or attach to it. The plain inflate and bind methods pass
 * DataBindingUtil's default component to @Deprecated overloads. Those overloads call the
 * ViewDataBinding helpers with R.layout.activity_private and cast the result. Views arrive only
 * through the protected constructor, in the order ActivityPrivateBindingImpl pulls them from its
 * bindings array. Adding a view therefore means changing the fields, this constructor and that
 * subclass together.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;

public abstract class ActivityPrivateBinding extends ViewDataBinding {

@NonNull
public final AppCompatImageView backPrivate;

@NonNull
public final AppCompatImageView imageDelete;

@NonNull
public final AppCompatImageView imageShare;

@NonNull
public final ImageView ivCloseSelect;

@NonNull
public final LinearLayout loutNoData;

@NonNull
public final FrameLayout nativeBanner;

@NonNull
public final RecyclerView recyclerView;

@NonNull
public final LinearLayout selectToolbar;

@NonNull
public final CustomTextView textSelect;

@NonNull
public final LinearLayout toolbar;

@NonNull
public final LinearLayout topLayout;

@NonNull
public final View view;

protected ActivityPrivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
    AppCompatImageView backPrivate, AppCompatImageView imageDelete, AppCompatImageView imageShare,
    ImageView ivCloseSelect, LinearLayout loutNoData, FrameLayout nativeBanner,
    RecyclerView recyclerView, LinearLayout selectToolbar, CustomTextView textSelect,
    LinearLayout toolbar, LinearLayout topLayout, View view) {
  super(_bindingComponent, _root, _localFieldCount);
  this.backPrivate = backPrivate;
  this.imageDelete = imageDelete;
  this.imageShare = imageShare;
  this.ivCloseSelect = ivCloseSelect;
  this.loutNoData = loutNoData;
  this.nativeBanner = nativeBanner;
  this.recyclerView = recyclerView;
  this.selectToolbar = selectToolbar;
  this.textSelect = textSelect;
  this.toolbar = toolbar;
  this.topLayout = topLayout;
  this.view = view;
}

@NonNull
public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
  // getDefaultComponent returns whatever DataBindingUtil.setDefaultComponent last stored, or null
  // if it was never called.
  return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@NonNull
public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater) {
  // No parent is given, so the layout root is not attached and gets no layout params from a
  // container.
  return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

@NonNull
public static ActivityPrivateBinding bind(@NonNull View view) {
  // Wraps a hierarchy already inflated from activity_private instead of inflating a new one.
  return bind(view, DataBindingUtil.getDefaultComponent());
}

@Deprecated
@NonNull
public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
  // With attachToRoot true the inflated layout is added to root, and the cast narrows the generic
  // result of inflateInternal.
  return (ActivityPrivateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_private, root, attachToRoot, component);
}

@Deprecated
@NonNull
public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable Object component) {
  return (ActivityPrivateBinding)ViewDataBinding.<ActivityPrivateBinding>inflateInternal(inflater, R.layout.activity_private, null, false, component);
}

@Deprecated
@NonNull
public static ActivityPrivateBinding bind(@NonNull View view, @Nullable Object component) {
  // ViewDataBinding.bind takes the component first and the layout id last, and the cast narrows
  // its generic result.
  return (ActivityPrivateBinding)bind(component, view, R.layout.activity_private);
}
}
