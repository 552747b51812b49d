/*
 * Room converters that store a Point as "x/y" text, for example (1.5, 2.0) as "1.5/2.0"; null maps
 * to null in both directions.
 */
package ru.talnefen.metro.database.converters;

import androidx.annotation.Keep;
import androidx.room.TypeConverter;

import ru.talnefen.metro.database.objectshell.Point;

@Keep
public class PointConverter {

    @TypeConverter
    public static Point fromString(String value) {
        if (value == null) return null;

        // Text without "/" makes strArray[1] throw.
        String[] strArray = value.split("/");
        return new Point(Float.parseFloat(strArray[0]), Float.parseFloat(strArray[1]));
    }

    @TypeConverter
    public static String toString(Point point) {
        if (point == null) return null;
        return point.getX() + "/" + point.getY();
    }
}
