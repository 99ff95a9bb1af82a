/*
 * Gives typed, final references to the views of the activity_language_select layout, along with
 * static factories that produce them. The class is abstract: a subclass finds each view and hands
 * it to the protected constructor, which stores each one once. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_language_select, and every bind overload
 * ends in the inherited bind with the same id. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityLanguageSelectBinding extends ViewDataBinding {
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
  public final ImageView imgRight;

  @NonNull
  public final RecyclerView listLanguages;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RelativeLayout loutToolbar;

  @NonNull
  public final GifImageView qurekaBanner;

  @NonNull
  public final RelativeLayout rrQurekaBanner;

  /**
   * Arguments are positional and several share a type (six RelativeLayouts, three GifImageViews,
   * two LinearLayouts). A subclass that passes them in the wrong order still compiles but attaches
   * a field to the wrong view.
   */
  protected ActivityLanguageSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout FbBanner, GifImageView adQurekaBanner, RelativeLayout admobQurekaBanner,
      RelativeLayout banner1, RelativeLayout bannerAdmobView, RelativeLayout fbQurekaBanner,
      GifImageView fbqurekaBanner, ImageView imgRight, RecyclerView listLanguages,
      LinearLayout llHeader, RelativeLayout loutToolbar, GifImageView qurekaBanner,
      RelativeLayout rrQurekaBanner) {
    // _localFieldCount is the number of observable slots the parent tracks; the subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.FbBanner = FbBanner;
    this.adQurekaBanner = adQurekaBanner;
    this.admobQurekaBanner = admobQurekaBanner;
    this.banner1 = banner1;
    this.bannerAdmobView = bannerAdmobView;
    this.fbQurekaBanner = fbQurekaBanner;
    this.fbqurekaBanner = fbqurekaBanner;
    this.imgRight = imgRight;
    this.listLanguages = listLanguages;
    this.llHeader = llHeader;
    this.loutToolbar = loutToolbar;
    this.qurekaBanner = qurekaBanner;
    this.rrQurekaBanner = rrQurekaBanner;
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Gives the same result as the four-argument form with the default component. If root is null,
    // no parent layout params are applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLanguageSelectBinding>inflateInternal(inflater, R.layout.activity_language_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityLanguageSelectBinding>inflateInternal(inflater, R.layout.activity_language_select, null, false, component);
  }

  public static ActivityLanguageSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLanguageSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the layout id maps to this binding type, so view should be the root
    // of an inflated activity_language_select layout.
    return (ActivityLanguageSelectBinding)bind(component, view, R.layout.activity_language_select);
  }
}
