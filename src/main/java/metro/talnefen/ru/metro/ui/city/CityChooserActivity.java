/*
 * Screen that lets the user pick a city from a list grouped by country. setupRecycler sorts the
 * cities from the database by country id and hands them to CitiesAdapter. The adapter writes the
 * picked city into Storage before it calls onCityChosen. That method then matches the selected
 * language to the new country, reports an event, clears the "mapPref" preferences and finishes
 * with RESULT_OK. Back and up navigation both finish with RESULT_CANCELED.
 */
package metro.talnefen.ru.metro.ui.city;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.ui.BaseActivity;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.entity.City;
import ru.talnefen.metro.database.entity.Languages;

public class CityChooserActivity extends BaseActivity {

    @BindView(R.id.city_recycler)
    RecyclerView cityRecycler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Looks up the language with the current selection's id within the country now in Storage;
     * when none is found, the selected language and the stored preferences stay unchanged.
     */
    private void saveLanguage() {
        Languages language = App.getDatabase().getLanguageByCountryAndId(Storage.INSTANCE.getCountryId(),
                App.getSelectedLanguage().getId());
        if (language != null) {
            App.setSelectedLanguage(language);
            prefs.edit().putInt("languageId", language.getId().intValue())
                    .putString("languageName", language.getKey())
                    .apply();
        }
    }

    /**
     * Pads the list's bottom by the system bar inset and gives the toolbar a top margin equal to
     * the top inset; v is the toolbar, because the listener is registered on it.
     */
    private WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
        Insets i = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        cityRecycler.setPadding(0, 0, 0, i.bottom);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.topMargin = i.top;
        toolbar.setLayoutParams(mlp);
        // Returning CONSUMED stops the insets from being passed on to the toolbar's children.
        return WindowInsetsCompat.CONSUMED;
    }

    // Сортировка городов по принадлежности к стране
    private List<City> sortCitiesByCountry(List<City> cities) {
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                // Equal country ids return 0, so ascending country id is the only ordering key.
                int result = 0;
                if (o1.getCountryId() > o2.getCountryId()) {
                    return 1;
                } else
                    if (o2.getCountryId() > o1.getCountryId()) {
                        return -1;

                    }
                return result;
            }
        });
        return cities;
    }

    @Override
    public boolean onSupportNavigateUp() {
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }

    // Обработчик кликов на кружочки у городов
    public void onCityChosen() {
        // saveLanguage must run after the adapter has set Storage's country id, which it does
        // before calling this listener.
        saveLanguage();
        trackCitySelection();
        // Clean map preferences
        getSharedPreferences("mapPref", Context.MODE_PRIVATE).edit().clear().apply();
        setResult(RESULT_OK);
        finish();
    }

    void setupRecycler() {
        List<City> cities = App.getDatabase().getAllCities();
        cityRecycler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration did = new DividerItemDecoration(cityRecycler.getContext(), DividerItemDecoration.VERTICAL);
        did.setDrawable(ContextCompat.getDrawable(this,
                Utils.getThemeResourceId(R.attr.themeRecyclerItemDividerDrawable, this, R.drawable.recycler_item_divider)));
        cityRecycler.addItemDecoration(did);

        CitiesAdapter adapter = new CitiesAdapter(sortCitiesByCountry(cities), this);
        adapter.setOnCityClickListener(this::onCityChosen);
        cityRecycler.setAdapter(adapter);
    }

    public void trackCitySelection() {
        // For a city named "Moscow" the reported event name is "choose_moscow".
        Utils.reportEvent("choose_" + App.getDatabase().findCityById(Storage.INSTANCE.getMapId())
                .getCityName().toLowerCase(), null);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        Utils.resetTaskDescription(this);

        // Binding has to happen before setSupportActionBar, because toolbar is null until then.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // arrowBackDrawable is supplied by BaseActivity.
        getSupportActionBar().setHomeAsUpIndicator(arrowBackDrawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.city));

        setupRecycler();


        CityChooserActivity activity = this;
        // Registered after setupRecycler, so cityRecycler is already set up when insets first
        // arrive.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> activity.onApplyInsets(v, insets));
    }
}
