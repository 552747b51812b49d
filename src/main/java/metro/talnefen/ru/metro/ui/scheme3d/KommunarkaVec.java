/*
 * Holds only a nested class with a Windows-1251 charset constant.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import java.nio.charset.Charset;

public class KommunarkaVec
{

    public final class EncodingUtils
    {
        private static final Charset windows1251Charset = Charset.forName("Windows-1251");

    }
}
