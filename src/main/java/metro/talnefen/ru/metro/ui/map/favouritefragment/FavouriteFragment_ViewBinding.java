/*
 * Binds FavouriteFragment's recyclerView and fab fields to the views favourite_recycler_view and
 * fab_add_fav inside the given root, each looked up through Utils.c with the field's name and
 * class. unbind clears both fields again.
 */
package metro.talnefen.ru.metro.ui.map.favouritefragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.talnefen.metro.R;

public class FavouriteFragment_ViewBinding implements Unbinder {
    private FavouriteFragment target;

    @UiThread
    public FavouriteFragment_ViewBinding(FavouriteFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.c(source, R.id.favourite_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.fab = Utils.c(source, R.id.fab_add_fav, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        FavouriteFragment target = this.target;
        // target is nulled before the fields are cleared, so a second unbind returns here and does
        // nothing.
        if (target == null) return;
        this.target = null;

        target.recyclerView = null;
        target.fab = null;
    }

}
