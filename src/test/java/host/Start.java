package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app in Robolectric, its host here, and acts on the lines of standard input (or of the
 * file named by -Dhost.script). See AppHost for the commands.
 */
public final class Start {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        if (System.getProperty("mmkv.dir") == null) {
            System.setProperty("mmkv.dir", "target/app-data/mmkv");
        }
        // the app's coroutine delays (its timers) run on the main looper's clock, which `wait` moves, as a device has one clock
        System.setProperty("kotlinx.coroutines.main.delay", "true");
        Result result = new JUnitCore().run(AppHost.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
