/*
 * Parses hosts-file text into a lookup from hostname to the addresses listed for it. The
 * constructor does all the work: it strips each line of its comment and splits it on whitespace.
 * The first token is parsed as a numeric IP through ProxyConfig.AddressParser, and every later
 * token is recorded as a name for that address. After construction, size and addressesFor only
 * read the finished map.
 */
package app.proxy;

import androidx.annotation.NonNull;

import app.util.StringUtils;
import app.util.ValueUtils;

import common.collections.CollectionUtils;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;


public final class HostsParser {
    /**
     * A linked map with linked sets keeps insertion order, so addressesFor returns addresses in
     * the order their lines appeared. A line repeating the same address and name adds no
     * duplicate.
     */
    private final Map<String, LinkedHashSet<InetAddress>> hosts = new LinkedHashMap<>();

    public HostsParser(@NonNull String hostsFile) {

        // Splitting on runs of CR/LF also drops empty lines, so "a\r\n\r\nb" yields two lines.
        String[] lines = hostsFile.split("[\r\n]+");
        for (String line : lines) {
            // Text from the first '#' onward is discarded, so a line that is only a comment ends
            // up blank and is skipped.
            String content = StringUtils.substringBeforeChar(line, '#');
            if (!ValueUtils.isBlank(content)) {
                String[] tokens = content.trim().split("[\\s\t]+");
                // A first token that is not a literal IPv4 or IPv6 address, such as a hostname,
                // gives null, and the whole line is ignored.
                InetAddress address = ProxyConfig.AddressParser.parseAddress(tokens[0]);
                if (address != null) {
                    // Starting at 1 skips the address token, so a line with an address but no
                    // names adds nothing. Names are stored exactly as written, so lookups are
                    // case-sensitive.
                    for (int i = 1; i < tokens.length; i++) {
                        LinkedHashSet<InetAddress> addresses = hosts.get(tokens[i]);
                        if (addresses == null) {
                            addresses = new LinkedHashSet<>(1);
                            hosts.put(tokens[i], addresses);
                        }
                        addresses.add(address);
                    }
                }
            }
        }
    }

    /**
     * Counts distinct hostnames, not addresses or lines.
     */
    public final int size() {
        return hosts.size();
    }

    @NonNull
    public final List<InetAddress> addressesFor(@NonNull String hostname) {
        LinkedHashSet<InetAddress> addresses = hosts.get(hostname);
        // An unknown hostname gives an empty list rather than null; a found set is copied out as a
        // list in insertion order.
        return ValueUtils.isNotEmptySet(addresses) ? CollectionUtils.toList(addresses) : CollectionsKt.emptyList();
    }
}
