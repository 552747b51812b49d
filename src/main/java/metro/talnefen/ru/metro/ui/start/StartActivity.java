/*
 * Shows a start screen where the user picks a city from two grids: cities whose country id is 0
 * appear under the translated name of the first stored country, and all other cities appear under
 * a fixed "other cities" heading. onCreate binds the views, splits the cities from the database,
 * gives each grid its own adapter and sends taps to selectCity. A chosen city's map and country
 * ids go both to the Storage singleton and to preferences. The map screen then opens and this
 * screen finishes. Window insets are turned into padding so the content clears the system bars.
 */
package metro.talnefen.ru.metro.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.ui.BaseActivity;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.entity.City;
import ru.talnefen.metro.database.entity.Country;

public class StartActivity extends BaseActivity {
    @BindView(R.id.start_content)
    RelativeLayout startContent;
    @BindView(R.id.scroll_start_content)
    ScrollView scrollContent;

    @BindView(R.id.first_country_name)
    TextView mFirstCountryNameTextView;
    @BindView(R.id.other_country_name)
    TextView mOtherCountryNameTextView;
    @BindView(R.id.first_country_grid)
    GridView mFirstCountryGridView;
    @BindView(R.id.other_country_grid)
    GridView mOtherCountryGridView;

    private StartCitiesGridAdapter firstCountryAdapter, otherCountryAdapter;
    /**
     * Both lists are filled by loadCities. Each adapter copies its list when it is built, so later
     * changes to these lists do not reach the grids.
     */
    private List firstCountryCities = new ArrayList(), otherCountryCities = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Utils.resetTaskDescription(this);
        ButterKnife.bind(this);

        //Set country name
        Country country = (Country) App.getDatabase().getAllCountries().get(0);
        // The country is the first row of getAllCountries, so an empty table makes get(0) throw.
        // The languageId string resource is parsed with Integer.valueOf and must hold an integer.
        String countryName = country.getCountryName();
        mFirstCountryNameTextView.setText(MapActivity.getTranslationName(countryName, Integer.valueOf(getResources().getString(R.string.languageId)), true));

        //Set other cities name
        mOtherCountryNameTextView.setText(getResources().getString(R.string.other_cities));

        // Must run before the adapters are built, since each adapter copies its list in its
        // constructor and would otherwise show nothing.
        loadCities();

        firstCountryAdapter = new StartCitiesGridAdapter(this, mFirstCountryGridView, firstCountryCities);
        otherCountryAdapter = new StartCitiesGridAdapter(this, mOtherCountryGridView, otherCountryCities);

        mFirstCountryGridView.setAdapter(firstCountryAdapter);
        mOtherCountryGridView.setAdapter(otherCountryAdapter);

        mFirstCountryGridView.setOnItemClickListener((parent, view, position, id) -> onFirstCountryItemClick(parent, view, position, id));
        mOtherCountryGridView.setOnItemClickListener((parent, view, position, id) -> onOtherCountryItemClick(parent, view, position, id));

        Window window = getWindow();
        int color = Utils.getThemeColor(R.attr.themeBackgroundColor, this, 0);
        Utils.setStatusBarColor(window, color);
        setupWindowInsets();
    }

    private void setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(startContent, (v, insets) -> {
            return applyWindowInsets(v, insets);
        });
    }

    /**
     * Pads the root's top by the system-bar top inset and the scroll view's bottom by the bottom
     * inset. For example, insets of top 63 and bottom 126 give the root 63 px top padding and the
     * scroll view 126 px bottom padding. Returning CONSUMED stops the insets from being passed on
     * to child views, so they do not add the padding a second time.
     */
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        scrollContent.setPadding(0, 0, 0, systemBars.bottom);
        v.setPadding(0, systemBars.top, 0, 0);
        return WindowInsetsCompat.CONSUMED;
    }

    private void onFirstCountryItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectCity((City) firstCountryAdapter.getItem(position));
    }

    private void onOtherCountryItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectCity((City) otherCountryAdapter.getItem(position));
    }

    /**
     * Splits every city by country id: exactly 0 goes to the first grid, and any other value goes
     * to the second. Clearing both lists first keeps a repeated call from duplicating entries.
     */
    private void loadCities() {
        List citiesList = App.getDatabase().getAllCities();
        firstCountryCities.clear();
        otherCountryCities.clear();
        for (Object aCitiesList : citiesList) {
            City city = (City) aCitiesList;
            if (city.getCountryId() == 0) {
                firstCountryCities.add(city);
            } else {
                otherCountryCities.add(city);
            }
        }
    }

    /**
     * Stores the choice in the in-memory Storage singleton and persists the same ids in
     * preferences. apply() writes asynchronously, so the map screen is opened without waiting for
     * the write to finish.
     */
    private void selectCity(City selectedCity) {
        Storage storage = Storage.INSTANCE;
        storage.setMapId(selectedCity.getId().intValue());
        storage.setCountryId(selectedCity.getCountryId());
        prefs.edit().putBoolean("isFirstLaunch", true)
                .putInt("mapId", selectedCity.getId().intValue())
                .putInt("countryId", selectedCity.getCountryId())
                .apply();
        openMapActivity();
    }

    /**
     * Passes this class's simple name as fromActivity and a true flag under a key taken from a
     * string resource. CLEAR_TOP drops any activities above an existing MapActivity in the task.
     * finish() removes this screen, so Back does not return to it.
     */
    private void openMapActivity() {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("fromActivity", this.getClass().getSimpleName());
        intent.putExtra(getResources().getString(R.string.metro_first_request_permissions), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
