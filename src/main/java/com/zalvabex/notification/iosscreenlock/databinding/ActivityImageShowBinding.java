/*
 * Gives typed access to the eleven views of the image viewer screen through final fields. It also
 * offers static factories that inflate activity_image_show or bind a view already inflated from
 * it. The factories without a component argument use DataBindingUtil's default component and
 * forward to the overloads that take one. Those pass the layout id to ViewDataBinding, which
 * creates the concrete binding. The two bars are held as whole LinearLayouts alongside their
 * icons.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;

/**
 * Typed handles on the views of R.layout.activity_image_show that ImageShowActivity reads: the
 * picture pager, the top bar with back, title and options, and the bottom action bar.
 */
public abstract class ActivityImageShowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final AppCompatImageView imageBack;

  @NonNull
  public final AppCompatImageView imageDelete;

  @NonNull
  public final AppCompatImageView imageDetail;

  @NonNull
  public final AppCompatImageView imageEdit;

  @NonNull
  public final AppCompatImageView imageFavourite;

  @NonNull
  public final AppCompatImageView imageOption;

  @NonNull
  public final ViewPager imagePager;

  @NonNull
  public final AppCompatImageView imageShare;

  /**
   * Typed as the app's CustomTextView, so the concrete class casts its slot to that type and the
   * layout must declare that view class for the id.
   */
  @NonNull
  public final CustomTextView imageTitle;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Views arrive in alphabetical field order.
   */
  protected ActivityImageShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, AppCompatImageView imageBack, AppCompatImageView imageDelete, AppCompatImageView imageDetail, AppCompatImageView imageEdit, AppCompatImageView imageFavourite, AppCompatImageView imageOption, ViewPager imagePager, AppCompatImageView imageShare, CustomTextView imageTitle, LinearLayout topLayout) {
    // The subclass passes 0, since nothing in the layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.imageBack = imageBack;
    this.imageDelete = imageDelete;
    this.imageDetail = imageDetail;
    this.imageEdit = imageEdit;
    this.imageFavourite = imageFavourite;
    this.imageOption = imageOption;
    this.imagePager = imagePager;
    this.imageShare = imageShare;
    this.imageTitle = imageTitle;
    this.topLayout = topLayout;
  }

  @NonNull
  public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent true adds the tree to parent; false only takes layout parameters from it.
    return ViewDataBinding.<ActivityImageShowBinding>inflateInternal(inflater, R.layout.activity_image_show, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the tree comes back detached for the caller to place.
    return ViewDataBinding.<ActivityImageShowBinding>inflateInternal(inflater, R.layout.activity_image_show, null, false, component);
  }

  public static ActivityImageShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImageShowBinding bind(@NonNull View view, @Nullable Object component) {
    // The base matches the view against activity_image_show and returns its binding, which the
    // cast narrows.
    return (ActivityImageShowBinding)bind(component, view, R.layout.activity_image_show);
  }
}
