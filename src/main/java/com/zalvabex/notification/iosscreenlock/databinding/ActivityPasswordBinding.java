/*
 * Holds typed, final references to the views of the activity_password layout: LinearLayouts b0 to
 * b9, clear and close, ImageViews p1 to p4, the pass and securityAnswer EditTexts, a Spinner, a
 * forgot TextView, three CustomTextViews, and the passcodeDataLay, passcodeLay and questionLay
 * containers. A subclass resolves each view and passes it to the protected constructor, which
 * assigns every field once. The inflate overloads reach ViewDataBinding.inflateInternal and the
 * bind overloads reach the inherited bind, all with R.layout.activity_password. The shorter forms
 * supply DataBindingUtil.getDefaultComponent().
 */
package com.zalvabex.notification.iosscreenlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.custom.CustomTextView;

public abstract class ActivityPasswordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout b0;

  @NonNull
  public final LinearLayout b1;

  @NonNull
  public final LinearLayout b2;

  @NonNull
  public final LinearLayout b3;

  @NonNull
  public final LinearLayout b4;

  @NonNull
  public final LinearLayout b5;

  @NonNull
  public final LinearLayout b6;

  @NonNull
  public final LinearLayout b7;

  @NonNull
  public final LinearLayout b8;

  @NonNull
  public final LinearLayout b9;

  @NonNull
  public final LinearLayout clear;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final TextView forgot;

  @NonNull
  public final ImageView p1;

  @NonNull
  public final ImageView p2;

  @NonNull
  public final ImageView p3;

  @NonNull
  public final ImageView p4;

  @NonNull
  public final EditText pass;

  @NonNull
  public final RelativeLayout passcodeDataLay;

  @NonNull
  public final LinearLayout passcodeLay;

  @NonNull
  public final LinearLayout questionLay;

  @NonNull
  public final Spinner questionSpinner;

  @NonNull
  public final CustomTextView saveQuestion;

  @NonNull
  public final EditText securityAnswer;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView titleDes;

  /**
   * All 26 view arguments are positional and most share a type (fourteen LinearLayouts, four
   * ImageViews, three CustomTextViews). Swapping two of them in the subclass compiles yet binds a
   * field such as b3 to a different view.
   */
  protected ActivityPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout b0, LinearLayout b1, LinearLayout b2, LinearLayout b3, LinearLayout b4,
      LinearLayout b5, LinearLayout b6, LinearLayout b7, LinearLayout b8, LinearLayout b9,
      LinearLayout clear, LinearLayout close, TextView forgot, ImageView p1, ImageView p2,
      ImageView p3, ImageView p4, EditText pass, RelativeLayout passcodeDataLay,
      LinearLayout passcodeLay, LinearLayout questionLay, Spinner questionSpinner,
      CustomTextView saveQuestion, EditText securityAnswer, CustomTextView title,
      CustomTextView titleDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b0 = b0;
    this.b1 = b1;
    this.b2 = b2;
    this.b3 = b3;
    this.b4 = b4;
    this.b5 = b5;
    this.b6 = b6;
    this.b7 = b7;
    this.b8 = b8;
    this.b9 = b9;
    this.clear = clear;
    this.close = close;
    this.forgot = forgot;
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
    this.p4 = p4;
    this.pass = pass;
    // passcodeDataLay receives the layout's root view in the subclass shown, not a child found by
    // id.
    this.passcodeDataLay = passcodeDataLay;
    this.passcodeLay = passcodeLay;
    this.questionLay = questionLay;
    this.questionSpinner = questionSpinner;
    this.saveQuestion = saveQuestion;
    this.securityAnswer = securityAnswer;
    this.title = title;
    this.titleDes = titleDes;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; a null root means no layout params come from a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPasswordBinding>inflateInternal(inflater, R.layout.activity_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller attaches the returned root.
    return ViewDataBinding.<ActivityPasswordBinding>inflateInternal(inflater, R.layout.activity_password, null, false, component);
  }

  public static ActivityPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the layout id resolves to this binding type, so view must be the
    // root of an inflated activity_password layout.
    return (ActivityPasswordBinding)bind(component, view, R.layout.activity_password);
  }
}
