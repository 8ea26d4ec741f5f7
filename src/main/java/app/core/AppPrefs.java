/*
 * Static accessors over the process-wide default MMKV store, each reading or writing one fixed
 * key, or a key the caller supplies, with a default for missing entries. Domain settings fall back
 * to AppConstants. The domain list is stored as one comma-joined string that setDomainList writes
 * and getDomainList splits back. Update dismissals are stored per version under a key built from
 * the version code. The store is fetched once when the class loads, so MMKV must already be
 * initialized before any method here is first called.
 */
package app.core;

import com.tencent.mmkv.MMKV;

import app.util.ArrayUtil;

public class AppPrefs {
    private static final MMKV store = MMKV.defaultMMKV();

    public static int getAssetCopy() {
        // Returns -1 when nothing has been stored under assetCopy, so callers can tell a first run
        // from any version that setAssetCopy has recorded.
        return store.decodeInt("assetCopy", -1);
    }

    public static String getDomain() {
        return store.decodeString("domain", AppConstants.API_HOST);
    }

    public static String[] getDomainList() {
        // A missing entry falls back to the built-in list; a saved string is split on commas, the
        // same separator the fallback uses.
        String raw = store.decodeString("domainList");
        if (raw == null) {
            raw = AppConstants.DOMAIN_LIST;
        }
        return raw.split(",");
    }

    public static String getEmail() {
        return store.decodeString("email");
    }

    public static long getLong(String key, long defaultValue) {
        return store.decodeLong(key, defaultValue);
    }

    public static long getLongValue(String key) {
        return store.decodeLong(key);
    }

    public static long getMemberExpired() {
        return getLong("memberExpired", 0);
    }

    public static int getMemberId() {
        return store.decodeInt("memberId");
    }

    public static boolean isUpdateIgnored(int versionCode) {
        // Each version code gets its own key: 44 maps to up_ig_44. Ignoring one release therefore
        // does not hide later ones.
        return store.decodeBool("up_ig_" + versionCode, false);
    }

    public static boolean isMessageSoundOn() {
        return store.decodeBool("messageSound", false);
    }

    public static int getNodeId() {
        return store.decodeInt("nodeId");
    }

    public static String getNodeRoute() {
        // Until setNodeRoute stores a value, the route reads as bypass-lan-china.
        return store.decodeString("nodeRoute", "bypass-lan-china");
    }

    public static String getPassword() {
        return store.decodeString("password");
    }

    public static String getString(String key) {
        return store.decodeString(key);
    }

    public static String getToken() {
        return store.decodeString("token");
    }

    public static String getTransferRid() {
        return getString("transferRid");
    }

    public static String getUuid() {
        return store.decodeString("uuid");
    }

    public static void putLong(String key, Long value) {
        store.encode(key, value);
    }

    public static void putString(String key, String value) {
        store.encode(key, value);
    }

    public static void setAssetCopy(int version) {
        store.encode("assetCopy", version);
    }

    public static void setNodeRoute(String route) {
        store.encode("nodeRoute", route);
    }

    public static void setDomain(String domain) {
        store.encode("domain", domain);
    }

    public static void setDomainList(String[] domainList) {
        // getDomainList splits the stored value on commas, so the round trip holds only if
        // joinStrings joins with a comma and no domain contains one.
        store.encode("domainList", ArrayUtil.joinStrings(domainList));
    }

    public static void setEmail(String email) {
        store.encode("email", email);
    }

    public static void setMemberExpired(long expired) {
        AppPrefs.putLong("memberExpired", expired);
    }

    public static void setMemberId(int memberId) {
        store.encode("memberId", memberId);
    }

    public static void setNodeId(int nodeId) {
        store.encode("nodeId", nodeId);
    }

    public static void setPassword(String password) {
        store.encode("password", password);
    }

    public static void setToken(String token) {
        store.encode("token", token);
    }

    public static void setTransferRid(String rid) {
        putString("transferRid", rid);
    }

    public static void setUuid(String uuid) {
        store.encode("uuid", uuid);
    }

    public static void setUpdateIgnored(int versionCode) {
        store.encode("up_ig_" + versionCode, true);
    }

}
