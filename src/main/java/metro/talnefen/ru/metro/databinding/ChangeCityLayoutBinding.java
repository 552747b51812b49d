/*
 * ViewBinding implementation without fields; getRoot is typed Button and always returns null.
 */
package metro.talnefen.ru.metro.databinding;

import android.widget.Button;

import androidx.viewbinding.ViewBinding;

public final class ChangeCityLayoutBinding implements ViewBinding {

    @Override // androidx.viewbinding.ViewBinding
    public Button getRoot() {
        return null;
    }
}
