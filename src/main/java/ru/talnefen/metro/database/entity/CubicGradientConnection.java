/*
 * Stores a curved link between two vertex centers as a Room row in table
 * CUBIC_GRADIENT_CONNECTION, and moves it between components as a Parcel. The two colors are
 * stored as integer codes; colorPaint turns each into an ARGB int only at draw time. draw builds a
 * Cubic from the two centers and the control points and draws it twice: first as a wide gradient
 * stroke from the first color to the second, then as a thinner line in the caller's color. It then
 * marks both centers with Circle shapes. draw changes the caller's Paint temporarily and restores
 * its style, stroke width and color before returning.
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
 * Сущность связи с градиентом и кривыми точками
 */

@Keep
@Entity(tableName = "CUBIC_GRADIENT_CONNECTION")
@TypeConverters(PointConverter.class)
public class CubicGradientConnection extends Shape implements Parcelable {

    /**
     * The getActualId and setActualId overrides read and write this field, not the value Shape
     * holds.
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
    //Центр первой вершины
    @ColumnInfo(name = "FIRST_CENTER")
    private Point firstCenter;
    //Центр второй вершины
    @ColumnInfo(name = "SECOND_CENTER")
    private Point secondCenter;
    //Точка первого контроля
    @ColumnInfo(name = "F_CONTROL_POINT")
    private Point fControlPoint;
    //Точка второго контроля
    @ColumnInfo(name = "S_CONTROL_POINT")
    private Point sControlPoint;
    //Первый цвет
    @ColumnInfo(name = "FIRST_COLOR")
    private int firstColor;
    //Второй цвет
    @ColumnInfo(name = "SECOND_COLOR")
    private int secondColor;
    //Радиус внутреннего круга
    @ColumnInfo(name = "INNER_RADIUS")
    private float innerRadius;
    //Нужно ли рисовать кроссплатформенный переход
    @ColumnInfo(name = "IS_CROSS_PLATFORM")
    private boolean isCrossPlatform;
    //Радиус внешнего закрашенного круга при кроссплатформе
    @ColumnInfo(name = "CROSS_PLATFORM_RADIUS")
    private float crossPlatformRadius;

    /**
     * Private, so outside code reaches it only through CREATOR. It reads in the order
     * writeToParcel writes: presence byte and optional id, actualId, cityId, the four points as x
     * then y, both colors, innerRadius, the cross-platform byte, and crossPlatformRadius. Shape
     * gets 0 and true here, whereas every other constructor passes false, and the parceled
     * actualId is not handed to Shape.
     */
    @Ignore
    private CubicGradientConnection(Parcel in) {
        super(0, true);
        this.id = in.readByte() == 0 ? null : in.readLong();
        this.actualId = in.readInt();
        this.cityId = in.readInt();
        this.firstCenter = new Point(in.readFloat(), in.readFloat());
        this.secondCenter = new Point(in.readFloat(), in.readFloat());
        this.fControlPoint = new Point(in.readFloat(), in.readFloat());
        this.sControlPoint = new Point(in.readFloat(), in.readFloat());
        this.firstColor = in.readInt();
        this.secondColor = in.readInt();
        this.innerRadius = in.readFloat();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        this.isCrossPlatform = in.readByte() != 0;
        this.crossPlatformRadius = in.readFloat();
    }

    /**
     * Parcel rebuilds instances through this field; the anonymous class is nested, so it can call
     * the private Parcel constructor.
     */
    public static final Creator<CubicGradientConnection> CREATOR = new Creator<CubicGradientConnection>() {
        @Override
        public CubicGradientConnection createFromParcel(Parcel in) {
            return new CubicGradientConnection(in);
        }

        @Override
        public CubicGradientConnection[] newArray(int size) {
            return new CubicGradientConnection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A flag byte of 0 stands for a null id, so a row that has no key yet can still be
        // parceled.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        // All four points must be non-null; points left unset by the no-arg constructor make getX
        // throw NullPointerException.
        dest.writeFloat(firstCenter.getX());
        dest.writeFloat(firstCenter.getY());
        dest.writeFloat(secondCenter.getX());
        dest.writeFloat(secondCenter.getY());
        dest.writeFloat(fControlPoint.getX());
        dest.writeFloat(fControlPoint.getY());
        dest.writeFloat(sControlPoint.getX());
        dest.writeFloat(sControlPoint.getY());
        dest.writeInt(firstColor);
        dest.writeInt(secondColor);
        dest.writeFloat(innerRadius);
        dest.writeByte((byte) (isCrossPlatform ? 1 : 0));
        dest.writeFloat(crossPlatformRadius);
    }

    @Keep
    public CubicGradientConnection() {
        super(0, false);
    }

    /**
     * Color arguments are branch values stored as given and mapped through colorPaint when drawn;
     * points are copied.
     */
    @Keep
    @Ignore
    public CubicGradientConnection(Long Id, int ActualId, int CityId, Point FirstCenter, Point SecondCenter, Point FControlPoint, Point SControlPoint, int FirstColor, int SecondColor, float InnerRadius, boolean IsCrossPlatform, float CrossPlatformRadius) {
        // Shape receives ActualId here, and this class also keeps its own copy in actualId.
        super(ActualId, false);
        this.id = Id;
        this.actualId = ActualId;
        this.cityId = CityId;
        this.firstCenter = new Point(FirstCenter);
        this.secondCenter = new Point(SecondCenter);
        this.fControlPoint = new Point(FControlPoint);
        this.sControlPoint = new Point(SControlPoint);
        this.firstColor = FirstColor;
        this.secondColor = SecondColor;
        this.innerRadius = InnerRadius;
        this.isCrossPlatform = IsCrossPlatform;
        this.crossPlatformRadius = CrossPlatformRadius;
    }

    /**
     * Each float coordinate is cast to int before its Point is built, which drops the fraction
     * toward zero: 12.7f gives 12 and -3.9f gives -3. Colors and radii are stored as given.
     */
    @Ignore
    public CubicGradientConnection(Long Id, int ActualId, int CityId, float FirstCenterX, float FirstCenterY, float SecondCenterX, float SecondCenterY, float FControlPointX, float FControlPointY, float SControlPointX, float SControlPointY, int FirstColor, int SecondColor, float InnerRadius, boolean IsCrossPlatform, float CrossPlatformRadius) {
        super(ActualId, false);
        this.id = Id;
        this.actualId = ActualId;
        this.cityId = CityId;
        this.firstCenter = new Point((int) FirstCenterX, (int) FirstCenterY);
        this.secondCenter = new Point((int) SecondCenterX, (int) SecondCenterY);
        this.fControlPoint = new Point((int) FControlPointX, (int) FControlPointY);
        this.sControlPoint = new Point((int) SControlPointX, (int) SControlPointY);
        this.firstColor = FirstColor;
        this.secondColor = SecondColor;
        this.innerRadius = InnerRadius;
        this.isCrossPlatform = IsCrossPlatform;
        this.crossPlatformRadius = CrossPlatformRadius;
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

    public Point getFirstCenter() {
        return firstCenter;
    }

    public void setFirstCenter(Point FirstCenter) {
        this.firstCenter = FirstCenter;
    }

    public Point getSecondCenter() {
        return secondCenter;
    }

    public void setSecondCenter(Point SecondCenter) {
        this.secondCenter = SecondCenter;
    }

    public Point getFControlPoint() {
        return fControlPoint;
    }

    public void setFControlPoint(Point FControlPoint) {
        this.fControlPoint = FControlPoint;
    }

    public Point getSControlPoint() {
        return sControlPoint;
    }

    public void setSControlPoint(Point SControlPoint) {
        this.sControlPoint = SControlPoint;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public void setFirstColor(int FirstColor) {
        this.firstColor = FirstColor;
    }

    public int getSecondColor() {
        return secondColor;
    }

    public void setSecondColor(int SecondColor) {
        this.secondColor = SecondColor;
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public void setInnerRadius(float InnerRadius) {
        this.innerRadius = InnerRadius;
    }

    public boolean getIsCrossPlatform() {
        return isCrossPlatform;
    }

    public void setIsCrossPlatform(boolean IsCrossPlatform) {
        this.isCrossPlatform = IsCrossPlatform;
    }

    public float getCrossPlatformRadius() {
        return crossPlatformRadius;
    }

    public void setCrossPlatformRadius(float CrossPlatformRadius) {
        this.crossPlatformRadius = CrossPlatformRadius;
    }

    /**
     * Maps a stored color code to an ARGB int in two steps. Codes 1 to 24 each pick a palette
     * index, and several codes share one: 3 and 16 both give 5, and 22 and 23 both give 32. Code
     * 5001 picks 2, while 5000 and any code not listed keep the starting index 1. The palette
     * index then selects a fixed hex string for Color.parseColor. For example, colorPaint(9) sets
     * index 10 and returns the parsed value of "#FFCD1E".
     */
    public int colorPaint(Integer color) {
        // The Integer is unboxed here, so a null color throws NullPointerException before any
        // lookup.
        int value = color;
        //Сначала значение переводится в индекс палитры, неизвестные значения дают белый
        int paletteIndex = 1;
        // A code of 5000 skips both inner branches and keeps index 1, the same result as an
        // unknown code; 5001 takes the else branch further down.
        if (value != 5000) {
            if (value != 5001) {
                // Codes outside 1 to 24 reach default and keep index 1.
                switch (value) {
                    case 1: {
                        paletteIndex = 3;
                        break;
                    }
                    case 2: {
                        paletteIndex = 4;
                        break;
                    }
                    case 3:
                    case 16: {
                        paletteIndex = 5;
                        break;
                    }
                    case 4:
                    case 5: {
                        paletteIndex = 6;
                        break;
                    }
                    case 6: {
                        paletteIndex = 7;
                        break;
                    }
                    case 7: {
                        paletteIndex = 8;
                        break;
                    }
                    case 8: {
                        paletteIndex = 9;
                        break;
                    }
                    case 9:
                    case 10: {
                        paletteIndex = 10;
                        break;
                    }
                    case 11: {
                        paletteIndex = 11;
                        break;
                    }
                    case 12: {
                        paletteIndex = 12;
                        break;
                    }
                    case 13:
                    case 14: {
                        paletteIndex = 13;
                        break;
                    }
                    case 15: {
                        paletteIndex = 14;
                        break;
                    }
                    case 17: {
                        paletteIndex = 15;
                        break;
                    }
                    // Codes 18 to 24 map to indexes 28 to 33, with 22 and 23 sharing 32.
                    case 18: {
                        paletteIndex = 28;
                        break;
                    }
                    case 19: {
                        paletteIndex = 29;
                        break;
                    }
                    case 20: {
                        paletteIndex = 30;
                        break;
                    }
                    case 21: {
                        paletteIndex = 31;
                        break;
                    }
                    case 22:
                    case 23: {
                        paletteIndex = 32;
                        break;
                    }
                    case 24: {
                        paletteIndex = 33;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } else {
                paletteIndex = 2;
            }
        }
        //Затем индекс палитры переводится в цвет
        switch (paletteIndex) {
            case 5000: {
                return -1;
            }
            case 5001: {
                return -16777216;
            }
            case 1: {
                return Color.parseColor("#FFFFFF");
            }
            case 2: {
                return Color.parseColor("#000000");
            }
            case 3: {
                return Color.parseColor("#E42518");
            }
            case 4: {
                return Color.parseColor("#4BAF4F");
            }
            case 5: {
                return Color.parseColor("#0572B9");
            }
            case 6: {
                return Color.parseColor("#24BCEF");
            }
            case 7: {
                return Color.parseColor("#925233");
            }
            case 8: {
                return Color.parseColor("#EF7E24");
            }
            case 9: {
                return Color.parseColor("#943F90");
            }
            case 10: {
                return Color.parseColor("#FFCD1E");
            }
            case 11: {
                return Color.parseColor("#ADACAC");
            }
            case 12: {
                return Color.parseColor("#BED12E");
            }
            case 13: {
                return Color.parseColor("#89CDCF");
            }
            case 14: {
                return Color.parseColor("#BAC8E8");
            }
            case 15: {
                return Color.parseColor("#F79295");
            }
            case 16: {
                return Color.parseColor("#D460AB");
            }
            case 17: {
                return Color.parseColor("#0178BA");
            }
            case 18: {
                return Color.parseColor("#FB0315");
            }
            case 19: {
                return Color.parseColor("#FFC602");
            }
            case 20: {
                return Color.parseColor("#AF783F");
            }
            case 21: {
                return Color.parseColor("#AD60D4");
            }
            case 22: {
                return Color.parseColor("#AEAEAB");
            }
            case 23: {
                return Color.parseColor("#923892");
            }
            case 24: {
                return Color.parseColor("#B8CB2C");
            }
            case 25: {
                return Color.parseColor("#7BCEEA");
            }
            case 26: {
                return Color.parseColor("#3FB836");
            }
            case 27: {
                return Color.parseColor("#FC7003");
            }
            case 28: {
                return Color.parseColor("#DB73AC");
            }
            case 29: {
                return Color.parseColor("#F7A600");
            }
            case 30: {
                return Color.parseColor("#E94282");
            }
            case 31: {
                return Color.parseColor("#EA5B0C");
            }
            case 32: {
                return Color.parseColor("#159C69");
            }
            case 33: {
                return Color.parseColor("#347760");
            }
            default: {
                return paletteIndex;
            }
        }
    }

    /**
     * Saves the caller's style, stroke width and color so they can be restored after the temporary
     * changes below.
     */
    @Override
    public void draw(Canvas canvas, Paint paint, int paintId, float k, float o) {
        Paint.Style temp = paint.getStyle();
        float tempWidth = paint.getStrokeWidth();
        int tempColor = paint.getColor();
        // The gradient axis runs between the two scaled centers. With stops at 0.35 and 0.65 on
        // centers 100 pixels apart, the first color fills the first 35 pixels, the colors blend up
        // to pixel 65, and the second color fills the rest. MIRROR affects only points that
        // project beyond the two centers.
        LinearGradient gradient = new LinearGradient(
                firstCenter.getX() * k + o, firstCenter.getY() * k + o,
                secondCenter.getX() * k + o, secondCenter.getY() * k + o,
                new int[] {colorPaint(firstColor), colorPaint(secondColor)},
                new float[] {0.35f, 0.65f},
                    Shader.TileMode.MIRROR);
        // STROKE draws the open curve as a line; a fill would close the curve between its ends and
        // fill the area.
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(gradient);
        // The temporary Cubic takes the two centers as its ends, so the curve starts and ends
        // exactly at the vertex centers. It is a local used only for drawing, so its zero ids
        // matter nowhere else.
        Cubic cubic = new Cubic(0L, 0, 0, firstCenter, secondCenter, fControlPoint, sControlPoint);
        cubic.draw(canvas, paint, paintId, k, o);
        // The shader must be cleared before the second pass; otherwise it would override the color
        // set next.
        paint.setShader(null);
        paint.setStrokeWidth(0.3f * tempWidth);
        paint.setColor(paintId);
        cubic.draw(canvas, paint, paintId, k, o);
        // Width and style are restored before the circles, so the circles use the caller's
        // original style and width but are still drawn in the paintId color.
        paint.setStrokeWidth(tempWidth);
        paint.setStyle(temp);
        // Both circles get their center and innerRadius, with zero or false for every other
        // argument.
        Circle first = new Circle(0L, 0, 0, firstCenter, 0f, innerRadius, 0f, 0f, false, false);
        Circle second = new Circle(0L, 0, 0, secondCenter, 0f, innerRadius, 0f, 0f, false, false);
        first.draw(canvas, paint, paintId, k, o);
        second.draw(canvas, paint, paintId, k, o);
        // For a cross-platform link, both circles are drawn again with their out radius set to
        // crossPlatformRadius, each in the opposite end's color: the first center uses the second
        // color and the second center uses the first.
        if (isCrossPlatform) {
            first.setOutRadius(crossPlatformRadius);
            second.setOutRadius(crossPlatformRadius);
            paint.setColor(colorPaint(secondColor));
            first.draw(canvas, paint, paintId, k, o);
            paint.setColor(colorPaint(firstColor));
            second.draw(canvas, paint, paintId, k, o);
        }
        // Only the color still needs restoring, since style and width were restored above. The
        // paint is left with no shader, whatever shader the caller had set.
        paint.setColor(tempColor);
    }

    /**
     * Lists the four points, the raw color codes rather than colorPaint results, and innerRadius.
     * It leaves out id, cityId and both cross-platform fields.
     */
    @NonNull
    @Override
    public String toString() {
        return "CubicGradientConnection [" + firstCenter.getX() + ", " + firstCenter.getY() + ", " + secondCenter.getX() + ", " + secondCenter.getY() + ", " + fControlPoint.getX() + ", " + fControlPoint.getY() + ", " + sControlPoint.getX() + ", " + sControlPoint.getY() + ", " + firstColor + ", " + secondColor + ", " + innerRadius + "]";
    }
}
