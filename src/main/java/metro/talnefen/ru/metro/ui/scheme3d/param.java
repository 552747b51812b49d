/*
 * Declares an empty class with no fields or methods.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

public class param {}
