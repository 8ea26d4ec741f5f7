/*
 * Supplies the database file name and schema version to the open helper. It creates the node and
 * favorite tables on first open and rebuilds them when an older version is found.
 */
package app.storage;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "tjv1.db";
    private final Context context;
    /**
     * Raising this number makes the next open call onUpgrade, with the stored version as
     * oldVersion.
     */
    private static final int DB_VERSION = 4;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION, null);
        this.context = context;
    }

    public DbHelper(Context context, byte[] key) {
        super(context, DB_NAME, key, null, DB_VERSION, null);
        this.context = context;
    }

    public boolean deleteDatabase() {
        return SQLiteDatabase.deleteDatabase(context.getDatabasePath(DB_NAME));
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NodeDao.CREATE_SQL);
        db.execSQL(FavoriteDao.CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A database at version 3 or below loses the node table and all its rows, so the table can
        // be recreated with the current columns. The favorite table is kept, because both create
        // statements use IF NOT EXISTS and leave existing tables untouched.
        if (oldVersion <= 3) {
            db.execSQL("drop table node");
        }
        db.execSQL(NodeDao.CREATE_SQL);
        db.execSQL(FavoriteDao.CREATE_SQL);
    }
}
