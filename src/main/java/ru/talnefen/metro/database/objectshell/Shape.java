package ru.talnefen.metro.database.objectshell;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.Keep;
import androidx.room.Ignore;

/**
 * The base shape only carries the station id and the main-station flag. Subclasses override draw
 * to paint.
 */
@Keep
public class Shape {
    private int actualId;
    /**
     * Room ignores this field, so it is not a stored column.
     */
    @Ignore private boolean isMainStation;

    /**
     * draw receives its own actualId argument, which may differ from the field.
     */
    public Shape(int actualId, boolean isMainStation) {
        this.actualId = actualId;
        this.isMainStation = isMainStation;
    }

    /**
     * Отрисовка фигуры; в базовом классе ничего не делает.
     *
     * @param canvas канвас, куда отрисовывать
     * @param paint краска, которой отрисовывать
     * @param actualId ид станции
     * @param x позиция по x
     * @param y позиция по y
     */
    public void draw(Canvas canvas, Paint paint, int actualId, float x, float y) {
    }

    public int getActualId() {
        return actualId;
    }

    public boolean isMainStation() {
        return isMainStation;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    @Override
    public String toString() {
        return "actualId = " + actualId;
    }
}
