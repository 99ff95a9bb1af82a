package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for PhotoEditor's PhotoEditor: edits over a PhotoEditorView. Brush strokes (colour,
 * size, opacity, eraser), texts and emojis that can be dragged and pinched, undo/redo of those
 * edits, and saveAsFile, which draws the photo and the edits into one bitmap at the photo's own
 * size and writes it (PNG for a ".png" path, JPEG otherwise).
 */
public class PhotoEditor implements BrushDrawingView.StrokeListener, PhotoEditorView.OnPhotoMovedListener {

    /**
     * Told how a saveAsFile ended.
     */
    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    /**
     * Makes a PhotoEditor over a PhotoEditorView.
     */
    public static class Builder {
        private final Context context;
        private final PhotoEditorView parentView;
        private boolean isTextPinchZoomable = true;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.parentView = photoEditorView;
        }

        /**
         * Whether added texts can be scaled with two fingers (emojis always can).
         */
        public Builder setPinchTextScalable(boolean textPinchZoomable) {
            isTextPinchZoomable = textPinchZoomable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    /**
     * Emoji blocks offered by getEmojis: first and last code point of each.
     */
    private static final int[][] EMOJI_RANGES = {
            {0x1F600, 0x1F64F}, // faces and gestures
            {0x1F910, 0x1F92F}, // more faces and hands
            {0x1F440, 0x1F450}, // eyes, hands
            {0x1F490, 0x1F4A9}, // hearts, symbols
            {0x1F400, 0x1F43F}, // animals
            {0x1F330, 0x1F37F}, // plants and food
            {0x1F380, 0x1F393}, // celebration
            {0x1F30D, 0x1F318}, // globes and moons
            {0x1F680, 0x1F6A4}, // transport
    };

    private final Context context;
    private final PhotoEditorView parentView;
    private final BrushDrawingView brushDrawingView;
    private final boolean isTextPinchZoomable;
    /**
     * Edits in the order made: added Views and BrushDrawingView.Strokes.
     */
    private final List<Object> addedEdits = new ArrayList<>();
    private final List<Object> redoEdits = new ArrayList<>();
    private OnPhotoEditorListener listener;

    private PhotoEditor(Builder builder) {
        context = builder.context;
        parentView = builder.parentView;
        isTextPinchZoomable = builder.isTextPinchZoomable;
        brushDrawingView = parentView.getBrushDrawingView();
        brushDrawingView.setStrokeListener(this);
        parentView.setOnPhotoMovedListener(this);
    }

    /**
     * Emoji characters, one per string.
     */
    public static ArrayList<String> getEmojis(Context context) {
        ArrayList<String> emojis = new ArrayList<>();
        for (int[] range : EMOJI_RANGES) {
            for (int codePoint = range[0]; codePoint <= range[1]; codePoint++) {
                emojis.add(new String(Character.toChars(codePoint)));
            }
        }
        return emojis;
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a text in the middle of the photo.
     */
    public void addText(String text, TextStyleBuilder styleBuilder) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        textView.setPadding(16, 8, 16, 8);
        styleBuilder.applyStyle(textView);
        addEditView(textView, ViewType.TEXT, isTextPinchZoomable);
    }

    /**
     * Adds an emoji in the middle of the photo.
     */
    public void addEmoji(String emoji) {
        TextView textView = new TextView(context);
        textView.setText(emoji);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        addEditView(textView, ViewType.EMOJI, true);
    }

    /**
     * Gives a text added by addText a new text (when not null) and style.
     */
    public void editText(View view, String text, TextStyleBuilder styleBuilder) {
        TextView textView = (TextView) view;
        if (text != null) {
            textView.setText(text);
        }
        styleBuilder.applyStyle(textView);
        if (listener != null) {
            listener.onTextStyleChangeListener(textView, textView.getText().toString(),
                    textView.getCurrentTextColor(), textView.getTypeface());
        }
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.setDrawingEnabled(brushDrawingMode);
    }

    /**
     * Further strokes erase earlier strokes.
     */
    public void brushEraser() {
        brushDrawingView.setEraser();
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    public void setBrushSize(float size) {
        brushDrawingView.setBrushSize(size);
    }

    /**
     * @param opacity 0 (clear) .. 100 (solid), for the next strokes
     */
    public void setOpacity(int opacity) {
        brushDrawingView.setOpacity(opacity * 255 / 100);
    }

    /**
     * Takes back the newest edit. Returns whether there was one.
     */
    public boolean undo() {
        if (addedEdits.isEmpty()) {
            return false;
        }
        Object edit = addedEdits.remove(addedEdits.size() - 1);
        redoEdits.add(edit);
        ViewType viewType = takeAway(edit);
        if (listener != null) {
            listener.onRemoveViewListener(viewType, addedEdits.size());
        }
        return true;
    }

    /**
     * Puts back the newest edit undo took back. Returns whether there was one.
     */
    public boolean redo() {
        if (redoEdits.isEmpty()) {
            return false;
        }
        Object edit = redoEdits.remove(redoEdits.size() - 1);
        addedEdits.add(edit);
        ViewType viewType;
        if (edit instanceof BrushDrawingView.Stroke) {
            brushDrawingView.addStroke((BrushDrawingView.Stroke) edit);
            viewType = ViewType.BRUSH_DRAWING;
        } else {
            View view = (View) edit;
            parentView.addView(view);
            viewType = (ViewType) view.getTag();
        }
        if (listener != null) {
            listener.onAddViewListener(viewType, addedEdits.size());
        }
        return true;
    }

    /**
     * True while nothing was added and nothing waits for redo.
     */
    public boolean isCacheEmpty() {
        return addedEdits.isEmpty() && redoEdits.isEmpty();
    }

    /**
     * Draws the photo and the edits into a bitmap of the photo's size and writes it to imagePath.
     */
    public void saveAsFile(String imagePath, SaveSettings saveSettings, OnSaveListener onSaveListener) {
        Drawable drawable = parentView.getSource().getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            onSaveListener.onFailure(new IllegalStateException("No photo to save"));
            return;
        }
        Bitmap photo = ((BitmapDrawable) drawable).getBitmap();
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (!saveSettings.isTransparencyEnabled()) {
            canvas.drawColor(Color.WHITE);
        }
        canvas.drawBitmap(photo, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        // Screen coordinates of the shown photo -> pixels of the photo.
        RectF shown = parentView.getImageRect();
        if (shown.width() > 0 && shown.height() > 0) {
            Matrix toPhoto = new Matrix();
            toPhoto.setRectToRect(shown, new RectF(0, 0, photo.getWidth(), photo.getHeight()), Matrix.ScaleToFit.FILL);
            canvas.concat(toPhoto);
        }
        parentView.drawOverlay(canvas);
        Bitmap.CompressFormat format = imagePath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            result.compress(format, 100, out);
        } catch (IOException e) {
            onSaveListener.onFailure(e);
            return;
        } finally {
            result.recycle();
        }
        if (saveSettings.isClearViewsEnabled()) {
            clearAllViews();
        }
        onSaveListener.onSuccess(imagePath);
    }

    private void clearAllViews() {
        for (Object edit : addedEdits) {
            takeAway(edit);
        }
        addedEdits.clear();
        redoEdits.clear();
        brushDrawingView.clearStrokes();
    }

    /**
     * Removes an edit from the screen; returns its kind.
     */
    private ViewType takeAway(Object edit) {
        if (edit instanceof BrushDrawingView.Stroke) {
            brushDrawingView.removeStroke((BrushDrawingView.Stroke) edit);
            return ViewType.BRUSH_DRAWING;
        }
        View view = (View) edit;
        parentView.removeView(view);
        return (ViewType) view.getTag();
    }

    private void addEditView(TextView view, ViewType viewType, boolean pinchScalable) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(params);
        view.setTag(viewType);
        view.setOnTouchListener(new MultiTouchListener(viewType, pinchScalable));
        parentView.addView(view);
        recordEdit(view, viewType);
    }

    private void recordEdit(Object edit, ViewType viewType) {
        addedEdits.add(edit);
        redoEdits.clear();
        if (listener != null) {
            listener.onAddViewListener(viewType, addedEdits.size());
        }
    }

    @Override
    public void onStrokeStart() {
        if (listener != null) {
            listener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
        }
    }

    @Override
    public void onStrokeEnd(BrushDrawingView.Stroke stroke) {
        if (listener != null) {
            listener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
        }
        recordEdit(stroke, ViewType.BRUSH_DRAWING);
    }

    /**
     * Moves every edit, shown or waiting for redo, with the photo, so that it keeps its place on
     * the photo. An added view stands at the view's centre plus its translation.
     */
    @Override
    public void onPhotoMoved(Matrix move, PointF oldCenter) {
        float scale = move.mapRadius(1f);
        float[] center = new float[2];
        for (List<Object> edits : Arrays.asList(addedEdits, redoEdits)) {
            for (Object edit : edits) {
                if (edit instanceof BrushDrawingView.Stroke) {
                    BrushDrawingView.Stroke stroke = (BrushDrawingView.Stroke) edit;
                    stroke.path.transform(move);
                    stroke.paint.setStrokeWidth(stroke.paint.getStrokeWidth() * scale);
                } else {
                    View view = (View) edit;
                    center[0] = oldCenter.x + view.getTranslationX();
                    center[1] = oldCenter.y + view.getTranslationY();
                    move.mapPoints(center);
                    view.setTranslationX(center[0] - parentView.getWidth() / 2f);
                    view.setTranslationY(center[1] - parentView.getHeight() / 2f);
                    view.setScaleX(view.getScaleX() * scale);
                    view.setScaleY(view.getScaleY() * scale);
                }
            }
        }
        brushDrawingView.invalidate();
    }

    /**
     * Drags an added view with one finger and, when allowed, scales it with two. A tap on a text
     * reports it through onEditTextChangeListener.
     */
    private class MultiTouchListener implements View.OnTouchListener {
        private final ViewType viewType;
        private final boolean pinchScalable;
        private final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        private float downX;
        private float downY;
        private float lastX = Float.NaN;
        private float lastY;
        private float startSpan;
        private float startScale;
        private boolean moved;

        MultiTouchListener(ViewType viewType, boolean pinchScalable) {
            this.viewType = viewType;
            this.pinchScalable = pinchScalable;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // In the parent's coordinates, which do not move with the view.
            MotionEvent inParent = MotionEvent.obtain(event);
            inParent.transform(view.getMatrix());
            inParent.offsetLocation(view.getLeft(), view.getTop());
            float x = inParent.getX(0);
            float y = inParent.getY(0);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    lastX = x;
                    lastY = y;
                    moved = false;
                    view.bringToFront();
                    if (listener != null) {
                        listener.onStartViewChangeListener(viewType);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    moved = true;
                    startSpan = span(inParent);
                    startScale = view.getScaleX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() >= 2) {
                        if (pinchScalable && startSpan > 0) {
                            float scale = startScale * span(inParent) / startSpan;
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                        }
                    } else if (Float.isNaN(lastX)) {
                        lastX = x;
                        lastY = y;
                    } else {
                        view.setTranslationX(view.getTranslationX() + x - lastX);
                        view.setTranslationY(view.getTranslationY() + y - lastY);
                        lastX = x;
                        lastY = y;
                        if (Math.hypot(x - downX, y - downY) > touchSlop) {
                            moved = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger left may now be pointer 0: take its place on the next move.
                    lastX = Float.NaN;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onStopViewChangeListener(viewType);
                        if (!moved && viewType == ViewType.TEXT && event.getActionMasked() == MotionEvent.ACTION_UP) {
                            TextView textView = (TextView) view;
                            Typeface typeface = textView.getTypeface();
                            listener.onEditTextChangeListener(textView, textView.getText().toString(),
                                    textView.getCurrentTextColor(), typeface);
                        }
                    }
                    break;
                default:
                    break;
            }
            inParent.recycle();
            return true;
        }

        private float span(MotionEvent event) {
            return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
    }
}
