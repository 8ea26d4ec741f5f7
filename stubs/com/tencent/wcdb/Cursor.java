package com.tencent.wcdb;

/**
 * Stand-in for WCDB's cursor type (WCDB's native library cannot load on the JVM): the rows of
 * Android's own SQLite cursor.
 */
public interface Cursor extends android.database.Cursor {
}
