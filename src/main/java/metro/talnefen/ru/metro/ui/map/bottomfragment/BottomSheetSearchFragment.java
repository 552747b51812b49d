/*
 * Shows a full-height bottom sheet for searching the current map's stations by typing or by voice,
 * and hands the picked station ids plus the caller's code to a listener. setupDialog binds the
 * views, sizes the sheet and calls populateList, which copies and sorts the activity's stations
 * and, outside favourite mode, loads the current map's history and favourites from the database.
 * Before display, populateList syncs their names with the map and deletes entries whose stations
 * are gone. Text edits, the clear button and voice results all go through applyQuery, which
 * debounces on the main-thread handler before filtering the adapter. Swiping a history row left
 * deletes it.
 */
package metro.talnefen.ru.metro.ui.map.bottomfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.interfaces.OnItemClickListener;
import metro.talnefen.ru.metro.interfaces.SearchStationClickListener;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.utils.KeyboardUtil;
import metro.talnefen.ru.metro.utils.Utils;
import metro.talnefen.ru.metro.utils.holders.HistoryStationViewHolder;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.entity.FavouriteStation;
import ru.talnefen.metro.database.entity.HistoryStation;
import ru.talnefen.metro.database.entity.Station;

import static android.app.Activity.RESULT_OK;

public class BottomSheetSearchFragment extends BottomSheetDialogFragment {
    @BindView(R.id.main_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.search_sheet_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_sheet_text_edit)
    MaterialEditText editText;
    @BindView(R.id.search_sheet_delete_query)
    ImageButton btnDeleteQuery;
    @BindView(R.id.voice_button)
    ImageButton btnVoice;
    private Context context;
    /**
     * When true, the list holds only the sorted map stations and history and favourites are not
     * loaded; set from the arguments in onCreate.
     */
    private boolean favourite;
    /**
     * Bound to the main looper and used only to post and cancel searchRunnable.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Value from newInstance, returned unchanged to the station click listener together with the
     * picked ids.
     */
    private int code;
    /**
     * Request code used to recognise the speech recognizer's result in onActivityResult.
     */
    private final int voiceRequestCode = 367;
    /**
     * Filled by loadStations and sorted by name; findStationById searches this list, so it must be
     * loaded before refreshStationNames runs.
     */
    private List<Station> stations = new ArrayList<>();
    /**
     * Filled with every station only in favourite mode, or when there is neither history nor
     * favourites; otherwise left empty.
     */
    private List<Station> displayedStations = new ArrayList<>();
    private List<FavouriteStation> favouriteStations = new ArrayList<>();
    private List<HistoryStation> historyStations = new ArrayList<>();
    /**
     * Dismissing when the sheet is dragged fully hidden makes onDismiss run, so the close listener
     * also fires on that path.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int i) {
            if (i == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View view, float v) {

        }
    };
    /**
     * Only left swipes are allowed, and only on history rows; other rows get zero swipe directions
     * from getSwipeDirs.
     */
    private ItemTouchHelper swipeHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            if (holder instanceof HistoryStationViewHolder) {
                return super.getSwipeDirs(recyclerView, holder);
            } else {
                return 0;
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            // The adapter position counts the rows before the history block; deleteHistoryEntry
            // turns it into a history list index.
            deleteHistoryEntry(holder.getAdapterPosition());
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
            // Returning false means rows are never reordered by drag.
            return false;
        }
    });
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Non-empty text shows the clear button and searches it; null or empty text hides the
            // button and runs an empty query through the same debounce.
            if (charSequence != null && !charSequence.toString().isEmpty()) {
                if (!charSequence.toString().isEmpty()) {
                    btnDeleteQuery.setVisibility(View.VISIBLE);
                    applyQuery(charSequence.toString());
                }
            } else {
                btnDeleteQuery.setVisibility(View.INVISIBLE);
                applyQuery("");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // setText fires the text watcher, which already applies an empty query; the second
            // applyQuery cancels that pending run, so the filter still runs once.
            editText.setText("");
            applyQuery("");
        }
    };
    private View.OnClickListener voiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Utils.reportEvent("usage_microphone", null);
            try {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // A stored languageId of 0 forces Russian recognition; any other id leaves the
                // recognizer's default language.
                int languageId = requireActivity().getSharedPreferences("metro", Context.MODE_PRIVATE).getInt("languageId", 0);
                if (languageId == 0)
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru-RU");
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.name_a_station));
                // The spoken result comes back in onActivityResult under voiceRequestCode.
                startActivityForResult(intent, voiceRequestCode);
            } catch (ActivityNotFoundException e) {
                // With no speech recognizer installed, a toast is shown and the microphone button
                // is hidden for the rest of this sheet's life.
                Toast t = Toast.makeText(requireContext(),
                        "Recognizer not present",
                        Toast.LENGTH_SHORT);
                t.show();
                btnVoice.setVisibility(View.GONE);
            }
        }
    };
    /**
     * runFilter reads the query field when it runs, so only the last query of a burst of edits is
     * filtered.
     */
    private Runnable searchRunnable = () -> runFilter();
    private SearchStationClickListener stationClickListener;
    private String query;
    /**
     * Replaced by each populateList call, including the rebuild after the last history entry is
     * swiped away.
     */
    private volatile SearchAdapter adapter;
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (stationClickListener != null) {
                // With no station listener set, a tap does nothing and the sheet stays open.
                stationClickListener.onStationClick(adapter.getStationIdsAt(position), code);
                dismiss();
            }
        }
    };
    private OnBottomSheetCloseListener closeListener;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them;
     * arguments come from newInstance.
     */
    public BottomSheetSearchFragment() {
    }

    /**
     * Arguments go through the Bundle so they survive fragment re-creation; onCreate reads them back.
     */
    public static BottomSheetSearchFragment newInstance(boolean isFavourite, int code) {
        BottomSheetSearchFragment fragment = new BottomSheetSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFavourite", isFavourite);
        args.putInt("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a bundle, favourite stays false and code stays 0.
            favourite = bundle.getBoolean("isFavourite");
            code = bundle.getInt("code");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The custom window background is only applied on API 27 (O_MR1) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setupWindowBackground(dialog);
        return dialog;
    }

    /**
     * Linear scan of the copied stations by actual id; returns the first match, or null when the
     * id is not on this map.
     */
    @Nullable
    public Station findStationById(long id) {
        for (Station station : stations) {
            if (station.getActualId() == id)
                return station;
        }
        return null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including after a station tap and after the sheet is hidden by
        // dragging.
        if (closeListener != null)
            closeListener.onClose();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here, so setupDialog, focusEditText and setupWindowBackground, which read
        // context, only work while attached.
        context = null;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        @SuppressLint("InflateParams") View contentView = View.inflate(getContext(), R.layout.fragment_search_bottom_sheet, null);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        btnDeleteQuery.setOnClickListener(clearClickListener);
        btnVoice.setOnClickListener(voiceClickListener);
        // Probes for any activity that can handle speech recognition; when none exists, the
        // microphone is hidden up front and the text field's padding is changed.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        List<ResolveInfo> activities = requireActivity().getPackageManager().queryIntentActivities(intent, 0);
        if (activities.size() == 0) {
            btnVoice.setVisibility(View.GONE);
            editText.setPaddings(24, 0, 0, 0);
        }
        // The content view has a parent only after setContentView above, so this lookup must
        // follow it.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof BottomSheetBehavior)
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(sheetCallback);
        View parent = (View) contentView.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        contentView.measure(0, 0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // If no window manager is returned, the metrics stay zero and the peek height and sheet
        // height become 0.
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        if (windowManager != null)
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        final int height = displayMetrics.heightPixels;
        // Peek height and layout height both equal the display height, so a 1920 px display gives
        // a 1920 px sheet opened at full size.
        bottomSheetBehavior.setPeekHeight(height);
        layoutParams.height = height;
        parent.setLayoutParams(layoutParams);
        editText.addTextChangedListener(textWatcher);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context,
                Utils.getThemeResourceId(R.attr.themeRecyclerItemDividerDrawable, context, R.drawable.recycler_item_divider)));
        recyclerView.addItemDecoration(dividerItemDecoration);
        populateList();
        // populateList has already detached the swipe helper when history and favourites are both
        // empty; it is attached only when history exists.
        if (!historyStations.isEmpty())
            swipeHelper.attachToRecyclerView(recyclerView);
        if (getActivity() != null)
            new KeyboardUtil(getActivity(), contentView, Utils.getStatusBarHeight(context));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and keyboard are deferred 200 ms via the edit text's own message queue;
        // focusEditText needs a non-null context.
        editText.postDelayed(() -> focusEditText(), 200);
    }

    private void focusEditText() {
        editText.requestFocus();
        Utils.showKeyboard(context, editText);
    }

    /**
     * Populates list items with map stations, history and favourites,
     * depending on the "isFavourite" argument
     */
    private void populateList() {
        // Stations must be loaded before refreshStationNames, since that method checks entries
        // against this list through findStationById.
        loadStations();
        displayedStations.clear();
        // Sorts only this fragment's own list, by name in the selected language, so the activity's
        // list order is untouched.
        Collections.sort(stations, Station.compareByName(Storage.INSTANCE.getSelectedLanguageId()));
        if (!favourite) {
            loadHistoryAndFavourites();
            refreshStationNames(historyStations, favouriteStations);
            if (historyStations.isEmpty() && favouriteStations.isEmpty()) {
                displayedStations.addAll(stations);
                // Nothing can be swiped, so the helper is detached; this also covers the rebuild
                // after the last history entry is deleted.
                swipeHelper.attachToRecyclerView(null);
            }
        } else {
            displayedStations.addAll(stations);
        }
        adapter = new SearchAdapter(stations, displayedStations, historyStations, favouriteStations, favourite);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void loadHistoryAndFavourites() {
        historyStations.clear();
        favouriteStations.clear();
        // History and favourites are both limited to the map id currently held by Storage.
        historyStations.addAll(App.getDatabase().findHistoryStationsByCityId(Storage.INSTANCE.getMapId()));
        favouriteStations.addAll(App.getDatabase().findFavouriteStationsByCityId(Storage.INSTANCE.getMapId()));
    }

    private void loadStations() {
        stations.clear();
        // Assumes the host activity is a MapActivity; each element is replaced with a Station
        // built from the activity's one before being added to stations.
        List<Station> mapStations = new ArrayList<>(((MapActivity)getActivity()).stations);
        for (int i = 0; i < mapStations.size(); i++) {
            mapStations.set(i, new Station(mapStations.get(i)));
        }
        stations.addAll(mapStations);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the voice request is used, and only its first match; null,
        // empty or blank result lists are ignored.
        if (requestCode == voiceRequestCode && resultCode == RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra
                    (RecognizerIntent.EXTRA_RESULTS);
            if (results != null && results.size() > 0 && results.get(0) != null && !results.get(0).isEmpty()) {
                // setText also fires the text watcher; the second applyQuery cancels its pending
                // run, so one filter runs for the spoken text.
                editText.setText(results.get(0));
                applyQuery(results.get(0));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void applyQuery(String query) {
        // The stored query is trimmed, so "  abc " is filtered as "abc".
        this.query = query.trim();
        // Debounce: each call cancels the pending search and reposts it 500 ms later, so typing a,
        // b and c 100 ms apart runs one filter for "abc" 500 ms after the c.
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 500);
    }

    /**
     * Runnable's run method which starts search by query
     */
    private void runFilter() {
        adapter.getFilter().filter(query);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds a two-layer window background: a transparent layer under a theme-colored rectangle
     * inset from the top by the display height, so with a 1920 px display the color only fills
     * window area below y=1920.
     */
    private void setupWindowBackground(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null)
            return;
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Drawable[] layers = new Drawable[2];
        GradientDrawable transparent = new GradientDrawable();
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Utils.getThemeColor(R.attr.themeBackgroundColor,
                context, R.color.white));
        layers[0] = transparent;
        layers[1] = background;
        LayerDrawable windowBackground = new LayerDrawable(layers);
        windowBackground.setLayerInsetTop(1, metrics.heightPixels);
        window.setBackgroundDrawable(windowBackground);
    }

    /**
     * Maps an adapter position to a history index: with no favourites, index = position - 1, so
     * position 1 is entry 0; with 3 favourites, index = position - 3 - 2, so position 6 is entry
     * 1.
     */
    public void deleteHistoryEntry(int position) {
        if (!historyStations.isEmpty()) {
            int index;
            if (favouriteStations.isEmpty())
                index = position - 1;
            else
                index = position - favouriteStations.size() - 2;
            // The database row is deleted before the list entry, since get(index) still needs it.
            App.getDatabase().deleteHistoryStation(historyStations.get(index));
            historyStations.remove(index);
            adapter.notifyItemRemoved(position);
            if (historyStations.isEmpty()) {
                // Removing the last history entry rebuilds the whole list from the database and
                // the map, detaching the swipe helper when no favourites remain either.
                populateList();
            }
        }
    }

    public void setOnCloseListener(OnBottomSheetCloseListener oNStationClickListener) {
        closeListener = oNStationClickListener;
    }

    public void setStationClickListener(SearchStationClickListener stationClickListener) {
        this.stationClickListener = stationClickListener;
    }

    /**
     * Copies current map names onto stored history and favourite stations, and deletes from the
     * database any entry whose station is no longer on this map. Deleted entries are also removed
     * from the in-memory lists passed here.
     */
    private void refreshStationNames(List<HistoryStation> historyStations, List<FavouriteStation> favouriteStations) {
        List<Station> mapStations = null;
        if (getActivity() != null)
            mapStations = ((MapActivity) getActivity()).stations;
        for (HistoryStation historyStation : new ArrayList<>(historyStations)) {
            Station start = historyStation.getStartStation();
            Station end = historyStation.getEndStation();
            // A history entry is kept only if both its start and end stations are on this map;
            // otherwise its database row and list entry are removed.
            if (findStationById(start.getActualId()) != null && findStationById(end.getActualId()) != null) {
                if (mapStations != null) {
                    boolean startFound = false;
                    boolean endFound = false;
                    for (Station station : mapStations) {
                        if (station.getActualId() == start.getActualId()) {
                            start.setName(station.getName());
                            startFound = true;
                        }
                        if (station.getActualId() == end.getActualId()) {
                            end.setName(station.getName());
                            endFound = true;
                        }
                        // Stops scanning once both names have been copied.
                        if (startFound && endFound)
                            break;
                    }
                } else {
                    start.setName(findStationById(start.getActualId()).getName());
                    end.setName(findStationById(end.getActualId()).getName());
                }
            } else {
                App.getDatabase().deleteHistoryStation(historyStation);
                historyStations.remove(historyStation);
            }
        }
        for (FavouriteStation favouriteStation : new ArrayList<>(favouriteStations)) {
            Station station = favouriteStation.getStation();
            // A favourite whose station is not on this map is deleted from the database and from
            // the list.
            if (findStationById(station.getActualId()) != null) {
                if (mapStations != null) {
                    for (Station mapStation : mapStations) {
                        if (mapStation.getActualId() == station.getActualId()) {
                            station.setName(mapStation.getName());
                            break;
                        }
                    }
                } else {
                    station.setName(findStationById(station.getActualId()).getName());
                }
            } else {
                App.getDatabase().deleteFavouriteStations(favouriteStation);
                favouriteStations.remove(favouriteStation);
            }
        }
    }

    /**
     * Called from onDismiss each time the sheet closes.
     */
    public interface OnBottomSheetCloseListener {
        void onClose();
    }
}
