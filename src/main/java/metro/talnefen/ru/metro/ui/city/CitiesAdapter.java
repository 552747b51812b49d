/*
 * Shows the list of cities, one row per city, with a radio button marking the city whose id
 * matches Storage.INSTANCE's map id. A country header is shown only above the first city of each
 * run of equal country ids, so the caller must pass cities grouped by country. A click on a row
 * stores the city's map id and country id in Storage and in the "metro" shared preferences,
 * refreshes the old and new selected rows, and then tells the registered OnCityClickListener.
 */
package metro.talnefen.ru.metro.ui.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.ui.map.MapActivity;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.entity.City;
import ru.talnefen.metro.database.entity.Country;

public class CitiesAdapter extends RecyclerView.Adapter<CityViewHolder> {

    private List<City> cities;
    private List<Country> countries;
    /**
     * Adapter position of the row last bound as selected; used to redraw that row when another
     * city is clicked.
     */
    private int selectedPosition;
    private Context context;
    private OnCityClickListener listener;

    public CitiesAdapter(List<City> cities, Context context) {
        this.cities = cities;
        this.context = context;

        // Country list is read from the database once, here, and reused for every header lookup.
        countries = App.getDatabase().getAllCountries();
    }

    /**
     * Linear scan over the loaded countries; returns null when no country has this id.
     */
    private String findCountryNameById(int id) {
        for (Country country : countries) {
            if (country.getId().longValue() == id) {
                return country.getCountryName();
            }
        }
        return null;
    }

    // Обработчик нажатия на город
    private void onCityClick(CityViewHolder holder, int id, View v) {
        holder.getButton().setChecked(true);

        Storage.INSTANCE.setMapId(id);

        int countryId = cities.get(holder.getAdapterPosition()).getCountryId();

        Storage.INSTANCE.setCountryId(countryId);

        // Both keys go into the same "metro" preferences file, so the choice survives a restart.
        context.getSharedPreferences("metro", Context.MODE_PRIVATE).edit().putInt("mapId", id).apply();
        context.getSharedPreferences("metro", Context.MODE_PRIVATE).edit().putInt("countryId", countryId).apply();

        // Redrawing the previous selection lets onBindViewHolder uncheck its radio button, since
        // its map id no longer matches Storage.
        notifyItemChanged(selectedPosition);
        notifyItemChanged(holder.getAdapterPosition());

        // Оповещаем подписчика о том, что выбрали город
        if (listener != null) {
            listener.onCityClicked();
        }
    }

    // Прогружаем иконку города
    private void loadCityIcon(ImageView view, int mapId) {
        // For map id 5 this looks up a drawable named "city_id_5"; getIdentifier returns 0 when no
        // such resource exists.
        int resId = context.getResources().getIdentifier("city_id_" + mapId,
                "drawable", context.getPackageName());
        if (resId == 0) {
            resId = R.drawable.icon_placeholder;
        }
        view.setImageResource(resId);
    }

    @Override
    public void onBindViewHolder(final CityViewHolder holder, int position) {
        int mapId = cities.get(holder.getAdapterPosition()).getId().intValue();

        // The language id comes from a string resource parsed with Integer.valueOf, so that
        // resource must hold a number.
        holder.getText().setText(MapActivity.getTranslationName(
                cities.get(holder.getAdapterPosition()).getCityName(),
                Integer.valueOf(context.getResources().getString(R.string.languageId)), true));

        loadCityIcon(holder.getCityIcon(), mapId);

        // Checked state is taken from Storage on every bind, because recycled holders still carry
        // the state of whatever row they showed before.
        if (Storage.INSTANCE.getMapId() == mapId) {
            holder.getButton().setChecked(true);
            selectedPosition = holder.getAdapterPosition();
        } else
            holder.getButton().setChecked(false);

        // Если страна совпадает со страной предыдущего города, заголовок скрываем
        if (position > 0 && cities.get(position - 1).getCountryId() == cities.get(position).getCountryId()) {
            holder.setHeaderVisibility(View.GONE);
        } else {
            String text = findCountryNameById(cities.get(position).getCountryId());
            holder.getHeader().setText(MapActivity.getTranslationName(
                    text,
                    Integer.valueOf(context.getResources().getString(R.string.languageId)), true));

            holder.setHeaderVisibility(View.VISIBLE); // Если страна не совпадает с предыдущем отображаем
        }
        holder.getRlt().setOnClickListener(null);
        // The lambda captures this row's map id, so a reused holder always reports the city it is
        // currently bound to.
        holder.getRlt().setOnClickListener(v -> onCityClick(holder, mapId, v)); // Обработчик нажатия
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_holder, viewGroup, false);
        return new CityViewHolder(v);
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public interface OnCityClickListener {
        void onCityClicked();

    }

}
