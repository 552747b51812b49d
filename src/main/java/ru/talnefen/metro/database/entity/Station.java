/*
 * Maps a row of the STATION table to a station object, which Room loads through the no-argument
 * constructor and the setters, and which Android components pass to each other as a Parcelable.
 * The display name and the translation list are not columns: setName and setTranslate, the copy
 * constructor or a parcel fill them. Parceling writes fifteen values as one string array and then
 * a Bundle holding the translations, and the Parcel constructor must read them back in that same
 * slot order. The nested StationConverter packs a station into one slash-separated string, so Room
 * can keep a whole station in one column of an entity that uses it. Equality, hashing and natural
 * ordering all rest on actualId, while compareByBranch and compareByName give other sort orders.
 */
package ru.talnefen.metro.database.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import ru.talnefen.metro.database.converters.ListOfIntsConverter;

@Keep
@Entity(tableName = "STATION")
@TypeConverters(value = {ListOfIntsConverter.class})
public class Station implements Comparable<Station>, Parcelable {

    // Sentinel that getName returns for a missing name; compareByName tests names against it so
    // that unnamed stations sort ahead of named ones.
    @Ignore
    private static final String stringError = "";

    // Builds the Ukrainian (Ukraine) locale from its BCP 47 tag; the shared collator below is
    // created from it.
    public static Locale getUkUALocale() {
        return Locale.forLanguageTag("uk-UA");
    }

    // Created once when the class loads and reused by every comparator from compareByName that is
    // given locale 2.
    @Ignore
    private static Collator ukrCollator =  Collator.getInstance(getUkUALocale());

    //Компаратор в зависимости от идшника ветки
    public static Comparator<Station> compareByBranch = new Comparator<Station>() {
        @Override
        public int compare(Station o1, Station o2) {
            // Integer.compare avoids the overflow that subtracting ids could cause; stations on
            // the same branch compare equal, so a stable sort such as List.sort keeps their
            // earlier relative order.
            return Integer.compare(o1.getIdBranch(), o2.getIdBranch());
        }
    };

    // Returns a new comparator each call. Locale 2 selects Ukrainian collation, and any other
    // value falls back to String.compareTo on UTF-16 code units. Example: with locale 2 a name
    // starting with Г sorts before one starting with Ґ, and that one before a name starting with
    // Д; compareTo puts Ґ (U+0490) after every letter from А to Я (U+0410 to U+042F).
    public static Comparator<Station> compareByName(int locale) {
        return new Comparator<Station>() {
            @Override
            public int compare(Station o1, Station o2) {
                // A null station sorts ahead of any station, and two nulls compare equal.
                if (o1 == null && o2 != null) {
                    return -1;
                } else if (o1 == null && o2 == null) {
                    return 0;
                } else if (o2 == null && o1 != null) {
                    return 1;
                } else if (o1 == null || o2 == null) {
                    return 0;
                }

                // getName never returns null, so a missing name arrives as stringError; such
                // stations sort after nulls but before every named station, and two of them
                // compare equal.
                String s1 = o1.getName();
                String s2 = o2.getName();
                if (stringError.equals(s1)) {
                    if (stringError.equals(s2)) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else if (stringError.equals(s2)) {
                    return 1;
                }

                // 2 - украинский язык
                if (locale == 2) {
                    return Station.getUkrCollator().compare(o1.getName(), o2.getName());
                } else {
                    return o1.getName().compareTo(o2.getName());
                }
            }
        };
    }

    // Android calls this to rebuild stations, and arrays of them, from a parcel that writeToParcel
    // wrote.
    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel parcel) {
            return new Station(parcel);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };


    //Уникальный номер станции в БД
    @ColumnInfo(name = "_id")
    @PrimaryKey
    @NonNull
    private Long id;

    //Актуальный номер станции
    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    // Stored through ListOfIntsConverter, which turns the list into one string column and back;
    // the same converter encodes the list for parcels and for StationConverter.
    @ColumnInfo(name = "PATH_ID")
    private List<Integer> pathId;

    //ID следующей станции
    @ColumnInfo(name = "ID_NEXT_STATION")
    private int idNextStation;

    //Время
    @ColumnInfo(name = "TIME")
    private int time;

    @ColumnInfo(name = "TRANSFER")
    private boolean transfer;

    //Индетификационный номер ветки, где находится станция (для линий)
    @ColumnInfo(name = "ID_BRANCH")
    private int idBranch;

    // Also goes through ListOfIntsConverter; it is null after the no-argument constructor until
    // Room or setAddBranchIds fills it.
    @ColumnInfo(name = "ADD_BRANCH_IDS")
    private List<Integer> addBranchIds;

    //ID статуса станции
    @ColumnInfo(name = "STATUS_ID")
    private int statusId;

    // Int flag: isToiletExists treats only 1 as true, so 0, -1 or any other value reads as no
    // toilet.
    @ColumnInfo(name = "TOILET_EXISTS")
    private int toiletExists;

    // Same flag rule as toiletExists: isClosed() returns true only for 1.
    @ColumnInfo(name = "IS_CLOSED")
    private int isClosed;

    // Not a STATION column, so a station loaded by Room has no name until setName runs; getName
    // returns stringError in the meantime.
    @Ignore
    private String name;

    //координаты
    @ColumnInfo(name = "LATITUDE")
    private double latitude;

    @ColumnInfo(name = "LONGITUDE")
    private double longitude;

    // Per-language name entries, also outside the table; isNameOfStation searches them, and
    // parceling carries them inside a Bundle.
    @Ignore
    private List<TranslationMap> translate;

    @Ignore
    public Station(Parcel parcel) {
        // Must hold exactly 15 slots: Parcel.readStringArray fills a caller's array only when the
        // written length matches it, and writeToParcel always writes 15.
        String[] array = new String[15];
        ListOfIntsConverter converter = new ListOfIntsConverter();
        parcel.readStringArray(array);

        // The class loader lets the Bundle unmarshal the TranslationMap parcelables it holds; the
        // Bundle is read after the string array because writeToParcel writes them in that order.
        ClassLoader classLoader = this.getClass().getClassLoader();
        Bundle bundle = parcel.readBundle(classLoader);

        // Slots follow writeToParcel exactly: for example, slot 10 is the name and slot 14 the
        // closed flag. A number string that does not parse throws NumberFormatException, so the id
        // must have been set before the station was parceled.
        this.id = Long.valueOf(array[0]);
        // The converted lists are copied into new ArrayLists, so this station owns its own lists.
        this.pathId = new ArrayList<>();
        this.pathId.addAll(converter.convertToEntityProperty(array[1]));
        this.actualId = Integer.parseInt(array[2]);
        this.cityId = Integer.parseInt(array[3]);
        this.idNextStation = Integer.parseInt(array[4]);
        this.time = Integer.parseInt(array[5]);
        this.transfer = Boolean.parseBoolean(array[6]);
        this.idBranch = Integer.parseInt(array[7]);
        this.addBranchIds = new ArrayList<>();
        this.addBranchIds.addAll(converter.convertToEntityProperty(array[8]));
        this.statusId = Integer.parseInt(array[9]);
        this.name = array[10];
        this.toiletExists = Integer.parseInt(array[11]);
        this.latitude = Double.parseDouble(array[12]);
        this.longitude = Double.parseDouble(array[13]);
        this.isClosed = Integer.parseInt(array[14]);

        // Null when the writer's translate list was null, because the Bundle then stored null
        // under this key.
        translate = bundle.getParcelableArrayList("translate");
    }

    // Room builds rows through this constructor, since every other constructor is @Ignore. The
    // value -1 marks ids not yet set, and both lists, the name and the translations stay null
    // until setters run.
    @Deprecated
    @Keep
    public Station() {
        id = (long) -1;
        actualId = -1;
        cityId = -1;
        idNextStation = -1;
        time = -1;
        transfer = false;
        idBranch = -1;
        statusId = -1;
        pathId = null;
        addBranchIds = null;
        toiletExists = 0;
        isClosed = 0;
    }

    // Leaves name and translate null for the caller to set afterwards; both lists are kept by
    // reference, not copied.
    @Ignore
    public Station(Long id, int actualId, int cityId, List<Integer> pathId,
                   int idNextStation, int time, boolean transfer,
                   int idBranch, List<Integer> addBranchIds,
                   int statusId, double latitude, double longitude,
                   int toiletExists, int isClosed) {
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.pathId = pathId;
        this.idNextStation = idNextStation;
        this.time = time;
        this.transfer = transfer;
        this.idBranch = idBranch;
        this.addBranchIds = addBranchIds;
        this.statusId = statusId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.toiletExists = toiletExists;
        this.isClosed = isClosed;
    }

    // Copies both id lists into new lists, so edits to the copy's lists leave s unchanged, but
    // shares s's translate list. s.pathId and s.addBranchIds must not be null, because addAll
    // throws on a null collection.
    @Ignore
    public Station(Station s) {
        this.id = s.id;
        this.actualId = s.actualId;
        this.cityId = s.cityId;
        this.pathId = new ArrayList<>();
        this.pathId.addAll(s.pathId);
        this.idNextStation = s.idNextStation;
        this.time = s.time;
        this.transfer = s.transfer;
        this.idBranch = s.idBranch;
        this.addBranchIds = new ArrayList<>();
        this.addBranchIds.addAll(s.addBranchIds);
        this.statusId = s.statusId;
        this.latitude = s.latitude;
        this.longitude = s.longitude;
        this.toiletExists = s.toiletExists;
        this.translate = s.translate;
        this.name = s.name;
        this.isClosed = s.isClosed;
    }

    // No file descriptors are written into the parcel, so no content flags are reported.
    @Override
    public int describeContents() {
        return 0;
    }

    public int getActualId() {
        return actualId;
    }
    public List<Integer> getAddBranchIds() {
        return addBranchIds;
    }
    public int getCityId() {
        return cityId;
    }
    public Long getId() {
        return id;
    }
    public int getIdBranch() {
        return idBranch;
    }
    public int getIdNextStation() {
        return idNextStation;
    }
    public double getLatitude() {
        return latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    // Never returns null, which lets compareByName compare names without null checks.
    public String getName() {
        if (name == null) {
            return stringError;
        }
        return name;
    }
    public List<Integer> getPathId() {
        return pathId;
    }
    public int getStatusId() {
        return statusId;
    }
    public int getTime() {
        return time;
    }
    public int getToiletExists() {
        return toiletExists;
    }
    public boolean getTransfer() {
        return transfer;
    }
    public List<TranslationMap> getTranslate() {
        return translate;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }
    public void setAddBranchIds(List<Integer> addBranchIds) {
        this.addBranchIds = addBranchIds;
    }
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setIdBranch(int idBranch) {
        this.idBranch = idBranch;
    }
    public void setIdNextStation(int idNextStation) {
        this.idNextStation = idNextStation;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    // A null name is still stored after a note on standard output; getName then returns
    // stringError in its place.
    public void setName(String name) {
        if (name == null) System.out.println("Set NULL name for" + this);
        this.name = name;
    }

    public void setPathId(List<Integer> pathId) {
        this.pathId = pathId;
    }
    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
    public void setTime(int time) {
        this.time = time;
    }
    public void setToiletExists(int isToiletExists) {
        this.toiletExists = isToiletExists;
    }
    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }
    public void setTranslate(List<TranslationMap> translate) {
        this.translate = translate;
    }

    public int getIsClosed() {
        return isClosed;
    }
    public boolean isClosed() {
        return isClosed == 1;
    }
    public void setIsClosed(int isClosed) {
        this.isClosed = isClosed;
    }

    // Returns true as soon as any translation entry reports the string as a name; a station
    // without translations matches nothing.
    public boolean isNameOfStation(String string) {
        if (translate == null) {
            return false;
        }

        for (TranslationMap translationMap : translate) {
            if (translationMap.isNameExists(string)) {
                return true;
            }
        }
        return false;
    }

    public boolean isToiletExists() {
        return toiletExists == 1;
    }

    // Equality and hashCode both use actualId.
    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false. Two stations with different
        // _id values but the same actualId are equal, so a HashSet or HashMap keeps only one of
        // them.
        if (object instanceof  Station) {
            return this.actualId == ((Station) object).actualId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return actualId;
    }

    @Override
    public int compareTo(@NonNull Station o) {
        // Widening to long changes no result; the order is consistent with equals, because both
        // compare only actualId.
        return Long.compare(this.actualId, o.actualId);
    }

    @Override
    public String toString() {
        return "Station [id = " + id + ", " + "actualId = " + actualId + ", name = " + name +
                ", pathIds = " + pathId + ", next id = " + idNextStation + ", " +
                "time = " + time + ", " +
                "branch = " + idBranch + ", " +
                "addBranchIds = " + addBranchIds + ", " +
                "transfer = " + transfer + ", " +
                "statusId = " + statusId + ", " +
                "toiletExists = " + isToiletExists() + ", " +
                "isClosed = " + isClosed() + "]";
    }

    // Turns every field except translate into a string in a fixed 15-slot array and then wraps
    // translate in a Bundle. Station(Parcel) reads the same slots in the same order, so a new
    // field has to be added to both at the same index. String.valueOf turns a null id into the
    // text "null", which the reading side then fails to parse.
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        String[] array = new String[15];
        ListOfIntsConverter converter = new ListOfIntsConverter();
        array[0] = String.valueOf(id);
        array[1] = converter.convertToDatabaseValue(pathId);
        array[2] = String.valueOf(actualId);
        array[3] = String.valueOf(cityId);
        array[4] = String.valueOf(idNextStation);
        array[5] = String.valueOf(time);
        array[6] = String.valueOf(transfer);
        array[7] = String.valueOf(idBranch);
        array[8] = converter.convertToDatabaseValue(addBranchIds);
        array[9] = String.valueOf(statusId);
        array[10] = name;
        array[11] = String.valueOf(toiletExists);
        array[12] = String.valueOf(latitude);
        array[13] = String.valueOf(longitude);
        array[14] = String.valueOf(isClosed);

        parcel.writeStringArray(array);

        Bundle bundle = new Bundle();
        // translate must be an ArrayList or null for this cast to succeed.
        bundle.putParcelableArrayList("translate", (ArrayList<? extends Parcelable>) translate);
        parcel.writeBundle(bundle);
    }

    // Package-level readers of the raw int flags, used by StationConverter below.
    static int readIsClosed(Station s) {
        return s.isClosed;
    }
    static int readToiletExists(Station s) {
        return s.toiletExists;
    }

    // Gives the comparator built in compareByName access to the shared collator.
    static Collator getUkrCollator() {
        return ukrCollator;
    }

    // Room type converter that turns a whole Station into one slash-separated string and back. The
    // fields go in this order: id, actualId, cityId, pathId, next station, time, transfer, branch,
    // addBranchIds, status, latitude, longitude, toilet flag, closed flag. The name and the
    // translations are not included.
    public static class StationConverter {

        /**
         * One list converter, reused for both id lists in each call.
         */
        ListOfIntsConverter intConverter = new ListOfIntsConverter();

        @TypeConverter
        public String convertToDatabaseValue(Station station) {
            // A null station maps to a null column value, and convertToEntityProperty maps null
            // back to null.
            if (station == null) {
                return null;
            }

            // Example: id 7, actualId 12, cityId 1, next station 13, time 2, no transfer, branch
            // 3, status 0, position 50.45 and 30.52, with a toilet and open, gives
            // 7/12/1/P/13/2/false/3/A/0/50.45/30.52/1/0, where P and A are the strings
            // ListOfIntsConverter produces for the two lists.
            StringBuilder helper = new StringBuilder();
            //id
            helper.append(station.getId()).append("/");

            //actualId
            helper.append(station.getActualId()).append("/");

            //cityId
            helper.append(station.getCityId()).append("/");

            //pathId
            helper.append(intConverter.convertToDatabaseValue(station.getPathId())).append("/");

            //getIdNextStation
            helper.append(station.getIdNextStation()).append("/");

            //getTime
            helper.append(station.getTime()).append("/");

            //getTransfer
            helper.append(station.getTransfer()).append("/");

            //IdBranch
            helper.append(station.getIdBranch()).append("/");

            //AddBranchIds
            helper.append(intConverter.convertToDatabaseValue(station.getAddBranchIds())).append("/");

            //getStatusId
            helper.append(station.getStatusId()).append("/");

            //latitude
            helper.append(station.getLatitude()).append("/");

            //longitude
            helper.append(station.getLongitude()).append("/");

            //toiletExists
            helper.append(readToiletExists(station)).append("/");

            //isClosed
            helper.append(readIsClosed(station));

            return helper.toString();
        }

        @TypeConverter
        public Station convertToEntityProperty(String string) {

            if (string == null) {
                return null;
            }

            // Splitting on a slash requires that no field, including the two encoded lists,
            // contains one; positions must match the append order above.
            String[] arr = string.split("/");

            // Starts from the no-argument constructor and fills fields through setters; the name
            // is never set, so getName returns stringError.
            Station station = new Station();

            //id
            station.setId(Long.valueOf(arr[0]));

            //actualId
            station.setActualId(Integer.parseInt(arr[1]));

            //cityId
            station.setCityId(Integer.parseInt(arr[2]));

            //pathId
            station.setPathId(intConverter.convertToEntityProperty(arr[3]));

            //getIdNextStation
            station.setIdNextStation(Integer.parseInt(arr[4]));

            //getTime
            station.setTime(Integer.parseInt(arr[5]));

            //getTransfer
            station.setTransfer(Boolean.parseBoolean(arr[6]));

            //IdBranch
            station.setIdBranch(Integer.parseInt(arr[7]));

            //AddBranchIds
            station.setAddBranchIds(intConverter.convertToEntityProperty(arr[8]));

            station.setStatusId(Integer.parseInt(arr[9]));

            //latitude
            station.setLatitude(Double.parseDouble(arr[10]));

            //longitude
            station.setLongitude(Double.parseDouble(arr[11]));

            return station;

        }
    }
}
