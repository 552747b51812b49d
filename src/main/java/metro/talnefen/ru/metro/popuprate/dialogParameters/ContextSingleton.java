/*
 * Holds one process-wide Context: the first getInstance call stores its argument, later calls
 * return that instance and ignore theirs, and getInstanceIfCreated returns null until then.
 */
package metro.talnefen.ru.metro.popuprate.dialogParameters;

import android.content.Context;

public class ContextSingleton {

    public Context context;

    private static ContextSingleton INSTANCE;

    private ContextSingleton(Context context) {
        this.context = context;
    }

    public static ContextSingleton getInstanceIfCreated() {
        return INSTANCE;
    }

    public static ContextSingleton getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new ContextSingleton(context);

        return INSTANCE;
    }
}
