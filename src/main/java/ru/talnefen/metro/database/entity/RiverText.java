/*
 * Holds one text label of the RIVER_TEXT table for a city map, with its name key, position, angle
 * and size, and draws it as a Shape. draw looks the name up in AppDatabaseImpl for the language
 * selected in Storage and scales the stored coordinates to the screen. The actual id is kept both
 * here and in Shape, so the full constructors, the Parcel constructor and setActualId each pass it
 * on to Shape too.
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

import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.AppDatabaseImpl;
import ru.talnefen.metro.database.objectshell.Shape;

@Keep
@Entity (tableName = "RIVER_TEXT")
public class RiverText extends Shape implements Parcelable {

    public static final Creator<RiverText> CREATOR = new Creator<RiverText>() {
        @Override
        public RiverText createFromParcel(Parcel source) {
            return new RiverText(source);
        }

        @Override
        public RiverText[] newArray(int size) {
            return new RiverText[size];
        }
    };

    @ColumnInfo (name = "_id")
    @PrimaryKey
    private Long id;
    @ColumnInfo (name = "ACTUAL_ID")
    private int actualId;
    @ColumnInfo (name = "NAME")
    private String name;
    @ColumnInfo (name = "ANGLE")
    private int angle;
    @ColumnInfo (name = "X")
    private int x;
    @ColumnInfo (name = "Y")
    private int y;
    @ColumnInfo (name = "CITY_ID")
    private int cityId;
    @ColumnInfo (name = "SIZE")
    private int size;

    // Used by Room; Shape starts at actual id 0 and gets the loaded value through setActualId.
    @Keep
    public RiverText() {
        super(0, false);
    }

    // Primitive-id variant; the id is boxed, so an object built here never has a null id.
    @Keep
    @Ignore
    public RiverText(long id, int actualId, String name, int angle, int x, int y, int cityId, int size) {
        super(actualId, false);
        this.id = id;
        this.actualId = actualId;
        this.name = name;
        this.angle = angle;
        this.x = x;
        this.y = y;
        this.cityId = cityId;
        this.size = size;
    }

    @Ignore
    private RiverText(Parcel in) {
        // actualId is not read yet, so Shape starts at 0 until the fields below are read.
        super(0, false);
        // A zero flag byte means a null id with no long after it, matching writeToParcel.
        this.id = in.readByte() == 0x00 ? null : in.readLong();

        actualId = in.readInt();
        name = in.readString();
        angle = in.readInt();
        x = in.readInt();
        y = in.readInt();
        cityId = in.readInt();
        size = in.readInt();

        // Calls Shape's own setter, as the field was read directly.
        super.setActualId(actualId);
    }

    // Boxed-id variant that also accepts null, which writeToParcel then encodes as the single byte
    // 0x00.
    @Keep
    @Ignore
    public RiverText(Long id, int actualId, String name, int angle, int x, int y, int cityId, int size) {
        super(actualId, false);
        this.id = id;
        this.actualId = actualId;
        this.name = name;
        this.angle = angle;
        this.x = x;
        this.y = y;
        this.cityId = cityId;
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }

        // Order must match the reads in the Parcel constructor, or values land in the wrong
        // fields.
        dest.writeInt(actualId);
        dest.writeString(name);
        dest.writeInt(angle);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(cityId);
        dest.writeInt(size);
    }

    // Returns this class's copy, which setActualId keeps equal to Shape's.
    @Override
    public int getActualId() {
        return actualId;
    }

    public int getAngle() {
        return angle;
    }

    public int getCityId() {
        return cityId;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    // Updates this class's field and the value kept in Shape.
    @Override
    public void setActualId(int actualId) {
        super.setActualId(actualId);
        this.actualId = actualId;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    // Draws the translated text at the stored coordinates times screenCoefficient plus offsetScale
    // on both axes; x 100 with coefficient 1.5 and offsetScale 20 gives 170. Any exception from
    // the lookup or the drawing is caught and printed, so it never reaches the caller and this
    // label is simply not drawn.
    @Override
    public void draw(Canvas canvas, Paint paint, int offset, float screenCoefficient, float offsetScale) {
        try {
            canvas.drawText(AppDatabaseImpl.getInstance()
                    .findTranslationMapByKeyLanguageId(getName(), Storage.INSTANCE.getSelectedLanguageId())
                    .getTranslation(),
                    (getX()) * screenCoefficient + offsetScale,
                    (getY()) * screenCoefficient + offsetScale, paint);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
