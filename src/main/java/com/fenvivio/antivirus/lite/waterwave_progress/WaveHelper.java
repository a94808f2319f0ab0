/*
 * Animates a WaveView's waveShiftRatio from 0 to 1 each second at constant speed, repeating
 * without end, so the waves scroll sideways.
 */
package com.fenvivio.antivirus.lite.waterwave_progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

/** Keeps a WaveView's waves moving sideways, one full wave a second. */
public class WaveHelper {
    private final WaveView waveView;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
    }

    public void start() {
        // The property name is resolved to a setWaveShiftRatio(float) setter on WaveView.
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        shift.start();
    }
}
