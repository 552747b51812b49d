/*
 * Implements ViewBinding with no fields; getRoot is typed TextView and returns null.
 */
package metro.talnefen.ru.metro.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CellOfCityBinding implements ViewBinding {

    @Override // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return null;
    }
}
