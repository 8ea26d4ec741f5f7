/*
 * Groups small static helpers for the proxy side. They cover numeric address parsing (HostsParser
 * uses it), the fixed loopback endpoint and ports, and a callback that reports upload and download
 * totals to a remote API with delayed retries. The nested classes share no state. TrafficReporter
 * reads the transfer id from preferences and the first stored node through the database layer
 * once, when it is constructed.
 */
package app.proxy;

import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

import com.zenvavia.xing.bg.ut.Core;
import com.zenvavia.xing.db.TbNode;
import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.data.TransferResponse;
import com.zenvavia.xing.rest.data.TransferV2Request;
import com.github.shadowsocks.aidl.TrafficStats;

import app.core.AppPrefs;
import app.api.ApiPaths;
import app.api.ResponseCallback;
import app.device.ApiUtils;
import app.util.ValueUtils;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ProxyConfig {

    public static class AddressParser {
        public static InetAddress parseAddress(String ip) {
            // IPv4 is tried first. inet_pton returns null for text that is not a literal of the
            // given family, so hostnames are never resolved here and no lookup is made.
            InetAddress inetAddress = Os.inet_pton(OsConstants.AF_INET, ip);
            if (inetAddress == null) {
                inetAddress = Os.inet_pton(OsConstants.AF_INET6, ip);
                if (inetAddress != null) {
                    // From Android Q on, the inet_pton IPv6 result is returned directly. On older
                    // releases it is replaced by the result of InetAddress.parseNumericAddress,
                    // reached through reflection.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        return inetAddress;
                    }
                    // If the reflective call throws or returns something other than an
                    // InetAddress, the inet_pton value is kept and returned below.
                    try {
                        Method method = InetAddress.class.getMethod("parseNumericAddress", String.class);
                        Object invoke = method.invoke(null, ip);
                        if (invoke instanceof InetAddress) {
                            return (InetAddress) invoke;
                        }
                    } catch (Exception unused) {
                    }
                }
            }
            return inetAddress;
        }
    }

    public static class ProxyDefaults {

        public static boolean isServiceRunning() {
            return Core.serviceState.isRunning();
        }


        public static InetSocketAddress localSocksAddress() {
            return new InetSocketAddress(localHost(), socksPort());
        }

        public static String localHost() {
            return "127.0.0.1";
        }

        public static int httpPort() {
            return 5450;
        }

        public static int socksPort() {
            return 1080;
        }

        public static int dnsPort() {
            return 8200;
        }


    }

    public static class EmptyHolder {
    }

    /**
     * Sends one traffic report and, on a failed response, schedules another attempt until
     * maxRetries is reached. report starts each request, and onResponse decides whether to retry.
     */
    public static class TrafficReporter implements ResponseCallback<TransferResponse> {
        public TransferV2Request request;

        /**
         * Counts the attempts made so far and is raised by report before each request. With the
         * default maxRetries of 1, a failed first attempt is not retried, because 1 < 1 is false.
         * A maxRetries of 3 allows at most three requests in total.
         */
        public int retryCount = 0;
        public int maxRetries;

        public TrafficReporter(TrafficStats stats) {
            this(stats, 1);
        }

        /**
         * The snapshot of totals, transfer id and node id is taken only here, and retries resend
         * the same request object. With no stored node, node id 0 is sent.
         */
        public TrafficReporter(TrafficStats stats, int maxRetries) {
            this.maxRetries = maxRetries;
            request = new TransferV2Request();
            request.setUp(stats.getTxTotal());
            request.setDown(stats.getRxTotal());
            request.setRid(AppPrefs.getTransferRid());
            TbNode tbNode = ApiUtils.getInstance().getDatabaseManager().getNodeDao().getFirstNode();
            request.setNid(tbNode != null ? tbNode.getNid() : 0);
        }


        /**
         * Blocks the calling thread for six seconds before resending, which is why onResponse runs
         * it on a new thread rather than on the callback's own thread.
         */
        private void retryLater() {
            ValueUtils.sleepMillis(6000L);
            report();
        }

        public void report() {
            // With no transfer id nothing is sent, and retryCount stays unchanged.
            if (request.getRid() == null) {
                return;
            }
            retryCount++;
            ApiPaths.fetchTransferV2(request, this);
        }

        @Override
        public void onResponse(TopResponse<TransferResponse> topResponse) {

            // A response counts as failed when ApiUtils flags it as an error or its data message
            // equals "FAIL". Because || short-circuits, the data is only inspected when the error
            // check passes. Successful responses do nothing.
            if (ApiUtils.isError(topResponse) || ValueUtils.isEqual("FAIL", topResponse.getData().getMessage())) {
                if (this.retryCount < this.maxRetries) {
                    new Thread(() -> retryLater()).start();
                }
            }
        }
    }
}
