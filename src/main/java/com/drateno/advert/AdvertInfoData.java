package com.drateno.advert;

import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;

/**
 * What an adapter tells the test window about itself.
 */
public class AdvertInfoData {
    public String sdkVersion;
    public String adapterVersion;
    public Yodo1OnlineConfigAgent.AdvertType[] adTypes;
    public String[] permissions;
    public String[] dependenciesArray;
}
