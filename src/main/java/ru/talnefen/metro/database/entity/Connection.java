/*
 * Stores, in a Room table, a rounded rectangle given by its left-top and right-bottom corners, x
 * and y corner radii and a rotation angle, and draws it on a Canvas. draw scales and shifts the
 * corners into screen coordinates. It rotates the canvas around the left-top corner only when the
 * angle is non-zero. The private Parcel constructor, reached through CREATOR, reads the fields in
 * the order writeToParcel writes them.
 */
package ru.talnefen.metro.database.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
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
@Entity(tableName = "CONNECTION")
@TypeConverters(PointConverter.class)
public class Connection extends Shape implements Parcelable
{
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long id;

    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    //  Object's left-top point
    @ColumnInfo(name = "LEFT_TOP")
    private Point leftTop;

    //  Object's right-bottom point
    @ColumnInfo(name = "RIGHT_BOTTOM")
    private Point rightBottom;

    @ColumnInfo(name = "RX")
    private float rx;

    @ColumnInfo(name = "RY")
    private float ry;

    @ColumnInfo(name = "ROTATE_ANGLE")
    private float rotateAngle;

    /**
     * No-argument constructor used by Room; Shape starts with actualId 0, and the setActualId
     * override below does not update it.
     */
    @Keep
    public Connection()
    {
        super(0, false);
    }

    /**
     * Here rx and ry are the right-bottom coordinates, while radius_x and radius_y become the rx
     * and ry fields; rotateAngle stays 0, so draw takes the unrotated branch.
     */
    @Ignore
    public Connection(Long id, int actualId, int cityId, float lx, float ly, float rx, float ry, float radius_x, float radius_y)
    {
        super(actualId, false);

        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.leftTop = new Point(lx, ly);
        this.rightBottom = new Point(rx, ry);
        this.rx = radius_x;
        this.ry = radius_y;
    }


    @Keep
    @Ignore
    public Connection(Long id, int actualId, int cityId, Point leftTop, Point rightBottom, float radius_x, float radius_y, float rotateAngle)
    {
        super(actualId, false);

        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.leftTop = new Point(leftTop);
        this.rightBottom = new Point(rightBottom);
        this.rx = radius_x;
        this.ry = radius_y;
        this.rotateAngle = rotateAngle;
    }


    @Ignore
    private Connection(Parcel in)
    {
        super(0, true);

        // Presence byte 0 means the id was written as null; 1 means a long follows.
        if (in.readByte() == 0)
        {
            this.id = null;
        }
        else
        {
            this.id = in.readLong();
        }
        this.actualId = in.readInt();
        this.cityId = in.readInt();
        float leftTop_x = in.readFloat();
        float leftTop_y = in.readFloat();
        this.leftTop = new Point(leftTop_x, leftTop_y);
        float rightBottom_x = in.readFloat();
        float rightBottom_y = in.readFloat();
        this.rightBottom = new Point(rightBottom_x, rightBottom_y);
        this.rx = in.readFloat();
        this.ry = in.readFloat();
        this.rotateAngle = in.readFloat();
        // Shape got 0 from super, so the read actualId is passed to Shape's own setter; the
        // override here would set only this class's field.
        super.setActualId(actualId);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int color, float scaleFactor, float cartesianPlaneValue)
    {
        // Each corner is scaled, then shifted by cartesianPlaneValue; leftTop (10, 20) at
        // scaleFactor 2 with offset 5 gives left 25, top 45.
        RectF shape = new RectF(leftTop.getX() * scaleFactor + cartesianPlaneValue, leftTop.getY() * scaleFactor + cartesianPlaneValue, rightBottom.getX() * scaleFactor + cartesianPlaneValue, rightBottom.getY() * scaleFactor + cartesianPlaneValue);
        // Exact comparison: any non-zero angle, however small, goes through save, rotate and
        // restore.
        if (rotateAngle != 0f)
        {
            canvas.save();
            // Rotates by rotateAngle degrees around the scaled left-top corner, so that corner
            // stays fixed while the rest swings around it.
            canvas.rotate(rotateAngle, leftTop.getX() * scaleFactor + cartesianPlaneValue, leftTop.getY() * scaleFactor + cartesianPlaneValue);
            canvas.drawRoundRect(shape, rx * scaleFactor + cartesianPlaneValue, ry * scaleFactor + cartesianPlaneValue, paint);
            // Undoes the rotation so shapes drawn later on the same canvas are not turned.
            canvas.restore();
        }
        else
        {
            canvas.drawRoundRect(shape, rx * scaleFactor + cartesianPlaneValue, ry * scaleFactor + cartesianPlaneValue, paint);
        }
    }

    @Override
    public String toString()
    {
        return "Connection [" + id + ", " + "(" + leftTop.getX() + ", " + leftTop.getY() + "), " + ", " + "(" + rightBottom.getX() + ", " + rightBottom.getY() + "), " + ", rx = " + rx + ", ry = " + ry + ", rotateAngle = " + rotateAngle + "]";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        if (id == null)
        {
            dest.writeByte((byte) 0);
        } else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }

        // The field order after the id must match the Parcel constructor read for read, so a new
        // field goes in the same place in both.
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        dest.writeFloat(leftTop.getX());
        dest.writeFloat(leftTop.getY());
        dest.writeFloat(rightBottom.getX());
        dest.writeFloat(rightBottom.getY());
        dest.writeFloat(rx);
        dest.writeFloat(ry);
        dest.writeFloat(rotateAngle);
    }

    public Long getId()
    {
        return id;
    }

    @Override
    public int getActualId()
    {
        return actualId;
    }

    public int getCityId()
    {
        return cityId;
    }

    public Point getLeftTop()
    {
        return leftTop;
    }

    public Point getRightBottom()
    {
        return rightBottom;
    }

    public float getRx()
    {
        return rx;
    }

    public float getRy()
    {
        return ry;
    }

    public float getRotateAngle()
    {
        return rotateAngle;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    /**
     * Sets only this class's field; Shape's copy is left as it was.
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

    public void setLeftTop(Point leftTop)
    {
        this.leftTop = leftTop;
    }

    public void setRightBottom(Point rightBottom)
    {
        this.rightBottom = rightBottom;
    }

    public void setRx(float rx)
    {
        this.rx = rx;
    }

    public void setRy(float ry)
    {
        this.ry = ry;
    }

    public void setRotateAngle(float rotateAngle)
    {
        this.rotateAngle = rotateAngle;
    }

    /**
     * Hands each parcel to the private Parcel constructor; newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<Connection> CREATOR = new Creator<Connection>()
    {
        @Override
        public Connection createFromParcel(Parcel in)
        {
            return new Connection(in);
        }

        @Override
        public Connection[] newArray(int size)
        {
            return new Connection[size];
        }
    };

}
