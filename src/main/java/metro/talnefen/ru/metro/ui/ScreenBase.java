/*
 * Empty abstract base class that declares no fields or methods.
 */
package metro.talnefen.ru.metro.ui;

public abstract class ScreenBase {

}
