/*
 * Asks whether to switch the app to another city and, on confirmation, makes it the current one.
 * The city id reaches onCreateDialog through the fragment arguments; that method loads the city,
 * resolves its translated name for both texts, and opens the "metro" preferences that onClick and
 * saveLanguage later write. Confirming wipes map preferences, stores the new map, country and
 * language, then recreates the activity; cancelling records the refusal. Both paths dismiss.
 */
package metro.talnefen.ru.metro.popuprate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import metro.talnefen.ru.metro.App;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.entity.City;
import ru.talnefen.metro.database.entity.Languages;

public class ChangeCityDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Loaded in onCreateDialog; onClick reads its country id, so a click can only follow dialog
     * creation.
     */
    private City city;
    private int cityId;

    /**
     * Opened in onCreateDialog; saveLanguage and onClick write through it and rely on that having
     * run first.
     */
    SharedPreferences prefs;

    /** Used by the fragment manager when it makes the dialog again; cityId comes from the arguments. */
    public ChangeCityDialog() {
    }

    /**
     * Puts the id in the arguments bundle as well as the field, because a fragment rebuilt by the
     * system keeps only its arguments.
     */
    public ChangeCityDialog(int cityId){
        this.cityId = cityId;
        Bundle arguments = new Bundle();
        arguments.putInt("cityId", cityId);
        setArguments(arguments);
    }

    /**
     * Keeps the current language id but looks it up under Storage's country id, so it must run
     * after the new country is stored; when that country has no such language, the selection and
     * preferences stay unchanged.
     */
    private void saveLanguage() {
        Languages language = App.getDatabase()
                .getLanguageByCountryAndId(Storage.INSTANCE.getCountryId(), App.getSelectedLanguage().getId());
        if (language != null) {
            App.setSelectedLanguage(language);
            prefs.edit().putInt("languageId", language.getId().intValue()).putString("languageName", language.getKey()).apply();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.change_city_layout, null);
        builder.setView(view);

        Button button = view.findViewById(R.id.changeButton);
        button.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        // SRC_ATOP tints only the drawable's opaque pixels with the accent blue, so the rounded
        // shape is kept.
        button.getBackground().setColorFilter(Color.parseColor("#497efb"), PorterDuff.Mode.SRC_ATOP);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(this);

        // Re-read from the arguments so a recreated dialog, built with the empty constructor and
        // cityId 0, still gets the right id.
        cityId = requireArguments().getInt("cityId");
        city = App.getDatabase().findCityById(cityId);
        String cityName;
        try {
            // The languageId string resource is parsed as an int; a non-numeric value or a null
            // translation lookup both end up in the catch.
            cityName = App.getDatabase().findTranslationMapByKeyLanguageId(city.getCityName(), Integer.parseInt(getResources().getString(R.string.languageId))).getTranslation();
        } catch (Exception e) {
            // Rethrows with the city's untranslated name key as the message, so the failing key
            // appears in the crash.
            throw new RuntimeException(city.getCityName());
        }

        button.setText(getResources().getString(R.string.change_to, cityName));

        prefs = requireActivity().getSharedPreferences("metro", Context.MODE_PRIVATE);

        TextView textView = view.findViewById(R.id.cityChangedTitleText);
        textView.setText(R.string.city_changed);

        textView = view.findViewById(R.id.doYouWantToChangeCity);
        textView.setText(getResources().getString(R.string.want_to_change_city, cityName));

        textView = view.findViewById(R.id.cancelButton);
        textView.setText(R.string.cancel);
        textView.setOnClickListener(this);

        return builder.create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.changeButton:
                // Wipes every entry in the "mapPref" file before the new city is applied.
                requireActivity().getSharedPreferences("mapPref", Context.MODE_PRIVATE).edit().clear().apply();
                Storage.INSTANCE.setMapId(cityId);
                int countryId = city.getCountryId();
                // The country reaches Storage before saveLanguage runs, because its language
                // lookup reads it.
                Storage.INSTANCE.setCountryId(countryId);

                // Persists mapId and countryId in "metro" so they outlive the process; each write
                // uses its own editor and apply.
                requireContext().getSharedPreferences("metro", Context.MODE_PRIVATE).edit().putInt("mapId", cityId).apply();
                requireContext().getSharedPreferences("metro", Context.MODE_PRIVATE).edit().putInt("countryId", countryId).apply();

                saveLanguage();
                prefs.edit().putInt("lastKnownCity", cityId).apply();
                // Recreating the activity rebuilds the screen under the new map, country and
                // language.
                getActivity().recreate();
                break;
            case R.id.cancelButton:
                // Only a flag is written; map, country and language stay as they were.
                prefs.edit().putBoolean("isCanceled", true).apply();
                break;
        }
        // Reached after either button, so any click closes the dialog.
        dismiss();
    }

    /**
     * Adds the fragment untagged and uses commit rather than commitAllowingStateLoss, so calling
     * it after the activity has saved its state throws IllegalStateException.
     */
    public void show(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, null);
        transaction.commit();
    }

}
