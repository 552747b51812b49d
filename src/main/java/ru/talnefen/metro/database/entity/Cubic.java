/*
 * Stores one cubic Bézier segment tied to a city as a Room row in table CUBIC, and draws it on an
 * Android Canvas. Its four Point fields are persisted through PointConverter. The same values
 * cross components as a Parcel, written by writeToParcel and read back by the Parcel constructor
 * in the same order. draw scales and shifts every coordinate at draw time and leaves the stored
 * values unchanged. setActualId here changes only this class's field; Shape gets its own value
 * through its constructor or, when unparceling, through super.setActualId.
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

/**
 * Сущность куска кривой линии
 */

@Keep
@Entity(tableName = "CUBIC")
@TypeConverters(PointConverter.class)
public class Cubic extends Shape implements Parcelable {

    /**
     * getActualId and setActualId are overridden to read and write this field, not the value held
     * by Shape.
     */
    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;
    //Идентификатор
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;
    //Идентификатор города
    @ColumnInfo(name = "CITY_ID")
    private int cityId;
    //Начальная точка
    @ColumnInfo(name = "START_POINT")
    private Point startPoint;
    //Конечная точка
    @ColumnInfo(name = "END_POINT")
    private Point endPoint;
    //Первая контрольная точка
    @ColumnInfo(name = "FIRST_CONTROL_POINT")
    private Point firstControlPoint;
    //Вторая контрольная точка
    @ColumnInfo(name = "SECOND_CONTROL_POINT")
    private Point secondControlPoint;

    /**
     * Reads fields in exactly the order writeToParcel writes them: a presence byte, the id only
     * when that byte is nonzero, actualId, cityId, then x and y of the start, end, first and
     * second control points. Changing one side without the other misreads every later value.
     */
    @Ignore
    public Cubic(Parcel in) {
        super(0, false);
        this.id = in.readByte() == 0 ? null : in.readLong();
        this.actualId = in.readInt();
        this.cityId = in.readInt();
        this.startPoint = new Point(in.readFloat(), in.readFloat());
        this.endPoint = new Point(in.readFloat(), in.readFloat());
        this.firstControlPoint = new Point(in.readFloat(), in.readFloat());
        this.secondControlPoint = new Point(in.readFloat(), in.readFloat());
        // Calls the Shape version directly, bypassing the override that sets only this class's
        // field, so Shape also gets the parceled actualId. It must come after the readInt that
        // fills actualId.
        super.setActualId(actualId);
    }

    /**
     * Parcel rebuilds Cubic instances and arrays through this public static field named CREATOR.
     */
    public static final Creator<Cubic> CREATOR = new Creator<Cubic>() {
        @Override
        public Cubic createFromParcel(Parcel in) {
            return new Cubic(in);
        }

        @Override
        public Cubic[] newArray(int size) {
            return new Cubic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A leading flag byte of 0 encodes a null id, so a null Long round-trips as null and
        // writeLong is called only with a value.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        // Every point must be non-null here; an instance from the no-arg constructor whose points
        // were never set throws NullPointerException at getX.
        dest.writeFloat(startPoint.getX());
        dest.writeFloat(startPoint.getY());
        dest.writeFloat(endPoint.getX());
        dest.writeFloat(endPoint.getY());
        dest.writeFloat(firstControlPoint.getX());
        dest.writeFloat(firstControlPoint.getY());
        dest.writeFloat(secondControlPoint.getX());
        dest.writeFloat(secondControlPoint.getY());
    }

    @Keep
    public Cubic() {
        super(0, false);
    }

    @Keep
    @Ignore
    public Cubic(Long Id, int ActualId, int CityId, Point StartPoint, Point EndPoint, Point FirstControlPoint, Point SecondControlPoint) {
        super(ActualId, false);
        this.id = Id;
        this.actualId = ActualId;
        this.cityId = CityId;
        this.startPoint = new Point(StartPoint);
        this.endPoint = new Point(EndPoint);
        this.firstControlPoint = new Point(FirstControlPoint);
        this.secondControlPoint = new Point(SecondControlPoint);
    }

    /**
     * Unlike the other overloads, this stores the caller's Point objects themselves, so later
     * changes to those Points show up in this segment. The primitive id is boxed and is never
     * null, and cityId comes last in the parameter list.
     */
    @Keep
    @Ignore
    public Cubic(long id, int actualId, Point startPoint, Point endPoint, Point firstControlPoint, Point secondControlPoint, int cityId) {
        super(actualId, false);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.firstControlPoint = firstControlPoint;
        this.secondControlPoint = secondControlPoint;
    }

    /**
     * Builds each Point from a separate x and y float, passed on unchanged.
     */
    @Ignore
    public Cubic(Long Id, int ActualId, int CityId, float StartPointX, float StartPointY, float EndPointX, float EndPointY, float FirstControlPointX, float FirstControlPointY, float SecondControlPointX, float SecondControlPointY) {
        super(ActualId, false);
        this.id = Id;
        this.actualId = ActualId;
        this.cityId = CityId;
        this.startPoint = new Point(StartPointX, StartPointY);
        this.endPoint = new Point(EndPointX, EndPointY);
        this.firstControlPoint = new Point(FirstControlPointX, FirstControlPointY);
        this.secondControlPoint = new Point(SecondControlPointX, SecondControlPointY);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long Id) {
        this.id = Id;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int CityId) {
        this.cityId = CityId;
    }

    @Override
    public int getActualId() {
        return actualId;
    }

    @Override
    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Point StartPoint) {
        this.startPoint = StartPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Point EndPoint) {
        this.endPoint = EndPoint;
    }

    public Point getFirstControlPoint() {
        return firstControlPoint;
    }

    public void setFirstControlPoint(Point FirstControlPoint) {
        this.firstControlPoint = FirstControlPoint;
    }

    public Point getSecondControlPoint() {
        return secondControlPoint;
    }

    public void setSecondControlPoint(Point SecondControlPoint) {
        this.secondControlPoint = SecondControlPoint;
    }

    /**
     * Each coordinate is mapped as value * k + o, with the same o on both axes; with k = 2 and o =
     * 10 a start of (5, 7) becomes (20, 24). The path runs from start, bending toward the two
     * control points, to end. It is drawn with the paint exactly as the caller set it.
     */
    @Override
    public void draw(Canvas canvas, Paint paint, int paintId, float k, float o) {
        Path path = new Path();
        path.moveTo(startPoint.getX() * k + o, startPoint.getY() * k + o);
        path.cubicTo(firstControlPoint.getX() * k + o, firstControlPoint.getY() * k + o,
                secondControlPoint.getX() * k + o, secondControlPoint.getY() * k + o,
                endPoint.getX() * k + o, endPoint.getY() * k + o);
        canvas.drawPath(path, paint);
    }
}
