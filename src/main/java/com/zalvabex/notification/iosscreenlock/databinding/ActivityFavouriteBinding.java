/*
 * Gives typed access to the views of the activity_favourite layout. These include a toolbar with a
 * back icon, and a second toolbar, selectToolbar, holding close, text, share and delete views.
 * They also include a RecyclerView, a no-data layout, a plain View and the same set of banner ids
 * that activity_fav_show uses. The static inflate and bind factories build an instance from a
 * LayoutInflater or from a View that is already inflated. The subclass finds the views and passes
 * them to the protected constructor, which keeps them in public final fields. The three-argument
 * and one-argument inflate and the one-argument bind only add the default binding component.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Each field is final and non-null and is set once. Nothing here switches between toolbar and
 * selectToolbar or between favRecycler and loutNoData; the caller does that.
 */
public abstract class ActivityFavouriteBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout FbBanner;

  @NonNull
  public final GifImageView adQurekaBanner;

  @NonNull
  public final RelativeLayout admobQurekaBanner;

  @NonNull
  public final AppCompatImageView backFavorite;

  @NonNull
  public final RelativeLayout banner1;

  @NonNull
  public final RelativeLayout bannerAdmobView;

  @NonNull
  public final RecyclerView favRecycler;

  @NonNull
  public final RelativeLayout fbQurekaBanner;

  @NonNull
  public final GifImageView fbqurekaBanner;

  @NonNull
  public final AppCompatImageView imageDelete;

  @NonNull
  public final AppCompatImageView imageShare;

  @NonNull
  public final AppCompatImageView ivCloseSelect;

  @NonNull
  public final LinearLayout loutNoData;

  @NonNull
  public final GifImageView qurekaBanner;

  @NonNull
  public final RelativeLayout rrQurekaBanner;

  @NonNull
  public final LinearLayout selectToolbar;

  @NonNull
  public final CustomTextView textSelect;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * This field is the view whose id is view, and it is separate from the View that is passed to
   * bind.
   */
  @NonNull
  public final View view;

  /**
   * Twenty views arrive by position: four AppCompatImageView, five LinearLayout, five
   * RelativeLayout and three GifImageView among them. A misordered call between parameters of the
   * same type still compiles and swaps the views silently.
   */
  protected ActivityFavouriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout FbBanner, GifImageView adQurekaBanner, RelativeLayout admobQurekaBanner,
      AppCompatImageView backFavorite, RelativeLayout banner1, RelativeLayout bannerAdmobView,
      RecyclerView favRecycler, RelativeLayout fbQurekaBanner, GifImageView fbqurekaBanner,
      AppCompatImageView imageDelete, AppCompatImageView imageShare,
      AppCompatImageView ivCloseSelect, LinearLayout loutNoData, GifImageView qurekaBanner,
      RelativeLayout rrQurekaBanner, LinearLayout selectToolbar, CustomTextView textSelect,
      LinearLayout toolbar, LinearLayout topLayout, View view) {
    // The subclass passes 0, so no observable objects are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.FbBanner = FbBanner;
    this.adQurekaBanner = adQurekaBanner;
    this.admobQurekaBanner = admobQurekaBanner;
    this.backFavorite = backFavorite;
    this.banner1 = banner1;
    this.bannerAdmobView = bannerAdmobView;
    this.favRecycler = favRecycler;
    this.fbQurekaBanner = fbQurekaBanner;
    this.fbqurekaBanner = fbqurekaBanner;
    this.imageDelete = imageDelete;
    this.imageShare = imageShare;
    this.ivCloseSelect = ivCloseSelect;
    this.loutNoData = loutNoData;
    this.qurekaBanner = qurekaBanner;
    this.rrQurekaBanner = rrQurekaBanner;
    this.selectToolbar = selectToolbar;
    this.textSelect = textSelect;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.view = view;
  }

  @NonNull
  public static ActivityFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.activity_favourite, with parent and attachToParent acting as they do in
    // LayoutInflater.inflate.
    return ViewDataBinding.<ActivityFavouriteBinding>inflateInternal(inflater, R.layout.activity_favourite, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root is detached.
    return ViewDataBinding.<ActivityFavouriteBinding>inflateInternal(inflater, R.layout.activity_favourite, null, false, component);
  }

  public static ActivityFavouriteBinding bind(@NonNull View view) {
    // Uses the default component, and the deprecated overload performs the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFavouriteBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_favourite, and the general bind result is cast to this
    // class.
    return (ActivityFavouriteBinding)bind(component, view, R.layout.activity_favourite);
  }
}
