/*
 * Declares no methods; it shares only its simple name with View.OnTouchListener.
 */
package metro.talnefen.ru.metro.interfaces;

public interface OnTouchListener {
}
