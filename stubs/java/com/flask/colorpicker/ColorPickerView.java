/*
 * Draws rings of colour dots on a square area, with hue set by angle and saturation by ring, and a
 * black-to-colour lightness bar below. A touch snaps to the nearest dot or sets lightness from its
 * x position, then recomputes the selected colour. The listener is called only on ACTION_UP. The
 * hsv array is scratch space shared by setInitialColor, colorAt and onDraw.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the QuadFlask colour picker's ColorPickerView: a wheel of colour dots (hue by
 * angle, saturation by distance from the white centre) over a lightness bar. Touching a dot or the
 * bar picks the colour.
 */
public class ColorPickerView extends View {

    /**
     * How the dots are drawn: FLOWER grows them towards the rim, CIRCLE keeps them one size.
     */
    public enum WHEEL_TYPE {
        FLOWER,
        CIRCLE
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint();
    private final float[] hsv = new float[3];
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private float selectedHue;
    private float selectedSaturation;
    private float lightness = 1f;
    private OnColorSelectedListener onColorSelectedListener;
    private final float barHeight;
    private final float gap;

    public ColorPickerView(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        barHeight = 32 * dp;
        gap = 16 * dp;
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * dp);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        Color.colorToHSV(color, hsv);
        selectedHue = hsv[0];
        selectedSaturation = hsv[1];
        lightness = hsv[2];
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.onColorSelectedListener = onColorSelectedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width + gap + barHeight));
    }

    private float wheelRadius() {
        return getWidth() / 2f - gap / 2;
    }

    private float ringSpacing() {
        return wheelRadius() / (density - 1);
    }

    private int dotsInRing(int ring) {
        return ring == 0 ? 1 : Math.round((float) (2 * Math.PI * ring));
    }

    private int colorAt(float hue, float saturation) {
        hsv[0] = hue;
        hsv[1] = saturation;
        hsv[2] = lightness;
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = cx;
        float spacing = ringSpacing();
        for (int ring = 0; ring < density; ring++) {
            int count = dotsInRing(ring);
            float saturation = ring / (float) (density - 1);
            float dotRadius = wheelType == WHEEL_TYPE.FLOWER
                    ? spacing * (0.25f + 0.3f * saturation) : spacing * 0.4f;
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                dotPaint.setColor(colorAt(360f * i / count, saturation));
                canvas.drawCircle(cx + (float) (Math.cos(angle) * ring * spacing),
                        cy + (float) (Math.sin(angle) * ring * spacing), dotRadius, dotPaint);
            }
        }
        // Mark the chosen dot.
        double angle = Math.toRadians(selectedHue);
        float distance = selectedSaturation * (density - 1) * spacing;
        markPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (Math.cos(angle) * distance), cy + (float) (Math.sin(angle) * distance),
                spacing * 0.5f, markPaint);
        // Lightness bar: black to the chosen hue/saturation at full lightness.
        float top = getWidth() + gap;
        hsv[0] = selectedHue;
        hsv[1] = selectedSaturation;
        hsv[2] = 1f;
        barPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, Color.BLACK, Color.HSVToColor(hsv), Shader.TileMode.CLAMP));
        canvas.drawRect(0, top, getWidth(), top + barHeight, barPaint);
        markPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        float markX = lightness * getWidth();
        canvas.drawLine(markX, top, markX, top + barHeight, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (y > getWidth() + gap / 2) {
            lightness = Math.max(0f, Math.min(1f, x / getWidth()));
        } else {
            float dx = x - getWidth() / 2f;
            float dy = y - getWidth() / 2f;
            int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / ringSpacing()));
            int count = dotsInRing(ring);
            double angle = Math.atan2(dy, dx);
            if (angle < 0) {
                angle += 2 * Math.PI;
            }
            int index = (int) Math.round(angle / (2 * Math.PI) * count) % count;
            selectedHue = 360f * index / count;
            selectedSaturation = ring / (float) (density - 1);
        }
        selectedColor = colorAt(selectedHue, selectedSaturation);
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onColorSelectedListener != null) {
            onColorSelectedListener.onColorSelected(selectedColor);
        }
        return true;
    }
}
