/*
 * Assigns and later clears the label field of a FavouritesHeaderViewHolder; the constructor looks
 * the TextView up by id in the item view and throws if it is missing or of another type.
 */
package metro.talnefen.ru.metro.utils.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class FavouritesHeaderViewHolder_ViewBinding implements Unbinder {
  private FavouritesHeaderViewHolder target;

  @UiThread
  public FavouritesHeaderViewHolder_ViewBinding(FavouritesHeaderViewHolder target, View source) {
    this.target = target;

    target.favouritesSectionLabel = Utils.findRequiredViewAsType(source, R.id.favourites_section_label, "field 'favouritesSectionLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    FavouritesHeaderViewHolder target = this.target;
    // unbind works only once: the target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favouritesSectionLabel = null;
  }
}
