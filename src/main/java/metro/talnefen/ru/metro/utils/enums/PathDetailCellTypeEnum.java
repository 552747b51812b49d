/*
 * Maps a route detail object to the cell kind used to show it. Any other object, null included,
 * counts as SIMPLE_ITEM.
 */
package metro.talnefen.ru.metro.utils.enums;

import ru.talnefen.metro.database.objectshell.detailpathobjects.FirstPathDetail;
import ru.talnefen.metro.database.objectshell.detailpathobjects.LastPathDetail;
import ru.talnefen.metro.database.objectshell.detailpathobjects.SimplePathDetail;
import ru.talnefen.metro.database.objectshell.detailpathobjects.TransferPathDetail;

/**
 * Kind of a route detail cell, taken from the class of the detail object.
 */
public enum PathDetailCellTypeEnum {
    FIRST_ITEM,
    SIMPLE_ITEM,
    TRANSFER_ITEM,
    LAST_ITEM;

    public static PathDetailCellTypeEnum fromObject(Object object) {
        // The checks run in this order, so an object that matches more than one class gets the
        // first kind that fits.
        if (object instanceof FirstPathDetail) return FIRST_ITEM;
        if (object instanceof TransferPathDetail) return TRANSFER_ITEM;
        if (object instanceof LastPathDetail) return LAST_ITEM;
        return SIMPLE_ITEM;
    }
}
