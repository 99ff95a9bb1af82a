/*
 * Gives final, typed access to the seventeen views of the activity_story layout. These include a
 * CoordinatorLayout, an AppBarLayout, a CollapsingToolbarLayout, an AppCompat Toolbar, a
 * RecyclerView and several text and image views. Instances come from the static inflate and bind
 * methods. These pass either DataBindingUtil's default component or a given one to ViewDataBinding
 * with R.layout.activity_story and cast the result. The protected constructor receives one view
 * per field in parameter order and stores each one unchanged.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;

public abstract class ActivityStoryBinding extends ViewDataBinding {

@NonNull
public final AppBarLayout appbar;

@NonNull
public final LinearLayout bottomLayout;

@NonNull
public final CollapsingToolbarLayout collapsingToolbar;

@NonNull
public final CustomTextView coverDate;

/**
 * coverImage is a plain ImageView, unlike the four AppCompatImageView fields below it.
 */
@NonNull
public final ImageView coverImage;

@NonNull
public final CustomTextView coverName;

@NonNull
public final CustomTextView coverPictures;

@NonNull
public final RecyclerView coverRecycler;

@NonNull
public final CustomTextView coverVideos;

@NonNull
public final AppCompatImageView imageBack;

@NonNull
public final AppCompatImageView imageDelete;

@NonNull
public final AppCompatImageView imageOption;

@NonNull
public final AppCompatImageView imageShare;

@NonNull
public final CoordinatorLayout mainContent;

@NonNull
public final LinearLayout selectLayout;

@NonNull
public final CustomTextView textSelect;

/**
 * Typed as the AppCompat Toolbar, not the platform android.widget.Toolbar.
 */
@NonNull
public final Toolbar toolbar;

/**
 * The four AppCompatImageView parameters from imageBack to imageShare sit in a row, and the five
 * CustomTextView parameters share one type. Swapping any two of the same type still compiles, so
 * the caller's order must match the field names.
 */
protected ActivityStoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
    AppBarLayout appbar, LinearLayout bottomLayout, CollapsingToolbarLayout collapsingToolbar,
    CustomTextView coverDate, ImageView coverImage, CustomTextView coverName,
    CustomTextView coverPictures, RecyclerView coverRecycler, CustomTextView coverVideos,
    AppCompatImageView imageBack, AppCompatImageView imageDelete, AppCompatImageView imageOption,
    AppCompatImageView imageShare, CoordinatorLayout mainContent, LinearLayout selectLayout,
    CustomTextView textSelect, Toolbar toolbar) {
  // _localFieldCount tells ViewDataBinding how many observable fields to track.
  super(_bindingComponent, _root, _localFieldCount);
  this.appbar = appbar;
  this.bottomLayout = bottomLayout;
  this.collapsingToolbar = collapsingToolbar;
  this.coverDate = coverDate;
  this.coverImage = coverImage;
  this.coverName = coverName;
  this.coverPictures = coverPictures;
  this.coverRecycler = coverRecycler;
  this.coverVideos = coverVideos;
  this.imageBack = imageBack;
  this.imageDelete = imageDelete;
  this.imageOption = imageOption;
  this.imageShare = imageShare;
  this.mainContent = mainContent;
  this.selectLayout = selectLayout;
  this.textSelect = textSelect;
  this.toolbar = toolbar;
}

@NonNull
public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
  // The default component is whatever DataBindingUtil.setDefaultComponent stored, or null if
  // nothing was stored.
  return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@NonNull
public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflated without a parent, so the result is detached and gets no container layout params.
  return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

@NonNull
public static ActivityStoryBinding bind(@NonNull View view) {
  // For a hierarchy already inflated from activity_story.
  return bind(view, DataBindingUtil.getDefaultComponent());
}

@Deprecated
@NonNull
public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
  // A non-null root lends its layout params, and attachToRoot decides whether the view is also
  // added to it.
  return (ActivityStoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_story, root, attachToRoot, component);
}

@Deprecated
@NonNull
public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable Object component) {
  // Same as the four-argument form with a null root and attachToRoot false.
  return (ActivityStoryBinding)ViewDataBinding.<ActivityStoryBinding>inflateInternal(inflater, R.layout.activity_story, null, false, component);
}

@Deprecated
@NonNull
public static ActivityStoryBinding bind(@NonNull View view, @Nullable Object component) {
  // The component goes first in ViewDataBinding.bind, and the cast narrows its generic result.
  return (ActivityStoryBinding)bind(component, view, R.layout.activity_story);
}
}
