package host;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lets time pass on the main looper as on a device (the worker threads run meanwhile); one bound for all tests. */
public final class Wait {
    private Wait() {
    }

    /** MILLIS pass: the main looper's clock moves on in steps of 20 ms while the other threads run. */
    public static void idle(long millis) {
        try {
            for (long passed = 0; passed < millis; passed += 20) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets time pass until CONDITION holds (asked once per step, so it may act), for at most ten seconds; fails if it never does. */
    public static void waitFor(BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            idle(20);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
