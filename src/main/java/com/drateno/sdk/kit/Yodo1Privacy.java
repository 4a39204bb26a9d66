/*
 * Holds three privacy choices as plain mutable flags with getters and setters. Nothing here stores
 * or checks them.
 */
package com.drateno.sdk.kit;

/**
 * The user's privacy choices: consent (GDPR), age restriction (COPPA) and do-not-sell (CCPA).
 */
public class Yodo1Privacy {
    private boolean hasUserConsent;
    /**
     * Each flag starts false by Java's default, so a user who never chose reads as no consent, not
     * age-restricted and not opted out of sale.
     */
    private boolean ageRestrictedUser;
    private boolean doNotSell;

    public boolean isHasUserConsent() {
        return hasUserConsent;
    }

    public void setHasUserConsent(boolean hasUserConsent) {
        this.hasUserConsent = hasUserConsent;
    }

    public boolean isAgeRestrictedUser() {
        return ageRestrictedUser;
    }

    public void setAgeRestrictedUser(boolean ageRestrictedUser) {
        this.ageRestrictedUser = ageRestrictedUser;
    }

    public boolean isDoNotSell() {
        return doNotSell;
    }

    public void setDoNotSell(boolean doNotSell) {
        this.doNotSell = doNotSell;
    }
}
