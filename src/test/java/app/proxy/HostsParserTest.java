/*
 * Checks HostsParser on hosts-file text and the numeric-only address parsing it relies on. The
 * NumericOs shadow stands in for Os.inet_pton on the JVM, so only literal addresses of the asked
 * family are accepted. The test covers CRLF line ends, comment lines, trailing comments, blank
 * lines, unparsable lines and duplicate entries.
 */
package app.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.system.Os;
import android.system.OsConstants;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostsParserTest.NumericOs.class)
public class HostsParserTest {

    /**
     * The host's libcore answers no inet_pton on the JVM; this reads numeric addresses as a device does.
     */
    @Implements(Os.class)
    public static class NumericOs {
        @Implementation
        protected static InetAddress inet_pton(int family, String address) throws UnknownHostException {
            // Dotted-quad shape only; the octet range is not checked here.
            boolean v4 = address.matches("\\d{1,3}(\\.\\d{1,3}){3}");
            // Any mix of hex digits, colons and dots that holds at least one colon counts as IPv6.
            boolean v6 = address.matches("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*");
            // Returning null for a non-literal, or for the wrong family, is what makes the parser
            // drop a line such as "not-an-ip"; getByName does no name lookup for a literal
            // address.
            return (family == OsConstants.AF_INET ? v4 : v6) ? InetAddress.getByName(address) : null;
        }
    }

    @Test
    public void hostsLinesMapNamesToAddressesInOrderSkippingCommentsAndBadLines() {
        HostsParser hosts = new HostsParser("# local\r\n127.0.0.1 localhost box\n\n"
                + "not-an-ip skipped\n::1 localhost # v6\n127.0.0.1 localhost\n");
        // Two distinct names, localhost and box; the repeated line and the rejected line add none.
        assertEquals(2, hosts.size());
        List<InetAddress> local = hosts.addressesFor("localhost");
        assertEquals(2, local.size());
        assertEquals("127.0.0.1", local.get(0).getHostAddress());
        // The IPv6 loopback prints in full uncompressed form, so only the prefix is compared.
        assertTrue(local.get(1).getHostAddress().startsWith("0:0:0:0:0:0:0:1"));
        // A name that appeared only on a rejected line gets an empty list, not null.
        assertTrue(hosts.addressesFor("skipped").isEmpty());
        // parseAddress does not resolve host names; a non-literal gives null.
        assertNull(ProxyConfig.AddressParser.parseAddress("example.com"));
    }
}
