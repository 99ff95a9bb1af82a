/*
 * Holds final references to the 13 identified views of the activity_draw layout. These are five
 * image views named for back, undo, redo, eraser and save, the photoeditor library's
 * PhotoEditorView, a RecyclerView for colors, two SeekBars with two CustomTextViews, and two
 * container layouts. All static inflate and bind overloads end in ViewDataBinding.inflateInternal
 * or bind with R.layout.activity_draw, and the short forms supply DataBindingUtil's default
 * component.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public abstract class ActivityDrawBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final AppCompatImageView editBack;

  @NonNull
  public final AppCompatImageView editEraser;

  @NonNull
  public final AppCompatImageView editRedo;

  @NonNull
  public final AppCompatImageView editSave;

  @NonNull
  public final AppCompatImageView editUndo;

  /**
   * Typed as the photoeditor library's own view, so callers reach its API directly from this
   * field.
   */
  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final RecyclerView rvColors;

  /**
   * sbOpacity and sbSize share the SeekBar type, so only their names keep them apart in positional
   * constructor calls.
   */
  @NonNull
  public final SeekBar sbOpacity;

  @NonNull
  public final SeekBar sbSize;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final CustomTextView txtBrushSize;

  @NonNull
  public final CustomTextView txtOpacity;

  /**
   * Parameters are in field-name order and views are passed positionally; the five
   * AppCompatImageView arguments or the two SeekBars could be swapped without a compile error.
   */
  protected ActivityDrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, AppCompatImageView editBack, AppCompatImageView editEraser,
      AppCompatImageView editRedo, AppCompatImageView editSave, AppCompatImageView editUndo,
      PhotoEditorView photoEditorView, RecyclerView rvColors, SeekBar sbOpacity, SeekBar sbSize,
      RelativeLayout topLayout, CustomTextView txtBrushSize, CustomTextView txtOpacity) {
    // _localFieldCount goes to ViewDataBinding unchanged; each final field is then assigned once.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.editBack = editBack;
    this.editEraser = editEraser;
    this.editRedo = editRedo;
    this.editSave = editSave;
    this.editUndo = editUndo;
    this.photoEditorView = photoEditorView;
    this.rvColors = rvColors;
    this.sbOpacity = sbOpacity;
    this.sbSize = sbSize;
    this.topLayout = topLayout;
    this.txtBrushSize = txtBrushSize;
    this.txtOpacity = txtOpacity;
  }

  @NonNull
  public static ActivityDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false via the deprecated overload below, so the
    // root comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivityDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDrawBinding>inflateInternal(inflater, R.layout.activity_draw, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivityDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDrawBinding>inflateInternal(inflater, R.layout.activity_draw, null, false, component);
  }

  /**
   * Meant for a view already inflated from activity_draw; the library result is cast to this type.
   */
  public static ActivityDrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDrawBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDrawBinding)bind(component, view, R.layout.activity_draw);
  }
}
