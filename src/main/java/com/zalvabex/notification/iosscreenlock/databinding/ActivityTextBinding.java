/*
 * Exposes nine views of the activity_text layout as final fields. It offers static ways to obtain
 * a binding, either by inflating the layout under an optional parent or by wrapping an already
 * inflated view. Each overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_text. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityTextBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final AppCompatImageView editBack;

    @NonNull
    public final AppCompatImageView editSave;

    @NonNull
    public final RecyclerView fontRecycler;

    @NonNull
    public final PhotoEditorView photoEditorView;

    @NonNull
    public final LinearLayout textAdd;

    @NonNull
    public final LinearLayout textColor;

    @NonNull
    public final LinearLayout textStyle;

    @NonNull
    public final RelativeLayout topLayout;

    /**
     * Stores each view exactly as passed. A subclass must supply them in this parameter order,
     * which is alphabetical by field name rather than layout order.
     */
    protected ActivityTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout bottomLayout, AppCompatImageView editBack, AppCompatImageView editSave,
        RecyclerView fontRecycler, PhotoEditorView photoEditorView, LinearLayout textAdd,
        LinearLayout textColor, LinearLayout textStyle, RelativeLayout topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.editBack = editBack;
        this.editSave = editSave;
        this.fontRecycler = fontRecycler;
        this.photoEditorView = photoEditorView;
        this.textAdd = textAdd;
        this.textColor = textColor;
        this.textStyle = textStyle;
        this.topLayout = topLayout;
    }

    @NonNull
    public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component; attachToRoot decides whether the
        // inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_text, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned tree is unattached and gets no
        // layout params from a parent at inflate time.
        return (ActivityTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_text, null, false, component);
    }

    public static ActivityTextBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_text; unlike inflate, it creates no new
        // views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTextBinding bind(@NonNull View view, @Nullable Object component) {
        // The generic bind receives the layout id so it can pick the binding for activity_text,
        // and its result is cast to this type.
        return (ActivityTextBinding)bind(component, view, R.layout.activity_text);
    }
}
