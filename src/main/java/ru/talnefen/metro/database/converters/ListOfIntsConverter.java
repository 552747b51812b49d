package ru.talnefen.metro.database.converters;

import androidx.annotation.Keep;
import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room converter that stores a List<Integer> as comma-joined text.
 */
@Keep
public class ListOfIntsConverter {

    @TypeConverter
    public String convertToDatabaseValue(List<Integer> entityPropertyValue) {
        // Every element is followed by a comma, for example [1,2] gives "1,2,". An empty list
        // gives "", a null list is stored as NULL.
        if (entityPropertyValue == null) return null;
        StringBuilder sb = new StringBuilder();
        for(Integer i: entityPropertyValue){
            sb.append(i);
            sb.append(",");
        }
        return sb.toString();
    }

    @TypeConverter
    public List<Integer> convertToEntityProperty(String databaseValue) {
        List<Integer> list = new ArrayList<>();
        if(databaseValue!=null && !databaseValue.isEmpty()) {
            // split drops the trailing empty field, so the trailing comma is harmless. Any
            // non-number segment makes parseInt throw.
            String[] dbV = databaseValue.split(",");
            for (String s : dbV)
                list.add(Integer.parseInt(s));
        }
        return list;
    }
}
