/*
 * A Room entity for table QUAD_GRADIENT_CONNECTION that stores a curved link between two centers:
 * two end centers, a control point, two colour values, an inner radius and an optional
 * cross-platform radius. draw renders it in layers. First a gradient stroke along a temporary
 * Quad. Then a narrower stroke in lineColor over it. Then a Circle at each end, and, when
 * isCrossPlatform is set, a second pair of circles in swapped colours. draw changes the caller's
 * Paint during these steps and restores its style, stroke width and colour. Its shader is left as
 * null. Parcel serialization mirrors Quad: writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package ru.talnefen.metro.database.entity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.converters.PointConverter;
import ru.talnefen.metro.database.objectshell.Point;
import ru.talnefen.metro.database.objectshell.Shape;

@Keep
@Entity(tableName = "QUAD_GRADIENT_CONNECTION")
@TypeConverters(PointConverter.class)
public class QuadGradientConnection extends Shape implements Parcelable {
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long id;
    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;
    @ColumnInfo(name = "CITY_ID")
    private int cityId;
    @ColumnInfo(name = "FIRST_CENTER")
    private Point firstCenter;
    @ColumnInfo(name = "SECOND_CENTER")
    private Point secondCenter;
    @ColumnInfo(name = "CONTROL_POINT")
    private Point controlPoint;
    /**
     * draw passes this value through colorPaint as a branch id.
     */
    @ColumnInfo(name = "FIRST_COLOR")
    private int firstColor;
    @ColumnInfo(name = "SECOND_COLOR")
    private int secondColor;
    /**
     * Passed to each end Circle on every draw.
     */
    @ColumnInfo(name = "INNER_RADIUS")
    private float innerRadius;
    @ColumnInfo(name = "IS_CROSS_PLATFORM")
    private boolean isCrossPlatform;
    /**
     * Read by draw only when isCrossPlatform is true.
     */
    @ColumnInfo(name = "CROSS_PLATFORM_RADIUS")
    private float crossPlatformRadius;

    @Keep
    public QuadGradientConnection() {
        super(0, false);
    }

    /**
     * Reads fields in writeToParcel order. After id, actualId and cityId come six floats for the
     * three points, then the two colour ints, innerRadius, the boolean stored as one byte, and
     * finally crossPlatformRadius.
     */
    @Ignore
    public QuadGradientConnection(Parcel in) {
        super(0, true);
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        actualId = in.readInt();
        cityId = in.readInt();
        float firstX = in.readFloat();
        float firstY = in.readFloat();
        firstCenter = new Point(firstX, firstY);
        float secondX = in.readFloat();
        float secondY = in.readFloat();
        secondCenter = new Point(secondX, secondY);
        float contX = in.readFloat();
        float contY = in.readFloat();
        controlPoint = new Point(contX, contY);
        firstColor = in.readInt();
        secondColor = in.readInt();
        innerRadius = in.readFloat();
        isCrossPlatform = in.readByte() != 0;
        crossPlatformRadius = in.readFloat();
        // super() ran with 0 before the parcel was read, so this call passes the real actualId to
        // the superclass. Calling the override instead would only set this class's field.
        super.setActualId(this.actualId);
    }

    @Ignore
    public QuadGradientConnection(Long id, int actualId, int cityId, float firstX, float firstY, float secondX, float secondY, float contX, float contY, int firstBranchId, int secondBranchId, float innerRadius, float crossPlatformRadius, boolean isCrossPlatform) {
        super(actualId, false);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        firstCenter = new Point(firstX, firstY);
        secondCenter = new Point(secondX, secondY);
        controlPoint = new Point(contX, contY);
        this.firstColor = firstBranchId;
        this.secondColor = secondBranchId;
        this.innerRadius = innerRadius;
        this.crossPlatformRadius = crossPlatformRadius;
        this.isCrossPlatform = isCrossPlatform;
    }

    @Keep
    @Ignore
    public QuadGradientConnection(Long id, int actualId, int cityId, Point firstPoint, Point secondPoint, Point contPoint, int firstBranchId, int secondBranchId, float innerRadius, float crossPlatformRadius, boolean isCrossPlatform) {
        super(actualId, false);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.firstCenter = new Point(firstPoint);
        this.secondCenter = new Point(secondPoint);
        this.controlPoint = new Point(contPoint);
        this.firstColor = Methods.getColorByBranchId(firstBranchId);
        this.secondColor = Methods.getColorByBranchId(secondBranchId);
        this.innerRadius = innerRadius;
        this.crossPlatformRadius = crossPlatformRadius;
        this.isCrossPlatform = isCrossPlatform;
    }

    /**
     * Maps a branch id to a colour in two stages: first branch id to palette index, then palette
     * index to a colour int from Color.parseColor. For example, branch 4 and branch 5 both map to
     * index 6, and so get the same colour. Any id that is not listed keeps index 1. A null
     * argument throws NullPointerException when the switch unboxes it.
     */
    public int colorPaint(Integer branchId) {
        // unknown branches fall back to white
        int shapeColor = 1;

        switch (branchId) {
            case 1:
                shapeColor = 3;
                break;
            case 2:
                shapeColor = 4;
                break;
            case 3:
            case 16:
                shapeColor = 5;
                break;
            case 4:
            case 5:
                shapeColor = 6;
                break;
            case 6:
                shapeColor = 7;
                break;
            case 7:
                shapeColor = 8;
                break;
            case 8:
                shapeColor = 9;
                break;
            case 9:
            case 10:
                shapeColor = 10;
                break;
            case 11:
                shapeColor = 11;
                break;
            case 12:
                shapeColor = 12;
                break;
            case 13:
            case 14:
                shapeColor = 13;
                break;
            case 15:
                shapeColor = 14;
                break;
            case 17:
                shapeColor = 15;
                break;
            case 18:
                shapeColor = 28;
                break;
            case 19:
                shapeColor = 29;
                break;
            case 20:
                shapeColor = 30;
                break;
            case 21:
                shapeColor = 31;
                break;
            case 22:
            case 23:
                shapeColor = 32;
                break;
            case 24:
                shapeColor = 33;
                break;
            case 5000:
                shapeColor = 1;
                break;
            case 5001:
                shapeColor = 2;
                break;
        }

        // Second stage. Each listed index returns the parsed #RRGGBB colour, with full alpha.
        switch (shapeColor) {
            case 1:
                return Color.parseColor("#FFFFFF");
            case 2:
                return Color.parseColor("#000000");
            case 3:
                return Color.parseColor("#E42518");
            case 4:
                return Color.parseColor("#4BAF4F");
            case 5:
                return Color.parseColor("#0572B9");
            case 6:
                return Color.parseColor("#24BCEF");
            case 7:
                return Color.parseColor("#925233");
            case 8:
                return Color.parseColor("#EF7E24");
            case 9:
                return Color.parseColor("#943F90");
            case 10:
                return Color.parseColor("#FFCD1E");
            case 11:
                return Color.parseColor("#ADACAC");
            case 12:
                return Color.parseColor("#BED12E");
            case 13:
                return Color.parseColor("#89CDCF");
            case 14:
                return Color.parseColor("#BAC8E8");
            case 15:
                return Color.parseColor("#F79295");
            case 16:
                return Color.parseColor("#D460AB");
            case 17:
                return Color.parseColor("#0178BA");
            case 18:
                return Color.parseColor("#FB0315");
            case 19:
                return Color.parseColor("#FFC602");
            case 20:
                return Color.parseColor("#AF783F");
            case 21:
                return Color.parseColor("#AD60D4");
            case 22:
                return Color.parseColor("#AEAEAB");
            case 23:
                return Color.parseColor("#923892");
            case 24:
                return Color.parseColor("#B8CB2C");
            case 25:
                return Color.parseColor("#7BCEEA");
            case 26:
                return Color.parseColor("#3FB836");
            case 27:
                return Color.parseColor("#FC7003");
            case 28:
                return Color.parseColor("#DB73AC");
            case 29:
                return Color.parseColor("#F7A600");
            case 30:
                return Color.parseColor("#E94282");
            case 31:
                return Color.parseColor("#EA5B0C");
            case 32:
                return Color.parseColor("#159C69");
            case 33:
                return Color.parseColor("#347760");
            case 5000:
                return Color.WHITE;
            case 5001:
                return Color.BLACK;
            default:
                return shapeColor;
        }
    }

    @Override
    public void draw(Canvas c, Paint p, int lineColor, float viewScale, float delta) {
        // Saves the caller's paint state here, because the steps below change style, shader,
        // stroke width and colour on that same object.
        Paint.Style oldStyle = p.getStyle();
        float oldStrokeWidth = p.getStrokeWidth();
        int currentColor = p.getColor();

        // The gradient runs in screen space from the first center to the second. The first 35% of
        // the way is solid first colour, the last 35% is solid second colour, and the middle 30%
        // blends between them. MIRROR tiling reflects this pattern beyond the two ends.
        LinearGradient gradient = new LinearGradient(firstCenter.getX() * viewScale + delta,
                                                     firstCenter.getY() * viewScale + delta,
                                                     secondCenter.getX() * viewScale + delta,
                                                     secondCenter.getY() * viewScale + delta,
                                                     new int[]{colorPaint(firstColor), colorPaint(secondColor)},
                                                     new float[]{0.35f, 0.65f},
                                                     Shader.TileMode.MIRROR);

        // STROKE makes the path draw as a line. Without it, the caller's style could fill the area
        // inside the curve.
        p.setStyle(Paint.Style.STROKE);
        p.setShader(gradient);

        // A throwaway curve from first center to second center that bends toward controlPoint. The
        // Quad constructor makes its own Point copies.
        Quad tempQuad = new Quad(firstCenter, secondCenter, controlPoint);
        tempQuad.draw(c, p, lineColor, viewScale, delta);
        // The shader is cleared before the second pass. A shader on the paint overrides its
        // colour, so otherwise the inner line would be drawn with the gradient and not in
        // lineColor.
        p.setShader(null);

        // The inner line is 30% of the caller's width. For example, a stroke width of 10 gives a
        // 3-pixel centre line over the gradient band.
        p.setStrokeWidth(oldStrokeWidth * 0.3f);
        p.setColor(lineColor);
        tempQuad.draw(c, p, lineColor, viewScale, delta);

        // Width and style are restored before the circles are drawn, so the circles use the
        // caller's settings. The paint colour is still lineColor here.
        p.setStrokeWidth(oldStrokeWidth);
        p.setStyle(oldStyle);

        // One Circle at each end center, built with innerRadius. Both are drawn with the restored
        // style and the lineColor paint.
        Circle firstTempCircle = new Circle(firstCenter, 0, innerRadius, 0, 0, false);
        Circle secondTempCircle = new Circle(secondCenter, 0, innerRadius, 0, 0, false);
        firstTempCircle.draw(c, p, lineColor, viewScale, delta);
        secondTempCircle.draw(c, p, lineColor, viewScale, delta);

        // Cross-platform ends reuse the same circles with crossPlatformRadius as the outer radius.
        // The colours are swapped: the first end is drawn in the second branch's colour, and the
        // second end in the first branch's colour.
        if (isCrossPlatform) {
            firstTempCircle.setOutRadius(crossPlatformRadius);
            secondTempCircle.setOutRadius(crossPlatformRadius);
            p.setColor(colorPaint(secondColor));
            firstTempCircle.draw(c, p, lineColor, viewScale, delta);
            p.setColor(colorPaint(firstColor));
            secondTempCircle.draw(c, p, lineColor, viewScale, delta);
        }

        // Restores the caller's colour. The shader stays null after this call.
        p.setColor(currentColor);
    }

    @Override
    public int getActualId() {
        return actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public Point getControlPoint() {
        return controlPoint;
    }

    public float getCrossPlatformRadius() {
        return crossPlatformRadius;
    }

    public Point getFirstCenter() {
        return firstCenter;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public Long getId() {
        return id;
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public boolean getIsCrossPlatform() {
        return isCrossPlatform;
    }

    public Point getSecondCenter() {
        return secondCenter;
    }

    public int getSecondColor() {
        return secondColor;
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

    public void setCrossPlatformRadius(float newOutRadius) {
        this.crossPlatformRadius = newOutRadius;
    }

    public void setFirstCenter(Point firstCenter) {
        this.firstCenter = firstCenter;
    }

    public void setFirstColor(int newColor) {
        this.firstColor = newColor;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    public void setIsCrossPlatform(boolean isCrossPlatform) {
        this.isCrossPlatform = isCrossPlatform;
    }

    public void setSecondCenter(Point secondCenter) {
        this.secondCenter = secondCenter;
    }

    public void setSecondColor(int newColor) {
        this.secondColor = newColor;
    }

    @Override
    public String toString() {
        // Lists the three points, the two colours, the cross-platform flag and both radii. id,
        // actualId and cityId are not included.
        return "QuadGradientConnection [" + firstCenter.getX() + ", "  + firstCenter.getY() + ", "
                                          + secondCenter.getX() + ", " + secondCenter.getY() + ", "
                                          + controlPoint.getX() + ", " + controlPoint.getY() + ", "
                + firstColor + ", " + secondColor + ", " + isCrossPlatform+ ", " + crossPlatformRadius + ", " + innerRadius + "]";
    }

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
        dest.writeFloat(firstCenter.getX());
        dest.writeFloat(firstCenter.getY());
        dest.writeFloat(secondCenter.getX());
        dest.writeFloat(secondCenter.getY());
        dest.writeFloat(controlPoint.getX());
        dest.writeFloat(controlPoint.getY());
        dest.writeInt(firstColor);
        dest.writeInt(secondColor);
        dest.writeFloat(innerRadius);
        dest.writeByte((byte) (isCrossPlatform ? 1 : 0));
        dest.writeFloat(crossPlatformRadius);
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. It delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<QuadGradientConnection> CREATOR = new Parcelable.Creator<QuadGradientConnection>() {
        @Override
        public QuadGradientConnection createFromParcel(Parcel in) {
            return new QuadGradientConnection(in);
        }

        @Override
        public QuadGradientConnection[] newArray(int size) {
            return new QuadGradientConnection[size];
        }
    };
}
