package ja.burhanrashid52.photoeditor;

/**
 * Stand-in for PhotoEditor's ViewType: the kind of edit an OnPhotoEditorListener callback is
 * about.
 */
public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
