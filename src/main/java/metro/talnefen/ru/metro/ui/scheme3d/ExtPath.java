/*
 * Declares ExtPath, a Path subclass adding no members of its own.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.Path;

public class ExtPath extends Path {
}
