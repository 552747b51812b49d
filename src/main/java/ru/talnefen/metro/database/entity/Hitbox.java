/*
 * Describes a rectangular touch area tied to a station, stored in HITBOX and drawn as a Shape.
 * isInside tests a touch point against the rectangle spanning x1..x2 and y1..y2, and draw paints
 * that rectangle scaled by scaleFactor. The parcel holds a presence byte and the id, then
 * actualId, x1, y1, x2, y2, stationId, cityId and mainHitbox. The Parcel constructor reads them
 * back in that same order, which differs from the order the fields are declared in.
 */
package ru.talnefen.metro.database.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import ru.talnefen.metro.database.objectshell.Shape;

@Keep
@Entity(tableName = "HITBOX")
public class Hitbox extends Shape implements Parcelable {

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    @ColumnInfo(name = "X1")
    private float x1;

    @ColumnInfo(name = "X2")
    private float x2;

    @ColumnInfo(name = "Y1")
    private float y1;

    @ColumnInfo(name = "Y2")
    private float y2;

    @ColumnInfo(name = "STATION_ID")
    private int stationId;

    @ColumnInfo(name = "MAIN_HITBOX")
    private int mainHitbox;


    @Keep
    public Hitbox() {
        super(0, false);
    }

    @Ignore
    public Hitbox(Parcel in) {
        super(0, true);
        // A 0 flag byte means the id was null; otherwise a long follows.
        id = in.readByte() == 0 ? null : in.readLong();
        actualId = in.readInt();
        x1 = in.readFloat();
        y1 = in.readFloat();
        x2 = in.readFloat();
        y2 = in.readFloat();
        stationId = in.readInt();
        cityId = in.readInt();
        mainHitbox = in.readInt();
        // The Shape part was built with 0 before actualId was read, so it gets the value here
        // through the Shape version of setActualId. The override in this class only writes the
        // local field.
        super.setActualId(actualId);
    }

    @Ignore
    @Keep
    public Hitbox(Long id, int actualId, int cityId, float x1, float y1, float x2, float y2, int stationId, int mainHitbox) {
        super(actualId, false);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.stationId = stationId;
        this.mainHitbox = mainHitbox;
    }


    @Override
    public void draw(Canvas canvas, Paint paint, int color, float scaleFactor, float dx) {
        // Each coordinate is multiplied by scaleFactor. For example, x1 10, y1 20, x2 30, y2 40 at
        // scale 2 give a rectangle from (20,40) to (60,80).
        canvas.drawRect(x1 * scaleFactor, y1 * scaleFactor, x2 * scaleFactor, y2 * scaleFactor, paint);
    }

    // ---------------------------------------------------------
    // Getters and setters
    // ---------------------------------------------------------

    @Override
    public int getActualId() {
        return actualId;
    }

    @Override
    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public float getX1() {
        return x1;
    }

    public float getX2() {
        return x2;
    }

    public float getY1() {
        return y1;
    }

    public float getY2() {
        return y2;
    }

    public int getStationId() {
        return stationId;
    }

    public Long getId() {
        return id;
    }

    public int getMainHitbox() {
        return mainHitbox;
    }


    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setX1(float x1) {
        this.x1 = x1;
    }

    public void setX2(float x2) {
        this.x2 = x2;
    }

    public void setY1(float y1) {
        this.y1 = y1;
    }

    public void setY2(float y2) {
        this.y2 = y2;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMainHitbox(int mainHitbox) {
        this.mainHitbox = mainHitbox;
    }

    // ---------------------------------------------------------

    public boolean isInside(float x, float y) {
        // Uses strict bounds, so a point on an edge is outside. It expects x1 < x2 and y1 < y2.
        // For a box of 10..30 by 20..40, (10,25) is outside and (11,25) is inside; with reversed
        // corners no point is inside.
        return x1 < x && x2 > x && y1 < y && y2 > y;
    }


    // ---------------------------------------------------------
    // Parcelable
    // ---------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null id, or 1 followed by the long, matching the read in the Parcel
        // constructor.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(actualId);
        dest.writeFloat(x1);
        dest.writeFloat(y1);
        dest.writeFloat(x2);
        dest.writeFloat(y2);
        dest.writeInt(stationId);
        dest.writeInt(cityId);
        dest.writeInt(mainHitbox);
    }


    public static final Creator<Hitbox> CREATOR = new Creator<Hitbox>() {
        @Override
        public Hitbox createFromParcel(Parcel in) {
            return new Hitbox(in);
        }

        @Override
        public Hitbox[] newArray(int size) {
            return new Hitbox[size];
        }
    };


}
