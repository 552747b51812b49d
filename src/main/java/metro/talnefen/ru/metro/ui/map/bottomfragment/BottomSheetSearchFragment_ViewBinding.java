/*
 * Fills the fragment's five bound view fields by id from an inflated view; each lookup fails if
 * the view is missing or has a different type. unbind nulls those fields and clears target, so a
 * second unbind throws IllegalStateException.
 */
package metro.talnefen.ru.metro.ui.map.bottomfragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.talnefen.metro.R;

public class BottomSheetSearchFragment_ViewBinding implements Unbinder {
    private BottomSheetSearchFragment target;

    @UiThread
    public BottomSheetSearchFragment_ViewBinding(BottomSheetSearchFragment target, View source) {
        this.target = target;

        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_sheet_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.search_sheet_text_edit, "field 'editText'", MaterialEditText.class);
        target.btnDeleteQuery = Utils.findRequiredViewAsType(source, R.id.search_sheet_delete_query, "field 'btnDeleteQuery'", ImageButton.class);
        target.btnVoice = Utils.findRequiredViewAsType(source, R.id.voice_button, "field 'btnVoice'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomSheetSearchFragment target = this.target;
        // The target is cleared before the fields, which is what makes a repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
        target.recyclerView = null;
        target.editText = null;
        target.btnDeleteQuery = null;
        target.btnVoice = null;
    }
}
