package ja.burhanrashid52.photoeditor;

import android.graphics.Typeface;
import android.view.View;

/**
 * Stand-in for PhotoEditor's OnPhotoEditorListener: callbacks about edits made on a PhotoEditor.
 */
public interface OnPhotoEditorListener {

    /**
     * A text, emoji or brush stroke was added; numberOfAddedViews counts the edits now held.
     */
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    /**
     * A text view was tapped: its view, text, colour and font, so the app can restyle it with
     * PhotoEditor.editText.
     */
    void onEditTextChangeListener(View rootView, String text, int colorCode, Typeface typeface);

    /**
     * A drag/pinch of an added view or a brush stroke started.
     */
    void onStartViewChangeListener(ViewType viewType);

    /**
     * A drag/pinch of an added view or a brush stroke ended.
     */
    void onStopViewChangeListener(ViewType viewType);

    /**
     * PhotoEditor.editText changed a text view: its new text, colour and font.
     */
    void onTextStyleChangeListener(View rootView, String text, int colorCode, Typeface typeface);

    /**
     * An edit was taken away (undo); numberOfAddedViews counts the edits still held.
     */
    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);
}
