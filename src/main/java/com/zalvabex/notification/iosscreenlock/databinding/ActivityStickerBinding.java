/*
 * Wraps the activity_sticker layout and gives final public access to its six views, including a
 * PhotoEditorView from the photoeditor package and a RecyclerView. The static inflate and bind
 * methods either supply DataBindingUtil's default component or take one explicitly. They then call
 * ViewDataBinding with R.layout.activity_sticker and cast the result. ActivityStickerBindingImpl
 * passes the views to the protected constructor in parameter order.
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

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public abstract class ActivityStickerBinding extends ViewDataBinding {

@NonNull
public final LinearLayout bottomLayout;

@NonNull
public final AppCompatImageView editBack;

@NonNull
public final AppCompatImageView editSave;

@NonNull
public final PhotoEditorView photoEditorView;

@NonNull
public final RecyclerView rvEmoji;

@NonNull
public final RelativeLayout topLayout;

/**
 * editBack and editSave are both AppCompatImageView parameters and sit next to each other, so
 * swapping them still compiles. The caller's order must match the field names.
 */
protected ActivityStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
    LinearLayout bottomLayout, AppCompatImageView editBack, AppCompatImageView editSave,
    PhotoEditorView photoEditorView, RecyclerView rvEmoji, RelativeLayout topLayout) {
  super(_bindingComponent, _root, _localFieldCount);
  this.bottomLayout = bottomLayout;
  this.editBack = editBack;
  this.editSave = editSave;
  this.photoEditorView = photoEditorView;
  this.rvEmoji = rvEmoji;
  this.topLayout = topLayout;
}

@NonNull
public static ActivityStickerBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
  // Uses the default component set through DataBindingUtil, which is null if none was set.
  return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@NonNull
public static ActivityStickerBinding inflate(@NonNull LayoutInflater inflater) {
  // With no parent, the result is detached and its root gets no layout params from a container.
  return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

@NonNull
public static ActivityStickerBinding bind(@NonNull View view) {
  // Attaches to an existing activity_sticker hierarchy rather than inflating one.
  return bind(view, DataBindingUtil.getDefaultComponent());
}

@Deprecated
@NonNull
public static ActivityStickerBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
  // A non-null root supplies layout params even when attachToRoot is false.
  return (ActivityStickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sticker, root, attachToRoot, component);
}

@Deprecated
@NonNull
public static ActivityStickerBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable Object component) {
  return (ActivityStickerBinding)ViewDataBinding.<ActivityStickerBinding>inflateInternal(inflater, R.layout.activity_sticker, null, false, component);
}

@Deprecated
@NonNull
public static ActivityStickerBinding bind(@NonNull View view, @Nullable Object component) {
  return (ActivityStickerBinding)bind(component, view, R.layout.activity_sticker);
}
}
