package com.drateno.mas.bridge.open;

/**
 * The mark of the ad bridge that Unity scripts call (UnityYodo1Advertising).
 */
public interface Yodo1MasInterface {
}
