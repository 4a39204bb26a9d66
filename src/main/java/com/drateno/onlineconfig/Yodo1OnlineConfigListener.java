package com.drateno.onlineconfig;

public interface Yodo1OnlineConfigListener {
    /**
     * @param code {@link Yodo1OnlineConfig#CODE_FETCHED}, {@link Yodo1OnlineConfig#CODE_KEPT} or
     *             {@link Yodo1OnlineConfig#CODE_NONE}
     * @param json the config as JSON text, "" when there is none
     */
    void getDataFinish(int code, String json);
}
