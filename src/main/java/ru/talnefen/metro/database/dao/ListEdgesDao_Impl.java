/*
 * Implements the edge-list DAO. Each ListEdges row holds an id and a graph, which is a list of
 * Edge values packed into one GRAPH text column by an Edge.EdgeConverter. Writes bind the id and
 * the converted text through a shared INSERT OR REPLACE adapter inside a transaction. Reads turn
 * the text back into a list and build each row through the ListEdges constructor.
 */
package ru.talnefen.metro.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.talnefen.metro.database.entity.ListEdges;
import ru.talnefen.metro.database.objectshell.Edge;

public final class ListEdgesDao_Impl implements ListEdgesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ListEdges> __insertionAdapterOfListEdges;

  /**
   * One converter instance serves both the insert adapter and the read loop, so written and parsed
   * text use the same conversion.
   */
  private final Edge.EdgeConverter __edgeConverter = new Edge.EdgeConverter();

  public ListEdgesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListEdges = new EntityInsertionAdapter<ListEdges>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LIST_EDGES` (`_id`,`GRAPH`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ListEdges value) {
        // A null id is bound as SQL NULL, since unboxing it for bindLong would throw.
        if (value.getIdEdge() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdEdge());
        }
        final String _tmp;
        _tmp = __edgeConverter.convertToDatabaseValue(value.getGraph());
        // A null converter result is stored as SQL NULL. On read, NULL text is passed to
        // convertToEntityProperty as null.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insertOrReplaceListEdges(final ListEdges... objListSections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, setTransactionSuccessful is skipped and endTransaction rolls back the
      // whole batch.
      __insertionAdapterOfListEdges.insert(objListSections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceListEdges(final List<ListEdges> objListSections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfListEdges.insert(objListSections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ListEdges> getAllListEdges() {
    // Columns are read by position, as fixed by the aliases: 0 is _id and 1 is GRAPH.
    final String _sql = "SELECT `LIST_EDGES`.`_id` AS `_id`, `LIST_EDGES`.`GRAPH` AS `GRAPH` FROM LIST_EDGES";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ListEdges> _result = new ArrayList<ListEdges>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _tmpIdEdge;
        if (_cursor.isNull(0)) {
          _tmpIdEdge = null;
        } else {
          _tmpIdEdge = _cursor.getLong(0);
        }
        final List<Edge> _tmpGraph;
        final String _tmp;
        if (_cursor.isNull(1)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(1);
        }
        _tmpGraph = __edgeConverter.convertToEntityProperty(_tmp);
        // Unlike the setter-based entities here, ListEdges is built through its constructor, so
        // the argument order (id, graph) must match it.
        final ListEdges _item = new ListEdges(_tmpIdEdge,_tmpGraph);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
