/*
 * Maps TbNode objects to the node table, keyed by nid. The column list, create statement, insert
 * statement, toValues array and the index reads in parseCursor all follow one 24-column order, so
 * adding a column means changing each of them together. replaceNode and getFirstNode treat the
 * table as holding a single current node.
 */
package app.storage;

import com.zenvavia.xing.db.TbNode;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import app.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class NodeDao extends BaseDao<TbNode> {

    /**
     * nid is an integer primary key supplied by the caller, not generated. Inserting an existing
     * nid violates the key, and insert then logs the error and returns false.
     */
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS node(" +
            "nid INTEGER PRIMARY KEY ,name TEXT ,country TEXT ,host TEXT ,remote_port INTEGER ,password TEXT ,token TEXT ," +
            "method TEXT ,route TEXT ,remote_dns TEXT ,proxy_apps INTEGER ,bypass INTEGER ,udpdns INTEGER ,ipv6 INTEGER ," +
            "metered INTEGER ,individual TEXT ,plugin TEXT ,plugin_opts TEXT ,udp_fallback INTEGER ,status INTEGER ,tx INTEGER ," +
            "rx INTEGER ,user_order INTEGER ,dirty INTEGER )";

    public NodeDao(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Deletes every row, then inserts the given node so it is the only one stored. Each step
     * commits in its own transaction, so a failed insert leaves the table empty.
     */
    public void replaceNode(TbNode node) {
        deleteAll();
        insert(node);
    }

    @Override
    public List<TbNode> parseCursor(Cursor cursor) {
        List<TbNode> result = new ArrayList<>();
        // Index i matches position i in getColumns; for example, index 12 is udpdns. Flag columns
        // are true for any stored value of 1 or more. udp_fallback, tx, rx and user_order are read
        // as longs.
        while (cursor.moveToNext()) {
            TbNode entity = new TbNode();
            entity.setNid(cursor.getInt(0));
            entity.setName(cursor.getString(1));
            entity.setCountry(cursor.getString(2));
            entity.setHost(cursor.getString(3));
            entity.setRemotePort(cursor.getInt(4));
            entity.setPassword(cursor.getString(5));
            entity.setToken(cursor.getString(6));
            entity.setMethod(cursor.getString(7));
            entity.setRoute(cursor.getString(8));
            entity.setRemoteDns(cursor.getString(9));
            entity.setProxyApps(cursor.getInt(10) >= 1);
            entity.setBypass(cursor.getInt(11) >= 1);
            entity.setUdpdns(cursor.getInt(12) >= 1);
            entity.setIpv6(cursor.getInt(13) >= 1);
            entity.setMetered(cursor.getInt(14) >= 1);
            entity.setIndividual(cursor.getString(15));
            entity.setPlugin(cursor.getString(16));
            entity.setPluginOpts(cursor.getString(17));
            entity.setUdpFallback(cursor.getLong(18));
            entity.setStatus(cursor.getInt(19));
            entity.setTx(cursor.getLong(20));
            entity.setRx(cursor.getLong(21));
            entity.setUserOrder(cursor.getLong(22));
            entity.setDirty(cursor.getInt(23) >= 1);
            result.add(entity);
        }
        cursor.close();
        return result;
    }

    @Override
    public String getInsertSql() {
        return "INSERT INTO " + getTableName() + "(" + getColumns() + ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public Object[] toValues(TbNode node) {
        return new Object[]{node.getNid(),
                node.getName(),
                node.getCountry(),
                node.getHost(),
                node.getRemotePort(),
                node.getPassword(),
                node.getToken(),
                node.getMethod(),
                node.getRoute(),
                node.getRemoteDns(),
                node.getProxyApps(),
                node.getBypass(),
                node.getUdpdns(),
                node.getIpv6(),
                node.getMetered(),
                node.getIndividual(),
                node.getPlugin(),
                node.getPluginOpts(),
                node.getUdpFallback(),
                node.getStatus(),
                node.getTx(),
                node.getRx(),
                node.getUserOrder(),
                node.getDirty()
        };

    }

    /**
     * findAll has no ORDER BY, so "first" is whichever row the query yields first. With
     * replaceNode keeping a single row, that is the current node; an empty table gives null.
     */
    public TbNode getFirstNode() {
        List<TbNode> list = findAll();
        return ValueUtils.isEmptyList(list) ? null : list.get(0);
    }

    @Override
    public String getColumns() {
        return "nid,name,country,host,remote_port,password,token,method,route" +
                ",remote_dns,proxy_apps,bypass,udpdns,ipv6,metered,individual,plugin,plugin_opts" +
                ",udp_fallback,status,tx,rx,user_order,dirty";
    }

    @Override
    public String getIdColumn() {
        // nid is also the key for the descending and paged queries in BaseDao, so pages of nodes
        // run from the highest nid down.
        return "nid";
    }

    @Override
    public String getTableName() {
        return "node";
    }

}
