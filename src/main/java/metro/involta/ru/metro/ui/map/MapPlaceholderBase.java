package metro.involta.ru.metro.ui.map;

/**
 * Empty abstract base with no members.
 */
public abstract class MapPlaceholderBase {
}
