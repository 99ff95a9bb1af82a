/*
 * Gives typed access to the views of the activity_fav_show layout: a CustomViewPagerRefreshable
 * image pager plus a group of banner containers and GifImageView banners. The static inflate and
 * bind factories build an instance from a LayoutInflater or from a View that is already inflated.
 * The subclass supplies the views it finds to the protected constructor, which keeps them in
 * public final fields. The shorter factories only add the default binding component before they
 * forward.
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

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomViewPagerRefreshable;

import pl.droidsonroids.gif.GifImageView;

/**
 * Field names follow the view ids: Fb_banner becomes FbBanner, fb_qureka_banner becomes
 * fbQurekaBanner and fbqureka_banner becomes fbqurekaBanner. That makes fbQurekaBanner and
 * fbqurekaBanner two different views, of different types.
 */
public abstract class ActivityFavShowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout FbBanner;

  @NonNull
  public final GifImageView adQurekaBanner;

  @NonNull
  public final RelativeLayout admobQurekaBanner;

  @NonNull
  public final RelativeLayout banner1;

  @NonNull
  public final RelativeLayout bannerAdmobView;

  @NonNull
  public final RelativeLayout fbQurekaBanner;

  @NonNull
  public final GifImageView fbqurekaBanner;

  @NonNull
  public final CustomViewPagerRefreshable imagePager;

  @NonNull
  public final GifImageView qurekaBanner;

  @NonNull
  public final RelativeLayout rrQurekaBanner;

  /**
   * Views arrive by position, so a RelativeLayout and a GifImageView cannot be swapped without a
   * type error, but any two of the five RelativeLayout parameters can be swapped silently.
   */
  protected ActivityFavShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout FbBanner, GifImageView adQurekaBanner, RelativeLayout admobQurekaBanner,
      RelativeLayout banner1, RelativeLayout bannerAdmobView, RelativeLayout fbQurekaBanner,
      GifImageView fbqurekaBanner, CustomViewPagerRefreshable imagePager,
      GifImageView qurekaBanner, RelativeLayout rrQurekaBanner) {
    // The subclass passes 0 here, so the superclass tracks no observable objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.FbBanner = FbBanner;
    this.adQurekaBanner = adQurekaBanner;
    this.admobQurekaBanner = admobQurekaBanner;
    this.banner1 = banner1;
    this.bannerAdmobView = bannerAdmobView;
    this.fbQurekaBanner = fbQurekaBanner;
    this.fbqurekaBanner = fbqurekaBanner;
    this.imagePager = imagePager;
    this.qurekaBanner = qurekaBanner;
    this.rrQurekaBanner = rrQurekaBanner;
  }

  @NonNull
  public static ActivityFavShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFavShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFavShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.activity_fav_show, with parent and attachToParent acting as they do in
    // LayoutInflater.inflate.
    return ViewDataBinding.<ActivityFavShowBinding>inflateInternal(inflater, R.layout.activity_fav_show, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFavShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root is detached and the caller has to attach it.
    return ViewDataBinding.<ActivityFavShowBinding>inflateInternal(inflater, R.layout.activity_fav_show, null, false, component);
  }

  public static ActivityFavShowBinding bind(@NonNull View view) {
    // Adds only the default component before delegating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFavShowBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from activity_fav_show, cast to this class.
    return (ActivityFavShowBinding)bind(component, view, R.layout.activity_fav_show);
  }
}
