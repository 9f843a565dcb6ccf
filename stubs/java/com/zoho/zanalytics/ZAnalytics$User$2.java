/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the callback that registers a user
 * once user data is loaded, under the name the app calls it by. It registers nothing.
 */
package com.zoho.zanalytics;

public class ZAnalytics$User$2 implements ZAnalytics.UserTaskResult<Boolean> {
    public final ZAnalytics.User user;
    public final ZAnalytics.User.DefaultType defaultType;

    public ZAnalytics$User$2(ZAnalytics.User user, ZAnalytics.User.DefaultType defaultType) {
        this.user = user;
        this.defaultType = defaultType;
    }

    @Override
    public void onResult(Boolean loaded) {
    }
}
