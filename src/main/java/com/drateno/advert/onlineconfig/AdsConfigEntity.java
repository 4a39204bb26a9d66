package com.drateno.advert.onlineconfig;

/**
 * One network in a format's control list: its code, its share (ratio) and its cap per process
 * (maxShowTimes, -1 for none), all as the config gives them.
 */
public class AdsConfigEntity {
    private final String advertCode;
    private final String ratio;
    private final String maxShowTimes;

    public AdsConfigEntity(String advertCode, String ratio, String maxShowTimes) {
        this.advertCode = advertCode;
        this.ratio = ratio;
        this.maxShowTimes = maxShowTimes;
    }

    public String getAdvertCode() {
        return advertCode;
    }

    public String getRatio() {
        return ratio;
    }

    public String getMaxShowTimes() {
        return maxShowTimes;
    }
}
