package metro.talnefen.ru.metro;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that a GL-less Robolectric cannot play by itself, shared by the start command and the tests.
 */
public final class Host {
    private Host() {
    }

    /** Lets the main looper and the app's background work run for about a second. */
    public static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
