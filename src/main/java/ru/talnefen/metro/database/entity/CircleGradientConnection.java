/*
 * Stores, in a Room table, a connection drawn between two centres and renders it on a Canvas. draw
 * strokes a Line from the first centre to the second with a paint whose shader is a two-colour
 * linear gradient and whose path effect stamps the connection-circle shape along that line. It
 * then draws a circle of the given colour at each end. Both colour fields hold numeric codes that
 * colorPaint turns into ARGB values at draw time. The Parcel constructor and writeToParcel are a
 * matched pair, and CREATOR hands each parcel to that constructor.
 */
package ru.talnefen.metro.database.entity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Shader;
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
@Entity(tableName = "CIRCLE_GRADIENT_CONNECTION")
@TypeConverters(PointConverter.class)
public class CircleGradientConnection extends Shape implements Parcelable
{
    /**
     * Nullable primary key; null means the row has no id yet, and the parcel format carries that
     * as a presence byte.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long id;

    /**
     * Kept here as well as in Shape; the getActualId and setActualId overrides below use only this
     * field.
     */
    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    /**
     * Radius passed to the Circle drawn at firstCenter at the end of draw; secondInnerRadius plays
     * the same part at secondCenter.
     */
    @ColumnInfo(name = "FIRST_INNER_RADIUS")
    private float firstInnerRadius;

    @ColumnInfo(name = "SECOND_INNER_RADIUS")
    private float secondInnerRadius;

    //  Первый центр
    @ColumnInfo(name = "FIRST_CENTER")
    private Point firstCenter;

    //  Второй центр
    @ColumnInfo(name = "SECOND_CENTER")
    private Point secondCenter;

    // Цвета первого и второго центра
    @ColumnInfo(name = "FIRST_COLOR")
    private int firstColor;

    @ColumnInfo(name = "SECOND_COLOR")
    private int secondColor;

    /**
     * Distance between stamps along the line, multiplied by scaleFactor in draw; advance 10 at
     * scaleFactor 2 gives a stamp every 20 canvas units.
     */
    @ColumnInfo(name = "ADVANCE")
    private float advance;

    /**
     * Offset into the stamp pattern, scaled the same way as advance.
     */
    @ColumnInfo(name = "PHASE")
    private float phase;

    /*
    * Данные для создания окружности, в которой рисуются полоски
    * */
    @ColumnInfo(name = "CONNECTION_CIRCLE_X")
    private float connectionCircleX;

    @ColumnInfo(name = "CONNECTION_CIRCLE_Y")
    private float connectionCircleY;

    @ColumnInfo(name = "CONNECTION_CIRCLE_RADIUS")
    private float connectionCircleRadius;

    /**
     * Вспомогательный объект для хранения информации об окружности связи
     * */
    @Ignore
    private Circle connectionCircle;

    /**
     * No-argument constructor used by Room; Shape starts with actualId 0, and the columns are
     * filled afterwards through the setters, whose setActualId override does not pass the value on
     * to Shape.
     */
    @Keep
    public CircleGradientConnection()
    {
        super(0, false);
    }

    /**
     * Builds both centres from raw coordinates; firstColor and secondColor are taken as colorPaint
     * codes.
     */
    @Ignore
    public CircleGradientConnection(Long id, int actualId, int cityId,
                                    float firstInnerRadius, float secondInnerRadius,
                                    float firstCenter_x, float firstCenter_y,
                                    float secondCenter_x, float secondCenter_y,
                                    float connectionCircleX, float connectionCircleY, float connectionCircleRadius,
                                    int firstColor, int secondColor,
                                    float advance, float phase)
    {
        super(actualId, false);

        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.firstInnerRadius = firstInnerRadius;
        this.secondInnerRadius = secondInnerRadius;
        this.firstCenter = new Point(firstCenter_x, firstCenter_y);
        this.secondCenter = new Point(secondCenter_x, secondCenter_y);
        this.connectionCircleX = connectionCircleX;
        this.connectionCircleY = connectionCircleY;
        this.connectionCircleRadius = connectionCircleRadius;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.advance = advance;
        this.phase = phase;
    }


    /**
     * Stores the given Point objects themselves, so a caller that later changes them changes this
     * connection too.
     */
    @Keep
    @Ignore
    public CircleGradientConnection(Long id, int actualId, int cityId,
                                    float firstInnerRadius, float secondInnerRadius,
                                    Point firstCenter, Point secondCenter,
                                    float connectionCircleX, float connectionCircleY, float connectionCircleRadius,
                                    int firstBranchId, int secondBranchId,
                                    float advance, float phase)
    {
        super(actualId, false);

        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.firstInnerRadius = firstInnerRadius;
        this.secondInnerRadius = secondInnerRadius;
        this.firstCenter = firstCenter;
        this.secondCenter = secondCenter;
        this.connectionCircleX = connectionCircleX;
        this.connectionCircleY = connectionCircleY;
        this.connectionCircleRadius = connectionCircleRadius;

        // This constructor takes branch ids and stores them as the colour codes that draw resolves
        // through colorPaint.
        this.firstColor = firstBranchId;
        this.secondColor = secondBranchId;

        this.advance = advance;
        this.phase = phase;
    }


    @Ignore
    public CircleGradientConnection(Parcel in)
    {
        super(0, true);

        // A zero presence byte means the id was null when written; otherwise the long follows it.
        if (in.readByte() == 0)
        {
            this.id = null;
        }
        else
        {
            this.id = in.readLong();
        }

        // Connection-circle X, Y and radius are read last, after phase.
        this.actualId = in.readInt();
        this.cityId = in.readInt();
        this.firstInnerRadius = in.readFloat();
        this.secondInnerRadius = in.readFloat();
        float centerFirst_x = in.readFloat();
        float centerFirst_y = in.readFloat();
        this.firstCenter = new Point(centerFirst_x, centerFirst_y);
        float centerSecond_x = in.readFloat();
        float centerSecond_y = in.readFloat();
        this.secondCenter = new Point(centerSecond_x, centerSecond_y);
        this.firstColor = in.readInt();
        this.secondColor = in.readInt();
        this.advance = in.readFloat();
        this.phase = in.readFloat();
        this.connectionCircleX = in.readFloat();
        this.connectionCircleY = in.readFloat();
        this.connectionCircleRadius = in.readFloat();
        // Shape got 0 from super, so the read actualId is passed to Shape's own setter; calling
        // the override would set only this class's field.
        super.setActualId(actualId);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int color, float scaleFactor, float cartesianPlaneValue)
    {
        // Saved so the caller's paint colour can be put back at the end, since setColor below
        // changes it for the end circles.
        int originalColor = paint.getColor();

        // Only the centre and outer radius come from the connection-circle columns; the other
        // arguments are zero or false.
        connectionCircle = new Circle(0L, 0, 0, connectionCircleX, connectionCircleY, 0, connectionCircleRadius, false, 0, 0, false);

        Path path = new Path();
        // Stamp shape at scaled size only; cartesianPlaneValue is not added because
        // PathDashPathEffect places the stamp relative to each point on the stroked path.
        path.addCircle(connectionCircle.getCenter().getX() * scaleFactor, connectionCircle.getCenter().getY() * scaleFactor, connectionCircle.getOutRadius() * scaleFactor, Path.Direction.CCW);
        // Repeats the stamp every advance * scaleFactor along the path, offset by phase *
        // scaleFactor, with each copy turned to follow the path's direction (ROTATE).
        PathDashPathEffect effect = new PathDashPathEffect(path, advance * scaleFactor, phase * scaleFactor, PathDashPathEffect.Style.ROTATE);

        // The gradient runs from the first centre to the second in screen coordinates. The first
        // colour is solid for the first 35% of that span and blends into the second colour by 65%,
        // after which the second colour is solid. MIRROR repeats that pattern reflected beyond
        // either end.
        Shader shader = new LinearGradient(firstCenter.getX() * scaleFactor + cartesianPlaneValue, firstCenter.getY() * scaleFactor + cartesianPlaneValue, secondCenter.getX() * scaleFactor + cartesianPlaneValue, secondCenter.getY() * scaleFactor + cartesianPlaneValue, new int[]{colorPaint(firstColor), colorPaint(secondColor)}, new float[]{0.35f, 0.65f}, Shader.TileMode.MIRROR);
        paint.setShader(shader);
        paint.setPathEffect(effect);

        // Line.draw receives the paint that carries the gradient shader and the dash effect set
        // above.
        Line line = new Line(firstCenter, secondCenter);
        line.draw(canvas, paint, color, scaleFactor, cartesianPlaneValue);

        // Cleared before the end circles so they get neither the gradient nor the stamps; both are
        // set to null, not to any values the caller's paint had before.
        paint.setShader(null);
        paint.setPathEffect(null);

        /*
        * Рисуем внутренние окружности на концах связи
        * */
        Circle firstCircle = new Circle(0L, 0, 0, firstCenter, 0, firstInnerRadius, 0, 0, false, false);
        Circle secondCircle = new Circle(0L, 0, 0, secondCenter, 0, secondInnerRadius, 0, 0, false, false);

        // The end circles use the plain color argument, not the colour codes.
        paint.setColor(color);
        firstCircle.draw(canvas, paint, color, scaleFactor, cartesianPlaneValue);
        secondCircle.draw(canvas, paint, color, scaleFactor, cartesianPlaneValue);

        // Restores only the colour; the shader and path effect stay null after draw.
        paint.setColor(originalColor);
    }

    /**
     * Maps a code in two steps: the first switch folds codes into a palette index, and the second
     * turns that index into an ARGB int with Color.parseColor. For example, 3 and 16 both give
     * index 5, which returns #0572B9; 5000 gives index 1 (#FFFFFF) and 5001 gives index 2
     * (#000000). Any code not listed, including 0 and negatives, falls to index 1. A null argument
     * throws NullPointerException when the switch unboxes it.
     */
    public int colorPaint(Integer index)
    {
        int newIndex;

        switch (index)
        {
            case 1:
                newIndex = 3;
                break;
            case 2:
                newIndex = 4;
                break;
            case 3:
            case 16:
                newIndex = 5;
                break;
            case 4:
            case 5:
                newIndex = 6;
                break;
            case 6:
                newIndex = 7;
                break;
            case 7:
                newIndex = 8;
                break;
            case 8:
                newIndex = 9;
                break;
            case 9:
            case 10:
                newIndex = 10;
                break;
            case 11:
                newIndex = 11;
                break;
            case 12:
                newIndex = 12;
                break;
            case 13:
            case 14:
                newIndex = 13;
                break;
            case 15:
                newIndex = 14;
                break;
            case 17:
                newIndex = 15;
                break;
            case 18:
                newIndex = 28;
                break;
            case 19:
                newIndex = 29;
                break;
            case 20:
                newIndex = 30;
                break;
            case 21:
                newIndex = 31;
                break;
            case 22:
            case 23:
                newIndex = 32;
                break;
            case 24:
                newIndex = 33;
                break;
            case 5000:
                newIndex = 1;
                break;
            case 5001:
                newIndex = 2;
                break;
            default:
                newIndex = 1;
                break;
        }

        // Every index the first switch can produce, 1 to 15 and 28 to 33, has a case here.
        switch (newIndex)
        {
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
                return Color.parseColor("#FFFFFF");
            case 5001:
                return Color.parseColor("#000000");
            default:
                return newIndex;
        }
    }

    @Override
    public String toString()
    {
        // Leaves out actualId, cityId and the connection-circle values, so objects that differ
        // only in those print the same.
        return "CircleGradientConnection [" + id + ", " + "(" + firstCenter.getX() + ", " + firstCenter.getY() + "), (" + secondCenter.getX() + ", " + secondCenter.getY() + "), " + firstInnerRadius + ", " + secondInnerRadius + ", " + firstColor + ", " + secondColor + ", " + advance + ", " + phase + "]";
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes must stay in the same order and types as the Parcel constructor reads them.
        if (id == null)
        {
            // Presence byte 0 with no long after it; the Parcel constructor reads this back as a
            // null id.
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        dest.writeFloat(firstInnerRadius);
        dest.writeFloat(secondInnerRadius);
        dest.writeFloat(firstCenter.getX());
        dest.writeFloat(firstCenter.getY());
        dest.writeFloat(secondCenter.getX());
        dest.writeFloat(secondCenter.getY());
        dest.writeInt(firstColor);
        dest.writeInt(secondColor);
        dest.writeFloat(advance);
        dest.writeFloat(phase);
        dest.writeFloat(connectionCircleX);
        dest.writeFloat(connectionCircleY);
        dest.writeFloat(connectionCircleRadius);
    }

    public Long getId()
    {
        return id;
    }

    /**
     * Returns this class's field; after the no-argument constructor and setActualId, Shape still
     * holds 0 while this returns the set value.
     */
    @Override
    public int getActualId()
    {
        return actualId;
    }

    public int getCityId()
    {
        return cityId;
    }

    public float getFirstInnerRadius()
    {
        return firstInnerRadius;
    }

    public float getSecondInnerRadius()
    {
        return secondInnerRadius;
    }

    public Point getFirstCenter()
    {
        return firstCenter;
    }

    public Point getSecondCenter()
    {
        return secondCenter;
    }

    public int getFirstColor()
    {
        return firstColor;
    }

    public int getSecondColor()
    {
        return secondColor;
    }

    public float getAdvance()
    {
        return advance;
    }

    public float getPhase()
    {
        return phase;
    }

    public float getConnectionCircleX()
    {
        return connectionCircleX;
    }

    public float getConnectionCircleY()
    {
        return connectionCircleY;
    }

    public float getConnectionCircleRadius()
    {
        return connectionCircleRadius;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    /**
     * Overrides Shape's setter without calling it, so only this field changes.
     */
    @Override
    public void setActualId(int actualId)
    {
        this.actualId = actualId;
    }

    public void setCityId(int cityId)
    {
        this.cityId = cityId;
    }

    public void setFirstInnerRadius(float firstInnerRadius)
    {
        this.firstInnerRadius = firstInnerRadius;
    }

    public void setSecondInnerRadius(float secondInnerRadius)
    {
        this.secondInnerRadius = secondInnerRadius;
    }

    /**
     * Stores the reference as given; draw, toString and writeToParcel read its coordinates, so a
     * null here makes them throw.
     */
    public void setFirstCenter(Point firstCenter)
    {
        this.firstCenter = firstCenter;
    }

    public void setSecondCenter(Point secondCenter)
    {
        this.secondCenter = secondCenter;
    }

    public void setFirstColor(int firstColor)
    {
        this.firstColor = firstColor;
    }

    public void setSecondColor(int secondColor)
    {
        this.secondColor = secondColor;
    }

    public void setAdvance(float advance)
    {
        this.advance = advance;
    }

    public void setPhase(float phase)
    {
        this.phase = phase;
    }

    public void setConnectionCircleX(float circleX)
    {
        this.connectionCircleX = circleX;
    }

    public void setConnectionCircleY(float circleY)
    {
        this.connectionCircleY = circleY;
    }

    public void setConnectionCircleRadius(float connectionCircleRadius)
    {
        this.connectionCircleRadius = connectionCircleRadius;
    }

    /**
     * Used by Android to rebuild instances from a Parcel through the Parcel constructor; newArray
     * only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<CircleGradientConnection> CREATOR = new Creator<CircleGradientConnection>()
    {
        @Override
        public CircleGradientConnection createFromParcel(Parcel in)
        {
            return new CircleGradientConnection(in);
        }

        @Override
        public CircleGradientConnection[] newArray(int size)
        {
            return new CircleGradientConnection[size];
        }
    };
}
