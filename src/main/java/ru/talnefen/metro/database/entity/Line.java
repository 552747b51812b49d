/*
 * Models a straight map segment between two Points, stored in LINE with both points converted
 * through PointConverter, and drawn as a Shape. The parcel holds a presence byte and the id, then
 * actualId, cityId, and the start and end x and y as four floats. The Parcel constructor rebuilds
 * both Points from those floats in the same order. The copy constructor and the two-Point
 * constructor copy the given Points, while the five-argument constructor keeps the references it
 * is given.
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
import androidx.room.TypeConverters;

import ru.talnefen.metro.database.converters.PointConverter;
import ru.talnefen.metro.database.objectshell.Point;
import ru.talnefen.metro.database.objectshell.Shape;

@Keep
@Entity(tableName = "LINE")
@TypeConverters({PointConverter.class})
public class Line extends Shape implements Parcelable {

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    @ColumnInfo(name = "START_POINT")
    private Point startPoint;

    @ColumnInfo(name = "END_POINT")
    private Point endPoint;


    @Keep
    public Line() {
        super(0, false);
    }

    @Ignore
    public Line(Parcel in) {
        super(0, false);
        // A 0 flag byte means no id was written.
        id = in.readByte() == 0 ? null : in.readLong();
        actualId = in.readInt();
        cityId = in.readInt();
        // x and y are reused for both points, so the start pair must be read before the end pair,
        // as written.
        float x = in.readFloat();
        float y = in.readFloat();
        startPoint = new Point(x, y);
        x = in.readFloat();
        y = in.readFloat();
        endPoint = new Point(x, y);
        // The Shape part was built with 0 because actualId had not been read yet; this passes it
        // the value just read.
        super.setActualId(actualId);
    }

    @Ignore
    @Keep
    public Line(Long id, int actualId, int cityId, float x1, float y1, float x2, float y2) {
        super(actualId, false);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        startPoint = new Point(x1, y1);
        endPoint = new Point(x2, y2);

    }

    @Keep
    @Ignore
    public Line(Long id, int actualId, int cityId, Point startPoint, Point endPoint) {
        super(actualId, false);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    @Ignore
    @SuppressWarnings("IncompleteCopyConstructor")
    public Line(Line line) {
        // Copies both Points, so moving this line's points does not move the source's.
        super(line.getActualId(), false);
        id = line.id;
        actualId = line.actualId;
        cityId = line.cityId;
        startPoint = new Point(line.startPoint);
        endPoint = new Point(line.endPoint);
    }

    @Ignore
    public Line(Point startPoint, Point endPoint) {
        // Builds an unsaved segment: id stays null, actualId and cityId stay 0, and both Points
        // are copied.
        super(0, false);
        this.startPoint = new Point(startPoint);
        this.endPoint = new Point(endPoint);
    }


    @Override
    public void draw(Canvas canvas, Paint paint, int color, float scaleFactor, float dx) {
        // Adds the same dx to both x and y after scaling. For example, start (10,5) with
        // scaleFactor 2 and dx 3 is drawn at (23,13).
        canvas.drawLine(
                startPoint.getX() * scaleFactor + dx,
                startPoint.getY() * scaleFactor + dx,
                endPoint.getX() * scaleFactor + dx,
                endPoint.getY() * scaleFactor + dx, paint);
    }

    // ---------------------------------------------------------
    // Getters and setters
    // ---------------------------------------------------------

    public Long getId() {
        return id;
    }

    @Override
    public int getActualId() {
        return actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setActualId(int actualId) {
        // Writes only this class's field, not the value passed to the Shape constructor.
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    @Override
    @Ignore
    public String toString() {
        // Gives, for example, "Line [id = 4, actualId = 2, cityId = 1, mStart (1.0,2.0), end (3.0,
        // 4.0)]". Both points must be non-null.
        return "Line [id = " + id
                + ", actualId = " + actualId
                + ", cityId = " + cityId
                + ", mStart (" + startPoint.getX() + "," + startPoint.getY() + ")"
                + ", end (" + endPoint.getX() + ", " + endPoint.getY() + ")]";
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
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        // Points are flattened to raw floats, start before end, so both must be non-null here.
        dest.writeFloat(startPoint.getX());
        dest.writeFloat(startPoint.getY());
        dest.writeFloat(endPoint.getX());
        dest.writeFloat(endPoint.getY());
    }

    public static final Creator<Line> CREATOR = new Creator<Line>() {
        @Override
        public Line createFromParcel(Parcel in) {
            return new Line(in);
        }

        @Override
        public Line[] newArray(int size) {
            return new Line[size];
        }
    };
}
