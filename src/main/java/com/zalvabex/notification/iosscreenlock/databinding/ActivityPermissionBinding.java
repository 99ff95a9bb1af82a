/*
 * Holds the two CustomTextView references of the activity_permission layout, btnAllow and txtDec,
 * and the static factories for it. The protected constructor stores the views a subclass resolves.
 * Inflate overloads reach ViewDataBinding.inflateInternal and bind overloads reach the inherited
 * bind, both with R.layout.activity_permission, and the shorter forms add
 * DataBindingUtil.getDefaultComponent().
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;

public abstract class ActivityPermissionBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView btnAllow;

  @NonNull
  public final CustomTextView txtDec;

  /**
   * Both views share a type, so swapping btnAllow and txtDec in the subclass compiles but reverses
   * the fields.
   */
  protected ActivityPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView btnAllow, CustomTextView txtDec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAllow = btnAllow;
    this.txtDec = txtDec;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPermissionBinding>inflateInternal(inflater, R.layout.activity_permission, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller adds the returned root to a hierarchy.
    return ViewDataBinding.<ActivityPermissionBinding>inflateInternal(inflater, R.layout.activity_permission, null, false, component);
  }

  public static ActivityPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of an activity_permission layout.
    return (ActivityPermissionBinding)bind(component, view, R.layout.activity_permission);
  }
}
