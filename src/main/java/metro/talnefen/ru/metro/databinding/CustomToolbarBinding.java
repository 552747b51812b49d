/*
 * Implements ViewBinding with no fields; getRoot is typed as an appcompat Toolbar and returns
 * null.
 */
package metro.talnefen.ru.metro.databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class CustomToolbarBinding implements ViewBinding {

    @Override // androidx.viewbinding.ViewBinding
    public Toolbar getRoot() {
        return null;
    }
}
