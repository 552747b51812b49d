/*
 * Stores one ring or ring segment as a row of the CIRCLE table and paints it onto an Android
 * Canvas. draw chooses between a full outer circle and an annular sector built by drawArc. It then
 * fills a circle of the inner radius in the given color on top. Every drawn coordinate is
 * multiplied by navigatedScale and shifted by the same offset on both axes. The center point is
 * persisted through PointConverter and, like the other fields, written to and read from a Parcel
 * in a fixed order.
 */
package ru.talnefen.metro.database.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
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
@Entity(tableName = "CIRCLE")
@TypeConverters(PointConverter.class)
public class Circle extends Shape implements Parcelable {

    /**
     * Boxed Long so the key can be null; it travels through a Parcel behind a presence byte.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    /**
     * Circle keeps its own actualId alongside the one passed to the Shape constructor, and the
     * overridden accessors below read and write only this field.
     */
    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    @ColumnInfo(name = "CENTER")
    private Point center;

    @ColumnInfo(name = "INNER_RADIUS")
    private float innerRadius;

    @ColumnInfo(name = "OUT_RADIUS")
    private float outRadius;

    /**
     * Angles are in degrees, measured the way Canvas arcs are: from the positive x axis, growing
     * clockwise because y points down.
     */
    @ColumnInfo(name = "START_ANGLE")
    private float startAngle;

    @ColumnInfo(name = "SWEEP_ANGLE")
    private float sweepAngle;

    /**
     * When true, draw renders the sector from startAngle to startAngle + sweepAngle instead of a
     * full outer circle.
     */
    @ColumnInfo(name = "IS_ARC")
    private boolean isArc;

    /**
     * Room's constructor passes 0 and true to Shape, and Room then fills the private fields
     * through the setters.
     */
    @Keep
    public Circle() {
        super(0, true);
    }

    @Keep
    @Ignore
    public Circle(Long id,
                  int actualId,
                  int cityId,
                  float centerX,
                  float centerY,
                  float innerRadius,
                  float outRadius,
                  boolean isArc,
                  float startAngle,
                  float sweepAngle,
                  boolean isContainer) {
        // isContainer goes only to Shape; this class keeps no field for it.
        super(actualId, isContainer);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.center = new Point(centerX, centerY);
        this.innerRadius = innerRadius;
        this.outRadius = outRadius;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.isArc = isArc;
    }

    @Keep
    @Ignore
    public Circle(Long id,
                  int actualId,
                  int cityId,
                  Point center,
                  float innerRadius,
                  float outRadius,
                  float startAngle,
                  float sweepAngle,
                  boolean isArc) {
        // This overload always passes true to Shape as the second argument.
        super(actualId, true);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        // Builds a new Point from center instead of holding the caller's object.
        this.center = new Point(center);
        this.innerRadius = innerRadius;
        this.outRadius = outRadius;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.isArc = isArc;
    }

    @Keep
    @Ignore
    public Circle(Long id,
                  int actualId,
                  int cityId,
                  Point center,
                  float innerRadius,
                  float outRadius,
                  float startAngle,
                  float sweepAngle,
                  boolean isArc,
                  boolean isContainer) {
        super(actualId, isContainer);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.center = new Point(center);
        this.innerRadius = innerRadius;
        this.outRadius = outRadius;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.isArc = isArc;
    }

    @Ignore
    public Circle(Point center,
                  float innerRadius,
                  float outRadius,
                  float startAngle,
                  float sweepAngle,
                  boolean isArc) {
        // Leaves id null and actualId and cityId at 0.
        super(0, true);
        this.center = new Point(center);
        this.innerRadius = innerRadius;
        this.outRadius = outRadius;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.isArc = isArc;
    }

    @Ignore
    public Circle(Parcel in) {
        // Values are read in the order writeToParcel writes them. isArc comes back from a single
        // byte, where any nonzero value means true.
        super(0, true);
        this.id = in.readByte() == (byte) 0 ? null : in.readLong();
        this.actualId = in.readInt();
        this.cityId = in.readInt();
        float centerX = in.readFloat();
        float centerY = in.readFloat();
        this.center = new Point(centerX, centerY);
        this.innerRadius = in.readFloat();
        this.outRadius = in.readFloat();
        this.startAngle = in.readFloat();
        this.sweepAngle = in.readFloat();
        this.isArc = in.readByte() != 0;
        // Calls Shape's own setActualId explicitly, because the override in this class only sets
        // the local field and the super constructor received 0.
        super.setActualId(actualId);
    }

    /**
     * Draws with the caller's paint as it is on entry, then changes that paint to the given color
     * and FILL style, so callers see it altered afterwards. Example: center (10, 20),
     * navigatedScale 2 and offset 5 give a screen center of (25, 45), and an outer radius of 3
     * becomes 6.
     */
    @Override
    public void draw(Canvas canvas, Paint paint, int color, float navigatedScale, float offset) {
        if (this.isArc) {
            drawArc(canvas, paint, navigatedScale, offset);
        }
        else {
            canvas.drawCircle(this.center.getX() * navigatedScale + offset, this.center.getY() * navigatedScale + offset, this.outRadius * navigatedScale, paint);
        }
        // The inner circle is painted last so it covers the middle of whatever the outer shape
        // drew.
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.center.getX() * navigatedScale + offset, this.center.getY() * navigatedScale + offset, this.innerRadius * navigatedScale, paint);
    }

    /**
     * Traces an annular sector outline: out along the start angle, around the outer arc, in along
     * the end angle, then back around the inner arc in reverse. Example: center (0, 0), inner 1,
     * outer 2, start 0, sweep 90, scale 1 and offset 0 visit (1, 0), then (2, 0), arc to (0, 2),
     * line to (0, 1), then arc back to (1, 0).
     */
    private void drawArc (Canvas canvas, Paint paint, float navigatedScale, float offset) {
        // These are the bounding boxes of the two circles in screen units, because arcTo takes an
        // oval rather than a center and radius.
        RectF outOval = new RectF(
                (center.getX() - outRadius) * navigatedScale + offset,
                (center.getY() - outRadius) * navigatedScale + offset,
                (center.getX() + outRadius) * navigatedScale + offset,
                (center.getY() + outRadius) * navigatedScale + offset
        );

        RectF innerOval = new RectF(
                (center.getX() - innerRadius) * navigatedScale + offset,
                (center.getY() - innerRadius) * navigatedScale + offset,
                (center.getX() + innerRadius) * navigatedScale + offset,
                (center.getY() + innerRadius) * navigatedScale + offset
        );

        Path path = new Path();

        // Math.cos and Math.sin take radians while Path.arcTo takes degrees, so the same angle is
        // used in both units.
        double startAngleToRadians = Math.toRadians(startAngle);

        path.moveTo(
                (float)((center.getX() + innerRadius * Math.cos(startAngleToRadians)) * navigatedScale + offset),
                (float)((center.getY() + innerRadius * Math.sin(startAngleToRadians)) * navigatedScale + offset)
        );

        path.lineTo(
                (float)((center.getX() + outRadius * Math.cos(startAngleToRadians)) * navigatedScale + offset),
                (float)((center.getY() + outRadius * Math.sin(startAngleToRadians)) * navigatedScale + offset)
        );

        // The arc begins where the previous lineTo ended, so arcTo adds no extra connecting
        // segment.
        path.arcTo(outOval, startAngle, sweepAngle);

        double endAngleToRadians = Math.toRadians(startAngle + sweepAngle);

        path.lineTo(
                (float)((center.getX() + innerRadius * Math.cos(endAngleToRadians)) * navigatedScale + offset),
                (float)((center.getY() + innerRadius * Math.sin(endAngleToRadians)) * navigatedScale + offset)
        );

        // A negative sweep walks the inner arc backwards, ending at the first point so the
        // outline's edges meet.
        path.arcTo(innerOval, startAngle + sweepAngle, -sweepAngle);

        canvas.drawPath(path, paint);
    }

    /**
     * Overrides Shape's accessor to return this class's field.
     */
    @Override
    public int getActualId() {
        return actualId;
    }

    public Point getCenter() {
        return center;
    }

    public int getCityId() {
        return cityId;
    }

    public Long getId() {
        return id;
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public boolean getIsArc() {
        return isArc;
    }

    public float getOutRadius() {
        return outRadius;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    /**
     * Sets only this class's field and does not call super.
     */
    @Override
    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    /**
     * Stores the given reference directly, unlike the constructors, which build a new Point.
     */
    public void setCenter(Point center) {
        this.center = center;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    public void setIsArc(boolean arc) {
        isArc = arc;
    }

    public void setOutRadius(float outRadius) {
        this.outRadius = outRadius;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Only id, actualId and cityId are labelled; the rest follow unlabelled in the order
        // outRadius, isArc, innerRadius, startAngle, sweepAngle. center must be set, since its
        // coordinates are read here.
        return "Circle [id = " + id +
                ", actualId = " + actualId +
                ", cityId = " + cityId +
                ", center (" + center.getX() + ", " + center.getY() + ")" +
                ", " + outRadius +
                ", " + isArc +
                ", " + innerRadius +
                ", " + startAngle +
                ", " + sweepAngle + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence byte for the nullable id, then the long only when it is present.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(this.actualId);
        dest.writeInt(this.cityId);
        // center is flattened to two floats here, and isArc below to one byte, matching what the
        // Parcel constructor reads.
        dest.writeFloat(this.center.getX());
        dest.writeFloat(this.center.getY());
        dest.writeFloat(this.innerRadius);
        dest.writeFloat(this.outRadius);
        dest.writeFloat(this.startAngle);
        dest.writeFloat(this.sweepAngle);
        dest.writeByte((byte) (isArc ? 1 : 0));
    }

    /**
     * Static CREATOR that Android uses to rebuild Circle instances from a Parcel and to allocate
     * arrays of them.
     */
    public static final Parcelable.Creator<Circle> CREATOR = new Parcelable.Creator<Circle>() {
        @Override
        public Circle createFromParcel(Parcel source) {
            return new Circle(source);
        }

        @Override
        public Circle[] newArray(int size) {
            return new Circle[size];
        }
    };

}
