package com.zenvavia.xing.bg;

/**
 * Stand-in for the VPN engine's service, which needs a device and native binaries: the states it
 * goes through, in the order the screens rely on (they travel as ordinals).
 */
public class BaseService {

    public enum State {
        Idle, Connecting, Connected, Stopping, Stopped;

        public boolean getCanStop() {
            return this == Connecting || this == Connected;
        }

        public boolean isRunning() {
            return this == Connected;
        }
    }
}
