/*
 * Maps Favorite objects to the favorite table. It supplies the table and column names that BaseDao
 * builds its queries from, converts cursor rows by position, and adds update and delete by id.
 */
package app.storage;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDao extends BaseDao<Favorite> {
     /**
      * _id is assigned by the database through AUTOINCREMENT, which is why the insert statement
      * passes NULL for it.
      */
     public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS favorite(_id INTEGER PRIMARY KEY AUTOINCREMENT " +
            ",name TEXT ,url TEXT ,res_id INTEGER )";
    public FavoriteDao(SQLiteDatabase database) {
        super(database);
    }
    /**
     * Rewrites only name and url for the row matching the entity's id, so res_id keeps its stored
     * value.
     */
    public void update(Favorite entity) {
        execRaw("update favorite set name=?,url=? where _id=?",
                entity.getName(),entity.getUrl(),entity.getId());
    }

    @Override
    public List<Favorite> parseCursor(Cursor cursor) {
        // Reads columns by index in getColumns order (0 _id, 1 name, 2 url, 3 res_id), then closes
        // the cursor after the last row.
        List<Favorite> results = new ArrayList<>();
        while (cursor.moveToNext()) {
            Favorite entity = new Favorite();
            entity.setId(cursor.getInt(0));
            entity.setName(cursor.getString(1));
            entity.setUrl(cursor.getString(2));
            entity.setResId(cursor.getInt(3));
            results.add(entity);
        }
        cursor.close();
        return results;

    }

    @Override
    public String getColumns() {
        return "_id,name,url,res_id";
    }

    @Override
    public String getIdColumn() {
        return "_id";
    }

    @Override
    public String getTableName() {
        return "favorite";
    }

    @Override
    public String getInsertSql() {
        // Gives "INSERT INTO favorite(_id,name,url,res_id) VALUES(NULL,?,?,?)", whose three
        // placeholders take toValues in order.
        return "INSERT INTO " + getTableName() + "(" + getColumns() + ") VALUES(NULL,?,?,?)";
    }

    public void delete(Favorite favorite) {
        // The id is bound as text. SQLite converts it to a number when comparing it with the
        // integer _id column, so the matching row is still found.
        deleteWhere("_id=?",  new String[]{ String.valueOf(favorite.getId())});
    }

    @Override
    public Object[] toValues(Favorite entity) {
        // The id is left out so the three values line up with the placeholders after NULL.
        return new Object[]{
                entity.getName(),entity.getUrl(),entity.getResId()
        };
    }
}
