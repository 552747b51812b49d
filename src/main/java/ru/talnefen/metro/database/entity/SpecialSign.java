/*
 * A map sign stored in a Room table and passed between Android components as a Parcelable; it
 * holds a city, a position and a type code, and draws one of six vector pictograms for that code.
 * draw() picks a legacy routine by type, and each routine maps sign units to canvas pixels as
 * value * ratio + dif, using the caller's Paint and leaving some of its settings changed. The
 * Parcel constructor and writeToParcel must keep the same field order. actualId lives both in this
 * class and in Shape, so constructors push it into the superclass.
 */
package ru.talnefen.metro.database.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import ru.talnefen.metro.database.objectshell.Shape;

@Keep
@Entity(tableName = "SPECIAL_SIGN")
public class SpecialSign extends Shape implements Parcelable {
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long id;
    @ColumnInfo(name = "CITY_ID")
    private int cityId;
    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;
    @ColumnInfo(name = "POSITION_X")
    private float positionX;
    @ColumnInfo(name = "POSITION_Y")
    private float positionY;
    @ColumnInfo(name = "TYPE")
    private int type;

    @Keep
    public SpecialSign() {
        super(0, false);
    }

    @Keep
    @Ignore
    public SpecialSign(Long id,
                       int actualId,
                       int cityId,
                       float positionX,
                       float positionY,
                       int type) {
        // Parameter order puts actualId before cityId, unlike the field order; swapped arguments
        // still compile because both are ints.
        super(actualId, false);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.positionX = positionX;
        this.positionY = positionY;
        this.type = type;
    }

    @Ignore
    private SpecialSign(Parcel in) {
        super(0, false);
        // Reads the flag byte first, then the long only when the flag is non-zero, mirroring
        // writeToParcel.
        id = in.readByte() == 0 ? null : in.readLong();
        actualId = in.readInt();
        cityId = in.readInt();
        positionX = in.readFloat();
        positionY = in.readFloat();
        type = in.readInt();
        // The super constructor already ran with 0 before the parcel was read, so the restored
        // actualId is pushed into Shape here.
        super.setActualId(actualId);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public int getActualId() {
        return actualId;
    }

    @Override
    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public float getPositionX() {
        return positionX;
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Outlined 25-unit square with a "P" in it, drawn in blue. Only the paint style is restored;
     * the colour stays blue and the text size stays 22 * ratio.
     */
    private void legacyDrawParking(Canvas canvas, float x1, float y1, Paint paint, float ratio, float dif) {
        Rect bounds = new Rect();
        Paint.Style oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF0086CA);
        // Create Rectangle

        Path rectPath = new Path();

        // A corner radius of 0 gives a plain rectangle; with x1 = 10, ratio = 2 and dif = 5, its
        // left edge is 25 and its right edge is 75.
        rectPath.addRoundRect(new RectF(x1 * ratio + dif, y1 * ratio + dif, (x1 + 25) * ratio + dif, (y1 + 25) * ratio + dif),
                0, 0, Path.Direction.CCW);

        canvas.drawPath(rectPath, paint);

        paint.setStyle(oldStyle);

        // Text bounds and width are measured at the drawn size, 22 * ratio, and taken back to sign
        // units, since the anchor below is scaled by the ratio.
        paint.setTextSize(22 * ratio);
        paint.getTextBounds("P", 0, 1, bounds);

        float underText = paint.measureText("P") / ratio;
        float hight = bounds.height() / ratio;

        // The text starts one full text width left of the square's centre at 12.5 units. Its
        // baseline sits height / 1.2 below the centre, so a 12-unit glyph height puts the baseline
        // at y1 + 22.5.
        canvas.drawText("P", ((x1 + 12.5f) - underText) * ratio + dif, ((y1 + 12.5f) + hight / 1.2f) * ratio + dif, paint);
    }

    /**
     * A 15-unit bus in the paint's current colour: a filled body with a curved roof and two wheel
     * struts, then a white window and two white lights. It restores the caller's colour and style
     * but leaves the stroke width unchanged.
     */
    private void legacyDrawBus(Canvas canvas, float x1, float y1, Paint paint, float ratio, float dif) {

        float x2 = x1 + 15;
        float y2 = y1 + 15;

        Paint.Style oldStyle = paint.getStyle();
        int oldColor = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        // Create Rectangle

        Path rectPath = new Path();
        // The white shadow halo applies only to the body path, so it is cleared before the struts
        // and details are drawn.
        paint.setShadowLayer(4, 0, 0, 0xffffffff);
        rectPath.addRoundRect(new RectF(x1 * ratio + dif, y1 * ratio + dif, x2 * ratio + dif, y2 * ratio + dif),
                0, 0, Path.Direction.CCW);
        rectPath.moveTo(x1 * ratio + dif, y1 * ratio + dif);
        // With the control point 6 units above the top edge, the curve's midpoint is 0.25*y1 +
        // 0.5*(y1 - 6) + 0.25*y1 = y1 - 3, so the roof rises 3 units.
        rectPath.quadTo((x1 + 7.5f) * ratio + dif, (y1 - 6) * ratio + dif, x2 * ratio + dif, y1 * ratio + dif);
        canvas.drawPath(rectPath, paint);
        paint.clearShadowLayer();
        legacyDrawLine(x1 + 3.75f, y2 - 2, x1 + 3.75f, y2 + 2.25f, paint, canvas, ratio, dif);
        legacyDrawLine(x2 - 3.75f, y2 - 2, x2 - 3.75f, y2 + 2.25f, paint, canvas, ratio, dif);

        paint.setColor(0xFFFFFFFF);
        legacyDrawLineRect(x1 + 2.25f, y1 + 1, x2 - 2.25f, y1 + 7.5f, paint, canvas, ratio, dif);
        legacyDrawCircle(x1 + 3.75f, y2 - 3.75f, 1.25f, paint, canvas, ratio, dif);
        legacyDrawCircle(x2 - 3.75f, y2 - 3.75f, 1.25f, paint, canvas, ratio, dif);


        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }

    /**
     * legacyDrawBus uses the current colour, so blue is set first. The three copies are offset 4.5
     * units apart diagonally, and each later bus paints over the one before. The paint stays blue
     * on return.
     */
    private void legacyDrawTripleBus(Canvas canvas, float x1, float y1, Paint paint, float ratio, float dif) {
        paint.setColor(0xFF0086CA);
        legacyDrawBus(canvas, x1, y1, paint, ratio, dif);
        legacyDrawBus(canvas, x1 + 4.5f, y1 + 4.5f, paint, ratio, dif);
        legacyDrawBus(canvas, x1 + 9, y1 + 9, paint, ratio, dif);

    }

    /**
     * Pink train with a curved roof, a round lamp, two splayed legs, a white window and white
     * lamps. oldColor is read after the pink is set, so the paint is pink on return.
     */
    private void legacyDrawTrain(Canvas canvas, float x1, float y1, Paint paint, float ratio, float dif) {
        float x2 = x1 + 14;
        float y2 = y1 + 18;

        Paint.Style oldStyle = paint.getStyle();
        paint.setColor(0xFFE29B97);
        int oldColor = paint.getColor();
        float oldWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.FILL);
        // Create Rectangle

        Path rectPath = new Path();
        rectPath.addRoundRect(new RectF(x1 * ratio + dif, y1 * ratio + dif, x2 * ratio + dif, y2 * ratio + dif),
                0, 0, Path.Direction.CCW);
        rectPath.moveTo(x1 * ratio + dif, y1 * ratio + dif);
        // A control point 7.2 units up makes the roof peak 3.6 units above y1, which is exactly
        // where the lamp circle below is centred.
        rectPath.quadTo((x1 + 7) * ratio + dif, (y1 - 7.2000003f) * ratio + dif, x2 * ratio + dif, y1 * ratio + dif);
        canvas.drawPath(rectPath, paint);
        // Создание кружка

        legacyDrawCircle(x1 + 7, y1 - 3.6000001f, 2.8f, paint, canvas, ratio, dif);
        // Legs use a 3-unit stroke; the caller's width is restored at the end.
        paint.setStrokeWidth(3 * ratio);
        legacyDrawLine(x1 + 3.5f, y2 - 2, x1 + 0, y2 + 2.1000001f + 1, paint, canvas, ratio, dif);
        legacyDrawLine(x2 - 3.5f, y2 - 2, x2, y2 + 2.1000001f + 1, paint, canvas, ratio, dif);

        paint.setColor(0xFFFFFFFF);
        legacyDrawLineRect(x1 + 2.1000001f, y1 + 1, x2 - 2.1000001f, y1 + 9, paint, canvas, ratio, dif);
        legacyDrawCircle(x1 + 7, y1 - 3.6000001f, 1.2600001f, paint, canvas, ratio, dif);
        legacyDrawCircle(x1 + 3.5f, y2 - 4.5f, 14f / 12f, paint, canvas, ratio, dif);
        legacyDrawCircle(x2 - 3.5f, y2 - 4.5f, 14f / 12f, paint, canvas, ratio, dif);


        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
        paint.setStrokeWidth(oldWidth);
    }

    /**
     * Red figure whose head is a radius-3 circle at (x, y1 + 1). y2 = y1 + 15 is where both arm
     * lines end. The stroke cap, stroke width and colour are left changed on return; only the
     * style is restored.
     */
    private void legacyDrawPerson(Canvas canvas, float x, float y1, Paint paint, float ratio, float dif) {
        float y2 = y1 + 15;

        Paint.Style oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);

        Path rectPath = new Path();
        paint.setColor(0xFFC73418);
        rectPath.addCircle(x * ratio + dif, (y1 + 1) * ratio + dif, 3 * ratio, Path.Direction.CCW);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * ratio);
        legacyDrawLine(x, y1 + 8, x - 15, y2, paint, canvas, ratio, dif);
        legacyDrawLine(x + 4, y1 + 9, x + 3 + 15, y2, paint, canvas, ratio, dif);
        legacyDrawLine(x - 2, y1 + 21, x - 6, y1 + 32, paint, canvas, ratio, dif);
        legacyDrawLine(x + 2, y1 + 21, x + 12, y1 + 32, paint, canvas, ratio, dif);
        legacyDrawLine(x - 6, y1 + 32, x - 20, y1 + 40, paint, canvas, ratio, dif);
        legacyDrawLine(x + 12, y1 + 32, x + 3 + 12, y1 + 40, paint, canvas, ratio, dif);
        paint.setStrokeWidth(4 * ratio);
        legacyDrawLine(x, y1 + 10, x, y1 + 22, paint, canvas, ratio, dif);

        // The head path is filled last, after all limb lines.
        canvas.drawPath(rectPath, paint);
        paint.setStyle(oldStyle);
    }

    /**
     * Only the centre takes the dif offset; the radius is just scaled by ratio.
     */
    private void legacyDrawCircle(float x, float y, float radius, Paint paint, Canvas canvas, float ratio, float dif) {
        canvas.drawCircle(x * ratio + dif, y * ratio + dif, radius * ratio, paint);
    }

    private void legacyDrawLine(float x1, float y1, float x2, float y2, Paint paint, Canvas canvas, float ratio, float dif) {
        canvas.drawLine(x1 * ratio + dif, y1 * ratio + dif, x2 * ratio + dif, y2 * ratio + dif, paint);
    }

    private void legacyDrawLineRect(float x1, float y1, float x2, float y2, Paint paint, Canvas canvas, float ratio, float dif) {
        canvas.drawRect(x1 * ratio + dif, y1 * ratio + dif, x2 * ratio + dif, y2 * ratio + dif, paint);
    }


    /**
     * Five-point red star traced as one closed path through (0,0), (43,0), (9,26), (22,-15) and
     * (35,26) relative to the anchor, with crossing edges. Neither style nor colour is restored.
     */
    private void legacyDrawStar(Canvas canvas, float x1, float y1, Paint paint, float ratio, float dif) {
        Path path = new Path();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE42313);
        path.moveTo(x1 * ratio + dif, y1 * ratio + dif);
        path.lineTo((x1 + 43) * ratio + dif, y1 * ratio + dif);
        path.lineTo((x1 + 9) * ratio + dif, (y1 + 26) * ratio + dif);
        path.lineTo((x1 + 22) * ratio + dif, (y1 - 15) * ratio + dif);
        path.lineTo((x1 + 35) * ratio + dif, (y1 + 26) * ratio + dif);
        path.close();

        canvas.drawPath(path, paint);
    }

    /**
     * Draws in three layered passes. First a blue ring of radius 9 centred at (x1 + 1, y1 + 11).
     * Then a white rectangle from (x1 - 4, y1 - 8) to (x1 + 33, y1 + 17) covers the ring, leaving
     * only its left side and the part below y1 + 17 as an arc. Finally the blue seated figure is
     * drawn over it. Reordering the passes would hide or expose different parts.
     */
    private void legacyDrawPersonSitting(Canvas canvas, float x1, float y1, Paint paint, float ratio, float dif) {
        Paint.Style oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);

        Path rectPath = new Path();
        paint.setColor(0xFF0086CA);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * ratio);
        legacyDrawCircle(x1 + 1, y1 + 11, 9, paint, canvas, ratio, dif);
        canvas.drawPath(rectPath, paint);
        paint.setStyle(oldStyle);

        oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        // Create Rectangle

        rectPath = new Path();
        paint.setColor(0xFFFFFFFF);
        legacyDrawLineRect(x1 - 4, y1 - 8, x1 + 33, y1 + 17, paint, canvas, ratio, dif);
        canvas.drawPath(rectPath, paint);
        paint.setStyle(oldStyle);


        oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);

        rectPath = new Path();
        paint.setColor(0xFF0086CA);
        paint.setStrokeWidth(3 * ratio);
        legacyDrawLine(x1, y1 + 2, x1, y1 + 11, paint, canvas, ratio, dif);
        // Head circle of radius 3, four units above the anchor, filled when rectPath is drawn at
        // the end.
        rectPath.addCircle(x1 * ratio + dif, (y1 - 4) * ratio + dif, 3 * ratio, Path.Direction.CCW);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * ratio);
        legacyDrawLine(x1, y1 + 12, x1 + 11, y1 + 12, paint, canvas, ratio, dif);
        legacyDrawLine(x1, y1 + 3, x1 + 11, y1 + 3, paint, canvas, ratio, dif);
        legacyDrawLine(x1 + 11, y1 + 12, x1 + 15, y1 + 18, paint, canvas, ratio, dif);
        canvas.drawPath(rectPath, paint);
        paint.setStyle(oldStyle);

    }

    @Override
    public void draw(Canvas canvas, Paint paint, int width, float ratio, float dif) {
        System.out.println("SPECIAL SIGN DRAWING " + type);
        switch (type) {
            case 1:
                legacyDrawPersonSitting(canvas, positionX, positionY, paint, ratio, dif);
                break;
            case 2:
                legacyDrawTrain(canvas, positionX, positionY, paint, ratio, dif);
                break;
            case 3:
                legacyDrawTripleBus(canvas, positionX, positionY, paint, ratio, dif);
                break;
            case 4:
                legacyDrawParking(canvas, positionX, positionY, paint, ratio, dif);
                break;
            case 5:
                legacyDrawPerson(canvas, positionX, positionY, paint, ratio, dif);
                break;
            case 6:
                legacyDrawStar(canvas, positionX, positionY, paint, ratio, dif);
                break;
            default:
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        dest.writeFloat(positionX);
        dest.writeFloat(positionY);
        dest.writeInt(type);
    }

    /**
     * Parcelable factory that Android uses to rebuild signs through the private Parcel
     * constructor.
     */
    public static final Creator<SpecialSign> CREATOR = new Creator<SpecialSign>() {
        @Override
        public SpecialSign createFromParcel(Parcel in) {
            return new SpecialSign(in);
        }

        @Override
        public SpecialSign[] newArray(int size) {
            return new SpecialSign[size];
        }
    };
}
