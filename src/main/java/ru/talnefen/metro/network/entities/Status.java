/*
 * Maps one STATUS record, a status id with three texts keyed TEXTRU, TEXTEN and TEXTUA, and
 * converts it to the database Status. The static transform does this for a whole list in order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Status {

    /**
     * The JSON key is STATUSID, not ID as in the other entities. A missing key leaves the id at 0.
     */
    @Expose
    @SerializedName("STATUSID")
    private long id;

    @Expose
    @SerializedName("TEXTRU")
    private String textRu;

    @Expose
    @SerializedName("TEXTEN")
    private String textEn;

    @Expose
    @SerializedName("TEXTUA")
    private String textUa;

    /**
     * Keeps order and size. An empty list gives an empty result, and a null list throws
     * NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.Status> transform(List<Status> list) {
        List<ru.talnefen.metro.database.entity.Status> dbEntityList = new ArrayList<>();
        for (Status s : list) {
            dbEntityList.add(s.transform());
        }
        return dbEntityList;
    }

    public long getId() {
        return id;
    }

    public String getTextEn() {
        return textEn;
    }

    public String getTextRu() {
        return textRu;
    }

    public String getTextUa() {
        return textUa;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTextEn(String textEn) {
        this.textEn = textEn;
    }

    public void setTextRu(String textRu) {
        this.textRu = textRu;
    }

    public void setTextUa(String textUa) {
        this.textUa = textUa;
    }

    /**
     * The text arguments are positional: textRu, textEn, textUa. All three are Strings, so a
     * reordering would compile but store the texts in the wrong fields.
     */
    public ru.talnefen.metro.database.entity.Status transform() {
        ru.talnefen.metro.database.entity.Status dbEntity = new ru.talnefen.metro.database.entity.Status(
                id,
                textRu,
                textEn,
                textUa
        );

        return dbEntity;
    }
}
