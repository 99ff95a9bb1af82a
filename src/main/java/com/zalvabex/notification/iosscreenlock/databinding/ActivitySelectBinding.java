/*
 * Exposes the sixteen views of the activity_select layout as final public fields, among them two
 * RecyclerViews, three GifImageViews and several RelativeLayouts. Callers get an instance from the
 * static inflate or bind methods. These fill in DataBindingUtil's default component and reach
 * ViewDataBinding's inflateInternal or bind with R.layout.activity_select. The protected
 * constructor takes the views in parameter order, and ActivitySelectBindingImpl must pass them in
 * that same order from its bindings array.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivitySelectBinding extends ViewDataBinding {

@NonNull
public final LinearLayout FbBanner;

@NonNull
public final GifImageView adQurekaBanner;

@NonNull
public final RelativeLayout admobQurekaBanner;

@NonNull
public final RelativeLayout banner;

@NonNull
public final RelativeLayout banner1;

@NonNull
public final RelativeLayout bannerAdmobView;

@NonNull
public final RelativeLayout fbQurekaBanner;

/**
 * This is not the same view as fbQurekaBanner. The names differ only in letter case, and this one
 * is a GifImageView where that one is a RelativeLayout.
 */
@NonNull
public final GifImageView fbqurekaBanner;

@NonNull
public final LinearLayout loutNoData;

@NonNull
public final CustomTextView noSelected;

@NonNull
public final GifImageView qurekaBanner;

@NonNull
public final RelativeLayout rrQurekaBanner;

@NonNull
public final CustomTextView selectDone;

@NonNull
public final RecyclerView selectRecycler;

@NonNull
public final CustomTextView selectTitle;

@NonNull
public final RecyclerView unSelectRecycler;

/**
 * Sixteen view parameters follow the three base arguments. Several share a type, such as the five
 * RelativeLayouts in a row from admobQurekaBanner to fbQurekaBanner, so swapping two of them still
 * compiles and only shows up as the wrong view at run time.
 */
protected ActivitySelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
    LinearLayout FbBanner, GifImageView adQurekaBanner, RelativeLayout admobQurekaBanner,
    RelativeLayout banner, RelativeLayout banner1, RelativeLayout bannerAdmobView,
    RelativeLayout fbQurekaBanner, GifImageView fbqurekaBanner, LinearLayout loutNoData,
    CustomTextView noSelected, GifImageView qurekaBanner, RelativeLayout rrQurekaBanner,
    CustomTextView selectDone, RecyclerView selectRecycler, CustomTextView selectTitle,
    RecyclerView unSelectRecycler) {
  super(_bindingComponent, _root, _localFieldCount);
  this.FbBanner = FbBanner;
  this.adQurekaBanner = adQurekaBanner;
  this.admobQurekaBanner = admobQurekaBanner;
  this.banner = banner;
  this.banner1 = banner1;
  this.bannerAdmobView = bannerAdmobView;
  this.fbQurekaBanner = fbQurekaBanner;
  this.fbqurekaBanner = fbqurekaBanner;
  this.loutNoData = loutNoData;
  this.noSelected = noSelected;
  this.qurekaBanner = qurekaBanner;
  this.rrQurekaBanner = rrQurekaBanner;
  this.selectDone = selectDone;
  this.selectRecycler = selectRecycler;
  this.selectTitle = selectTitle;
  this.unSelectRecycler = unSelectRecycler;
}

@NonNull
public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
  // Falls back to DataBindingUtil's default component, which is null unless one was set through
  // setDefaultComponent.
  return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@NonNull
public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent, so the result is detached and no container layout params apply to its
  // root.
  return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

@NonNull
public static ActivitySelectBinding bind(@NonNull View view) {
  // Binds views already inflated from activity_select rather than inflating new ones.
  return bind(view, DataBindingUtil.getDefaultComponent());
}

@Deprecated
@NonNull
public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
  // When root is non-null, its layout params apply to the inflated root even if attachToRoot is
  // false.
  return (ActivitySelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_select, root, attachToRoot, component);
}

@Deprecated
@NonNull
public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable Object component) {
  return (ActivitySelectBinding)ViewDataBinding.<ActivitySelectBinding>inflateInternal(inflater, R.layout.activity_select, null, false, component);
}

@Deprecated
@NonNull
public static ActivitySelectBinding bind(@NonNull View view, @Nullable Object component) {
  // The cast narrows the generic result of ViewDataBinding.bind to this type.
  return (ActivitySelectBinding)bind(component, view, R.layout.activity_select);
}
}
