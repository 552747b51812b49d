/*
 * ViewBinding implementation without view fields; getRoot is declared as TextView and always
 * returns null.
 */
package metro.talnefen.ru.metro.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemFavouritesHeaderBinding implements ViewBinding {

    @Override // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return null;
    }
}
