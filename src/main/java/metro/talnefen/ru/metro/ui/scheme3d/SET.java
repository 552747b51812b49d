/*
 * Holds one mutable static flag, initially true, shared program-wide.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

public class SET
{

    public static boolean enabled = true;

}
