/*
 * Holds one station status with its text in Russian, English and Ukrainian, read by Room from the
 * STATUS table and passed between Android components as a Parcelable. Room uses the public
 * no-argument constructor and the setters. CREATOR rebuilds instances through the protected Parcel
 * constructor, which has to read the fields in the order writeToParcel writes them.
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
@Entity(tableName = "STATUS")
public class Status implements Parcelable {

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    //Уникальный номер статуса в БД
    @ColumnInfo(name = "_id")
    @PrimaryKey
    @NonNull
    private Long statusId;

    //Текст на русском языке
    @ColumnInfo(name = "RU_TEXT")
    private String ruText;

    //Текст на английском языке
    @ColumnInfo(name = "EN_TEXT")
    private String enText;

    //Текст на украинском языке
    @ColumnInfo(name = "UA_TEXT")
    private String uaText;

    @Ignore
    protected Status(Parcel in) {
        // A presence byte comes before the id because Parcel has no nullable long: 0 means null
        // and 1 means a long follows. Example: id 4 with three texts is written as byte 1, long 4,
        // then the Russian, English and Ukrainian strings.
        if (in.readByte() == 0) {
            statusId = null;
        } else {
            statusId = in.readLong();
        }
        ruText = in.readString();
        enText = in.readString();
        uaText = in.readString();
    }

    /**
     * Room's constructor; all fields stay null until set.
     */
    public Status() {

    }

    @Ignore
    public Status(Long statusId, String ruText, String enText, String uaText) {
        this.statusId = statusId;
        this.ruText = ruText;
        this.enText = enText;
        this.uaText = uaText;
    }

    public String getEnText() {
        return enText;
    }

    public String getRuText() {
        return ruText;
    }

    public Long getStatusId() {
        return statusId;
    }

    public String getUaText() {
        return uaText;
    }

    public void setEnText(String enText) {
        this.enText = enText;
    }

    public void setRuText(String ruText) {
        this.ruText = ruText;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public void setUaText(String uaText) {
        this.uaText = uaText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte flag must come first and the strings must follow in Russian, English, Ukrainian
        // order, or the Parcel constructor reads each later value into the wrong field.
        if (statusId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(statusId);
        }
        dest.writeString(ruText);
        dest.writeString(enText);
        dest.writeString(uaText);
    }

}
