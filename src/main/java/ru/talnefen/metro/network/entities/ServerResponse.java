/*
 * Holds one parsed server reply as 33 optional entity lists, and Gson maps each list to the JSON
 * key named in its @SerializedName. A missing key leaves its list null, while a key holding an
 * empty array gives an empty list, and isResponseEmpty and setStationList both depend on that
 * difference. Callers read the lists through plain getters and call isResponseEmpty to learn
 * whether any key arrived at all. They can replace the stations through setStationList, which
 * stores null rather than an empty list. toString joins most of the present lists into one text
 * dump.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * This class contains arrays of entities from server response
 */
@Keep
public class ServerResponse {

    @SerializedName("CITY")
    @Expose
    private List<City> cityList;

    /**
     * The JSON key and the field name differ here, as they do for several other fields
     * (NEW_BRANCH, TRANSFERS_2, NEW_PATH and others), so a rename has to change the annotation
     * value and not the field name.
     */
    @SerializedName("NEW_BRANCH")
    @Expose
    private List<Branch> branchList;

    @SerializedName("COUNTRY")
    @Expose
    private List<Country> countryList;

    /**
     * Unlike the other fields, this one has no "List" suffix, and its getter is
     * getRelationSchemeIds.
     */
    @SerializedName("RELATIONSCHEMEIDS")
    @Expose
    private List<RelationSchemeIds> relationSchemeIds;

    @SerializedName("NEW_CIRCLE")
    @Expose
    private List<Circle> circleList;

    @SerializedName("CUBIC")
    @Expose
    private List<Cubic> cubicList;

    @SerializedName("NEW_CIRCLEGRADIENTCONNECTION")
    @Expose
    private List<CircleGradientConnection> circleGradientConnectionList;

    @SerializedName("NEW_CUBICGRADIENTCONNECTION")
    @Expose
    private List<CubicGradientConnection> cubicGradientConnectionList;

    @SerializedName("NEW_LINEGRADIENTCONNECTION")
    @Expose
    private List<LineGradientConnection> lineGradientConnectionList;

    @SerializedName("NEW_QUADGRADIENTCONNECTION")
    @Expose
    private List<QuadGradientConnection> quadGradientConnectionList;

    @SerializedName("NEW_LINE")
    @Expose
    private List<Line> lineList;

    @SerializedName("CONNECTION")
    @Expose
    private List<Connection> connectionList;

    @SerializedName("NEW_HITBOX")
    @Expose
    private List<Hitbox> hitboxList;

    @SerializedName("NEW_PATH")
    @Expose
    private List<PathDraw> pathList;

    @SerializedName("NEW_PATHORDER")
    @Expose
    private List<PathOrder> pathOrderList;

    @SerializedName("NEW_QUAD")
    @Expose
    private List<Quad> quadList;

    @SerializedName("NEW_STATION")
    @Expose
    private List<Station> stationList;

    @SerializedName("SIGNSTATION")
    @Expose
    private List<SignStation> signStationList;

    @SerializedName("SPECIALSIGNS")
    @Expose
    private List<SpecialSign> specialSignList;

    @SerializedName("NEW_STATIONSANDEDGES")
    @Expose
    private List<StationAndEdges> stationAndEdgesList;

    @SerializedName("STATIONINFO")
    @Expose
    private List<StationInfo> stationInfoList;

    @SerializedName("NEW_TEXT")
    @Expose
    private List<Text> textList;

    @SerializedName("WIKI")
    @Expose
    private List<Wiki> wikiList;

    /**
     * The key carries a suffix, TRANSFERS_2, so a reply that uses a plain TRANSFERS key leaves
     * this list null.
     */
    @SerializedName("TRANSFERS_2")
    @Expose
    private List<Transfer> transferList;

    @SerializedName("RIVERTEXT")
    @Expose
    private List<RiverText> riverTextList;

    @SerializedName("COLOR")
    @Expose
    private List<Color> colorList;

    @SerializedName("NEW_BRANCH_NUMBERS")
    @Expose
    private List<BranchNumber> branchNumberList;

    @SerializedName("STATUS")
    @Expose
    private List<Status> statusList;

    @SerializedName("WORKINGHOURS")
    @Expose
    private List<WorkingHours> workingHoursList;

    @SerializedName("NEW_TRANSLATIONMAP")
    @Expose
    private List<TranslationMap> translationMapList;

    @SerializedName("LANGUAGERULES")
    @Expose
    private List<LanguageRules> languageRulesList;

    @SerializedName("LANGUAGES")
    @Expose
    private List<Languages> languagesList;

    @SerializedName("EXIT")
    @Expose
    private List<Exit> exitList;

    /**
     * Every getter returns the stored list itself, not a copy. It returns null when the key was
     * absent, so callers must null-check, and any change a caller makes to the list changes this
     * response too.
     */
    public List<Branch> getBranchList() {
        return branchList;
    }

    public List<BranchNumber> getBranchNumberList() {
        return branchNumberList;
    }

    public List<CircleGradientConnection> getCircleGradientConnectionList() {
        return circleGradientConnectionList;
    }

    public List<Circle> getCircleList() {
        return circleList;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public List<Color> getColorList() {
        return colorList;
    }

    public List<Connection> getConnectionList() {
        return connectionList;
    }

    public List<Country> getCountryList() {
        return countryList;
    }

    public List<CubicGradientConnection> getCubicGradientConnectionList() {
        return cubicGradientConnectionList;
    }

    public List<Cubic> getCubicList() {
        return cubicList;
    }

    public List<Exit> getExitList() {
        return exitList;
    }

    public List<Hitbox> getHitboxList() {
        return hitboxList;
    }

    public List<LanguageRules> getLanguageRulesList() {
        return languageRulesList;
    }

    public List<Languages> getLanguagesList() {
        return languagesList;
    }

    public List<LineGradientConnection> getLineGradientConnectionList() {
        return lineGradientConnectionList;
    }

    public List<Line> getLineList() {
        return lineList;
    }

    public List<PathDraw> getPathList() {
        return pathList;
    }

    public List<PathOrder> getPathOrderList() {
        return pathOrderList;
    }

    public List<QuadGradientConnection> getQuadGradientConnectionList() {
        return quadGradientConnectionList;
    }

    public List<Quad> getQuadList() {
        return quadList;
    }

    /**
     * Returns the list read from RELATIONSCHEMEIDS. It has the same null rule as the other
     * getters.
     */
    public List<RelationSchemeIds> getRelationSchemeIds() {
        return relationSchemeIds;
    }

    public List<RiverText> getRiverTextList() {
        return riverTextList;
    }

    public List<SignStation> getSignStationList() {
        return signStationList;
    }

    public List<SpecialSign> getSpecialSignList() {
        return specialSignList;
    }

    public List<StationAndEdges> getStationAndEdgesList() {
        return stationAndEdgesList;
    }

    public List<StationInfo> getStationInfoList() {
        return stationInfoList;
    }

    public List<Station> getStationList() {
        return stationList;
    }

    public List<Status> getStatusList() {
        return statusList;
    }

    public List<Text> getTextList() {
        return textList;
    }

    public List<Transfer> getTransferList() {
        return transferList;
    }

    public List<TranslationMap> getTranslationMapList() {
        return translationMapList;
    }

    public List<Wiki> getWikiList() {
        return wikiList;
    }

    public List<WorkingHours> getWorkingHoursList() {
        return workingHoursList;
    }

    /**
     * Returns true only when all 33 lists are null. A key that is present with an empty array
     * makes the reply non-empty: a body of {"CITY": []} gives an empty cityList, and the result is
     * false. Any field added later must be added to this chain as well, or a reply that holds only
     * that field will count as empty.
     */
    public boolean isResponseEmpty() {
        return cityList == null &&
                branchList == null &&
                countryList == null &&
                circleList == null &&
                cubicList == null &&
                circleGradientConnectionList == null &&
                cubicGradientConnectionList == null &&
                lineGradientConnectionList == null &&
                quadGradientConnectionList == null &&
                lineList == null &&
                connectionList == null &&
                hitboxList == null &&
                pathList == null &&
                pathOrderList == null &&
                quadList == null &&
                stationList == null &&
                stationAndEdgesList == null &&
                signStationList == null &&
                specialSignList == null &&
                textList == null &&
                wikiList == null &&
                statusList == null &&
                transferList == null &&
                riverTextList == null &&
                workingHoursList == null &&
                colorList == null &&
                translationMapList == null &&
                languageRulesList == null &&
                languagesList == null &&
                relationSchemeIds == null &&
                stationInfoList == null &&
                branchNumberList == null &&
                exitList == null;
    }

    /**
     * Copies a non-empty list into a new ArrayList. Later adds or removes on the caller's list
     * then do not reach this response, though the Station objects inside are still shared. A null
     * or empty argument stores null, so passing an empty list when every other field is null makes
     * isResponseEmpty return true.
     */
    public void setStationList(List<Station> stationList) {
        if (stationList != null && !stationList.isEmpty())
            this.stationList = new ArrayList<>(stationList);
        else
            this.stationList = null;
    }

    /**
     * Lists the non-null lists one per line in a fixed order, as 25 of the 33 fields. The line,
     * relation scheme id, station info, status, branch number, translation map, language rules and
     * languages lists are not printed even when present.
     */
    @Override
    public String toString() {
        // Each list is appended through the List's own toString, which wraps element texts in
        // brackets with commas between them, so the output depends on every entity's toString.
        StringBuilder str = new StringBuilder();
        if (cityList != null) {
            str.append(cityList.toString());
            str.append('\n');
        }
        if (branchList != null) {
            str.append(branchList.toString());
            str.append('\n');
        }
        if (countryList != null) {
            str.append(countryList.toString());
            str.append('\n');
        }
        if (circleList != null) {
            str.append(circleList.toString());
            str.append('\n');
        }
        if (cubicList != null) {
            str.append(cubicList.toString());
            str.append('\n');
        }
        if (circleGradientConnectionList != null) {
            str.append(circleGradientConnectionList.toString());
            str.append('\n');
        }
        if (cubicGradientConnectionList != null) {
            str.append(cubicGradientConnectionList.toString());
            str.append('\n');
        }
        if (lineGradientConnectionList != null) {
            str.append(lineGradientConnectionList.toString());
            str.append('\n');
        }
        if (quadGradientConnectionList != null) {
            str.append(quadGradientConnectionList.toString());
            str.append('\n');
        }
        if (connectionList != null) {
            str.append(connectionList.toString());
            str.append('\n');
        }
        if (hitboxList != null) {
            str.append(hitboxList.toString());
            str.append('\n');
        }
        if (pathList != null) {
            str.append(pathList.toString());
            str.append('\n');
        }
        if (pathOrderList != null) {
            str.append(pathOrderList.toString());
            str.append('\n');
        }
        if (quadList != null) {
            str.append(quadList.toString());
            str.append('\n');
        }
        // Each Station's toString already ends with a newline, so station entries break across
        // lines inside the brackets before the extra newline appended below.
        if (stationList != null) {
            str.append(stationList.toString());
            str.append('\n');
        }
        if (stationAndEdgesList != null) {
            str.append(stationAndEdgesList.toString());
            str.append('\n');
        }
        if (signStationList != null) {
            str.append(signStationList.toString());
            str.append('\n');
        }
        if (specialSignList != null) {
            str.append(specialSignList.toString());
            str.append('\n');
        }
        if (textList != null) {
            str.append(textList.toString());
            str.append('\n');
        }
        if (wikiList != null) {
            str.append(wikiList.toString());
            str.append('\n');
        }
        if (transferList != null) {
            str.append(transferList.toString());
            str.append('\n');
        }
        if (riverTextList != null) {
            str.append(riverTextList.toString());
            str.append('\n');
        }
        if (workingHoursList != null) {
            str.append(workingHoursList.toString());
            str.append('\n');
        }
        if (colorList != null) {
            str.append(colorList.toString());
            str.append('\n');
        }
        if (exitList != null) {
            str.append(exitList.toString());
            str.append('\n');
        }
        // Gives an empty string when none of the printed lists is present.
        return str.toString();
    }
}
