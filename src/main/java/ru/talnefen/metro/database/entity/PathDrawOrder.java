/*
 * Holds one PATH_DRAW_ORDER row linking a path id to a city, a branch and a position in an
 * ordering, and carries it through a Parcel. Instances can be sorted by that position with
 * compareByOrder, while equals and hashCode identify them by pathId alone. As a result, two rows
 * with the same pathId but different order values count as the same element in hash sets and maps.
 */
package ru.talnefen.metro.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Comparator;

/*
Класс PathDrawOrder.java
Класс для хранения данных об очередности окрашивания станций
 */

@Keep
@Entity(tableName = "PATH_DRAW_ORDER")
public class PathDrawOrder implements Parcelable {
    /**
     * The path id is also the primary key, stored in the _id column; it may be null, which Parcel
     * transfer marks with a presence byte.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long pathId;

    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    /**
     * Sort key read by compareByOrder.
     */
    @ColumnInfo(name = "ORDER")
    private int order;

    @ColumnInfo(name = "BRANCH_ID")
    private int branchId;

    public PathDrawOrder() {

    }

    @Ignore
    public PathDrawOrder(Long pathId,
                         int actualId,
                         int cityId,
                         int order,
                         int branchId) {
        this.pathId = pathId;
        this.actualId = actualId;
        this.cityId = cityId;
        this.order = order;
        this.branchId = branchId;
    }

    /**
     * Private because only CREATOR below calls it; it reads fields in the order writeToParcel
     * writes them.
     */
    @Ignore
    private PathDrawOrder(Parcel in) {
        if (in.readByte() == 0) {
            pathId = null;
        } else {
            pathId = in.readLong();
        }
        actualId = in.readInt();
        cityId = in.readInt();
        order = in.readInt();
        branchId = in.readInt();
    }

    /**
     * Required by Android's Parcelable contract; it can call the private constructor because it is
     * nested in this class.
     */
    public static final Creator<PathDrawOrder> CREATOR = new Creator<PathDrawOrder>() {
        @Override
        public PathDrawOrder createFromParcel(Parcel in) {
            return new PathDrawOrder(in);
        }

        @Override
        public PathDrawOrder[] newArray(int size) {
            return new PathDrawOrder[size];
        }
    };

    public Long getPathId() {
        return pathId;
    }

    public void setPathId(Long pathId) {
        this.pathId = pathId;
    }

    public int getActualId() {
        return actualId;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    @Override
    @NonNull
    public String toString() {
        return "PathDraw [pathId = " + pathId + ", actualId = " + actualId + ", cityId = " + cityId + ", " + order + ", " + branchId + "];";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null pathId writes only the 0 byte; the Parcel constructor reads a long only after a
        // 1.
        if (pathId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(pathId);
        }
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        dest.writeInt(order);
        dest.writeInt(branchId);
    }

    /**
     * Sorts by ascending order. Integer.compare avoids the overflow that subtraction would cause:
     * for orders 2,000,000,000 and -2,000,000,000 the difference wraps to -294,967,296 and would
     * put them the wrong way round. Equal orders compare as 0 even when equals says the rows
     * differ.
     */
    public static Comparator<PathDrawOrder> compareByOrder = new Comparator<PathDrawOrder>() {
        @Override
        public int compare(PathDrawOrder o1, PathDrawOrder o2) {
            return Integer.compare(o1.getOrder(), o2.getOrder());
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Equality considers pathId only; a null pathId equals only another null pathId.
        return obj instanceof PathDrawOrder && (pathId == null ? ((PathDrawOrder) obj).pathId == null : pathId.equals(((PathDrawOrder) obj).pathId));
    }

    @Override
    public int hashCode() {
        // Hashes pathId only, in line with equals; a null pathId hashes to 0.
        return pathId == null ? 0 : pathId.hashCode();
    }
}
