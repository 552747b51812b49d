/*
 * A Room entity for table QUAD that holds one quadratic Bézier curve: a start point, an end point
 * and a control point that the curve bends toward, plus row ids. PointConverter handles the three
 * Point columns. draw maps each stored point to screen space as coordinate*viewScale+delta and
 * strokes the curve with whatever Paint the caller passes. writeToParcel and the Parcel
 * constructor form a matched pair that must read and write the fields in the same order.
 * QuadGradientConnection also builds short-lived instances through the three-point constructor,
 * only so that it can draw a curve.
 */
package ru.talnefen.metro.database.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import ru.talnefen.metro.database.converters.PointConverter;
import ru.talnefen.metro.database.objectshell.Point;
import ru.talnefen.metro.database.objectshell.Shape;

@Keep
@Entity(tableName = "QUAD")
@TypeConverters(PointConverter.class)
public class Quad extends Shape implements Parcelable {

    /**
     * A nullable Long, so the parcel format writes a presence byte before it, and Room can tell an
     * unset key apart from the value 0.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long id;
    /**
     * This class keeps its own copy of actualId. The getter and setter below override the
     * superclass ones and touch only this field.
     */
    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;
    @ColumnInfo(name = "CITY_ID")
    private int cityId;
    @ColumnInfo(name = "START_POINT")
    private Point startPoint;
    @ColumnInfo(name = "END_POINT")
    private Point endPoint;
    @ColumnInfo(name = "CONTROL_POINT")
    private Point controlPoint;

    @Keep
    public Quad() {
        super(0, false);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each point is rebuilt from an x
     * float followed by a y float. If either side changes, the other must change with it, or every
     * later value will shift.
     */
    @Ignore
    public Quad(@NonNull Parcel in) {
        super(0, true);
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        actualId = in.readInt();
        cityId = in.readInt();
        float startX = in.readFloat();
        float startY = in.readFloat();
        startPoint = new Point(startX, startY);
        float endX = in.readFloat();
        float endY = in.readFloat();
        endPoint = new Point(endX, endY);
        float conX = in.readFloat();
        float conY = in.readFloat();
        controlPoint = new Point(conX, conY);
        // super() had to run before the parcel was read, so it was given 0. This call passes the
        // real actualId to the superclass. It calls the superclass method directly, because the
        // override here would only reset this class's field.
        super.setActualId(this.actualId);
    }

    @Ignore
    public Quad(Long id, int actualId, int cityId, float xS, float yS, float xE, float yE, float xC, float yC) {
        super(actualId, false);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        startPoint = new Point(xS, yS);
        endPoint = new Point(xE, yE);
        controlPoint = new Point(xC, yC);
    }

    @Keep
    @Ignore
    public Quad(Long id, int actualId, int cityId, Point start, Point end, Point control) {
        super(actualId, false);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.startPoint = start;
        this.endPoint = end;
        this.controlPoint = control;
    }

    @Ignore
    public Quad(Point aStartPoint, Point aEndPoint, Point aControlPoint) {
        super(0, false);
        startPoint = new Point(aStartPoint);
        endPoint = new Point(aEndPoint);
        controlPoint = new Point(aControlPoint);
    }

    public static final Creator<Quad> CREATOR = new Creator<Quad>() {
        @Override
        public Quad createFromParcel(Parcel in) {
            return new Quad(in);
        }

        @Override
        public Quad[] newArray(int size) {
            return new Quad[size];
        }
    };

    @Override
    public void draw(Canvas c, Paint p, int lineColor, float viewScale, float delta) {
        Path path = new Path();

        path.moveTo(startPoint.getX()*viewScale+delta, startPoint.getY()*viewScale+delta);
        path.quadTo(controlPoint.getX()*viewScale+delta, controlPoint.getY()*viewScale+delta, endPoint.getX()*viewScale+delta, endPoint.getY()*viewScale+delta);

        c.drawPath(path, p);
    }

    public Point getControlPoint() {
        return controlPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public Point getStartPoint() {
        return startPoint;
    }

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

    @Override
    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setControlPoint(Point controlPoint) {
        this.controlPoint = controlPoint;
    }

    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    @NonNull
    @Override
    public String toString() {
        // All three points must be non-null, because each one is dereferenced here.
        return "Quad [id = " + id + ", actualId = " + actualId + ", cityId = " + cityId
                + ", mStart (" + startPoint.getX() + ", " + startPoint.getY() +
                "), end (" + endPoint.getX() + ", " + endPoint.getY() +
                "), control (" + controlPoint.getX() + ", " + controlPoint.getY() + ")]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        dest.writeFloat(startPoint.getX());
        dest.writeFloat(startPoint.getY());
        dest.writeFloat(endPoint.getX());
        dest.writeFloat(endPoint.getY());
        dest.writeFloat(controlPoint.getX());
        dest.writeFloat(controlPoint.getY());
    }
}
