/*
 * Declares no methods, so implementing it requires nothing and adds no behaviour.
 */
package metro.talnefen.ru.metro.interfaces;

public interface MapObjectsReadyListener {
}
