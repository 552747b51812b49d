package metro.talnefen.ru.metro.ui.city;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

/**
 * Binds the city chooser's toolbar and city list by id; the layout must contain both ids with the
 * listed widget types.
 */
public class CityChooserActivity_ViewBinding implements Unbinder {
  private CityChooserActivity target;

  @UiThread
  public CityChooserActivity_ViewBinding(CityChooserActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cityRecycler = Utils.c(source, R.id.city_recycler, "field 'cityRecycler'", RecyclerView.class);
  }
}
