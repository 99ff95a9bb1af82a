/*
 * Exposes the media controller and video view of the activity_video_show layout as fields. Static
 * inflate overloads create the layout, optionally under a parent, and bind overloads wrap an
 * existing view. Each path ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_video_show, using DataBindingUtil's default component when none is given.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.universalvideoview.UniversalMediaController;
import com.zalvabex.notification.iosscreenlock.universalvideoview.UniversalVideoView;

public abstract class ActivityVideoShowBinding extends ViewDataBinding {
    @NonNull
    public final UniversalMediaController mediaController;

    @NonNull
    public final UniversalVideoView videoView;

    /**
     * The parameter order is mediaController, then videoView, and a subclass must match it when
     * passing the views found in the layout.
     */
    protected ActivityVideoShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        UniversalMediaController mediaController, UniversalVideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaController = mediaController;
        this.videoView = videoView;
    }

    @NonNull
    public static ActivityVideoShowBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVideoShowBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Only this overload, the two-argument inflate and the two-argument bind name the layout
        // id; the other overloads reach it through them.
        return (ActivityVideoShowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_show, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityVideoShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVideoShowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attachment: the caller adds the returned root to a view tree itself.
        return (ActivityVideoShowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_show, null, false, component);
    }

    public static ActivityVideoShowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideoShowBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds a view that already exists and casts the binding obtained for this layout id.
        return (ActivityVideoShowBinding)bind(component, view, R.layout.activity_video_show);
    }
}
