/*
 * Draws a crop rectangle over the image bounds that the user can move or resize. setImageBounds
 * resets the frame to 80% of new bounds and ignores equal ones, so the user's frame survives a
 * repeat call. onDraw dims the outside with an even-odd path, then adds a thirds grid and corner
 * arms. On ACTION_DOWN, a touch within touchRadius of a corner picks that corner, and one inside
 * the frame picks a move. Moves are clamped to the image, and a dragged edge stays between the
 * image edge and a point 48 dp, or less on smaller images, from the opposite edge. getCropRect
 * returns the live field.
 */
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for uCrop's crop frame: a rectangle over the shown image, dimming what lies outside.
 * Dragging inside moves it, dragging a corner resizes it; it stays within the image.
 */
class CropOverlayView extends View {

    private static final int NONE = -1;
    private static final int MOVE = 4;

    private final RectF imageBounds = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final float touchRadius;
    private final float minSize;
    /**
     * Corner being dragged (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), MOVE, or NONE.
     */
    private int dragging = NONE;
    private float lastX;
    private float lastY;

    CropOverlayView(Context context, int handleColor) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * dp;
        minSize = 48 * dp;
        dimPaint.setColor(0x8C000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * dp);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setColor(handleColor);
        handlePaint.setStrokeWidth(4 * dp);
    }

    /**
     * Where the image is shown; the crop frame starts centred on it, at 80% of its size.
     */
    void setImageBounds(RectF bounds) {
        if (bounds.equals(imageBounds)) {
            return;
        }
        imageBounds.set(bounds);
        cropRect.set(bounds);
        cropRect.inset(bounds.width() * 0.1f, bounds.height() * 0.1f);
        invalidate();
    }

    RectF getImageBounds() {
        return imageBounds;
    }

    RectF getCropRect() {
        return cropRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(imageBounds, Path.Direction.CW);
        dimPath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawRect(cropRect, framePaint);
        // Thirds grid.
        for (int i = 1; i < 3; i++) {
            float x = cropRect.left + cropRect.width() * i / 3;
            float y = cropRect.top + cropRect.height() * i / 3;
            canvas.drawLine(x, cropRect.top, x, cropRect.bottom, framePaint);
            canvas.drawLine(cropRect.left, y, cropRect.right, y, framePaint);
        }
        float arm = touchRadius;
        float[][] corners = corners();
        for (int i = 0; i < 4; i++) {
            float x = corners[i][0];
            float y = corners[i][1];
            float sx = (i == 0 || i == 3) ? 1 : -1;
            float sy = (i < 2) ? 1 : -1;
            canvas.drawLine(x, y, x + sx * arm, y, handlePaint);
            canvas.drawLine(x, y, x, y + sy * arm, handlePaint);
        }
    }

    private float[][] corners() {
        return new float[][]{
                {cropRect.left, cropRect.top},
                {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom},
                {cropRect.left, cropRect.bottom}};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = NONE;
                float[][] corners = corners();
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= touchRadius) {
                        dragging = i;
                        break;
                    }
                }
                if (dragging == NONE && cropRect.contains(x, y)) {
                    dragging = MOVE;
                }
                lastX = x;
                lastY = y;
                return dragging != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MOVE) {
                    float dx = Math.max(imageBounds.left - cropRect.left, Math.min(imageBounds.right - cropRect.right, x - lastX));
                    float dy = Math.max(imageBounds.top - cropRect.top, Math.min(imageBounds.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (dragging != NONE) {
                    resizeCorner(dragging, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragging = NONE;
                return true;
        }
    }

    private void resizeCorner(int corner, float x, float y) {
        float minWidth = Math.min(minSize, imageBounds.width());
        float minHeight = Math.min(minSize, imageBounds.height());
        if (corner == 0 || corner == 3) {
            cropRect.left = Math.max(imageBounds.left, Math.min(x, cropRect.right - minWidth));
        } else {
            cropRect.right = Math.min(imageBounds.right, Math.max(x, cropRect.left + minWidth));
        }
        if (corner < 2) {
            cropRect.top = Math.max(imageBounds.top, Math.min(y, cropRect.bottom - minHeight));
        } else {
            cropRect.bottom = Math.min(imageBounds.bottom, Math.max(y, cropRect.top + minHeight));
        }
    }
}
