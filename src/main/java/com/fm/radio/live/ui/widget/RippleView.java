package com.fm.radio.live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Rings that grow from the centre and fade out, one after another, for as long as the view is
 * shown.
 */
public class RippleView extends View {
    private static final int RINGS = 3;
    private static final long PERIOD_MS = 2400;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < RINGS; i++) {
            // Each ring is a third of a period behind the one before it.
            float fraction = ((now + i * PERIOD_MS / RINGS) % PERIOD_MS) / (float) PERIOD_MS;
            paint.setAlpha((int) (255 * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
