/*
 * Binds the home screen's view tree by id, without data binding. bind looks up thirty views under
 * rootView in a fixed order and stops at the first one that is absent; otherwise it builds a
 * HomeBinding around them. The private constructor receives the root and every looked-up view but
 * keeps only nineteen as public final fields. The other eleven, such as the banner containers,
 * ll_bottam and topLayout, are only checked for presence. The object holds no rebind state, only a
 * fixed set of view references.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.tabs.TabLayout;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;
import com.zalvabex.notification.iosscreenlock.custom.CustomViewPager;

import pl.droidsonroids.gif.GifImageView;
import androidx.viewbinding.ViewBindings;

public final class HomeBinding {
  /**
   * Holds the view with id gift; the field name differs from the id, so trace it through
   * R.id.gift.
   */
  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final CustomTextView homeTitle;

  @NonNull
  public final CustomViewPager homeViewPager;

  @NonNull
  public final AppCompatImageView imageAddStories;

  @NonNull
  public final AppCompatImageView imageCopy;

  @NonNull
  public final AppCompatImageView imageDelete;

  @NonNull
  public final AppCompatImageView imageMove;

  @NonNull
  public final AppCompatImageView imageShare;

  @NonNull
  public final ImageView ivCloseSelect;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final LinearLayout loutSelectBottom;

  @NonNull
  public final FrameLayout nativeBanner;

  @NonNull
  public final AppCompatImageView navigationMenu;

  @NonNull
  public final LinearLayout selectToolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomTextView textSelect;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Declared as a plain View, so any view class the layout uses for the id view is accepted.
   */
  @NonNull
  public final View view;

  /**
   * Takes the root and all thirty looked-up views in bind's lookup order, then stores only those
   * that have a field; the rest are dropped once bind has checked they exist.
   */
  private HomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout FbBanner,
      @NonNull GifImageView adQurekaBanner, @NonNull RelativeLayout admobQurekaBanner,
      @NonNull RelativeLayout banner1, @NonNull RelativeLayout bannerAdmobView,
      @NonNull RelativeLayout fbQurekaBanner, @NonNull GifImageView fbqurekaBanner,
      @NonNull ImageView gift, @NonNull CustomTextView homeTitle,
      @NonNull CustomViewPager homeViewPager, @NonNull AppCompatImageView imageAddStories,
      @NonNull AppCompatImageView imageCopy, @NonNull AppCompatImageView imageDelete,
      @NonNull AppCompatImageView imageMove, @NonNull AppCompatImageView imageShare,
      @NonNull ImageView ivCloseSelect, @NonNull RelativeLayout llBottam,
      @NonNull LinearLayout llCopy, @NonNull LinearLayout llMove,
      @NonNull LinearLayout loutSelectBottom, @NonNull FrameLayout nativeBanner,
      @NonNull AppCompatImageView navigationMenu, @NonNull GifImageView qurekaBanner,
      @NonNull RelativeLayout rrQurekaBanner, @NonNull LinearLayout selectToolbar,
      @NonNull TabLayout tabLayout, @NonNull CustomTextView textSelect,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout topLayout, @NonNull View view) {
    this.giftImage = gift;
    this.homeTitle = homeTitle;
    this.homeViewPager = homeViewPager;
    this.imageAddStories = imageAddStories;
    this.imageCopy = imageCopy;
    this.imageDelete = imageDelete;
    this.imageMove = imageMove;
    this.imageShare = imageShare;
    this.ivCloseSelect = ivCloseSelect;
    this.llCopy = llCopy;
    this.llMove = llMove;
    this.nativeBanner = nativeBanner;
    this.navigationMenu = navigationMenu;
    this.selectToolbar = selectToolbar;
    this.tabLayout = tabLayout;
    this.textSelect = textSelect;
    this.toolbar = toolbar;
    this.loutSelectBottom = loutSelectBottom;
    this.view = view;
  }

  /**
   * Each lookup first records its id in id, so when a view is missing, the break leaves id naming
   * exactly that view, and the lookups after it never run.
   */
  public static HomeBinding bind(View rootView) {
    int id;
    // break missingId jumps past the return straight to the error code after the block. The block
    // cannot end any other way, since its last statement returns.
    missingId: {
      id = R.id.Fb_banner;
      // If the view with this id is of a different class, the lookup throws ClassCastException
      // rather than reporting a missing id.
      LinearLayout FbBanner = ViewBindings.findChildViewById(rootView, R.id.Fb_banner);
      // findChildViewById returns null when no view with this id is found, and that is the only
      // case that leaves the block early.
      if (FbBanner == null) {
        break missingId;
      }

      id = R.id.ad_qureka_banner;
      GifImageView adQurekaBanner = ViewBindings.findChildViewById(rootView, R.id.ad_qureka_banner);
      if (adQurekaBanner == null) {
        break missingId;
      }

      // Banner containers like this one are never stored, so their only effect on bind is that
      // their absence aborts it.
      id = R.id.admob_qureka_banner;
      RelativeLayout admobQurekaBanner = ViewBindings.findChildViewById(rootView, R.id.admob_qureka_banner);
      if (admobQurekaBanner == null) {
        break missingId;
      }

      id = R.id.banner1;
      RelativeLayout banner1 = ViewBindings.findChildViewById(rootView, R.id.banner1);
      if (banner1 == null) {
        break missingId;
      }

      id = R.id.banner_admob_View;
      RelativeLayout bannerAdmobView = ViewBindings.findChildViewById(rootView, R.id.banner_admob_View);
      if (bannerAdmobView == null) {
        break missingId;
      }

      id = R.id.fb_qureka_banner;
      RelativeLayout fbQurekaBanner = ViewBindings.findChildViewById(rootView, R.id.fb_qureka_banner);
      if (fbQurekaBanner == null) {
        break missingId;
      }

      id = R.id.fbqureka_banner;
      GifImageView fbqurekaBanner = ViewBindings.findChildViewById(rootView, R.id.fbqureka_banner);
      if (fbqurekaBanner == null) {
        break missingId;
      }

      id = R.id.gift;
      ImageView gift = ViewBindings.findChildViewById(rootView, R.id.gift);
      if (gift == null) {
        break missingId;
      }

      id = R.id.homeTitle;
      CustomTextView homeTitle = ViewBindings.findChildViewById(rootView, R.id.homeTitle);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.homeViewPager;
      CustomViewPager homeViewPager = ViewBindings.findChildViewById(rootView, R.id.homeViewPager);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.imageAddStories;
      AppCompatImageView imageAddStories = ViewBindings.findChildViewById(rootView, R.id.imageAddStories);
      if (imageAddStories == null) {
        break missingId;
      }

      id = R.id.imageCopy;
      AppCompatImageView imageCopy = ViewBindings.findChildViewById(rootView, R.id.imageCopy);
      if (imageCopy == null) {
        break missingId;
      }

      id = R.id.imageDelete;
      AppCompatImageView imageDelete = ViewBindings.findChildViewById(rootView, R.id.imageDelete);
      if (imageDelete == null) {
        break missingId;
      }

      id = R.id.imageMove;
      AppCompatImageView imageMove = ViewBindings.findChildViewById(rootView, R.id.imageMove);
      if (imageMove == null) {
        break missingId;
      }

      id = R.id.imageShare;
      AppCompatImageView imageShare = ViewBindings.findChildViewById(rootView, R.id.imageShare);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.iv_close_select;
      ImageView ivCloseSelect = ViewBindings.findChildViewById(rootView, R.id.iv_close_select);
      if (ivCloseSelect == null) {
        break missingId;
      }

      // ll_bottam is required here although the constructor keeps no field for it; removing it
      // from the layout makes bind throw.
      id = R.id.ll_bottam;
      RelativeLayout llBottam = ViewBindings.findChildViewById(rootView, R.id.ll_bottam);
      if (llBottam == null) {
        break missingId;
      }

      id = R.id.ll_copy;
      LinearLayout llCopy = ViewBindings.findChildViewById(rootView, R.id.ll_copy);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.ll_move;
      LinearLayout llMove = ViewBindings.findChildViewById(rootView, R.id.ll_move);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.lout_select_bottom;
      LinearLayout loutSelectBottom = ViewBindings.findChildViewById(rootView, R.id.lout_select_bottom);
      if (loutSelectBottom == null) {
        break missingId;
      }

      id = R.id.nativeBanner;
      FrameLayout nativeBanner = ViewBindings.findChildViewById(rootView, R.id.nativeBanner);
      if (nativeBanner == null) {
        break missingId;
      }

      // Field names are the camelCase form of the ids, e.g. navigation_menu becomes
      // navigationMenu; giftImage is the one field that does not match its id.
      id = R.id.navigation_menu;
      AppCompatImageView navigationMenu = ViewBindings.findChildViewById(rootView, R.id.navigation_menu);
      if (navigationMenu == null) {
        break missingId;
      }

      id = R.id.qureka_banner;
      GifImageView qurekaBanner = ViewBindings.findChildViewById(rootView, R.id.qureka_banner);
      if (qurekaBanner == null) {
        break missingId;
      }

      id = R.id.rr_qureka_banner;
      RelativeLayout rrQurekaBanner = ViewBindings.findChildViewById(rootView, R.id.rr_qureka_banner);
      if (rrQurekaBanner == null) {
        break missingId;
      }

      id = R.id.selectToolbar;
      LinearLayout selectToolbar = ViewBindings.findChildViewById(rootView, R.id.selectToolbar);
      if (selectToolbar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_select;
      CustomTextView textSelect = ViewBindings.findChildViewById(rootView, R.id.text_select);
      if (textSelect == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // topLayout is expected as a LinearLayout here and, like ll_bottam, is only checked for
      // presence.
      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.topLayout);
      if (topLayout == null) {
        break missingId;
      }

      // The last lookup: reaching the return below means all thirty views were found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root class throws
      // ClassCastException here, even after every lookup succeeded.
      return new HomeBinding((RelativeLayout) rootView, FbBanner, adQurekaBanner, admobQurekaBanner,
          banner1, bannerAdmobView, fbQurekaBanner, fbqurekaBanner, gift, homeTitle, homeViewPager,
          imageAddStories, imageCopy, imageDelete, imageMove, imageShare, ivCloseSelect, llBottam,
          llCopy, llMove, loutSelectBottom, nativeBanner, navigationMenu, qurekaBanner,
          rrQurekaBanner, selectToolbar, tabLayout, textSelect, toolbar, topLayout, view);
    }
    // id holds the first missing view's id, and getResourceName turns it into a package:type/entry
    // name. For example, a missing toolbar gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id appears in the message, even when several views are absent,
    // because the lookups stop at it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
