/*
 * Holds one language row's label, radio button and clickable container, all bound by ButterKnife.
 * It always hides the layout's section header and divider, so rows appear without them.
 */
package metro.talnefen.ru.metro.ui.language;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.talnefen.metro.R;

public class LanguageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txv)
    TextView text;

    @BindView(R.id.radio)
    AppCompatRadioButton button;

    @BindView(R.id.rlt)
    RelativeLayout rlt;

    @BindView(R.id.cities_section)
    TextView section;

    @BindView(R.id.viewHeaderDivider)
    View viewHeaderDivider;

    public LanguageViewHolder(View view) {
        super(view);
        // Must come before the setVisibility calls, which would otherwise touch null fields.
        ButterKnife.bind(this, view);
        section.setVisibility(View.GONE);
        viewHeaderDivider.setVisibility(View.GONE);
    }

    public TextView getText() {
        return text;
    }

    public AppCompatRadioButton getButton() {
        return button;
    }

    public RelativeLayout getRlt() {
        return rlt;
    }

}
