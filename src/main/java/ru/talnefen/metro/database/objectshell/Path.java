package ru.talnefen.metro.database.objectshell;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import ru.talnefen.metro.database.entity.Station;

/**
 * Конкретный путь: упорядоченный список станций и суммарное время.
 *
 * Основные методы:
 *      {@link #addPointToEnd(Station)} добавляет станцию в конец пути
 *      {@link #getPath()} возвращает копию списка станций пути
 *      {@link #isBranchChanged(Station, Station)} проверяет, лежат ли две станции на разных ветках
 *      {@link #getSumTime()} возвращает общее время пути
 *      {@link #countOfTransfer()} возвращает количество пересадок
 *      {@link #containsClosedStation()} проверяет, есть ли в пути закрытые станции
 *
 * Дополнительные методы:
 *      {@link #getTime(int, int)} позволяет получить время от станции с одним индексом до другой
 *      {@link #isContainsTripleTransfer()} проверяет, идут ли в пути две пересадки подряд
 */
@Keep
public class Path implements Comparable<Path>, Parcelable {
    /**
     * Станции пути. У каждой станции, кроме первой, {@link Station#getTime()} — время перехода от предыдущей.
     */
    private List<Station> path = null;
    /**
     * The cache treats 0 as "not yet computed", so a path whose real total is 0 is summed again on
     * every call; this is harmless because the result is still 0. Adding a point after the first
     * call does not refresh the cached value.
     */
    private int sumTime = 0; // кэш суммарного времени; 0 — ещё не подсчитано

    public Path() {
        path = new LinkedList<>();
    }

    /**
     * This reads the fields back in the order writeToParcel wrote them: first sumTime, then the
     * bundle. If the bundle is null, path stays null.
     */
    private Path(Parcel in) {
        sumTime = in.readInt();
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        if(bundle == null) return;
        // The keys are "0".."size-1", written in index order by writeToParcel, so the bundle size
        // gives the station count.
        int size = bundle.size();

        path = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            path.add((Station) bundle.getParcelable(String.valueOf(i)));
        }
    }

    public static final Creator<Path> CREATOR = new Creator<Path>() {
        @Override
        public Path createFromParcel(Parcel in) {
            return new Path(in);
        }

        @Override
        public Path[] newArray(int size) {
            return new Path[size];
        }
    };

    /**
     * Проверка, лежат ли две станции на разных ветках
     *
     * @param first первая станция
     * @param second вторая станция
     * @return {@code true} если обе станции не {@code null} и их ветки различаются, иначе {@code false}
     */
    public static boolean isBranchChanged(Station first, Station second) {
        // A null on either side counts as "no change", so a gap in the list never adds a transfer.
        return first != null && second != null && first.getIdBranch() != second.getIdBranch();
    }

    /**
     * Ties on time are broken by transfer count. Paths equal on both compare as 0 even when their
     * stations differ.
     */
    public static Comparator<Path> sortByTime = new Comparator<Path>() {
        @Override
        public int compare(Path o1, Path o2) {
            if (o1.getSumTime() > o2.getSumTime()) return 1;
            else if (o1.getSumTime() < o2.getSumTime()) return -1;
            else return Integer.compare(o1.countOfTransfer(), o2.countOfTransfer()); // при равном времени сортируем по пересадкам
        }
    };

    /**
     * This is the mirror of sortByTime: fewer transfers first, and time breaks ties.
     */
    public static Comparator<Path> sortByTransfers = new Comparator<Path>() {
        @Override
        public int compare(Path o1, Path o2) {
            if (o1.countOfTransfer() > o2.countOfTransfer()) return 1;
            else if (o1.countOfTransfer() < o2.countOfTransfer()) return -1;
            else return Integer.compare(o1.getSumTime(), o2.getSumTime());
        }
    };

    /**
     * @param station should not be null!
     */
    public void addPointToEnd(Station station) {
        path.add(station);
    }

    /**
     * Сравнение путей: сначала по суммарному времени, при равном времени — по количеству пересадок.
     *
     * @param o сравниваемый путь, не может быть {@code null}
     * @return отрицательное число, ноль или положительное число
     */
    @Override
    public int compareTo(@NonNull Path o) {
        // The ordering is the same as sortByTime.
        int countThis = countOfTransfer(); int countO = o.countOfTransfer();
        if (getSumTime() > o.getSumTime()) {
            return 1;
        } else if (getSumTime() < o.getSumTime())
            return -1;
        else return countThis > countO ? 1 : countThis < countO ? -1 : 0;
    }

    /**
     * Проверяет, включает ли данный путь закрытые станции
     *
     * @return {@code true} если есть закрытые станции, иначе {@code false}
     */
    public boolean containsClosedStation() {
        for (int i = 0; i < path.size(); i++) if (isClosed(i)) return true;
        return false;
    }

    /**
     * Проверяет, включает ли данный путь пересадки на/с закрытых станций
     *
     * @return {@code true} если такие пересадки есть, иначе {@code false}
     */
    public boolean containsTransferOnClosedStation() {
        // Checking index i+1 past the end is allowed, because isTransfer returns false for an
        // out-of-range index.
        for (int i = 0; i < path.size(); i = i + 1) {
            if (isTransfer(i, i + 1) && (isClosed(i) || isClosed(i + 1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Подсчет пересадок.
     *
     * @return Полученное количество пересадок
     */
    public int countOfTransfer() {
        // Pairs are counted, so a path of 0 or 1 stations has 0 transfers. For example, branches
        // A,A,B,C give 2.
        int count = 0;
        for (int i = 0; i < path.size() - 1; i++)
            if (isBranchChanged(path.get(i), path.get(i+1))) count++;
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override public boolean equals(Object o) {
        if(o instanceof Path) {
            Path p = (Path) o;
            // Equality compares only station ids, in order; time and sumTime are ignored. No
            // hashCode is defined alongside this.
            if (p.path.size() == path.size()) {
                for (int i = 0; i < path.size(); i++) {
                    if(!path.get(i).getId().equals(p.path.get(i).getId())) return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * @return копия списка станций данного пути
     */
    public List<Station> getPath() {
        return new LinkedList<>(path);
    }

    public int getSumTime() {
        // The first station is skipped because its time is not a leg of this path. For example,
        // times [x,3,5] give 8.
        if(sumTime != 0) return sumTime;
        else {
            for (int i = 1; i < path.size(); i++) sumTime += path.get(i).getTime();
            return sumTime;
        }
    }

    /**
     * @param st first point
     * @param nd last point
     * @return sum of time between first and last point
     */
    public int getTime(int st, int nd) {
        // Both bounds are indices into path: st is excluded and nd is included. If st > nd, the
        // loop is empty and the result is 0.
        int sumTime = 0;
        if(st == nd) return 0;
        for (int i = st + 1; i <= nd; i++) {
            sumTime += path.get(i).getTime();
        }
        return sumTime;
    }

    public boolean isContainsTripleTransfer() {
        // This finds two transfers in a row, i.e. three consecutive stations on three
        // different-branch steps. For example, branches A,B,C or A,B,A.
        for (int i = 0; i < path.size(); i = i + 1) {
            if (isTransfer(i, i + 1)) {
                if(isTransfer(i+1, i+2))
                    return true;
            }
        }
        return false;
    }

    /**
     * @param st first point
     * @param nd last point
     * @return is transfer occurred between two points
     */
    private boolean isTransfer(int st, int nd) {
        // Any index outside the list gives false instead of throwing, which lets callers probe i+1
        // and i+2 freely.
        return path != null && st >= 0 && nd >= 0 && st < path.size() && nd < path.size()
                && path.get(st).getIdBranch() != path.get(nd).getIdBranch();
    }

    /**
     * @param st first point
     * @return is {@link Station#isClosed} by index
     */
    private boolean isClosed(int st) {
        return path != null && st >= 0 && st < path.size() && path.get(st).isClosed();
    }

    /**
     * Для отладки. Вывод пути станций и с ними времени.
     * @return вывод
     */
    @Override
    public String toString() {
        // This assumes at least one station; an empty path throws here.
        StringBuilder res = new StringBuilder("" + path.get(0).getName());

        for (int i = 1; i < path.size(); i++)
            res.append(" -> ").append(path.get(i).getName()).append("(").append(path.get(i).getTime()).append(")");

        return res.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        for (int i = 0; i< path.size(); i++) {
            bundle.putParcelable(String.valueOf(i), path.get(i));
        }

        // The write order must match Path(Parcel): sumTime first, then the bundle.
        dest.writeInt(sumTime);
        dest.writeBundle(bundle);
    }
}
