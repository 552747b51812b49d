/*
 * Empty abstract base class with no members and no behavior.
 */
package metro.talnefen.ru.metro.ui.map;

public abstract class MapPlaceholderBase {
}
