/*
 * Records each finger stroke as a path with a paint built at its down event, so later changes to
 * colour, size, opacity or eraser mode apply only from the next stroke on. The listener hears the
 * start on down and receives the finished stroke on up or cancel. The owner keeps the stroke list
 * in step with undo and redo through add, remove and clear.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PhotoEditor's brush layer: a transparent view over the photo that records finger
 * strokes with the current colour, size and opacity. Eraser strokes clear earlier strokes (never
 * the photo, which lies in another view).
 */
class BrushDrawingView extends View {

    /**
     * One finished or running stroke.
     */
    static final class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * Told when a stroke starts and when it is finished.
     */
    interface StrokeListener {
        void onStrokeStart();

        void onStrokeEnd(Stroke stroke);
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private boolean drawingEnabled;
    private boolean eraser;
    private int brushColor = Color.BLACK;
    private float brushSize = 25f;
    private int opacity = 255;
    private Stroke current;
    private float lastX;
    private float lastY;
    private StrokeListener strokeListener;

    BrushDrawingView(Context context) {
        super(context);
    }

    void setStrokeListener(StrokeListener strokeListener) {
        this.strokeListener = strokeListener;
    }

    void setDrawingEnabled(boolean drawingEnabled) {
        this.drawingEnabled = drawingEnabled;
        eraser = false;
    }

    void setEraser() {
        drawingEnabled = true;
        eraser = true;
    }

    void setBrushColor(int brushColor) {
        this.brushColor = brushColor;
    }

    void setBrushSize(float brushSize) {
        this.brushSize = brushSize;
    }

    /**
     * @param opacity 0..255
     */
    void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    void addStroke(Stroke stroke) {
        strokes.add(stroke);
        invalidate();
    }

    void removeStroke(Stroke stroke) {
        strokes.remove(stroke);
        invalidate();
    }

    void clearStrokes() {
        strokes.clear();
        invalidate();
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        if (eraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(brushColor);
            paint.setAlpha(opacity);
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Own layer, so eraser strokes clear only this view's strokes.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(x, y);
                current = new Stroke(path, newPaint());
                strokes.add(current);
                lastX = x;
                lastY = y;
                if (strokeListener != null) {
                    strokeListener.onStrokeStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(x, y);
                    Stroke done = current;
                    current = null;
                    if (strokeListener != null) {
                        strokeListener.onStrokeEnd(done);
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
