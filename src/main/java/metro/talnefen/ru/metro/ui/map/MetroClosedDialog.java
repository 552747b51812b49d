/*
 * A title-less dialog with a transparent window and a custom entry animation, showing the
 * dialog_metro_closed layout. Its close button dismisses it, and tapping the inner card opens an
 * external link in whatever app handles it. Each creation reports opened_night_popup, and each
 * link actually opened reports click_psy_link.
 */
package metro.talnefen.ru.metro.ui.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;

public class MetroClosedDialog extends Dialog {

    @BindView(R.id.metro_closed_look_download_tv)
    TextView metroClosedLookDownloadTv;
    @BindView(R.id.metro_closed_close_button)
    Button closedDialogCloseButton;
    @BindView(R.id.metro_closed_moon_im)
    ImageView moonImage;
    @BindView(R.id.metro_closed_psy_im)
    ImageView psyImage;
    @BindView(R.id.metro_closed_inner_card_view)
    CardView psyCardView;

    private Activity activity;

    private View.OnClickListener closeClickListener = (view) -> onCloseClick(view);
    private View.OnClickListener psyClickListener = (view) -> onPsyLinkClick(view);


    public MetroClosedDialog(Activity a) {
        super(a);
        activity = a;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onPsyLinkClick(View view) {
        Intent openPsyEventsIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://redirect.appmetrica.yandex.com/serve/1034560988952690262"));
        // resolveActivity returns null when no installed app can view the link; starting anyway
        // would throw, so then nothing happens and no event is sent.
        if (openPsyEventsIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(openPsyEventsIntent);
            Utils.reportEvent("click_psy_link",null);
        }
    }

    private void resetMoonImageBounds() {
        // Turning off adjustViewBounds stops the image view from resizing itself to the drawable's
        // aspect ratio.
        moonImage.setAdjustViewBounds(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which Android enforces
        // with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_metro_closed);
        // Binding needs the content set above; the listeners below need the bound fields.
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getAttributes().windowAnimations = R.style.MetroClosedDialogAnimation;

        closedDialogCloseButton.setOnClickListener(closeClickListener);
        psyCardView.setOnClickListener(psyClickListener);

        resetMoonImageBounds();
        Utils.reportEvent("opened_night_popup", null);
    }
}
