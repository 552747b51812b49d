/*
 * Holds one static single-thread executor, which runs its tasks one at a time in submission order.
 */
package metro.talnefen.ru.metro.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SafeDbExecutor {

    private static final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();


}
