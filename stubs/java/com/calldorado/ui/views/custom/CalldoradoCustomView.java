package com.calldorado.ui.views.custom;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for Calldorado's CalldoradoCustomView: an app's own panel for the aftercall screen.
 * A subclass builds its content in getRootView(), usually by inflating into the container that
 * getLinearViewGroup() gives.
 */
public abstract class CalldoradoCustomView extends LinearLayout {

    protected static final String TAG = "CalldoradoCustomView";

    public CalldoradoCustomView(Context context) {
        super(context);
    }

    /** The content to show on the aftercall screen. */
    @Override
    public abstract View getRootView();

    /** A new, empty vertical container for the content. */
    public LinearLayout getLinearViewGroup() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }
}
