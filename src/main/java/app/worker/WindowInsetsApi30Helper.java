/*
 * Static wrappers around Android platform calls for reading process exit reasons, setting or
 * clearing the light-status-bar appearance flag, setting builder insets, and building
 * window-insets animation objects. Every method except noop passes its arguments to a single
 * platform call, and the class holds no state.
 */
package app.worker;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class WindowInsetsApi30Helper {
    public static List getProcessExitReasons(ActivityManager manager) {
        // A null package name selects the calling app's package, and pid 0 with maxNum 0 asks for
        // every recorded reason, uncapped.
        return manager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void clearLightStatusBars(WindowInsetsController controller) {
        // Value 0 under this mask clears only the light-status-bar bit and leaves the other
        // appearance bits as they were.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setLightStatusBars(WindowInsetsController controller) {
        // Passing the flag as both value and mask sets only that bit.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setBuilderInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static WindowInsetsAnimation.Bounds createInsetsBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void noop() {}
}
