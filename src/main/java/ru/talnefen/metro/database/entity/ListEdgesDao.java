/*
 * Maps ListEdges objects to the LIST_EDGES table. The key is named idEdge in the entity and _id in
 * SQL, and the single data column stores the graph field as text. The graph passes through
 * graphConverter's a method when bound and its b method when read. GRAPH is declared NOT NULL, so
 * it is bound and read without the null checks used for the key.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class ListEdgesDao extends org.greenrobot.greendao.a_2<ListEdges, Long> {

    public static final String TABLENAME = "LIST_EDGES";

    public static class Properties {
        public final static h_2 IdEdge = new h_2(0, Long.class, "idEdge", true, "_id");
        public final static h_2 Graph = new h_2(1, String.class, "graph", false, "GRAPH");
    }

    private final a8.a_2.a_3 graphConverter = new a8.a_2.a_3();

    public ListEdgesDao(p7.a_2 config) {
        super(config);
    }
    
    public ListEdgesDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the rowid of a deleted row when a null idEdge is
        // inserted.
        db.b("CREATE TABLE " + constraint + "\"LIST_EDGES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idEdge
                "\"GRAPH\" TEXT NOT NULL );"); // 1: graph
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIST_EDGES\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ListEdges entity) {
        stmt.clearBindings();
 
        Long idEdge = entity.getIdEdge();
        if (idEdge != null) {
            stmt.bindLong(1, idEdge);
        }
        // graph is bound unconditionally, so getGraph must yield a value the converter can turn
        // into the String that the NOT NULL GRAPH column requires.
        stmt.bindString(2, graphConverter.a(entity.getGraph()));
    }

    @Override
    protected final void bindValues(c_2 stmt, ListEdges entity) {
        stmt.e();
 
        Long idEdge = entity.getIdEdge();
        if (idEdge != null) {
            stmt.d(1, idEdge);
        }
        stmt.b(2, graphConverter.a(entity.getGraph()));
    }

    /**
     * The key here is the idEdge field, and a null entity yields null.
     */
    @Override
    public Long getKey(ListEdges entity) {
        if(entity != null) {
            return entity.getIdEdge();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ListEdges entity) {
        return entity.getIdEdge() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Only the key column is null-checked. Column offset + 1 goes straight to the converter's b
     * method because GRAPH cannot hold NULL.
     */
    @Override
    public ListEdges readEntity(Cursor cursor, int offset) {
        ListEdges entity = new ListEdges(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idEdge
            graphConverter.b(cursor.getString(offset + 1)) // graph
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ListEdges entity, int offset) {
        entity.setIdEdge(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGraph(graphConverter.b(cursor.getString(offset + 1)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ListEdges entity, long rowId) {
        entity.setIdEdge(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
