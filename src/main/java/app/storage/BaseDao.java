/*
 * Generic table access that subclasses specialize by supplying the table name, column list, id
 * column, insert statement, and the row-to-values and cursor-to-rows mappings. Each write runs in
 * its own transaction and logs a failure instead of throwing. Reads build SELECT text from the
 * column list, bind values as positional ? parameters, and hand the cursor to parseCursor; the
 * shown subclasses close it there. Ordered builders sort by the id column descending, so "first"
 * there means the highest id.
 */
package app.storage;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import app.device.Logger;
import app.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

public abstract class BaseDao<T> {
    /**
     * The connection handed in by the owner; this class never opens or closes it.
     */
    public SQLiteDatabase database;

    /**
     * getColumns must list columns in the order parseCursor reads them by index. getInsertSql must
     * match toValues in placeholder count and order.
     */
    public abstract String getColumns();
    public abstract String getIdColumn();
    public abstract String getTableName();
    public abstract String getInsertSql();
    public abstract Object[] toValues(T t);
    public abstract List<T> parseCursor(Cursor cursor);


    public BaseDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Returns the number of deleted rows, or -1 when the delete threw. In that case the error is
     * logged and the transaction ends without being marked successful, so nothing is committed.
     */
    public int deleteWhere(String where, String[] args) {
        int count = -1;
        try {
            database.beginTransaction();
            count = database.delete(getTableName(), where, args);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            database.endTransaction();
        }
        return count;
    }

    /**
     * A null where clause removes every row, with the same -1 result on failure.
     */
    public int deleteAll() {
        int count = -1;
        try {
            database.beginTransaction();
            count = database.delete(getTableName(), null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            database.endTransaction();
        }
        return count;
    }

    /**
     * 执行更新语句
     */
    public void execRaw(final CharSequence sql, Object... args) {
        // The caller gets no result. If the statement throws, it is logged and the transaction
        // ends unmarked, so the change is rolled back.
        try {
            database.beginTransaction();
            database.execSQL(sql.toString(), args);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Filters on the id column only, with no ordering, and returns the first parsed row or null.
     * The id is bound as a parameter.
     */
    public T findById(Object id) {
        String sql = "SELECT " + getColumns()
                + " FROM " + getTableName()
                + " WHERE " + getIdColumn() + "=?";
        Cursor cursor = database.rawQuery(sql, new Object[]{id});
        List<T> list = parseCursor(cursor);
        return ValueUtils.isEmptyList(list) ? null : list.get(0);
    }

    /**
     * Returns the highest-id row matching every column=value pair, using queryLimit with limit 1,
     * or null when nothing matches.
     */
    public T findFirst(String[] columns, Object[] params) {
        List<T> list = queryLimit(1, columns, params);
        return ValueUtils.isEmptyList(list) ? null : list.get(0);
    }

    /**
     * Loads every match ordered by id descending and keeps only the first. The result is the same
     * as findFirst with one column, but without a LIMIT.
     */
    public T findFirstBy(String column, Object param) {
        List<T> list = queryBy(column, param);
        return ValueUtils.isEmptyList(list) ? null : list.get(0);
    }

    /**
     * Each column becomes "col=?", joined by AND: columns {"a","b"} give "... WHERE a=? AND b=?",
     * and params must follow the same order. No columns means no WHERE clause.
     */
    public StringBuilder buildSelectWhere(String... columns) {
        StringBuilder builder = new StringBuilder(1024);
        builder.append("SELECT ");
        builder.append(getColumns());
        builder.append(" FROM ");
        builder.append(getTableName());
        if (ValueUtils.isNotEmptyStringArray(columns)) {
            for (int i = 0; i < columns.length; i++) {
                String column = columns[i];
                builder.append(i == 0 ? " WHERE " : " AND ");
                builder.append(column).append("=?");
            }
        }
        return builder;
    }

    /**
     * Appends descending id order. queryBy, queryWith, queryLimitBy and queryLimit all use it.
     */
    public StringBuilder buildSelectOrdered(String... columns) {
        return buildSelectWhere(columns).append(" order by ").append(getIdColumn()).append(" desc");
    }

    public List<T> findAll() {
        Cursor cursor = database.rawQuery("SELECT " + getColumns() + " FROM " + getTableName(), null);
        return parseCursor(cursor);
    }

    public List<T> queryBy(String column, Object params) {
        StringBuilder buffer = buildSelectOrdered(column);
        Cursor cursor = database.rawQuery(buffer.toString(), new Object[]{params});
        return parseCursor(cursor);
    }

    public List<T> queryWith(String[] columns, Object[] params) {
        StringBuilder buffer = buildSelectOrdered(columns);
        Cursor cursor = database.rawQuery(buffer.toString(), params);
        return parseCursor(cursor);
    }

    /**
     * Builds one keyset page: a non-null data adds idColumn<data, so passing the smallest id of
     * the previous page returns the next lower ids. Numbers are appended as they are; any other
     * value is quoted after its single quotes are stripped. Column filters then follow with WHERE
     * or AND. Example: data 50, limit 20, columns {"status"} gives "... where id<50 AND status=?
     * ORDER BY id DESC LIMIT 20".
     */
    private StringBuilder buildSelect(Serializable data, int limit, String... columns) {
        final StringBuilder buffer = new StringBuilder(1024);
        buffer.append("select ");
        buffer.append(getColumns());
        buffer.append(" from ");
        buffer.append(getTableName());
        boolean hasMoreParams = data != null;
        if (hasMoreParams) {
            if (data instanceof Number) {
                buffer.append(" where ");
                buffer.append(getIdColumn());
                buffer.append("<");
                buffer.append(data);
            } else {
                buffer.append(" where ");
                buffer.append(getIdColumn());
                buffer.append("<");
                buffer.append("'");
                buffer.append(String.valueOf(data).replace("'", ""));
                buffer.append("'");
            }
        }
        if (ValueUtils.isNotEmptyStringArray(columns)) {
            for (String column : columns) {
                if (!hasMoreParams) {
                    buffer.append(" WHERE ");
                    hasMoreParams = true;
                } else {
                    buffer.append(" AND ");
                }
                buffer.append(column).append("=?");
            }
        }
        buffer.append(" ORDER BY ").append(getIdColumn()).append(" DESC").append(" LIMIT ").append(limit);
        return buffer;
    }

    /**
     * values bind in order to the keys' col=? placeholders. The id bound from data is written into
     * the SQL text and takes no parameter.
     */
    public List<T> queryPaged(Serializable data, int limit, int pageNumber, String[] keys, Object[] values) {
        StringBuilder buffer = buildSelect(data, limit, keys);
        Cursor cursor = database.rawQuery(buffer.toString(), values);
        return parseCursor(cursor);
    }

    /**
     * Single-key form: values is wrapped in a one-element array to fill the single col=?
     * placeholder.
     */
    public List<T> queryPagedBy(Serializable data, int limit, String keys, Object values) {
        StringBuilder buffer = buildSelect(data, limit, keys);
        Cursor cursor = database.rawQuery(buffer.toString(), new Object[]{values});
        return parseCursor(cursor);
    }

    /**
     * Produces "... WHERE col=? order by id desc limit n", which gives the n highest-id rows for
     * one value.
     */
    public List<T> queryLimitBy(int limit, String column, Object param) {
        StringBuilder buffer = buildSelectOrdered(column).append(" limit ").append(limit);
        Cursor cursor = database.rawQuery(buffer.toString(), new Object[]{param});
        return parseCursor(cursor);
    }

    public List<T> queryLimit(int limit, String[] columns, Object[] params) {
        StringBuilder buffer = buildSelectOrdered(columns).append(" limit ").append(limit);
        Cursor cursor = database.rawQuery(buffer.toString(), params);
        return parseCursor(cursor);
    }

    /**
     * Returns false instead of throwing when the statement fails, and the transaction is then not
     * committed.
     */
    public boolean insert(T data) {
        try {
            database.beginTransaction();
            database.execSQL(getInsertSql(), toValues(data));
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(e);
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * Every row goes into one transaction, so if any insert fails none are committed and false is
     * returned. An empty list inserts nothing and returns true.
     */
    public boolean insertAll(List<T> dataList) {
        try {
            database.beginTransaction();
            for (T data : dataList) {
                database.execSQL(getInsertSql(), toValues(data));
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(e);
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }
}
