package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Stand-in for PhotoEditor's PhotoEditorView: the photo (getSource(), shown fit-centre), a brush
 * layer over it, and the text/emoji views a PhotoEditor adds on top. When this view changes size,
 * the photo is shown at another place and scale, and its listener moves the edits with it.
 */
public class PhotoEditorView extends RelativeLayout {

    /**
     * Told when the photo is shown at another place or scale on screen.
     */
    interface OnPhotoMovedListener {
        /**
         * @param move      maps the photo's old place on screen onto its new one
         * @param oldCenter this view's centre before
         */
        void onPhotoMoved(Matrix move, PointF oldCenter);
    }

    private ImageView source;
    private BrushDrawingView brushDrawingView;
    private OnPhotoMovedListener onPhotoMovedListener;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        source = new ImageView(context);
        source.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        brushDrawingView = new BrushDrawingView(context);
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }

    BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }

    void setOnPhotoMovedListener(OnPhotoMovedListener onPhotoMovedListener) {
        this.onPhotoMovedListener = onPhotoMovedListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Until super lays the photo out again, it still shows where it was.
        RectF before = source.getDrawable() != null && source.getWidth() > 0 ? getImageRect() : new RectF();
        PointF oldCenter = new PointF((source.getLeft() + source.getRight()) / 2f, (source.getTop() + source.getBottom()) / 2f);
        super.onLayout(changed, l, t, r, b);
        if (before.isEmpty() || onPhotoMovedListener == null) {
            return;
        }
        RectF after = getImageRect();
        if (!after.equals(before)) {
            Matrix move = new Matrix();
            move.setRectToRect(before, after, Matrix.ScaleToFit.FILL);
            onPhotoMovedListener.onPhotoMoved(move, oldCenter);
        }
    }

    /**
     * Where the photo is shown, in this view's coordinates.
     */
    RectF getImageRect() {
        Drawable drawable = source.getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        source.getImageMatrix().mapRect(rect);
        rect.offset(source.getLeft() + source.getPaddingLeft(), source.getTop() + source.getPaddingTop());
        return rect;
    }

    /**
     * Draws everything but the photo (brush layer, texts, emojis) as placed on screen, in this
     * view's coordinates.
     */
    void drawOverlay(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == source || child.getVisibility() != VISIBLE) {
                continue;
            }
            int save = canvas.save();
            canvas.translate(child.getLeft(), child.getTop());
            canvas.concat(child.getMatrix());
            child.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
