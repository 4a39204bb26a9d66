/*
 * Stand-in for the ad network SDK's load types (can't be had here).
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
