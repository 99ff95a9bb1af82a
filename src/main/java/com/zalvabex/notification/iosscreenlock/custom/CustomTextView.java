/*
 * A text view created from layout attributes: when an attribute set is given, it resolves it
 * against the CUSTOM_TEXT_VIEW styleable and recycles the result at once.
 */
package com.zalvabex.notification.iosscreenlock.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalvabex.notification.iosscreenlock.Styleables;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attributeSet) {
        // A null attribute set skips the lookup entirely.
        if (attributeSet != null) {
            getContext().obtainStyledAttributes(attributeSet, Styleables.CUSTOM_TEXT_VIEW).recycle();
        }
    }
}
