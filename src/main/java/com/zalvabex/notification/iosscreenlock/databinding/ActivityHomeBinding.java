/*
 * Holds the home screen's drawer layout and the bindings of its three included sections as final
 * fields. It also gives static factories that inflate activity_home or attach to a view already
 * inflated from it. The short factories look up DataBindingUtil's default component and call the
 * overloads that take one; those pass the layout id to ViewDataBinding, which creates the concrete
 * binding. Callers reach views inside the included sections through contentData, navHeaderLayout
 * and layoutDrawer rather than through this class.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalvabex.notification.iosscreenlock.R;

/**
 * Typed handles on R.layout.activity_home: the DrawerLayout root, the included home content
 * (contentData) and the drawer's two included parts, its header (navHeaderLayout) and its
 * menu (layoutDrawer). The included layouts are not data-bound, so they are held as their
 * view-binding classes.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final HomeBinding contentData;

  @NonNull
  public final DrawerLayout drawerLay;

  @NonNull
  public final LayoutDrawerBinding layoutDrawer;

  @NonNull
  public final NavHeaderLayoutBinding navHeaderLayout;

  /**
   * Views arrive in alphabetical field order.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeBinding contentData, DrawerLayout drawerLay, LayoutDrawerBinding layoutDrawer, NavHeaderLayoutBinding navHeaderLayout) {
    // The subclass passes 0 here, since no observable field of the layout is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentData = contentData;
    this.drawerLay = drawerLay;
    this.layoutDrawer = layoutDrawer;
    this.navHeaderLayout = navHeaderLayout;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent decides whether the tree is added to parent or only takes its layout
    // parameters from it.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base finds the binding by matching the view against the activity_home layout id, and the
    // cast narrows the result.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
