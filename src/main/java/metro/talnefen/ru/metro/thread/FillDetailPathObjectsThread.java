/*
 * Turns an ordered list of route stations into display detail objects on a worker thread and hands
 * them to the callback. The constructor loads transfers, exits, branches and relation-scheme ids
 * and snapshots the clock. run then walks the stations, merging each branch change into one
 * transfer detail, while formatTime advances the shared clock so each detail shows a time. Car
 * positions for a transfer are attached to the detail before it, and exit positions go to the last
 * transfer or to the first detail.
 */
package metro.talnefen.ru.metro.thread;

import android.content.Context;
import android.text.format.DateFormat;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import metro.talnefen.ru.metro.App;

import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.entity.Branch;
import ru.talnefen.metro.database.entity.Exit;
import ru.talnefen.metro.database.entity.RelationSchemeIds;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.entity.Transfer;
import ru.talnefen.metro.database.objectshell.detailpathobjects.FirstPathDetail;
import ru.talnefen.metro.database.objectshell.detailpathobjects.LastPathDetail;
import ru.talnefen.metro.database.objectshell.detailpathobjects.SimplePathDetail;
import ru.talnefen.metro.database.objectshell.detailpathobjects.TransferPathDetail;

public class FillDetailPathObjectsThread extends Thread {

    private List<Station> stations;
    private List<Transfer> transfers;
    private List<Exit> exits;
    private List<Branch> branches;
    private List<RelationSchemeIds> relationSchemeIds;

    /**
     * Output list filled in route order by run; prevTP indexes into it.
     */
    private List<Object> details;

    private boolean is24Hour;

    /**
     * True when the thread was built between 01:00 and 05:29; the first formatTime call then moves
     * the clock forward once and clears this flag.
     */
    private boolean beforeDawn;

    /**
     * Weak so this thread does not keep the context alive; run polls it and stops without calling
     * back once it is cleared.
     */
    private WeakReference contextRef;

    /**
     * Running clock shared by every formatTime call; each call mutates it, so call order decides
     * the times shown.
     */
    private Date time;

    private FillObjectsCallback callback;

    /**
     * Linear search by actual id; throws when no branch matches, which ends run without a
     * callback.
     */
    private Branch getBranchById(int id) {
        for (Branch branch : branches) {
            if (branch.getActualId() == id)
                return branch;
        }

        throw new RuntimeException("Не найдена ветка");
    }

    private Context getContext() {
        return contextRef.get() != null ? (Context) contextRef.get() : null;
    }

    public FillDetailPathObjectsThread(Context context, List<Station> stations, FillObjectsCallback callback) {
        contextRef = new WeakReference(context);

        is24Hour = DateFormat.is24HourFormat(context);

        this.stations = stations;
        this.transfers = App.getDatabase().findTransfersByCityId(Storage.INSTANCE.getMapId());
        this.exits = App.getDatabase().findExitsByCityId(Storage.INSTANCE.getMapId());
        this.branches = App.getDatabase().findBranchesByCityId(Storage.INSTANCE.getMapId());
        this.callback = callback;
        this.details = new ArrayList<>();

        time = Calendar.getInstance().getTime();

        // True from 01:00 through 05:29, for example at 02:10 or 05:15, and false at 05:30 or
        // 00:45.
        beforeDawn = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 1
                && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 5)
                || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 5 && Calendar.getInstance().get(Calendar.MINUTE) < 30;

        relationSchemeIds = App.getDatabase().getAllRelationSchemeIds();
    }


    /**
     * Picks car positions when several transfer records share the from and to pair. With none it
     * returns an empty array; with one record, or no neighbours given, the first record wins. A
     * record naming both neighbours is returned at once only if both match; a record naming one
     * matching neighbour becomes the fallback, a later match replacing an earlier one; otherwise
     * the first record is used.
     */
    private int[] findTransferPositions(Station from, Station to, Station prevfrom, Station nextTo) {
        List<Transfer> trComplexTransfers = new LinkedList<>();

        for (Transfer transfer : transfers) {
            if (transfer.getStationId() == from.getActualId() && transfer.getTargetStationId() == to.getActualId()) {
                trComplexTransfers.add(transfer);
            }
        }

        if (trComplexTransfers.isEmpty()) return new int[0];
        if ((prevfrom == null && nextTo == null) || trComplexTransfers.size() == 1)
            return parsePositions(trComplexTransfers.get(0).getPositions());

        Transfer forDefault = trComplexTransfers.get(0);
        for (Transfer transfer : trComplexTransfers) {
            if (transfer.getPrevStationId() > 0 && transfer.getNextStationId() > 0) {
                if (prevfrom != null && nextTo != null
                        && transfer.getPrevStationId() == prevfrom.getActualId()
                        && transfer.getNextStationId() == nextTo.getActualId()) {
                    return parsePositions(transfer.getPositions());
                }
            } else {
                // When a record names a previous station and prevfrom is given but differs, the
                // next-station check is skipped for that record.
                if (transfer.getPrevStationId() > 0 && prevfrom != null) {
                    if (prevfrom.getActualId() == transfer.getPrevStationId()) {
                        forDefault = transfer;
                    }
                } else if (transfer.getNextStationId() > 0 && nextTo != null && transfer.getNextStationId() == nextTo.getActualId()) {
                    forDefault = transfer;
                }
            }
        }

        return parsePositions(forDefault.getPositions());
    }

    /**
     * Prefers an exit whose previous-station id equals next, which run passes as the
     * second-to-last station; otherwise the first exit, or an empty array when the station has
     * none.
     */
    private int[] findExitPositions(Station from, Station next) {
        List<Exit> exitsOfStation = new LinkedList<>();

        for (Exit exit : exits) {
            if (exit.getStationId() == from.getActualId()) {
                exitsOfStation.add(exit);
            }
        }

        if (exitsOfStation.isEmpty()) return new int[0];
        if (next == null) return parsePositions(exitsOfStation.get(0).getPositions());

        for (Exit exit : exitsOfStation) {
            if (exit.getPrevStationId() > 0 && exit.getPrevStationId() == next.getActualId()) {
                return parsePositions(exit.getPositions());
            }
        }

        return parsePositions(exitsOfStation.get(0).getPositions());
    }

    /**
     * Time of the first matching transfer record, or 0 when none exists.
     */
    private int findTransferTime(int from, int to) {
        for (Transfer transfer : transfers) {
            if (transfer.getStationId() == from && transfer.getTargetStationId() == to) {
                return transfer.getTime();
            }
        }

        return 0;
    }

    /**
     * Adds addMins minutes to the shared clock and formats it, so callers pass a station's time as
     * an increment and a negative value winds the clock back. Before dawn the first call first
     * jumps to 05:31: at 02:10 it adds 3 hours and 21 minutes; at 02:50 it adds 3 hours and -19
     * minutes.
     */
    private String formatTime(int addMins) {
        if (beforeDawn) {
            int hoursLeftBeforeDawn = 5 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minutesLeftBeforeDawn = 31 - Calendar.getInstance().get(Calendar.MINUTE);

            time.setTime(time.getTime() + hoursLeftBeforeDawn * 60 * 60 * 1000 + minutesLeftBeforeDawn * 60 * 1000);
            beforeDawn = false;
        }

        time.setTime(time.getTime() + addMins * 60 * 1000);
        SimpleDateFormat format;
        String period = "";

        if (is24Hour) {
            Locale defaultLocale = Locale.getDefault();
            format = new SimpleDateFormat("HH:mm", defaultLocale);
        } else {
            Locale defaultLocale = Locale.getDefault();
            format = new SimpleDateFormat("hh:mm", defaultLocale);
            // The am/pm suffix follows the shifted time being formatted.
            Calendar shifted = Calendar.getInstance();
            shifted.setTime(time);
            if (shifted.get(Calendar.HOUR_OF_DAY) >= 12) {
                // Language id 0 gets the Cyrillic suffix; every other id gets am or pm.
                if (App.getSelectedLanguage().getId() != 0) {
                    period = "pm";
                } else {
                    period = "ПП";
                }
            } else {
                if (App.getSelectedLanguage().getId() != 0) {
                    period = "am";
                } else {
                    period = "ДП";
                }
            }
        }

        // In 12-hour mode the suffix follows a space, so 14:05 becomes 02:05 pm; in 24-hour mode
        // it stays 14:05 with nothing appended.
        return format.format(time) + (!period.equals("") ? " " + period : period);
    }

    /**
     * False for out-of-range indices or a null list, so callers can probe i + 2 past the end.
     */
    private boolean isBranchChange(int currentIndex, int nextIndex) {
        return stations != null
                && currentIndex >= 0
                && nextIndex >= 0
                && currentIndex < stations.size()
                && nextIndex < stations.size()
                && stations.get(currentIndex).getIdBranch() != stations.get(nextIndex).getIdBranch();
    }

    /**
     * Treats each character as one digit, so "137" yields [1, 3, 7]; empty strings from the split
     * are dropped, and any non-digit character makes parseInt throw.
     */
    private int[] parsePositions(String rawPositions) {
        List<String> positionsList = new LinkedList<>(Arrays.asList(rawPositions.split("")));
        positionsList.removeAll(Arrays.asList(""));
        int[] positions = new int[positionsList.size()];
        for (int i = 0; i < positionsList.size(); i++) {
            positions[i] = Integer.parseInt(positionsList.get(i));
        }
        
        return positions;
    }


    public interface FillObjectsCallback {
        void onDetailsFilled(List pathDetails);
    }

    @Override
    public void run() {
        boolean needLastPathDetail = true;
        FirstPathDetail firstPathDetail = null;
        TransferPathDetail transferPathDetail = null;
        int prevTP = -1;

        // Needs at least two stations; the second-to-last one picks which exit of the last station
        // applies.
        int[] exitPositions = findExitPositions(stations.get(stations.size() - 1),
                stations.get(stations.size() - 2));

        for (int i = 0; i < stations.size() - 1; i++) {
            Station from = stations.get(i);
            Branch fromBranch = getBranchById(from.getIdBranch());

            if (getContext() == null) {
                return;
            }

            int colorFrom = Methods.getColorByBranchId(from.getIdBranch());
            String stationNameFrom = from.getName();
            int[] positions1to10;

            if (isBranchChange(i, i + 1)) {
                Station stationToPath;
                Station prevFrom;

                Station to = stations.get(i + 1);

                // Neighbours outside the transfer help choose car positions: prevFrom is null at
                // the route start, and stationToPath is null when the route ends after the
                // transfer or another transfer follows at once.
                prevFrom = i == 0 ? null : stations.get(i - 1);

                if (i + 2 <= stations.size() - 1) {
                    stationToPath = !isBranchChange(i + 1, i + 2) ? stations.get(i + 2) : null;
                } else {
                    stationToPath = null;
                }

                positions1to10 = findTransferPositions(from, to, prevFrom, stationToPath);
                if (getContext() == null) {
                    return;
                }

                int colorTo = Methods.getColorByBranchId(to.getIdBranch());
                String stationNameTo = to.getName();
                Branch toBranch = getBranchById(to.getIdBranch());

                transferPathDetail = new TransferPathDetail(colorFrom, colorTo, from.getIdBranch(), to.getIdBranch(),
                        stationNameFrom, stationNameTo, formatTime(from.getTime()), formatTime(to.getTime()),
                        findTransferTime(from.getActualId(), to.getActualId()), from, to, toBranch,
                        hasRelationScheme(from), hasRelationScheme(to));

                if (i == 0) transferPathDetail.setFirst(true);
                // A transfer ending at the last station already shows it, so no separate last
                // detail is added.
                if (i == stations.size() - 2) {
                    needLastPathDetail = false;
                    transferPathDetail.setLast(true);
                }

                details.add(transferPathDetail);

                // Car positions for this transfer go on the previous first or transfer detail, the
                // one the rider is on before reaching it; a transfer following a triple is marked
                // last in that triple.
                if (prevTP != -1) {
                    if (details.get(prevTP) instanceof FirstPathDetail) {
                        ((FirstPathDetail) details.get(prevTP)).setCars(positions1to10);
                    } else if (details.get(prevTP) instanceof TransferPathDetail) {
                        ((TransferPathDetail) details.get(prevTP)).setCars(positions1to10);

                        if (((TransferPathDetail) details.get(prevTP)).isTriple()) {
                            transferPathDetail.setLastInTriple(true);
                        }
                    }
                }

                prevTP = details.size() - 1;

                // If another branch change follows, the next iteration starts at to and formats
                // its time again, so the clock is wound back by to's time to avoid counting it
                // twice. Otherwise to is already shown in this detail and i++ skips it.
                if (i + 2 <= stations.size() - 1 && isBranchChange(i + 1, i + 2)) {
                    transferPathDetail.setTriple(true);
                    formatTime(-to.getTime());
                } else {
                    i++;
                }
            } else {
                // The first station shows no time, so the clock stays at its start; each later
                // station advances it by its own time.
                if (i == 0) {
                    firstPathDetail = new FirstPathDetail(colorFrom, stationNameFrom, from.getIdBranch(),
                            from, fromBranch, hasRelationScheme(from));
                    details.add(firstPathDetail);
                    prevTP = 0;
                } else {
                    details.add(new SimplePathDetail(colorFrom, stationNameFrom, from.getIdBranch(),
                            formatTime(from.getTime()), from, fromBranch,
                            hasRelationScheme(from)));
                }
            }
        }

        if (needLastPathDetail) {
            if (getContext() == null) {
                return;
            }

            Station lastStation = stations.get(stations.size() - 1);
            Branch branch = getBranchById(lastStation.getIdBranch());

            int colorLastStation = Methods.getColorByBranchId(lastStation.getIdBranch());
            String finalStationTitle = stations.get(stations.size() - 1).getName();

            LastPathDetail lastPathDetail = new LastPathDetail(lastStation, branch, finalStationTitle, lastStation.getIdBranch(),
                    formatTime(lastStation.getTime()), colorLastStation, hasRelationScheme(stations.get(stations.size() - 1)));

            details.add(lastPathDetail);
        }

        // Exit positions go on the last transfer detail built, or on the first detail when the
        // route has no transfer.
        if (transferPathDetail != null) {
            transferPathDetail.setExits(exitPositions);
        } else if (firstPathDetail != null) {
            firstPathDetail.setExits(exitPositions);
        }

        if (callback != null) {
            callback.onDetailsFilled(details);
        }
    }

    /**
     * Only map id 0 uses relation schemes; on any other map this returns false without searching.
     */
    private boolean hasRelationScheme(Station station) {
        if (Storage.INSTANCE.getMapId() != 0)
            return false;

        for (RelationSchemeIds ids : relationSchemeIds) {
            if (ids.getStationId() == station.getActualId())
                return true;
        }

        return false;
    }
}
