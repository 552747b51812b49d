/*
 * Single-method callback that hands a Path from the database layer to listeners.
 */
package metro.talnefen.ru.metro.interfaces;

import ru.talnefen.metro.database.objectshell.Path;

public interface BasePathReadyListener {
    void onPathReady(Path path);
}
