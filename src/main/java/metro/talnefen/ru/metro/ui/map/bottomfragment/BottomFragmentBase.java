/*
 * Declares an empty abstract class with no members or behaviour.
 */
package metro.talnefen.ru.metro.ui.map.bottomfragment;

public abstract class BottomFragmentBase {
}
