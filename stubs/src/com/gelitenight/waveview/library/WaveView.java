/*
 * Stand-in for the WaveView library view, which no registry serves: a small working view that
 * fills its circle or square up to half its height with two sine waves in the given colours,
 * shifted by the given ratio, and draws the given border.
 */
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    public enum ShapeType { CIRCLE, SQUARE }

    private ShapeType shapeType = ShapeType.CIRCLE;
    private int behindWaveColor = 0x283CABEF;
    private int frontWaveColor = 0x3C3CABEF;
    private float waveShiftRatio;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio % 1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float border = borderPaint.getStrokeWidth();
        path.reset();
        if (shapeType == ShapeType.CIRCLE) {
            path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - border, Path.Direction.CW);
        } else {
            path.addRect(border, border, w - border, h - border, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(path);
        drawWave(canvas, behindWaveColor, waveShiftRatio + 0.25f);
        drawWave(canvas, frontWaveColor, waveShiftRatio);
        canvas.restore();
        if (border > 0) {
            canvas.drawPath(path, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, int color, float shift) {
        int w = getWidth(), h = getHeight();
        // The water level and wave height are fixed here at half and a twentieth of the view
        // height, while the library's WaveView lets setWaterLevelRatio and setAmplitudeRatio
        // change them.
        float level = h / 2f, amplitude = h / 20f;
        Path wave = new Path();
        wave.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            wave.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * ((float) x / w + shift)));
        }
        wave.lineTo(w, h);
        wave.close();
        wavePaint.setColor(color);
        canvas.drawPath(wave, wavePaint);
    }
}
