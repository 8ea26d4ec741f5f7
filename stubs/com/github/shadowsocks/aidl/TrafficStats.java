/*
 * Not Parcelable, unlike shadowsocks's TrafficStats, and its fields are final.
 */
package com.github.shadowsocks.aidl;

/**
 * Stand-in for the VPN engine's traffic figures: rates in bytes a second, totals in bytes.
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

    public long getRxRate() {
        return rxRate;
    }

    public long getRxTotal() {
        return rxTotal;
    }

    public long getTxRate() {
        return txRate;
    }

    public long getTxTotal() {
        return txTotal;
    }
}
