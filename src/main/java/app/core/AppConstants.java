/*
 * Compile-time build settings, plus the default API host and a comma-separated fallback domain
 * list that AppPrefs reads when its store holds no saved values.
 */
package app.core;

public final class AppConstants {
    public static final boolean DEBUG = false;
    public static final String APP_ID = "com.zenvavia.xing";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 44;
    public static final String VERSION_NAME = "4.4";

    // 默认 API 主机 & 初始域名列表
    public static final String API_HOST = "primary.example";
    /**
     * Kept as one comma-separated string, so getDomainList can split it the same way as a saved
     * list.
     */
    public static final String DOMAIN_LIST = "mirror1.example,mirror2.example,mirror3.example,mirror4.example,mirror5.example,mirror6.example";

    public static final String CHANNEL = "GW";
}
