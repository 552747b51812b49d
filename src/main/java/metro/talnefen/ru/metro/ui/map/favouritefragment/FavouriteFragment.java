/*
 * Hosts the favourite stations list for the current map id in Storage.INSTANCE. z0 loads that
 * map's favourites from the database, renames each one after the station with the same actual id
 * in MapActivity's stations, and gives them to a FavouriteAdapter. onCreateView attaches that
 * adapter to the RecyclerView. The floating button opens BottomSheetSearchFragment; a picked
 * station that is not yet listed is added to the adapter, written to the database and reported as
 * an analytics event. A tap asks the activity to show the station, while a long press confirms and
 * then deletes the favourite from the database and the adapter.
 */
package metro.talnefen.ru.metro.ui.map.favouritefragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.interfaces.ActivityCommunicator;
import metro.talnefen.ru.metro.interfaces.OnItemClickListener;
import metro.talnefen.ru.metro.interfaces.SearchStationClickListener;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.ui.map.bottomfragment.BottomSheetSearchFragment;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.entity.FavouriteStation;
import ru.talnefen.metro.database.entity.Station;

public class FavouriteFragment extends Fragment {

    @BindView(R.id.favourite_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.fab_add_fav)
    FloatingActionButton fab;

    /**
     * Set in onAttach and cleared in H0. The adapter, the dialog builder, the drawables and the
     * theme colour lookups all read it.
     */
    private Context context;

    private View rootView;

    /**
     * reloadFavourites replaces this wholesale. The listeners read the field at the moment they
     * run, so they always act on the current adapter.
     */
    private volatile FavouriteAdapter adapter;

    /**
     * Cast from the attached context, so the host activity must implement ActivityCommunicator or
     * onAttach throws ClassCastException.
     */
    private ActivityCommunicator activityCommunicator;

    /**
     * Filled in z0 from MapActivity's stations. It is used both to rename stored favourites and to
     * resolve search picks by actual id; while it is empty, every pick is ignored.
     */
    private List<Station> mapStations = new ArrayList<>();

    private SearchStationClickListener searchStationClickListener = (city, position) -> {
        onStationSearchClick(city, position);
    };

    /**
     * station.first is taken as an actual id and looked up in mapStations, and an id with no match
     * is dropped without feedback. The new favourite is tied to the current map id. Because the
     * database write depends on addFavourite returning true, a station picked twice is stored only
     * once.
     */
    private void onStationSearchClick(Pair station, int position) {
        Station favStation = findStationById((int) station.first);
        if (favStation == null) return;
        FavouriteStation favouriteStation = new FavouriteStation(favStation, Storage.INSTANCE.getMapId());
        if (adapter.addFavourite(favouriteStation)) {
            Utils.sendAnalyticsEvent("make_favourite", null);
            addFavouriteToDb(favouriteStation);
        }
    }


    private View.OnClickListener fabClickListener = (v) -> {
        onFabClick(v);
    };

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The id comes from getItemId, so it is the station's actual id and not the row
            // position.
            activityCommunicator.showStation(new Pair<>((int) adapter.getItemId(position), -1), false);
        }

        @Override
        public void onItemLongClick(View view, int position) {
            if (FavouriteFragment.this.h0()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                builder.h(FavouriteFragment.this.getResources().getString(R.string.delete_confirmation_favourite))
                        .l(FavouriteFragment.this.getResources().getString(R.string.confirm), (di, i) -> {
                            onConfirmDelete(position, di, i);
                        })
                        .i(FavouriteFragment.this.getResources().getString(R.string.cancel), (di, i) -> {
                            onCancelDelete(di, i);
                        });

                AlertDialog dialog = builder.a();
                dialog.show();
            }
        }

        // position is the one captured when the long press happened. The copy is deleted from the
        // database first and then removed from the adapter by equality.
        private void onConfirmDelete(int position, DialogInterface dialog, int which) {
            FavouriteStation copy = adapter.getStationCopy(position);
            deleteFavourite(copy);
            adapter.removeFavourite(copy);
        }

        private void onCancelDelete(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    private void onFabClick(View v) {
        // The sheet reports the chosen station through searchStationClickListener, which leads to
        // onStationSearchClick.
        BottomSheetSearchFragment sheetSearchFragment = BottomSheetSearchFragment.newInstance(true, 3);
        sheetSearchFragment.setSearchStationClickListener(searchStationClickListener);
        sheetSearchFragment.o2(u(), BottomSheetSearchFragment.class.getName());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activityCommunicator = (ActivityCommunicator) context;
        this.context = v();
    }

    @Override
    public void z0(Bundle savedInstanceState) {
        super.z0(savedInstanceState);
        // The value of n() is cast to MapActivity, so it must be one. Its stations are copied
        // rather than shared.
        mapStations.addAll(((MapActivity) n()).stations);

        // A favourite whose actual id matches a map station takes that station's current name; for
        // example, stored id 42 gets the name of map station 42. A favourite with no match keeps
        // its stored name.
        List<FavouriteStation> stations = App.getDatabase().findFavouriteStationsByCityId(Storage.INSTANCE.getMapId());
        for (FavouriteStation fs : stations) {
            final Station station = fs.getStation();
            for (Station mapStation : mapStations) {
                if (mapStation.getActualId() == station.getActualId()) {
                    station.setName(mapStation.getName());
                    break;
                }
            }
        }

        // The adapter is built here with this.context, which onAttach sets, and is only attached
        // to the RecyclerView in onCreateView.
        adapter = new FavouriteAdapter(this.context);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setStations(stations);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
        ButterKnife.bind(this, rootView);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_fab_add);
        // The flag in the "metro" preferences defaults to true, so the new-design colours apply
        // unless the flag is stored as false. Each branch takes a background tint and an icon
        // colour from theme attributes, with a fallback colour when an attribute is missing.
        if (rootView.getContext().getSharedPreferences(
                "metro", Context.MODE_PRIVATE
        ).getBoolean(
                rootView.getContext().getResources().getString(R.string.metro_is_new_design_of_popup_dialog),
                true
        )) {
            fab.setBackgroundTintList(
                    ColorStateList.valueOf
                            (
                                    Utils.getThemeColor(R.attr.themeFabBgColorNewDesign, context, R.color.white)
                            )
            );
            drawable.setColorFilter(
                    Utils.getThemeColor(R.attr.themeFabIconColorNewDesign, context, R.color.black),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            fab.setBackgroundTintList(
                    ColorStateList.valueOf
                            (
                                    Utils.getThemeColor(R.attr.themeFabBgColor, context, R.color.colorPrimary)
                            )
            );
            drawable.setColorFilter(
                    Utils.getThemeColor(R.attr.themeFabIconColor, context, R.color.white),
                    PorterDuff.Mode.SRC_ATOP);
        }
        fab.setImageDrawable(drawable);
        fab.setOnClickListener(fabClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Row dividers come from this decoration, using the theme's divider drawable or
        // recycler_item_divider as the fallback; the adapter hides each row's own divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(
                        context,
                        Utils.getThemeDrawableResId(R.attr.themeRecyclerItemDividerDrawable, context, R.drawable.recycler_item_divider)));
        recyclerView.j(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void G0() {
        super.G0();
        // Only the root view reference is dropped here; the adapter survives and is reattached on
        // the next onCreateView.
        rootView = null;
    }

    @Override
    public void H0() {
        super.H0();
        // Both fields point at the host. After this, the listeners that use them need a new
        // onAttach before they can run again.
        context = null;
        activityCommunicator = null;
    }

    private void addFavouriteToDb(FavouriteStation favouriteStation) {
        // An existing row for the same favourite is replaced rather than duplicated.
        App.getDatabase().insertOrReplaceFavouriteStations(favouriteStation);
    }

    private void deleteFavourite(FavouriteStation favouriteStation) {
        App.getDatabase().deleteFavouriteStations(favouriteStation);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Linear scan that compares the long id with each actual id and returns the first match, or
     * null when nothing matches or the list is empty.
     */
    private Station findStationById(long id) {
        for (Station station : mapStations) {
            if (station.getActualId() == id) return station;
        }
        return null;
    }

    /**
     * Detaches the old adapter, then repeats the load-and-rename steps from z0 against the current
     * map id. The new adapter is attached before setStations, so its full refresh reaches the
     * view. recyclerView is used directly, so the view must be bound when this is called.
     */
    public void reloadFavourites() {
        if (adapter != null) {
            adapter = null;
            recyclerView.setAdapter(null);
        }
        List<FavouriteStation> stations = App.getDatabase().findFavouriteStationsByCityId(Storage.INSTANCE.getMapId());
        for (FavouriteStation fs : stations) {
            final Station station = fs.getStation();
            for (Station mapStation : mapStations) {
                if (mapStation.getActualId() == station.getActualId()) {
                    station.setName(mapStation.getName());
                    break;
                }
            }
        }

        adapter = new FavouriteAdapter(this.context);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        adapter.setStations(stations);
    }
}
