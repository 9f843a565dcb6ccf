/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): a user's record. Two records are
 * equal when their user ids are.
 */
package com.zoho.zanalytics;

import java.util.Objects;

public class UInfo {
    public String userId;
    public long serverId;
    public boolean enabled;
    public String userOptIn;
    public String analyticsEnabled;
    public String crashAlone;
    public String consentStatus;
    public String deviceId;
    public String appVersionId;
    public String mappedId;
    public String email;

    @Override
    public boolean equals(Object other) {
        return other instanceof UInfo && Objects.equals(userId, ((UInfo) other).userId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userId);
    }
}
