/*
 * Stand-in for the analytics SDK's init config (com.ss.android.common, not available here): the
 * app name, channel and aid that TeaConfigBuilder collected.
 */
package com.ss.android.common.applog;

public class TeaConfig {
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(String appName, String channel, int aid) {
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }
}
