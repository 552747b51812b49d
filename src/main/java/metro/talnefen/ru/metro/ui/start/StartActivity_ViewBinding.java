/*
 * Connects StartActivity's annotated view fields to the views inside a given root and later
 * releases them. The constructor looks up each view by its id and expected type and stores it
 * straight into the activity's package-visible field. unbind then sets those fields back to null.
 */
package metro.talnefen.ru.metro.ui.start;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class StartActivity_ViewBinding implements Unbinder {
    private StartActivity target;

    @UiThread
    public StartActivity_ViewBinding(StartActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type, and the message names the field. A layout mismatch therefore fails at
        // bind time rather than showing up later as a null field.
        target.startContent = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.start_content,
                "field 'startContent'", RelativeLayout.class);
        target.scrollContent = (ScrollView) Utils.findRequiredViewAsType(source, R.id.scroll_start_content,
                "field 'scrollContent'", ScrollView.class);
        target.mFirstCountryNameTextView = Utils.findRequiredViewAsType(source, R.id.first_country_name,
                "field 'mFirstCountryNameTextView'", TextView.class);
        target.mOtherCountryNameTextView = Utils.findRequiredViewAsType(source, R.id.other_country_name,
                "field 'mOtherCountryNameTextView'", TextView.class);
        target.mFirstCountryGridView = Utils.findRequiredViewAsType(source, R.id.first_country_grid,
                "field 'mFirstCountryGridView'", GridView.class);
        target.mOtherCountryGridView = Utils.findRequiredViewAsType(source, R.id.other_country_grid,
                "field 'mOtherCountryGridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Because target is cleared first, a second unbind call fails with IllegalStateException
        // instead of quietly repeating the work.
        StartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings alredy cleared.");
        this.target = null;

        target.startContent = null;
        target.scrollContent = null;
        target.mFirstCountryNameTextView = null;
        target.mOtherCountryNameTextView = null;
        target.mFirstCountryGridView = null;
        target.mOtherCountryGridView = null;
    }
}
