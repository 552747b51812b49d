/*
 * Pairs an image resource id with a string resource id for one legend entry.
 */
package ru.talnefen.metro.database.objectshell;

import androidx.annotation.Keep;
import androidx.annotation.StringRes;

@Keep
public class LegendItem {
    private int imgResId;
    @StringRes
    private int resString;

    public LegendItem(int imgResId, @StringRes int resString) {
        this.imgResId = imgResId;
        this.resString = resString;
    }

    public int getImgResId() {
        return imgResId;
    }

    @StringRes
    public int getResString() {
        return resString;
    }
}
