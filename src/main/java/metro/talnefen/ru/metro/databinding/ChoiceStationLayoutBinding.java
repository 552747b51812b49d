/*
 * Implements ViewBinding holding no views; getRoot, declared to return a Button, always returns
 * null.
 */
package metro.talnefen.ru.metro.databinding;

import android.widget.Button;

import androidx.viewbinding.ViewBinding;

public final class ChoiceStationLayoutBinding implements ViewBinding {

    @Override // androidx.viewbinding.ViewBinding
    public Button getRoot() {
        return null;
    }
}
