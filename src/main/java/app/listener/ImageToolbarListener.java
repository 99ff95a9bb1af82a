package app.listener;

import android.view.View;

/** Told when a page of the full-screen viewer is tapped, so the screen can show or hide its bars. */
public interface ImageToolbarListener {
    void onImageToolbar(View view);
}
