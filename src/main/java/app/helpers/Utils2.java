/*
 * Abstract holder of a static prepare method whose body does nothing.
 */
package app.helpers;

abstract public class Utils2 {

    public static void prepare() {
    }
}
