package com.fenvivio.antivirus.lite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Base of the app's tests. The home screen's scan image animates for as long as it lives, so
 * frames only come as the test moves the clock; otherwise idle() would draw frames for ever.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
