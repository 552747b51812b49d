/*
 * Stores a pairing of a country id with a language id as a LANGUAGE_RULES row and passes it
 * between components as a Parcelable. The parcel carries a presence byte and the id, then
 * countryId and languageId, and the Parcel constructor reads them in that same order.
 */
package ru.talnefen.metro.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "LANGUAGE_RULES")
public class LanguageRules implements Parcelable {

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "COUNTRY_ID")
    int countryId;

    @ColumnInfo(name = "LANGUAGE_ID")
    int languageId;

    public LanguageRules() {
    }

    @Ignore
    public LanguageRules(Long id, int countryId, int languageId) {
        this.id = id;
        this.countryId = countryId;
        this.languageId = languageId;
    }

    // ----------------------------
    //       Parcelable
    // ----------------------------
    @Ignore
    public LanguageRules(Parcel in) {
        // A 0 byte stands for a null id, so a long follows only when an id was written.
        id = in.readByte() == 0 ? null : in.readLong();
        countryId = in.readInt();
        languageId = in.readInt();
    }

    @Ignore
    @NonNull
    @Override
    public String toString() {
        // Yields, for example, "countryId = 7/languageId = 2" for countryId 7 and languageId 2.
        return "countryId = " + countryId + '/' +
                "languageId = " + languageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets a null Long survive the round trip, since writeLong needs a
        // value.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(countryId);
        dest.writeInt(languageId);
    }

    public static final Creator<LanguageRules> CREATOR = new Creator<LanguageRules>() {
        @Override
        public LanguageRules createFromParcel(Parcel in) {
            return new LanguageRules(in);
        }

        @Override
        public LanguageRules[] newArray(int size) {
            return new LanguageRules[size];
        }
    };

    // ----------------------------

    public int getCountryId() {
        return countryId;
    }

    public int getLanguageId() {
        return languageId;
    }

    public Long getId() {
        return id;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setId(Long id) {
        this.id = id;
    }


}
