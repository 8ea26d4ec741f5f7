/*
 * Opens one writable database through the keyed helper and builds both DAOs on that same
 * connection, so they share it. close ends that connection for both DAOs.
 */
package app.storage;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;

public class DatabaseManager {
    private final NodeDao nodeDao;
    private final FavoriteDao favoriteDao;
    private final DbHelper helper;
    private final SQLiteDatabase database;

    public DatabaseManager(Context context) {
        // The key bytes select DbHelper's keyed constructor. getWritableDatabase then opens or
        // creates the file and runs onCreate or onUpgrade as the stored version requires.
        helper = new DbHelper(context, "DB_KEY_PLACEHOLDER".getBytes());
        database = helper.getWritableDatabase();
        nodeDao = new NodeDao(database);
        favoriteDao = new FavoriteDao(database);
    }

    public void close() {
        database.close();
    }

    public Boolean deleteDb() {
        return helper.deleteDatabase();
    }


    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    public NodeDao getNodeDao() {
        return nodeDao;
    }
}
