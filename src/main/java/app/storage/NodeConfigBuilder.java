/*
 * Turns a stored node into JSON configuration text. It copies connection fields under fixed keys
 * and always writes a disabled proxy_apps object. For two recognized plugin names, it sets plugin
 * to the absolute path of a library in the app's native library directory.
 */
package app.storage;

import android.content.Context;

import com.zenvavia.xing.db.TbNode;

import app.device.Logger;
import app.util.ValueUtils;

import java.io.File;

import org.json.JSONObject;

public class NodeConfigBuilder {
    public static String buildConfigJson(TbNode node, Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("server", node.getHost());
            object.put("server_port", node.getRemotePort());
            object.put("password", node.getPassword());
            object.put("method", node.getMethod());
            object.put("remarks", node.getName());
            object.put("route", node.getRoute());
            object.put("remote_dns", node.getRemoteDns());
            object.put("ipv6", node.getIpv6());
            object.put("metered", node.getMetered());
            object.put("token", node.getToken());
            // Per-app proxying is written as disabled whatever the node's own proxy-apps flag
            // holds.
            JSONObject proxyApps = new JSONObject();
            proxyApps.put("enabled", false);
            object.put("proxy_apps", proxyApps);
            object.put("udpdns", node.getUdpdns());
            // A blank or unrecognized plugin name writes no plugin keys. A recognized name is
            // replaced by its library path, and the options are copied unchanged.
            if (ValueUtils.isNotBlank(node.getPlugin())) {
                if (ValueUtils.isEqual(node.getPlugin(), "v2ray-plugin")) {
                    object.put("plugin", new File(context.getApplicationInfo().nativeLibraryDir, "libv2ray.so").getAbsolutePath());
                    object.put("plugin_opts", node.getPluginOpts());
                } else if (ValueUtils.isEqual(node.getPlugin(), "tjplus")) {
                    object.put("plugin", new File(context.getApplicationInfo().nativeLibraryDir, "libtjplus.so").getAbsolutePath());
                    object.put("plugin_opts", node.getPluginOpts());
                }
            }
        } catch (Exception e) {
            // A failure while filling the object is only logged, and the keys added before it are
            // still returned.
            Logger.warn(e);
        }
        return object.toString();
    }
}
