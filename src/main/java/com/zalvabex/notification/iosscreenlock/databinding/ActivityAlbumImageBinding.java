/*
 * Holds final references to the 24 identified views of the activity_album_image layout. These
 * include layouts named toolbar and selectToolbar, an image RecyclerView, four action image views
 * in a selection bar, and several banner containers, three of them GifImageView. The static
 * inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_album_image, and the short forms supply DataBindingUtil's default component. A
 * subclass resolves the views and passes them to the protected constructor, which only stores
 * them.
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

public abstract class ActivityAlbumImageBinding extends ViewDataBinding {
  /**
   * Named with a capital F, so it sorts first among the constructor parameters, which follow the
   * field names in character order with capitals before lowercase.
   */
  @NonNull
  public final LinearLayout FbBanner;

  @NonNull
  public final GifImageView adQurekaBanner;

  @NonNull
  public final RelativeLayout admobQurekaBanner;

  @NonNull
  public final AppCompatImageView albumBack;

  @NonNull
  public final CustomTextView albumTitle;

  @NonNull
  public final RelativeLayout banner1;

  @NonNull
  public final RelativeLayout bannerAdmobView;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final RelativeLayout fbQurekaBanner;

  /**
   * Differs from fbQurekaBanner only in letter case: this one is the GifImageView and
   * fbQurekaBanner is the RelativeLayout, so check the case when editing references.
   */
  @NonNull
  public final GifImageView fbqurekaBanner;

  @NonNull
  public final AppCompatImageView imageCopy;

  @NonNull
  public final AppCompatImageView imageDelete;

  @NonNull
  public final AppCompatImageView imageMove;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final AppCompatImageView imageShare;

  @NonNull
  public final AppCompatImageView ivCloseSelect;

  @NonNull
  public final LinearLayout loutSelectBottom;

  /**
   * One of three GifImageView fields, with adQurekaBanner and fbqurekaBanner; the type comes from
   * the imported gif library and displays animated GIFs.
   */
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
   * Typed as plain View, so callers need a cast for any subclass method.
   */
  @NonNull
  public final View view;

  /**
   * Parameters must arrive in exactly this order, because a subclass passes views positionally;
   * swapping two views of the same type would compile yet bind the wrong views.
   */
  protected ActivityAlbumImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout FbBanner, GifImageView adQurekaBanner, RelativeLayout admobQurekaBanner,
      AppCompatImageView albumBack, CustomTextView albumTitle, RelativeLayout banner1,
      RelativeLayout bannerAdmobView, RelativeLayout bottom, RelativeLayout fbQurekaBanner,
      GifImageView fbqurekaBanner, AppCompatImageView imageCopy, AppCompatImageView imageDelete,
      AppCompatImageView imageMove, RecyclerView imageRecycler, AppCompatImageView imageShare,
      AppCompatImageView ivCloseSelect, LinearLayout loutSelectBottom, GifImageView qurekaBanner,
      RelativeLayout rrQurekaBanner, LinearLayout selectToolbar, CustomTextView textSelect,
      LinearLayout toolbar, LinearLayout topLayout, View view) {
    // _localFieldCount is handed to ViewDataBinding untouched; each final field below is then set
    // once.
    super(_bindingComponent, _root, _localFieldCount);
    this.FbBanner = FbBanner;
    this.adQurekaBanner = adQurekaBanner;
    this.admobQurekaBanner = admobQurekaBanner;
    this.albumBack = albumBack;
    this.albumTitle = albumTitle;
    this.banner1 = banner1;
    this.bannerAdmobView = bannerAdmobView;
    this.bottom = bottom;
    this.fbQurekaBanner = fbQurekaBanner;
    this.fbqurekaBanner = fbqurekaBanner;
    this.imageCopy = imageCopy;
    this.imageDelete = imageDelete;
    this.imageMove = imageMove;
    this.imageRecycler = imageRecycler;
    this.imageShare = imageShare;
    this.ivCloseSelect = ivCloseSelect;
    this.loutSelectBottom = loutSelectBottom;
    this.qurekaBanner = qurekaBanner;
    this.rrQurekaBanner = rrQurekaBanner;
    this.selectToolbar = selectToolbar;
    this.textSelect = textSelect;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.view = view;
  }

  @NonNull
  public static ActivityAlbumImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlbumImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the deprecated two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivityAlbumImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumImageBinding>inflateInternal(inflater, R.layout.activity_album_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivityAlbumImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumImageBinding>inflateInternal(inflater, R.layout.activity_album_image, null, false, component);
  }

  /**
   * Meant for a view already inflated from activity_album_image; the library result is cast to
   * this type.
   */
  public static ActivityAlbumImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAlbumImageBinding)bind(component, view, R.layout.activity_album_image);
  }
}
