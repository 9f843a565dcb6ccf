package com.zoho.zanalytics;

public class ZAnalyticsApiTracker {

    public static void trackApiCall(String url, int statusCode) {
        if (url == null) {
            return;
        }
        // Shares ApiProcessor.lock with backupStats, so adding a record cannot interleave with
        // clearing the list.
        synchronized (ApiProcessor.lock) {
            if (Singleton.engine != null) {
                if (ZAnalytics.isOptedOut()) {
                    try {
                        // Only a call previously started under this exact URL is completed. It is
                        // stamped with the current time and an empty error message.
                        Api api = ApiProcessor.startedApis.get(url);
                        if (api != null) {
                            api.endTime = System.currentTimeMillis();
                            api.statusCode = statusCode;
                            api.errorMessage = "";
                            ApiProcessor.apis.add(api);
                        }
                    } catch (Exception ex) {
                        Utils.logException(ex);
                    }
                }
            }
        }
    }
}
