/*
 * Implements ViewBinding holding no views; getRoot is declared as LinearLayout and returns null.
 */
package metro.talnefen.ru.metro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemShortPathBinding implements ViewBinding {

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return null;
    }
}
