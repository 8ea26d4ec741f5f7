package com.github.shadowsocks.aidl;

/**
 * Stand-in for the VPN engine's traffic figures, under the names the app calls: o rx rate,
 * p rx total, q tx rate, r tx total (bytes and bytes a second).
 */
public class TrafficStats {
    private final long txRate;
    private final long rxRate;
    private final long txTotal;
    private final long rxTotal;

    public TrafficStats(long txRate, long rxRate, long txTotal, long rxTotal) {
        this.txRate = txRate;
        this.rxRate = rxRate;
        this.txTotal = txTotal;
        this.rxTotal = rxTotal;
    }

    public long o() {
        return rxRate;
    }

    public long p() {
        return rxTotal;
    }

    public long q() {
        return txRate;
    }

    public long r() {
        return txTotal;
    }
}
