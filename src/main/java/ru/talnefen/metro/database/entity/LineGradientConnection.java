/*
 * Stores a connection between two map points that is painted as a two-colour gradient, and carries
 * it both as a Room row and through a Parcel. The two colour fields hold branch ids, not ARGB
 * values; colorPaint turns each id into a colour in two lookup steps whenever draw needs one. draw
 * builds a gradient between the scaled centers and strokes the segment with it, then draws circles
 * and a thinner segment over it in lineColor, and for cross-platform connections adds outer
 * circles in crossed line colours. The Parcel constructor and writeToParcel must keep the same
 * field order, and writeToParcel and toString need both centers to be non-null.
 */
package ru.talnefen.metro.database.entity;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import org.jetbrains.annotations.NotNull;

import ru.talnefen.metro.database.converters.PointConverter;
import ru.talnefen.metro.database.objectshell.Point;
import ru.talnefen.metro.database.objectshell.Shape;

/*
Класс LineGradientConnection.java
Класс для хранения данных о месте соединения/пересадке с градиентальной заливкой
 */

@Keep
@Entity(tableName = "LINE_GRADIENT_CONNECTION")
@TypeConverters({PointConverter.class})
public class LineGradientConnection extends Shape implements Parcelable {
    // Nullable key; writeToParcel writes a leading presence byte for it, so a null id survives a
    // Parcel round trip.
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    // Kept here as well as passed to the Shape constructor; the getActualId and setActualId
    // overrides below read and write this field.
    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    // Stored in one column through PointConverter, named in the class-level TypeConverters
    // annotation; draw maps each coordinate c to c * maskChange + maskRight before painting.
    @ColumnInfo(name = "FIRST_CENTER")
    private Point firstCenter;

    @ColumnInfo(name = "SECOND_CENTER")
    private Point secondCenter;

    // Holds a branch id rather than an ARGB value, since draw passes it through colorPaint; an
    // ARGB value stored here would be looked up as an id and, unless it matched a listed id, drawn
    // white.
    @ColumnInfo(name = "FIRST_COLOR")
    private int firstColor;

    @ColumnInfo(name = "SECOND_COLOR")
    private int secondColor;

    // Radius handed to both Circle objects that draw builds at the two centers.
    @ColumnInfo(name = "INNER_RADIUS")
    private float innerRadius;

    // Used only when isCrossPlatform is true, where draw sets it as the outer radius of both
    // center circles.
    @ColumnInfo(name = "CROSS_PLATFORM_RADIUS")
    private float crossPlatformRadius;

    @ColumnInfo(name = "IS_CROSS_PLATFORM")
    private boolean isCrossPlatform;

    // No-argument constructor used by Room, which then fills the fields; until that happens both
    // centers are null, and toString or writeToParcel would throw.
    @Keep
    public LineGradientConnection() {
        // Shape receives 0 here because no field values exist yet.
        super(0, false);
    }

    @Ignore
    public LineGradientConnection(Long id,
                                  int actualId,
                                  int cityId,
                                  float firstCenterX,
                                  float firstCenterY,
                                  float secondCenterX,
                                  float secondCenterY,
                                  int firstColor,
                                  int secondColor,
                                  float innerRadius,
                                  float crossPlatformRadius,
                                  boolean isCrossPlatform) {

        // Forwards actualId to Shape with false as the second argument, the same as the
        // Point-based constructor; only the Parcel constructor passes true.
        super(actualId,false);

        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        // The int casts drop the fractional part, so a center given as (12.7, 3.2) is stored as
        // (12, 3).
        this.firstCenter = new Point((int) firstCenterX, (int) firstCenterY);
        this.secondCenter = new Point((int) secondCenterX, (int) secondCenterY);
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.innerRadius = innerRadius;
        this.crossPlatformRadius = crossPlatformRadius;
        this.isCrossPlatform = isCrossPlatform;
    }

    @Keep
    @Ignore
    public LineGradientConnection(Long id,
                                  int actualId,
                                  int cityId,
                                  Point firstCenter,
                                  Point secondCenter,
                                  int firstColor,
                                  int secondColor,
                                  float innerRadius,
                                  float crossPlatformRadius,
                                  boolean isCrossPlatform) {

        super(actualId,false);

        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.firstCenter = firstCenter;
        this.secondCenter = secondCenter;
        // Like the other constructors, this one stores the color arguments as given, as branch ids
        // that draw resolves through colorPaint.
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.innerRadius = innerRadius;
        this.crossPlatformRadius = crossPlatformRadius;
        this.isCrossPlatform = isCrossPlatform;
    }

    // Rebuilds an instance from a Parcel filled by writeToParcel; Parcel values carry no names, so
    // each read must match the write order exactly or every later field loads the wrong value.
    @Ignore
    public LineGradientConnection(Parcel in) {

        // actualId has not been read yet, so Shape gets 0 here and is corrected after all fields
        // are read.
        super(0,true);

        // A 0 byte means writeToParcel saw a null id and wrote no long after it.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        actualId = in.readInt();
        cityId = in.readInt();
        // Java evaluates arguments left to right, so the first float read becomes X and the second
        // becomes Y, matching the write order.
        firstCenter = new Point(in.readFloat(),in.readFloat());
        secondCenter = new Point(in.readFloat(),in.readFloat());
        firstColor = in.readInt();
        secondColor = in.readInt();
        innerRadius = in.readFloat();
        crossPlatformRadius = in.readFloat();
        // Any nonzero byte reads as true; writeToParcel only writes 0 or 1.
        isCrossPlatform = in.readByte() != 0;

        // super.setActualId reaches Shape's version rather than this class's override, so Shape
        // now gets the real id that the constructor call above could not pass.
        super.setActualId(actualId);
    }

    // Android's Parcelable contract looks up this public static field to recreate single instances
    // and arrays of them.
    public static final Creator<LineGradientConnection> CREATOR = new Creator<LineGradientConnection>() {
        @Override
        public LineGradientConnection createFromParcel(Parcel in) {
            return new LineGradientConnection(in);
        }

        @Override
        public LineGradientConnection[] newArray(int size) {
            return new LineGradientConnection[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Overrides Shape's accessor to return this class's own field.
    @Override
    public int getActualId() {
        return actualId;
    }

    // Changes only this class's field; Shape's version is not called here.
    @Override
    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public Point getFirstCenter() {
        return firstCenter;
    }

    public void setFirstCenter(Point firstCenter) {
        this.firstCenter = firstCenter;
    }

    public Point getSecondCenter() {
        return secondCenter;
    }

    public void setSecondCenter(Point secondCenter) {
        this.secondCenter = secondCenter;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public int getSecondColor() {
        return secondColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    public float getCrossPlatformRadius() {
        return crossPlatformRadius;
    }

    public void setCrossPlatformRadius(float crossPlatformRadius) {
        this.crossPlatformRadius = crossPlatformRadius;
    }

    public boolean getIsCrossPlatform() {
        return isCrossPlatform;
    }

    public void setIsCrossPlatform(boolean crossPlatform) {
        isCrossPlatform = crossPlatform;
    }

    @Override
    public String toString() {
        // Needs both centers non-null; prints the coordinates, the raw branch ids rather than
        // resolved colours, the flag and then both radii.
        return "LineGradientConnection [" + firstCenter.getX() + ", " + firstCenter.getY() + ", " + secondCenter.getX() + ", " + secondCenter.getY() + ", " + firstColor + ", " + secondColor + ", " + isCrossPlatform + ", " + crossPlatformRadius + ", " + innerRadius + "]";
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the layout the Parcel constructor reads: presence byte, optional long id, two
        // ints, four center floats, two colour ids, two radii, then a flag byte.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        // Throws NullPointerException if either center is still null, as it is right after the
        // no-argument constructor.
        dest.writeFloat(firstCenter.getX());
        dest.writeFloat(firstCenter.getY());
        dest.writeFloat(secondCenter.getX());
        dest.writeFloat(secondCenter.getY());
        dest.writeInt(firstColor);
        dest.writeInt(secondColor);
        dest.writeFloat(innerRadius);
        dest.writeFloat(crossPlatformRadius);
        // The boolean goes out as a byte because the read side uses readByte.
        dest.writeByte((byte) (isCrossPlatform ? 1 : 0));
    }

    /*
    По идентификатору ветки возвращает цвет.
    Неизвестные идентификаторы дают белый цвет.
     */
    public int colorPaint(Integer color) {
        // Works in two stages: this switch maps a branch id to a palette index, and the second
        // switch turns that index into a colour. Several ids share an index, so both 4 and 5
        // become 6 and later return #24BCEF. Passing null throws NullPointerException when the
        // switch unboxes it.
        switch (color) {
            case 5000:
                color = 1;
                break;
            case 5001:
                color = 2;
                break;
            case 1:
                color = 3;
                break;
            case 2:
                color = 4;
                break;
            case 3:
                color = 5;
                break;
            case 4:
                color = 6;
                break;
            case 5:
                color = 6;
                break;
            case 6:
                color = 7;
                break;
            case 7:
                color = 8;
                break;
            case 8:
                color = 9;
                break;
            case 9:
                color = 10;
                break;
            case 10:
                color = 10;
                break;
            case 11:
                color = 11;
                break;
            case 12:
                color = 12;
                break;
            case 13:
                color = 13;
                break;
            case 14:
                color = 13;
                break;
            case 15:
                color = 14;
                break;
            case 16:
                color = 5;
                break;
            case 17:
                color = 15;
                break;
            case 18:
                color = 28;
                break;
            case 19:
                color = 29;
                break;
            case 20:
                color = 30;
                break;
            case 21:
                color = 31;
                break;
            case 22:
                color = 32;
                break;
            case 23:
                color = 32;
                break;
            case 24:
                color = 33;
                break;
            // Every id not listed above, including 0 and negative values, becomes index 1, the
            // same index that 5000 maps to.
            default:
                color = 1;
                break;
        }
        // Each index picks one parseColor result; for example, id 18 became 28 above and returns
        // #DB73AC here, and id 16 became 5 and returns #0572B9.
        switch (color) {
            case 5000:
                return Color.parseColor("#FFFFFF");
            case 5001:
                return Color.parseColor("#000000");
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

        }
        return color;
    }

    /*
    Рисует на холсте отрезок между центрами с градиентной заливкой,
    окружности внутреннего радиуса в центрах и тонкий отрезок между ними.
    Для кросс-платформенной пересадки дополнительно рисуются
    внешние окружности цветами линий.
     */

    @Override
    public void draw(@NotNull Canvas canvas,
                     @NotNull Paint stroke,
                     @ColorInt int lineColor,
                     float maskChange,
                     float maskRight) {

        // Colour and width are saved because the steps below change both on the caller's Paint;
        // they are put back at the end, so later shapes drawn with the same Paint are not
        // affected.
        int lastColor = stroke.getColor();
        float lastStrokeWidth = stroke.getStrokeWidth();

        // The gradient runs between the scaled centers, with stops at 0.35 and 0.65, so the first
        // colour is solid for the first 35% of the span and the second from 65% on. For example,
        // centers (0,0) and (100,0) with maskChange 2 and maskRight 10 give endpoints (10,10) and
        // (210,10), so the blend lies between x = 80 and x = 140. MIRROR reflects the pattern
        // beyond the endpoints.
        @SuppressLint("DrawAllocation")
        Shader mShader = new LinearGradient(firstCenter.getX() * maskChange + maskRight,
                                            firstCenter.getY() * maskChange + maskRight,
                                            secondCenter.getX() * maskChange + maskRight,
                                            secondCenter.getY() * maskChange + maskRight,
                                            new int[] {colorPaint(firstColor), colorPaint(secondColor)},
                                            new float[]{0.35f, 0.65f},
                                            Shader.TileMode.MIRROR);
        // While a shader is set it replaces the Paint's colour, so this first line is stroked with
        // the gradient.
        stroke.setShader(mShader);

        // One Line object serves both passes, so the thick gradient stroke and the thin stroke on
        // top follow the same endpoints.
        Line line = new Line(firstCenter, secondCenter);

        line.draw(canvas, stroke, lineColor, maskChange, maskRight);

        // Cleared so the circles and the thin line below are painted in plain colours; the Paint
        // leaves this method with no shader.
        stroke.setShader(null);

        // A circle at each center sized by innerRadius; the other arguments are zeros and false
        // flags.
        Circle circleFirstCenter = new Circle(0L, 0,0, firstCenter, 0f,
                innerRadius,0, 0,false,
                false);

        Circle circleSecondCenter = new Circle(0L,0,0, secondCenter,
                0f, innerRadius,0,0,false,
                false);

        // lineColor is used for both center circles and for the thin line drawn after them.
        stroke.setColor(lineColor);
        circleFirstCenter.draw(canvas, stroke, lineColor, maskChange, maskRight);
        circleSecondCenter.draw(canvas, stroke, lineColor, maskChange, maskRight);

        // The thin pass uses 30% of the caller's width, so a width of 10 becomes 3, drawn over the
        // gradient stroke.
        stroke.setStrokeWidth(lastStrokeWidth * 0.3f);
        line.draw(canvas, stroke, lineColor, maskChange, maskRight);

        // Width is restored before the cross-platform circles, so they are drawn at the caller's
        // full width.
        stroke.setStrokeWidth(lastStrokeWidth);

        if (isCrossPlatform){
            // Both circles get the same outer radius.
            circleFirstCenter.setOutRadius(crossPlatformRadius);
            circleSecondCenter.setOutRadius(crossPlatformRadius);

            // Colours are crossed: the circle at the first center takes the second branch's
            // colour, and the circle at the second center takes the first branch's colour.
            stroke.setColor(colorPaint(secondColor));
            circleFirstCenter.draw(canvas, stroke, lineColor, maskChange, maskRight);
            stroke.setColor(colorPaint(firstColor));
            circleSecondCenter.draw(canvas, stroke, lineColor, maskChange, maskRight);
        }

        // Restores the caller's colour; the stroke width was already restored above.
        stroke.setColor(lastColor);
    }
}
