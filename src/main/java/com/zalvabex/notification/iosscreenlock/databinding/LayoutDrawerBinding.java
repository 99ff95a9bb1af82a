/*
 * Binds the seven drawer menu rows of R.layout.layout_drawer. bind looks each row up by id in a
 * fixed order and calls the private constructor only when all seven are found. The first missing
 * row stops the lookup, and bind throws a NullPointerException carrying that row's resource name.
 * Unlike the fragment bindings, this class has no inflate and no getRoot and does not implement
 * ViewBinding, so it is bound to a view that already exists.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.zalvabex.notification.iosscreenlock.R;

/**
 * Typed references to the drawer menu rows of R.layout.layout_drawer, which activity_home
 * includes as layout_drawer. Each row is a LinearLayout holding an icon and a label.
 */
public final class LayoutDrawerBinding {
  @NonNull
  public final LinearLayout menuClose;

  @NonNull
  public final LinearLayout menuFav;

  @NonNull
  public final LinearLayout menuHome;

  @NonNull
  public final LinearLayout menuPrivacy;

  @NonNull
  public final LinearLayout menuPrivate;

  @NonNull
  public final LinearLayout menuRate;

  @NonNull
  public final LinearLayout menuShare;

  private LayoutDrawerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout menuClose, @NonNull LinearLayout menuFav, @NonNull LinearLayout menuHome, @NonNull LinearLayout menuPrivacy, @NonNull LinearLayout menuPrivate, @NonNull LinearLayout menuRate, @NonNull LinearLayout menuShare) {
    this.menuClose = menuClose;
    this.menuFav = menuFav;
    this.menuHome = menuHome;
    this.menuPrivacy = menuPrivacy;
    this.menuPrivate = menuPrivate;
    this.menuRate = menuRate;
    this.menuShare = menuShare;
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is absent.
   */
  @NonNull
  public static LayoutDrawerBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup, so at a break it names the row that failed. For
    // example, if menu_privacy is absent, menu_close, menu_fav and menu_home were already found,
    // and the message names menu_privacy.
    int id;
    missingId: {
      id = R.id.menu_close;
      LinearLayout menuClose = ViewBindings.findChildViewById(rootView, id);
      if (menuClose == null) {
        break missingId;
      }

      id = R.id.menu_fav;
      LinearLayout menuFav = ViewBindings.findChildViewById(rootView, id);
      if (menuFav == null) {
        break missingId;
      }

      id = R.id.menu_home;
      LinearLayout menuHome = ViewBindings.findChildViewById(rootView, id);
      if (menuHome == null) {
        break missingId;
      }

      id = R.id.menu_privacy;
      LinearLayout menuPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (menuPrivacy == null) {
        break missingId;
      }

      id = R.id.menu_private;
      LinearLayout menuPrivate = ViewBindings.findChildViewById(rootView, id);
      if (menuPrivate == null) {
        break missingId;
      }

      id = R.id.menu_rate;
      LinearLayout menuRate = ViewBindings.findChildViewById(rootView, id);
      if (menuRate == null) {
        break missingId;
      }

      id = R.id.menu_share;
      LinearLayout menuShare = ViewBindings.findChildViewById(rootView, id);
      if (menuShare == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. Any other root type fails here
      // even when all seven rows were found.
      return new LayoutDrawerBinding((LinearLayout) rootView, menuClose, menuFav, menuHome, menuPrivacy, menuPrivate, menuRate, menuShare);
    }
    // This line is reached only through a break, so id always holds the last id looked up, which
    // is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
