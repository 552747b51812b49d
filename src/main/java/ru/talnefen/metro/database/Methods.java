/*
 * Static helpers that turn a branch id into a colour int, a display name or a short name, and that
 * clean raw names for display. The deprecated forms query the database for Storage's current map.
 * The three-argument colour form works only on lists the caller has already loaded.
 */
package ru.talnefen.metro.database;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.entity.Branch;
import ru.talnefen.metro.database.entity.Color;

@Keep
public class Methods {

    /**
     * Looks up the branch in the current map first, then falls back to city id 0.
     */
    @Deprecated
    public static int getColorByBranchId(int branchId) {
        List<Branch> list = AppDatabaseImpl.getInstance().findBranchesByCityIdActualId(Storage.INSTANCE.getMapId(), branchId);
        if (list.isEmpty()) {
            // Falls back to city id 0 when the current map has no such branch; -1 means neither
            // lookup found one.
            list.addAll(AppDatabaseImpl.getInstance().findBranchesByCityIdActualId(0L, branchId));
            if (list.isEmpty())
                return -1;
        }
        Color color = AppDatabaseImpl.getInstance().findColorById(list.get(0).getColor());

        if (color != null)
            return getColorByHex(color.getHex());

        return -1;
    }

    /**
     * Uses linear scans, and the first branch with the actual id wins. For example, if id 4
     * appears in two branches, the earlier one's colour is used.
     */
    public static int getColorByBranchId(int branchId, List<Branch> branches, List<Color> colors) {
        List<Branch> list = new ArrayList<>();

        for (Branch branch : branches)
            if (branchId == branch.getActualId())
                list.add(branch);

        if (list.isEmpty())
            return -1;

        int colorId = list.get(0).getColor();

        for (Color color : colors)
            if (colorId == color.getId())
                return getColorByHex(color.getHex());

        return -1;
    }

    public static int getColorByHex(String hex) {
        // parseColor throws IllegalArgumentException when "#"+hex is not a colour string it
        // accepts, e.g. "FF0000" works as "#FF0000".
        return android.graphics.Color.parseColor("#" + hex);
    }

    public static String getCorrectName(String mName) {
        // The order of the replacements matters: "Park_Kultury-@" becomes "Park Kultury", while
        // replacing "@" first would leave "Park Kultury- ".
        if (mName != null)
            return mName.replace("-@", "").replace("@", " ").replace("_", " ");
        else return "";
    }

    @Deprecated
    public static String getNameByBranchId(int branchId) {
        // Unlike getColorByBranchId, there is no fallback to city id 0. The branch name is used as
        // a translation key, not as display text.
        List<Branch> listBranch = AppDatabaseImpl.getInstance().findBranchesByCityIdActualId(Storage.INSTANCE.getMapId(), branchId);
        if (listBranch != null && listBranch.size() != 0) {
            String translationMapKey = listBranch.get(0).getName();

            return getCorrectName(AppDatabaseImpl.getInstance()
                    .findTranslationMapByKeyLanguageId(translationMapKey, Storage.INSTANCE.getSelectedLanguageId())
                    .getTranslation());
        } else return "";
    }

    @Deprecated
    public static String getShortNameOfBranch(int branchId) {
        List<Branch> listBranch = AppDatabaseImpl.getInstance().findBranchesByCityIdActualId(Storage.INSTANCE.getMapId(), branchId);
        if (listBranch != null && listBranch.size() != 0) {
            // Returned as stored, without passing through getCorrectName.
            return listBranch.get(0).getShortName();
        } else return "";
    }

}
