/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package metro.talnefen.ru.metro.ui.map;

public abstract class AbstractMapElement {}
