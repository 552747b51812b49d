/*
 * Stores ListEdges objects in the LIST_EDGES table as an autoincrement key plus one GRAPH text
 * column produced by GraphConverter. The bind overloads write the key, when it is set, and the
 * converted graph at positions 1 and 2. The cursor overload reads them back from offset and offset
 * + 1, so the createTable order and those positions must stay aligned.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import metro.talnefen.ru.metro.model.graph.GraphConverter;

/** 
 * DAO для сущности {@link ListEdges}.
*/ 
public class ListEdgesDao extends f.a.a.a_2<ListEdges, Long> {

    public static final String TABLENAME = "LIST_EDGES";

    /**
     * Свойтва сущности
     */
    public static class Properties {
        public final static f.a.a.h_2 edgeIdProperty = new f.a.a.h_2(0, Long.class, "idEdge", true, "_id");
        public final static f.a.a.h_2 graphProperty = new f.a.a.h_2(1, String.class, "graph", false, "GRAPH");
    }

    /**
     * The single converter is used both to turn the graph into text on write and to parse it back
     * on read.
     */
    private final GraphConverter graphConverter = new GraphConverter();

    public ListEdgesDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Создает таблицу для сущности. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the key of a deleted row. GRAPH is NOT NULL, so
        // every row holds a converted graph string.
        db.a("CREATE TABLE " + constraint + "\"LIST_EDGES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idEdge
                "\"GRAPH\" TEXT NOT NULL );"); // 1: graph
    }

    /** Удаляет таблицу для сущности. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIST_EDGES\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, ListEdges entity) {
        // Clearing first leaves position 1 NULL when the id is unset, instead of keeping the
        // previous entity's key.
        stmt.clearBindings();
 
        Long idEdge = entity.getId();
        if (idEdge != null) {
            stmt.bindLong(1, idEdge);
        }
        // The graph is always converted and bound, which matches the NOT NULL GRAPH column; the
        // key is the only position that may be left unbound.
        stmt.bindString(2, graphConverter.convertToDatabaseValue(entity.getGraph()));
    }

    /** @inheritdoc */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, ListEdges entity) {
        stmt.a();
 
        Long idEdge = entity.getId();
        if (idEdge != null) {
            stmt.a(1, idEdge.longValue());
        }
        stmt.a(2, graphConverter.convertToDatabaseValue(entity.getGraph()));
    }

    /** @inheritdoc */
    @Override
    public Long d(ListEdges entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /** @inheritdoc */
    @Override
    public ListEdges a(Cursor cursor, int offset) {
        // The graph column is read without an isNull check because the schema makes it NOT NULL;
        // only the key may come back null.
        ListEdges entity = new ListEdges(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idEdge
            graphConverter.convertToEntityProperty(cursor.getString(offset + 1)) // graph
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long a(ListEdges entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long b(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean g() {
        return true;
    }
    
}
