/*
 * Reads one draw-order record for a branch from a Gson-parsed response and converts it to the
 * database PathDrawOrder entity, singly or, through the static transform, for a whole list in
 * input order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PathOrder {

    @SerializedName("ID")
    @Expose
    private long id;

    @SerializedName("CITYID")
    @Expose
    private int cityId;

    @SerializedName("ACTUALID")
    @Expose
    private int actualId;

    @SerializedName("BRANCHID")
    @Expose
    private int branchId;

    @SerializedName("DRAWORDER")
    @Expose
    private int drawOrder;

    /**
     * A null list or a null element throws NullPointerException; an empty list gives an empty
     * list.
     */
    public static List<ru.talnefen.metro.database.entity.PathDrawOrder> transform(List<PathOrder> list) {
        List<ru.talnefen.metro.database.entity.PathDrawOrder> l = new ArrayList<>();
        for(PathOrder p : list) {
            l.add(p.transform());
        }
        return l;
    }

    public int getActualId() {
        return actualId;
    }

    public int getBranchId() {
        return branchId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getDrawOrder() {
        return drawOrder;
    }

    /**
     * Returns id, the value read from the ID key.
     */
    public long getPathId() {
        return id;
    }

    /**
     * drawOrder is passed before branchId, the reverse of the field order; both are ints, so the
     * compiler would not catch a swap.
     */
    public ru.talnefen.metro.database.entity.PathDrawOrder transform() {
        return new ru.talnefen.metro.database.entity.PathDrawOrder(
                id,
                actualId,
                cityId,
                drawOrder,
                branchId
        );
    }
}
