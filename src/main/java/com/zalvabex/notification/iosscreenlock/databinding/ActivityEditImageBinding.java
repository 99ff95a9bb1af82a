/*
 * Gives typed access to the views of the activity_edit_image layout: a top bar with back and save
 * icons, a PhotoEditorView, a bottom row of five LinearLayout tools and an ad area. The static
 * inflate and bind factories build an instance from a LayoutInflater or from a View that is
 * already inflated. The subclass finds the views and hands them to the protected constructor,
 * which keeps them in public final fields. The three-argument and one-argument inflate and the
 * one-argument bind only fill in the default binding component and forward to their deprecated
 * counterparts.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvabex.notification.iosscreenlock.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Every view field is final and marked non-null and is assigned exactly once, in the constructor,
 * so callers can use it straight after inflate or bind.
 */
public abstract class ActivityEditImageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final AppCompatImageView editBack;

  @NonNull
  public final LinearLayout editBrush;

  @NonNull
  public final LinearLayout editCrop;

  @NonNull
  public final LinearLayout editFilter;

  @NonNull
  public final AppCompatImageView editSave;

  @NonNull
  public final LinearLayout editSticker;

  @NonNull
  public final LinearLayout editText;

  @NonNull
  public final FrameLayout nativeAdLayout;

  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final RelativeLayout rlAds;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Views arrive by position, so swapping two parameters of the same type still compiles and
   * quietly puts the wrong view in a field. The LinearLayout tools editBrush, editCrop,
   * editFilter, editSticker and editText are an example.
   */
  protected ActivityEditImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, AppCompatImageView editBack, LinearLayout editBrush,
      LinearLayout editCrop, LinearLayout editFilter, AppCompatImageView editSave,
      LinearLayout editSticker, LinearLayout editText, FrameLayout nativeAdLayout,
      PhotoEditorView photoEditorView, RelativeLayout rlAds, RelativeLayout topLayout) {
    // _localFieldCount is the number of observable objects the superclass tracks, and the subclass
    // passes 0 here.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.editBack = editBack;
    this.editBrush = editBrush;
    this.editCrop = editCrop;
    this.editFilter = editFilter;
    this.editSave = editSave;
    this.editSticker = editSticker;
    this.editText = editText;
    this.nativeAdLayout = nativeAdLayout;
    this.photoEditorView = photoEditorView;
    this.rlAds = rlAds;
    this.topLayout = topLayout;
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.activity_edit_image through the data binding inflater; parent and
    // attachToParent act as they do in LayoutInflater.inflate.
    return ViewDataBinding.<ActivityEditImageBinding>inflateInternal(inflater, R.layout.activity_edit_image, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false gives a detached root, which the caller must add to a
    // parent or set as content.
    return ViewDataBinding.<ActivityEditImageBinding>inflateInternal(inflater, R.layout.activity_edit_image, null, false, component);
  }

  public static ActivityEditImageBinding bind(@NonNull View view) {
    // Adds only the default component; the overload below performs the lookup and the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from activity_edit_image, with the general bind
    // result cast to this class.
    return (ActivityEditImageBinding)bind(component, view, R.layout.activity_edit_image);
  }
}
