/*
 * Gives typed access to an inflated fragment_stories tree: inflate builds the views and bind finds
 * the empty-state LinearLayout and the RecyclerView, then wraps them with the root. Both paths end
 * in bind, so a layout missing either id fails when the binding is made instead of when a field is
 * first used.
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvabex.notification.iosscreenlock.R;

/**
 * Holds typed references to the children of R.layout.fragment_stories, a RelativeLayout root. It
 * is built only through bind, which checks every looked-up child first.
 */
public final class FragmentStoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentStoriesBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here and the view is added by hand afterwards, so bind always
    // receives the layout's own root, never parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoriesBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break lands on the throw with that view's name;
    // emptyView is looked up first, so when both are missing the message names emptyView.
    missingId: {
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout.
      return new FragmentStoriesBinding((RelativeLayout) rootView, emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
