/*
 * Maps one row of the Room table TRANSLATION_MAP, pairing a key with its translation text for one
 * language id. The class is also Parcelable, so rows can be packed into an Android Parcel and
 * rebuilt from it. writeToParcel and the Parcel constructor must handle the fields in the same
 * order. isNameExists matches a search string against the translation.
 */
package ru.talnefen.metro.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import ru.talnefen.metro.database.Methods;

@Keep
@Entity(tableName = "TRANSLATION_MAP")
public class TranslationMap implements Parcelable {

    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long id;

    @ColumnInfo(name = "KEY")
    private String key;

    @ColumnInfo(name = "TRANSLATION")
    private String translation;

    @ColumnInfo(name = "LANGUAGE_ID")
    private int languageId;

    public TranslationMap() {}

    /**
     * Room ignores this constructor and uses the no-argument one with setters.
     */
    @Ignore
    public TranslationMap(Long id, String key, String translation, int languageId) {
        this.id = id;
        this.key = key;
        this.translation = translation;
        this.languageId = languageId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A leading 0 byte means the id
     * was null and no long follows.
     */
    @Ignore
    public TranslationMap(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.key = in.readString();
        this.translation = in.readString();
        this.languageId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getTranslation() {
        return translation;
    }

    /**
     * Lower-cases the translation, passes it through Methods.getCorrectName, and swaps ё for е on
     * both sides before a substring test. The parameter hides the field key, so the field is not
     * used. The argument is not lower-cased here, so it must already be lower case to match. A
     * null translation or argument throws.
     */
    public boolean isNameExists(String key) {
        return Methods.getCorrectName(translation.toLowerCase()).replaceAll("ё", "е")
                .contains(key.replaceAll("ё", "е"));
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    @Override
    public String toString() {
        return "TranslationMap [id = " + id + "; key = " + key + "; " +
                "translation = " + translation + "; langId = " + languageId + "]";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A presence byte comes before the id so that a null Long can be carried across the
        // Parcel.
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(id);
        }
        parcel.writeString(key);
        parcel.writeString(translation);
        parcel.writeInt(languageId);
    }

    /**
     * The Android Parcelable contract requires this static CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<TranslationMap> CREATOR = new Parcelable.Creator<TranslationMap>() {

        @Override
        public TranslationMap createFromParcel(Parcel parcel) {
            return new TranslationMap(parcel);
        }

        @Override
        public TranslationMap[] newArray(int size) {
            return new TranslationMap[size];
        }

    };
}
