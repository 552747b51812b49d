package ru.talnefen.metro.database.objectshell;

import androidx.annotation.Keep;

/**
 * A point of the 5000x5000 map space; stored as "x/y" text by PointConverter.
 */
@Keep
public class Point {
    private final float x;
    private final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point(Point point) {
        this(point.x, point.y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
