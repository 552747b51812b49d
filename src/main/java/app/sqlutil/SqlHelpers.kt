package app.sqlutil

import androidx.sqlite.db.SupportSQLiteDatabase

// Executing SQL through this helper is not supported
fun execSql(database: SupportSQLiteDatabase?, sql: String, args: Array<out Any?>?) {
    // Every call throws, whatever the arguments, including a null database.
    throw UnsupportedOperationException()
}

// Always reports false
fun isInTransaction(database: SupportSQLiteDatabase?): Boolean {
    return false
}
