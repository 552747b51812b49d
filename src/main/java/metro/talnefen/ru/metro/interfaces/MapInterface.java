/*
 * Marker interface with no methods; implementing it adds no behaviour at all.
 */
package metro.talnefen.ru.metro.interfaces;

public interface MapInterface {
}
