/*
 * Binds the album, picture and video count texts of the drawer header. bind finds each
 * CustomTextView by id in that order and returns a binding only when all three exist. Otherwise it
 * throws a NullPointerException naming the first absent one. There is no inflate or getRoot, so
 * callers bind a header view that already exists.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;

/**
 * Typed references to the three count texts of R.layout.nav_header_layout, the drawer header
 * that activity_home includes as nav_header_layout.
 */
public final class NavHeaderLayoutBinding {
  /**
   * The three text fields are final and set once by the constructor, so callers change the text
   * shown, never the reference.
   */
  @NonNull
  public final CustomTextView albumCountText;

  @NonNull
  public final CustomTextView pictureCountText;

  @NonNull
  public final CustomTextView videoCountText;

  private NavHeaderLayoutBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView albumCountText, @NonNull CustomTextView pictureCountText, @NonNull CustomTextView videoCountText) {
    this.albumCountText = albumCountText;
    this.pictureCountText = pictureCountText;
    this.videoCountText = videoCountText;
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is absent.
   */
  @NonNull
  public static NavHeaderLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if pictureCountText is absent, albumCountText
    // was already found and the message names pictureCountText.
    int id;
    missingId: {
      id = R.id.albumCountText;
      CustomTextView albumCountText = ViewBindings.findChildViewById(rootView, id);
      if (albumCountText == null) {
        break missingId;
      }

      id = R.id.pictureCountText;
      CustomTextView pictureCountText = ViewBindings.findChildViewById(rootView, id);
      if (pictureCountText == null) {
        break missingId;
      }

      id = R.id.videoCountText;
      CustomTextView videoCountText = ViewBindings.findChildViewById(rootView, id);
      if (videoCountText == null) {
        break missingId;
      }

      // This cast succeeds only when the header root itself is a LinearLayout.
      return new NavHeaderLayoutBinding((LinearLayout) rootView, albumCountText, pictureCountText, videoCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
