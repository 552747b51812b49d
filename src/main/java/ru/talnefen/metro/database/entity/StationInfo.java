/*
 * Holds the extra details for one station from the STATION_INFO table: a picture identifier, a
 * longer text comment and two separate restriction messages. One message comes from the app and
 * the other from an official source. Room fills an instance through the public no-argument
 * constructor and the setters, while code that builds instances directly uses the two @Ignore
 * constructors.
 */
package ru.talnefen.metro.database.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "STATION_INFO")
@Keep
public class StationInfo {

    //Уникальный номер станции в БД
    @ColumnInfo(name = "_id")
    @PrimaryKey
    @NonNull
    private Long id;

    //Идентификатор картинки
    @ColumnInfo(name = "IMG_ID")
    private String imgId;

    //Расширенная текстовая информация
    @ColumnInfo(name = "COMMENT")
    private String comment;

    //Сообщение об огрничении работы станции от приложения
    @ColumnInfo(name = "OWN_CLOSE_INFO")
    private String ownCloseInfo;

    //Сообщение об огрничении работы станции от оф.источника
    @ColumnInfo(name = "OFFICIAL_CLOSE_INFO")
    private String officialCloseInfo;

    public StationInfo() {
    }

    /**
     * For callers with no official message: officialCloseInfo is set to null.
     */
    @Ignore
    public StationInfo(Long id, String imgId, String comment, String ownCloseInfo) {
        this.id = id;
        this.imgId = imgId;
        this.comment = comment;
        this.ownCloseInfo = ownCloseInfo;
        this.officialCloseInfo = null;
    }

    @Ignore
    public StationInfo(Long id, String imgId, String comment, String ownCloseInfo,
            String officialCloseInfo) {
        this.id = id;
        this.imgId = imgId;
        this.comment = comment;
        this.ownCloseInfo = ownCloseInfo;
        this.officialCloseInfo = officialCloseInfo;
    }

    public String getComment() {
        return comment;
    }

    public Long getId() {
        return id;
    }

    public String getImgId() {
        return imgId;
    }

    public String getOfficialCloseInfo() {
        return officialCloseInfo;
    }

    public String getOwnCloseInfo() {
        return ownCloseInfo;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setOfficialCloseInfo(String officialCloseInfo) {
        this.officialCloseInfo = officialCloseInfo;
    }

    public void setOwnCloseInfo(String ownCloseInfo) {
        this.ownCloseInfo = ownCloseInfo;
    }

    @NonNull
    @Override
    public String toString() {
        // id is left out of the text, so entries for different stations can print the same.
        return "StationInfo [imgId = " + imgId + ", comment = " + comment +
                ", ownCloseInfo = " + ownCloseInfo +
                ", officialCloseInfo = " + officialCloseInfo +
                "]";
    }
}
