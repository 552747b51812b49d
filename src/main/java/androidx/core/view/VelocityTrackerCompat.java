/*
 * Wraps VelocityTracker calls so velocity along any motion axis can also be read below API 34.
 * Events go in through a, velocities are computed by b or c and read by d, f or g. Below API 34,
 * rotary-source events also go to a per-tracker VelocityTrackerFallback kept in a shared map,
 * which c and d consult.
 */
package androidx.core.view;

import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class VelocityTrackerCompat {
    /**
     * Holds one fallback per tracker. The WeakHashMap drops an entry once its tracker is garbage
     * collected, and the synchronized wrapper guards each single call made from different threads.
     */
    private static Map<Object, VelocityTrackerFallback> a = Collections.synchronizedMap(new WeakHashMap());

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo
    public @interface VelocityTrackableMotionEventAxis {
    }

    public static void a(VelocityTracker velocityTracker, MotionEvent motionEvent) {
        velocityTracker.addMovement(motionEvent);
        // From API 34 the platform tracker answers every axis itself, so no fallback entry is
        // created.
        if (Build.VERSION.SDK_INT >= 34) {
            return;
        }
        // 4194304: rotary encoder input source
        if (motionEvent.getSource() == 4194304) {
            // The fallback is created lazily, on the first rotary event this tracker receives.
            if (!a.containsKey(velocityTracker)) {
                a.put(velocityTracker, new VelocityTrackerFallback());
            }
            a.get(velocityTracker).a(motionEvent);
        }
    }

    public static void b(VelocityTracker velocityTracker, int i) {
        // Float.MAX_VALUE as the cap leaves the computed velocities unclamped.
        c(velocityTracker, i, Float.MAX_VALUE);
    }

    public static void c(VelocityTracker velocityTracker, int i, float f) {
        velocityTracker.computeCurrentVelocity(i, f);
        // The result is null when this tracker never received a rotary event below API 34; then
        // only the platform tracker is computed.
        VelocityTrackerFallback fallback = e(velocityTracker);
        if (fallback != null) {
            fallback.c(i, f);
        }
    }

    private static VelocityTrackerFallback e(VelocityTracker velocityTracker) {
        return a.get(velocityTracker);
    }

    public static float f(VelocityTracker velocityTracker, int i) {
        return velocityTracker.getXVelocity(i);
    }

    public static float g(VelocityTracker velocityTracker, int i) {
        return velocityTracker.getYVelocity(i);
    }

    @RequiresApi
    private static class Api34Impl {
        @DoNotInline
        static float a(VelocityTracker velocityTracker, int i) {
            return velocityTracker.getAxisVelocity(i);
        }

        @DoNotInline
        static float b(VelocityTracker velocityTracker, int i, int i2) {
            return velocityTracker.getAxisVelocity(i, i2);
        }

        @DoNotInline
        static boolean c(VelocityTracker velocityTracker, int i) {
            return velocityTracker.isAxisSupported(i);
        }
    }

    public static float d(VelocityTracker velocityTracker, int i) {
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.a(velocityTracker, i);
        }
        // Axes 0 and 1 are MotionEvent.AXIS_X and AXIS_Y, and getXVelocity and getYVelocity answer
        // them directly.
        if (i == 0) {
            return velocityTracker.getXVelocity();
        }
        if (i == 1) {
            return velocityTracker.getYVelocity();
        }
        // Any other axis is answered only by a fallback. With none, for example before any rotary
        // event, the result is 0.
        VelocityTrackerFallback fallback = e(velocityTracker);
        if (fallback != null) {
            return fallback.d(i);
        }
        return 0.0f;
    }
}
