/*
 * Shows a list of alternative metro routes, one item per Path. Each item has its number, travel
 * time, estimated arrival clock time, a horizontal path strip and a vertical station list. The
 * adapter and its inner view holder share the activity, the route list and the selected station:
 * bind fills the views from a Path and starts a background thread whose results are applied only
 * if the holder still shows that Path. Tapping share builds a numbered text itinerary plus a route
 * URL via buildShareText and hands it to a chooser, possibly after a hint dialog; on API 22 and
 * later a broadcast receiver logs when a share target is picked. A report link opens an email
 * draft naming the route's endpoints.
 */
package metro.talnefen.ru.metro.ui.map;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.popuprate.SharedLinksHint;
import metro.talnefen.ru.metro.thread.FillDetailPathObjectsThread;
import metro.talnefen.ru.metro.ui.custom.HorizontalPathView;
import metro.talnefen.ru.metro.ui.custom.VerticalDetailPathView;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.objectshell.Path;

import timber.log.Timber;

public class PathsRecyclerViewAdapter extends RecyclerView.Adapter<PathsRecyclerViewAdapter.DetailPathViewHolder> {
    public static final String TAG = "PathsRecyclerViewAdapter";

    /**
     * Owning activity, used for resources, preferences, starting intents, the fragment manager and
     * the sliding panel.
     */
    private MapActivity activity;
    private List<Path> paths;
    /**
     * Read once in the constructor, so a later change of the system clock setting only affects a
     * new adapter.
     */
    private boolean is24HourFormat;
    private boolean isNewDesign;
    /**
     * Station handed to each vertical detail view; it stays null until setGeoStation is called.
     */
    private Station selectedStation = null;


    public PathsRecyclerViewAdapter(MapActivity _activity, List<Path> _paths) {
        activity = _activity;
        paths = _paths;
        is24HourFormat = DateFormat.is24HourFormat(_activity);
        SharedPreferences sharedPreferences = _activity
                .getSharedPreferences("metro", Context.MODE_PRIVATE);
        isNewDesign = sharedPreferences.getBoolean(_activity.getResources().getString(R.string.metro_is_new_design_of_popup_dialog), true);
    }

    /**
     * Создание holder для RecyclerView
     *
     * @param parent   parent
     * @param viewType тип вью - для разных данных могут быть разные
     * @return RecyclerView.ViewHolder holder
     */
    @Override
    public DetailPathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_path, parent, false);
        return new DetailPathViewHolder(inflatedView);
    }


    /**
     * Станция, для которой отображаем пути
     *
     * @param station станция
     */
    void setGeoStation(Station station) {
        selectedStation = station;
        // Rebinds all items so each vertical view receives the new station.
        notifyDataSetChanged();
    }


    /**
     * Действие по нажатию "Поделиться маршрутом"
     *
     * @param adapterPosition позиция в адаптере (0..n)
     */
    void shareRoute(int adapterPosition) {
        // Positions outside 0..size-1 are ignored, such as RecyclerView.NO_POSITION (-1) from a
        // holder that is being removed.
        if (adapterPosition >= 0 && adapterPosition <= paths.size() - 1) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String shareText = buildShareText(adapterPosition);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");
            Intent shareIntent;
            // From API 22 the chooser takes an IntentSender that fires when the user picks a
            // target, which triggers ShareTheRouteBroadcastReceiver. Older versions get a plain
            // chooser and no share event.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                Intent receiver = new Intent(activity, ShareTheRouteBroadcastReceiver.class);

                // FLAG_IMMUTABLE exists only from API 23. FLAG_UPDATE_CURRENT with the fixed
                // request code 1000 reuses one PendingIntent across shares.
                int intentFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT;

                PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 1000, receiver, intentFlag);
                shareIntent = Intent.createChooser(sendIntent, activity.getResources().getString(R.string.share_route), pendingIntent.getIntentSender());
            } else {
                shareIntent = Intent.createChooser(sendIntent,  activity.getResources().getString(R.string.share_route));
            }
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            SharedPreferences sharedPref = activity.getSharedPreferences("metro",Context.MODE_PRIVATE);
            // Until this preference is true, the ready chooser intent goes to the hint dialog
            // instead of being started directly.
            boolean dontShowAgain = sharedPref.getBoolean("dontShowAgain", false);


            if (dontShowAgain) {
                activity.startActivity(shareIntent);
            } else {
                new SharedLinksHint(shareIntent).showHint(activity.getSupportFragmentManager());
            }
        }
    }

    /**
     * Builds the share message: numbered ride and change steps, the total time, an app link text
     * and a route URL. It assumes the path has at least one station, since the first and last are
     * read up front. Example with A, B and C on one branch and D and E on another: the loop finds
     * the branch change between C and D. It writes "1. A > C." and then "2. <change to station> D
     * (...)", jumps i to D, and at E writes "3. D > E." followed by the transit time.
     */
    private String buildShareText(int adapterPos) {
        Path currentPath = paths.get(adapterPos);
        List<Station> currentPathList = currentPath.getPath();
        // Running step number, incremented after each numbered line.
        byte sequentialNumber = 1;
        Station from = currentPathList.get(0);
        Station to = currentPathList.get(currentPathList.size() - 1);

        StringBuilder sb = new StringBuilder();
        int stationsCount = currentPathList.size();

        // Index of the first station of the current ride segment. A segment line runs from it to
        // the station just before a change.
        int previousChangeStationIndex = 0;
        int startIndex = 0;
        // When the path already begins with a branch change, the change line comes first and the
        // ride segment starts at the station reached.
        if (1 < stationsCount && Utils.isDifferentBranch(currentPathList.get(0), currentPathList.get(1))) {
            int index = 1;
            // If the next pair also differs in branch, the change lands two stations ahead. The
            // loop below uses the same two-step check.
            if (2 < stationsCount && Utils.isDifferentBranch(currentPathList.get(1), currentPathList.get(2))) {
                index = 2;
            }
            Station stationTo = currentPathList.get(index);

            // branch name
            Pair<String, String> branchName = Utils.splitTrailingCode(Methods.getNameByBranchId(stationTo.getIdBranch()));
            sb.append(sequentialNumber++).append(". ").append(activity.getResources().getString(R.string.change_to_station))
                    .append(" ").append(stationTo.getName()).append(" (").append(branchName.first)
                    .append(" ").append(branchName.second).append(")").append("\n");
            previousChangeStationIndex = index;
            startIndex = index + 1;
        }

        // Math.min keeps the start inside the list so that the last index is still visited and the
        // time line is appended. For example, two stations on different branches give startIndex
        // 2, which is clamped to 1.
        for (int i = Math.min(startIndex, stationsCount - 1); i < stationsCount; i++) {
            Station lastBranchStation = currentPathList.get(i);
            if (i + 1 < stationsCount) {
                // A change ends the current segment at station i and starts the next one at index.
                if (Utils.isDifferentBranch(currentPathList.get(i), currentPathList.get(i + 1))) {
                    int index = i + 1;
                    if (i + 2 < stationsCount && Utils.isDifferentBranch(currentPathList.get(i + 1), currentPathList.get(i + 2))) {
                        index = i + 2;
                    }
                    Station nextBranchStation = currentPathList.get(index);
                    Station currentBranchFirstStation = currentPathList.get(previousChangeStationIndex);

                    // branch name
                    Pair<String, String> branchName = Utils.splitTrailingCode(Methods.getNameByBranchId(nextBranchStation.getIdBranch()));

                    // sample:
                    // 1. Проспект Просвещения > Дыбенко.
                    sb.append(sequentialNumber++).append(". ").append(currentBranchFirstStation.getName()).append(" > ").append(lastBranchStation.getName()).append(".").append("\n");

                    // sample:
                    // 2. Переход на станцию Дыбенко (Фрунзенско-Приморская линия)
                    sb.append(sequentialNumber++).append(". ").append(activity.getResources().getString(R.string.change_to_station))
                            .append(" ").append(nextBranchStation.getName()).append(" (").append(branchName.first)
                            .append(" ").append(branchName.second).append(")").append("\n");

                    // Jumping i to the change target means the loop's i++ continues from the
                    // station after it.
                    i = index;
                    previousChangeStationIndex = i;
                }
            }
            // Only the last station closes the text. It adds the final segment unless a change
            // landed exactly on that station, then appends the total time.
            if (i == stationsCount - 1) {
                if (previousChangeStationIndex != i) {
                    // sample:
                    // 3. Приморская > Ладожская.
                    Station currentBranchFirstStation = currentPathList.get(previousChangeStationIndex);
                    sb.append(sequentialNumber++).append(". ").append(currentBranchFirstStation.getName()).append(" > ").append(lastBranchStation.getName()).append(".").append("\n");
                }
                // sample:
                // Время в пути: 47 мин
                sb.append(activity.getResources().getString(R.string.transit_time)).append(": ").append(paths.get(adapterPos).getSumTime()).append(" ").append(activity.getResources().getString(R.string.minute_abbr));
            }
        }
        sb.append("\n\n").append( activity.getResources().getString(R.string.download_metro_app))
                .append(": ").append("\n\n").append(activity.getResources().getString(R.string.short_link_to_app_in_gp));
        Uri baseUri = Uri.parse("https://routes.example/build_route?");

       // The query carries the city id, the actual ids of the first and last stations, and the
       // zero-based route position.
       Uri routeUri = baseUri
                .buildUpon()
                //city
                .appendQueryParameter("city", Integer.toString(from.getCityId()))
                //from
                .appendQueryParameter("from", Long.toString(from.getActualId()))
                //to
                .appendQueryParameter("to", Long.toString(to.getActualId()))
                //route number
                .appendQueryParameter("route_num", Integer.toString(adapterPos))
                .build();

        sb.append("\n").append(activity.getResources().getString(R.string.check_it_out_in_the_app_metro))
                .append(": ").append(routeUri.toString()).append("\n\n")
                .append(activity.getResources().getString(R.string.app_open_by_link_share));

        return sb.toString();
    }

    /**
     * Returns an empty list for out-of-range positions instead of throwing, so callers can pass
     * NO_POSITION.
     */
    List getPathStations(int position) {
        if (position < 0 || position > paths.size() - 1) {
            return Collections.emptyList();
        }
        return paths.get(position).getPath();
    }

    @Override
    public void onBindViewHolder(DetailPathViewHolder holder, int position) {
        Timber.tag(TAG).d("onBindViewHolder - position = %s", position);
        // Reads the holder's current adapter position rather than the position argument.
        Path currentPath = paths.get(holder.getAdapterPosition());
        holder.bind(currentPath);
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }


    /**
     * Inner, non-static class, so its listeners and bind can read the adapter's paths, activity
     * and selectedStation directly.
     */
    public class DetailPathViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.short_path_fl_number_share)
        FrameLayout shareFrameLayout;

        @BindView(R.id.path_number)
        TextView tvPathNumber;

        @BindView(R.id.next_path_number)
        TextView tvNextPathNumber;

        @BindView(R.id.path_time)
        TextView tvPathTime;

        @BindView(R.id.path_time_at)
        TextView tvPathTimeAt;

        @BindView(R.id.next_path_number_container)
        View nextPathNumberContainer;

        @BindView(R.id.horizontal_path_view)
        HorizontalPathView horizontalPathView;

        @BindView(R.id.item_short_path_detail_vertical_view)
        VerticalDetailPathView detailVerticalView;

        @BindView(R.id.scroll_view)
        ScrollView mScrollView;

        @BindView(R.id.short_path_report_an_issue_tv)
        TextView reportAnIssueTV;

        @BindView(R.id.short_path_share_route_tv)
        TextView shareRouteTV;

        /**
         * Non-null while a scheme sheet opened from this holder is showing, and cleared by
         * dismissListener, so a second tap cannot open another sheet.
         */
        private BottomSheetStationSchemeFragment schemeFragment;
        /**
         * Path last passed to bind, compared by identity when background results arrive.
         */
        private Path boundPath;
        private BottomSheetStationSchemeFragment.OnDismissListener dismissListener
                = new BottomSheetStationSchemeFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                schemeFragment = null;
            }
        };



        DetailPathViewHolder(View pathView) {
            super(pathView);
            ButterKnife.bind(this, pathView);

            // The listener fields, though declared below, are initialized before this constructor
            // body runs, so they are non-null here. Each click reads the current position, so the
            // listeners stay valid after rebinding.
            reportAnIssueTV.setOnClickListener(reportIssueListener);
            shareRouteTV.setOnClickListener(shareRouteListener);

        }

        private View.OnClickListener reportIssueListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uriString = "mailto:" + view.getResources().getString(R.string.link_cooperation);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse(uriString));

                // Clicks on a holder with no valid position are dropped before the subject is
                // built.
                if (getAdapterPosition() < 0 || getAdapterPosition() > paths.size() - 1) {
                    return;
                }
                Path path = paths.get(getAdapterPosition());
                String from = path.getPath().get(0).getName();
                String to = path.getPath().get(path.getPath().size() - 1).getName();
                // The subject names the zero-based position and the path's first and last station
                // names.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, view.getResources().getString(R.string.app_name)+ "; Report an issue on " + getAdapterPosition() + " position of path - from " + from + " to " + to);
                // If no app handles the mailto intent, a short toast is shown instead.
                try {
                    activity.startActivity(Intent.createChooser(emailIntent, view.getResources().getString(R.string.send_email)));
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(activity, view.getResources().getString(R.string.no_application_found_email),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };



        private View.OnClickListener shareRouteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.reportEventPair("click_share_route", "param", "from_details");
                shareRoute(getAdapterPosition());
            }
        };

        /**
         * Fills the number, next-number hint, duration, arrival time and both path views from
         * path. It runs on each rebind, so the scheme click listener and the scroll view
         * registration are set again too.
         */
        public void bind(Path path) {
            boundPath = path;

            tvPathNumber.setText(String.valueOf(getAdapterPosition() + 1));

            // The next-route hint is hidden on the last item: with 3 routes, position 2 gives 3 <=
            // 3.
            if (paths.size() <= getAdapterPosition() + 1) {
                nextPathNumberContainer.setVisibility(View.GONE);
            } else {
                nextPathNumberContainer.setVisibility(View.VISIBLE);
                tvNextPathNumber.setText(String.valueOf(getAdapterPosition() + 2));
            }

            int pathTime = path.getSumTime();
            // Splits the total minutes into hours and minutes and omits zero parts. For example,
            // 75 gives hour 1 and minute 15, 60 gives only the hour part, and 0 gives empty text.
            int hourCount = pathTime / 60;
            int minCount = pathTime - hourCount * 60;
            StringBuilder pathTimeBuilder = new StringBuilder();
            if (hourCount != 0) {
                pathTimeBuilder.append(hourCount).append(" ").append(activity.getResources().getString(R.string.hour_abbr)).append(" ");
            }
            if (minCount != 0) {
                pathTimeBuilder.append(minCount).append(" ").append(activity.getResources().getString(R.string.minute_abbr)).append(" ");
            }

            Timber.d("TIME = %s", path.getSumTime());

            tvPathTime.setText(pathTimeBuilder.toString());

            Date date = Calendar.getInstance().getTime();

            // between 01:00 and 05:30 the arrival is counted from 05:30
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 1 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 5 || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 5 && Calendar.getInstance().get(Calendar.MINUTE) < 30) {
                // Offsets the current time to 05:30 before the route time is added, and min may be
                // negative. At 04:45, hour 1 and min -15 add 45 minutes; at 02:10 they add 3 h 20
                // min.
                int hour = 5 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int min = 30 - Calendar.getInstance().get(Calendar.MINUTE);
                date.setTime(date.getTime() + ((hour * 3600000) + (min * 60000) + (path.getSumTime() * 60000)));
            } else {
                date.setTime(date.getTime() + path.getSumTime() * 60000);
            }

            SimpleDateFormat timeFormat;
            String part = "";
            // The 12-hour pattern has no AM/PM letter, so a suffix is chosen from the arrival
            // hour. Language id 0 gets the Cyrillic suffixes and other languages get am/pm.
            if (is24HourFormat) {
                timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            } else {
                timeFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
                Calendar arrivalCalendar = Calendar.getInstance();
                arrivalCalendar.setTime(date);
                if (arrivalCalendar.get(Calendar.HOUR_OF_DAY) >= 12) {
                    if (App.getSelectedLanguage().getId() != 0) {
                        part = "pm";
                    } else {
                        part = "ПП";
                    }
                } else {
                    if (App.getSelectedLanguage().getId() != 0) {
                        part = "am";
                    } else {
                        part = "ДП";
                    }
                }
            }
            // The suffix, when present, is appended after a space.
            String timeAt = activity.getResources().getString(R.string.arriving_at) + " " + timeFormat
                    .format(date) + (!part.equals("") ? (" " + part) : (part));

            tvPathTimeAt.setText(timeAt);

            horizontalPathView.setPath(path);

            // The vertical view gets the adapter's selected station before its objects load
            // asynchronously.
            detailVerticalView.setGeoStation(selectedStation);
            // Objects are filled off the UI thread; the callback hops back via runOnUiThread. Objects
            // for a path the holder is no longer bound to are dropped.
            new FillDetailPathObjectsThread(activity, path.getPath(), objects -> DetailPathViewHolder.this.onObjectsLoaded(path, objects)).start();


            // The holder's scroll view is registered with the activity's sliding panel again on
            // each bind.
            activity.getSlidingPanel().setScrollableView(getScrollView());




            // Scheme links are shown only when the stored map id is 0.
            detailVerticalView.setShowSchemeClickableText(Storage.INSTANCE.getMapId() == 0);
            detailVerticalView.setOnClickListener(new VerticalDetailPathView.OnClickSchemeListener() {
                @Override
                public void onSchemeClick(Station station) {
                    // Taps are ignored while a sheet from this holder is open or when no station
                    // is given.
                    if (schemeFragment == null && station != null) {
                        Utils.reportEventPair("opened_station_schema_from_details","station", station.getName() );
                        schemeFragment = BottomSheetStationSchemeFragment.newInstance(station);
                        schemeFragment.setOnDismissListener(dismissListener);
                        schemeFragment.show(activity.getSupportFragmentManager(), BottomSheetStationSchemeFragment.class.getName());
                    }
                }
            });

        }

        /**
         * Called on the loader thread. The identity check runs on the UI thread, where bind also
         * writes boundPath, so objects for a path replaced by a later bind are discarded.
         */
        private void onObjectsLoaded(Path path, List objects) {
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (boundPath == path) {
                        showDetailObjects(objects);
                    }
                });
            }
        }

        private void showDetailObjects(List detailPathObjects) {
            detailVerticalView.setObjects(detailPathObjects);
        }

        public ScrollView getScrollView() {
            return mScrollView;
        }
    }


    /**
     * Нужен для того, чтобы отслеживать действительно ли произошло "поделиться"
     */
    public static class ShareTheRouteBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Logs a share event each time the chooser reports a picked target.
            Utils.reportEvent("shared_route", null);
        }
    }
}
