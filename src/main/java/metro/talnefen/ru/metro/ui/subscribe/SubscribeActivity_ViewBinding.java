/*
 * Connects SubscribeActivity's view fields to the views of its layout. The constructor looks up
 * each view by id under source and casts it to the field's type. A missing view, or one of another
 * type, fails with an error that names the field through the given label. unbind sets the same
 * fields to null so the activity stops holding the views. It may run only once: a second call
 * throws IllegalStateException because target is already null.
 */
package metro.talnefen.ru.metro.ui.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class SubscribeActivity_ViewBinding implements Unbinder {
  private SubscribeActivity target;

  /**
   * source is the root searched for the views; every view here is required, and none is optional.
   */
  public SubscribeActivity_ViewBinding(SubscribeActivity target, View source) {
    this.target = target;

    target.appbarRl = Utils.findRequiredViewAsType(source, R.id.subscribe_appbar, "field 'appbarRl'", RelativeLayout.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottomLl, "field 'bottomLl'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.subscribe_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.titleNormalTxv = Utils.findRequiredViewAsType(source, R.id.subscribe_title_normal_txv, "field 'titleNormalTxv'", TextView.class);
    target.titleBoldTxv = Utils.findRequiredViewAsType(source, R.id.subscribe_title_bold_txv, "field 'titleBoldTxv'", TextView.class);
    target.subtitleTxv = Utils.findRequiredViewAsType(source, R.id.subscribe_subtitle_txv, "field 'subtitleTxv'", TextView.class);
    target.subscribeBtn = Utils.findRequiredViewAsType(source, R.id.subscribe_btn, "field 'subscribeBtn'", Button.class);
    target.exitBtn = Utils.findRequiredViewAsType(source, R.id.subscribe_exit_btn, "field 'exitBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields can still be
    // nulled after this.target is reset.
    SubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbarRl = null;
    target.bottomLl = null;
    target.mRecyclerView = null;
    target.titleNormalTxv = null;
    target.titleBoldTxv = null;
    target.subtitleTxv = null;
    target.subscribeBtn = null;
    target.exitBtn = null;
  }
}
