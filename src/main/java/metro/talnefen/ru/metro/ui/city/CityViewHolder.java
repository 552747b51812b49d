/*
 * Holds the views of one city row, bound from the item view with ButterKnife, and exposes them to
 * CitiesAdapter through getters.
 */
package metro.talnefen.ru.metro.ui.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.talnefen.metro.R;

public class CityViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txv)
    TextView text;
    @BindView(R.id.cities_section)
    TextView header;
    @BindView(R.id.radio)
    AppCompatRadioButton button;
    @BindView(R.id.rlt)
    RelativeLayout rlt;
    @BindView(R.id.city_icon)
    ImageView cityIcon;
    @BindView(R.id.viewHeaderDivider)
    View viewHeaderDivider;

    /**
     * All annotated fields are filled here; any lookup that fails throws during construction.
     */
    CityViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public AppCompatRadioButton getButton() {
        return button;
    }

    public ImageView getCityIcon() {
        return cityIcon;
    }

    public TextView getHeader() {
        return header;
    }

    public RelativeLayout getRlt() {
        return rlt;
    }

    public TextView getText() {
        return text;
    }

    /**
     * Header and divider always change visibility together, so a hidden header leaves no divider
     * line behind.
     */
    public void setHeaderVisibility(int visibility) {
        header.setVisibility(visibility);
        viewHeaderDivider.setVisibility(visibility);
    }
}
