/*
 * Declares an empty abstract class with no fields or methods.
 */
package metro.talnefen.ru.metro.ui.custom.floatingactionmenubutton;

public abstract class FloatingActionMenuPartC {
}
