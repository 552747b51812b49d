package ru.talnefen.metro.database.converters;

import androidx.annotation.Keep;
import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room converter that stores a List<Long> as comma-joined text.
 */
@Keep
public class ListOfLongsConverter {

    @TypeConverter
    public String convertToDatabaseValue(List<Long> entityPropertyValue) {
        // Every element is followed by a comma, for example [1,2] gives "1,2,". An empty list
        // gives "".
        StringBuilder sb = new StringBuilder();
        // A null list throws NullPointerException here.
        for(Long i: entityPropertyValue){
            sb.append(i);
            sb.append(",");
        }
        return sb.toString();
    }

    @TypeConverter
    public List<Long> convertToEntityProperty(String databaseValue) {
        List<Long> list = new ArrayList<>();
        if(databaseValue!=null && !databaseValue.isEmpty()) {
            // split drops the trailing empty field, so the trailing comma is harmless. Any
            // non-number segment makes parseLong throw.
            String[] dbV = databaseValue.split(",");
            for (String s : dbV)
                list.add(Long.parseLong(s));
        }
        return list;
    }
}
