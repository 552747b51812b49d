/*
 * Implements the gradient-connection DAO over Room's RoomDatabase. Writes go through one shared
 * insertion adapter that binds each entity field to a positional INSERT OR REPLACE statement, and
 * reads map cursor rows back into LineGradientConnection objects through setters. Point columns
 * travel as text through PointConverter in both directions, and the boolean flag is stored as an
 * integer. Both write overloads open a transaction, let the adapter insert each row, and commit
 * only if every insert returned normally. Each read acquires a pooled query, walks the cursor
 * once, and closes the cursor and releases the query in a finally block.
 */
package ru.talnefen.metro.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.talnefen.metro.database.converters.PointConverter;
import ru.talnefen.metro.database.entity.LineGradientConnection;

public final class LineGradientConnectionDao_Impl implements LineGradientConnectionDao {
    /**
     * Database that all statements run against; it also owns the transactions opened by the write
     * methods.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by both insert overloads, so the statement text and
     * bind order are defined in one place.
     */
    private final EntityInsertionAdapter<LineGradientConnection> __insertionAdapterOfLineGradientConnection;

    public LineGradientConnectionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter compiles the text from createQuery() and calls bind() once per entity, so
        // the column list and the bind indexes must stay in the same order.
        this.__insertionAdapterOfLineGradientConnection = new EntityInsertionAdapter<LineGradientConnection>(__db) {
            @Override
            protected String createQuery() {
                // The ten placeholders map to the ten columns in the order listed. On a key
                // conflict, SQLite deletes the old row and inserts the new one.
                return "INSERT OR REPLACE INTO `LINE_GRADIENT_CONNECTION` (`_id`,`ACTUAL_ID`,`CITY_ID`,`FIRST_CENTER`,`SECOND_CENTER`,`FIRST_COLOR`,`SECOND_COLOR`,`INNER_RADIUS`,`CROSS_PLATFORM_RADIUS`,`IS_CROSS_PLATFORM`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, LineGradientConnection value) {
                // A null id is bound as SQL NULL; passing it to bindLong would unbox null and
                // throw NullPointerException.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                stmt.bindLong(2, value.getActualId());
                stmt.bindLong(3, value.getCityId());
                final String _tmp;
                // Centers are stored as text. A null converter result is written with bindNull,
                // because bindString does not accept null.
                _tmp = PointConverter.toString(value.getFirstCenter());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = PointConverter.toString(value.getSecondCenter());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
                stmt.bindLong(6, value.getFirstColor());
                stmt.bindLong(7, value.getSecondColor());
                // Radii are written as doubles from floats, which widens exactly; reads narrow
                // them back with getFloat.
                stmt.bindDouble(8, value.getInnerRadius());
                stmt.bindDouble(9, value.getCrossPlatformRadius());
                final int _tmp_2;
                // The flag is encoded as 1 for true and 0 for false.
                _tmp_2 = value.getIsCrossPlatform() ? 1 : 0;
                stmt.bindLong(10, _tmp_2);
            }
        };
    }

    @Override
    public void insertOrReplaceLineGradientConnection(
            final LineGradientConnection... objLineGradientConnection) {
        // Room throws here if this blocking call runs inside a coroutine-based transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If any row fails, the exception skips setTransactionSuccessful and endTransaction
            // rolls back every row of this call. For example, with three rows and a failure on the
            // third, none of the three stay written.
            __insertionAdapterOfLineGradientConnection.insert(objLineGradientConnection);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertOrReplaceLineGradientConnection(
            final List<LineGradientConnection> objLineGradientConnection) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Follows the same all-or-nothing rule as the varargs overload; an empty list commits
            // a transaction that writes nothing.
            __insertionAdapterOfLineGradientConnection.insert(objLineGradientConnection);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<LineGradientConnection> getAllLineGradientConnection() {
        // The columns are aliased in a fixed order, so the loop below reads them by position 0 to
        // 9 without looking up names.
        final String _sql = "SELECT `LINE_GRADIENT_CONNECTION`.`_id` AS `_id`, `LINE_GRADIENT_CONNECTION`.`ACTUAL_ID` AS `ACTUAL_ID`, `LINE_GRADIENT_CONNECTION`.`CITY_ID` AS `CITY_ID`, `LINE_GRADIENT_CONNECTION`.`FIRST_CENTER` AS `FIRST_CENTER`, `LINE_GRADIENT_CONNECTION`.`SECOND_CENTER` AS `SECOND_CENTER`, `LINE_GRADIENT_CONNECTION`.`FIRST_COLOR` AS `FIRST_COLOR`, `LINE_GRADIENT_CONNECTION`.`SECOND_COLOR` AS `SECOND_COLOR`, `LINE_GRADIENT_CONNECTION`.`INNER_RADIUS` AS `INNER_RADIUS`, `LINE_GRADIENT_CONNECTION`.`CROSS_PLATFORM_RADIUS` AS `CROSS_PLATFORM_RADIUS`, `LINE_GRADIENT_CONNECTION`.`IS_CROSS_PLATFORM` AS `IS_CROSS_PLATFORM` FROM LINE_GRADIENT_CONNECTION";
        // Acquires a pooled statement that takes zero arguments. It is released only after the
        // cursor is finished, in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false reads the cursor directly without first copying it into memory, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized to the row count to avoid growth; with no rows the method returns an empty
            // list, never null.
            final List<LineGradientConnection> _result = new ArrayList<LineGradientConnection>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LineGradientConnection _item;
                _item = new LineGradientConnection();
                final Long _tmpId;
                // The id is nullable, so a NULL column stays null instead of being read as a
                // number.
                if (_cursor.isNull(0)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(0);
                }
                _item.setId(_tmpId);
                final int _tmpActualId;
                _tmpActualId = _cursor.getInt(1);
                _item.setActualId(_tmpActualId);
                final int _tmpCityId;
                _tmpCityId = _cursor.getInt(2);
                _item.setCityId(_tmpCityId);
                final String _tmp;
                if (_cursor.isNull(3)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(3);
                }
                // The raw text, or null for a NULL column, goes to PointConverter.fromString, the
                // reverse of the toString call used when writing.
                _item.setFirstCenter(PointConverter.fromString(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(4)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(4);
                }
                _item.setSecondCenter(PointConverter.fromString(_tmp_1));
                final int _tmpFirstColor;
                _tmpFirstColor = _cursor.getInt(5);
                _item.setFirstColor(_tmpFirstColor);
                final int _tmpSecondColor;
                _tmpSecondColor = _cursor.getInt(6);
                _item.setSecondColor(_tmpSecondColor);
                final float _tmpInnerRadius;
                _tmpInnerRadius = _cursor.getFloat(7);
                _item.setInnerRadius(_tmpInnerRadius);
                final float _tmpCrossPlatformRadius;
                _tmpCrossPlatformRadius = _cursor.getFloat(8);
                _item.setCrossPlatformRadius(_tmpCrossPlatformRadius);
                final boolean _tmpIsCrossPlatform;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(9);
                // This mirrors the 1/0 encoding: a stored 0 reads as false, and 1 or any other
                // integer reads as true.
                _tmpIsCrossPlatform = _tmp_2 != 0;
                _item.setIsCrossPlatform(_tmpIsCrossPlatform);
                _result.add(_item);
            }
            return _result;
        } finally {
            // These run even if mapping a row throws, so the cursor is closed and the pooled
            // statement is handed back.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LineGradientConnection> findLineGradientConnectionsByCityId(long cityId) {
        // Because this uses SELECT *, columns are found by name below rather than by the fixed
        // positions used in getAllLineGradientConnection.
        final String _sql = "SELECT * FROM LINE_GRADIENT_CONNECTION WHERE CITY_ID == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The city id is bound as parameter 1 instead of being concatenated into the SQL text.
        _statement.bindLong(_argIndex, cityId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the column is absent, so a schema
            // mismatch fails before any row is mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
            final int _cursorIndexOfFirstCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_CENTER");
            final int _cursorIndexOfSecondCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_CENTER");
            final int _cursorIndexOfFirstColor = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_COLOR");
            final int _cursorIndexOfSecondColor = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_COLOR");
            final int _cursorIndexOfInnerRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "INNER_RADIUS");
            final int _cursorIndexOfCrossPlatformRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "CROSS_PLATFORM_RADIUS");
            final int _cursorIndexOfIsCrossPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CROSS_PLATFORM");
            final List<LineGradientConnection> _result = new ArrayList<LineGradientConnection>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LineGradientConnection _item;
                _item = new LineGradientConnection();
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final int _tmpActualId;
                _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
                _item.setActualId(_tmpActualId);
                final int _tmpCityId;
                _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfFirstCenter)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfFirstCenter);
                }
                _item.setFirstCenter(PointConverter.fromString(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSecondCenter)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfSecondCenter);
                }
                _item.setSecondCenter(PointConverter.fromString(_tmp_1));
                final int _tmpFirstColor;
                _tmpFirstColor = _cursor.getInt(_cursorIndexOfFirstColor);
                _item.setFirstColor(_tmpFirstColor);
                final int _tmpSecondColor;
                _tmpSecondColor = _cursor.getInt(_cursorIndexOfSecondColor);
                _item.setSecondColor(_tmpSecondColor);
                final float _tmpInnerRadius;
                _tmpInnerRadius = _cursor.getFloat(_cursorIndexOfInnerRadius);
                _item.setInnerRadius(_tmpInnerRadius);
                final float _tmpCrossPlatformRadius;
                _tmpCrossPlatformRadius = _cursor.getFloat(_cursorIndexOfCrossPlatformRadius);
                _item.setCrossPlatformRadius(_tmpCrossPlatformRadius);
                final boolean _tmpIsCrossPlatform;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsCrossPlatform);
                _tmpIsCrossPlatform = _tmp_2 != 0;
                _item.setIsCrossPlatform(_tmpIsCrossPlatform);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports no converter classes that must be supplied from outside; PointConverter is only
     * called through static methods.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
