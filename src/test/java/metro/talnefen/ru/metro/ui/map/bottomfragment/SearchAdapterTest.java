/*
 * Robolectric tests drive SearchAdapter with hand-built stations and read each row back as the
 * station ids it stands for. The station helper gives every station an English and a Russian
 * translation. The filter helper runs a query, lets Host.settle deliver the result, then collects
 * the first id of each row. The second test adds favourites and history lists and checks the row
 * count, the view types and the id pairs.
 */
package metro.talnefen.ru.metro.ui.map.bottomfragment;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import metro.talnefen.ru.metro.Host;

import ru.talnefen.metro.database.entity.FavouriteStation;
import ru.talnefen.metro.database.entity.HistoryStation;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.entity.TranslationMap;

import static org.junit.Assert.assertEquals;

/** The search sheet's list: the filter over every translation, and the favourites-and-history layout. */
@RunWith(RobolectricTestRunner.class)
public class SearchAdapterTest {

    /**
     * Translation ids are id and id + 100, so the two rows of one station never share an id. The
     * key "k" + id ties both rows to the same station. The English row carries 1 in its last field
     * and the Russian row carries 0.
     */
    private static Station station(int id, String english, String russian) {
        Station station = new Station((long) id, id, 0, new ArrayList<>(), -1, 0, false, 1, new ArrayList<>(), 0, 0, 0, 0, 0);
        station.setName(english);
        station.setTranslate(Arrays.asList(new TranslationMap((long) id, "k" + id, english, 1),
                new TranslationMap((long) id + 100, "k" + id, russian, 0)));
        return station;
    }

    private static List<Integer> filter(SearchAdapter adapter, String query) throws InterruptedException {
        adapter.getFilter().filter(query);
        // Filter.filter publishes its result asynchronously, so without settling getItemCount
        // would still report the previous query.
        Host.settle(null);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) ids.add(adapter.getStationIdsAt(i).first);
        return ids;
    }

    @Test
    public void filterMatchesAnyTranslationAndPutsNamesStartingWithTheQueryFirst() throws Exception {
        List<Station> stations = Arrays.asList(station(3, "Yuzhnaya", "Южная"),
                station(4, "Zapadnaya", "Западная"), station(1, "Severnaya", "Северная"));
        SearchAdapter adapter = new SearchAdapter(stations, stations, null, null, false);

        // Zapadnaya starts with "z" and Yuzhnaya only contains it, so 4 comes before 3 even though
        // the input lists 3 first. Severnaya has no z, and the capital Z shows that the match
        // ignores case.
        assertEquals(Arrays.asList(4, 3), filter(adapter, "z"));
        // Only the Russian translation of station 3 contains this Cyrillic query, so the filter
        // reads every translation and not just the name.
        assertEquals(Collections.singletonList(3), filter(adapter, "южн"));
        assertEquals(Collections.emptyList(), filter(adapter, "xyz"));
        // An empty query brings back every station in input order.
        assertEquals(Arrays.asList(3, 4, 1), filter(adapter, ""));
    }

    @Test
    public void withoutQueryFavouritesThenNewestHistoryComeFirstAndAHistoryRowGivesBothEnds() {
        Station a = station(1, "Severnaya", "Северная");
        Station b = station(2, "Centralnaya", "Центральная");
        Station c = station(3, "Yuzhnaya", "Южная");
        List<HistoryStation> history = new ArrayList<>(Arrays.asList(new HistoryStation(a, b, 0), new HistoryStation(c, a, 0)));
        List<FavouriteStation> favourites = new ArrayList<>(Collections.singletonList(new FavouriteStation(b, 0)));
        List<Station> stations = Arrays.asList(a, b, c);
        // History holds a→b and then c→a. The expected rows put favourite b at position 1, with -1
        // for its missing second end. Then c→a, the last entry added, comes before a→b at
        // positions 3 and 4.
        SearchAdapter adapter = new SearchAdapter(stations, stations, history, favourites, false);

        assertEquals(5, adapter.getItemCount());
        int[] types = new int[5];
        for (int i = 0; i < 5; i++) types[i] = adapter.getItemViewType(i);
        assertEquals("[10, 7, 11, 8, 8]", Arrays.toString(types));
        assertEquals(Pair.create(2, -1), adapter.getStationIdsAt(1));
        assertEquals(Pair.create(3, 1), adapter.getStationIdsAt(3));
        assertEquals(Pair.create(1, 2), adapter.getStationIdsAt(4));
    }
}
