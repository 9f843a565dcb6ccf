package com.zoho.zanalytics;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Holds user data and includes all user level information processing.
 */
public class UInfoProcessor {
    public static ArrayList<UInfo> userInfos = new ArrayList<>();
    public static UInfo currentInfo;
    public static boolean loaded = false;
    public static final Object lock = new Object();
    public static AtomicBoolean initialized = new AtomicBoolean(false);


    /**
     * Moves pending events, screens and API records to DataWrapper and then takes them out of each
     * list. Each local is a copy made under the list's lock, and only the copied records (the
     * list's first ones; records are added at its end) are removed, so a record added meanwhile
     * stays for the next backup.
     */
    public static void backupStats()
    {
        ArrayList<JSONObject> backUpsEventSettingsData;
        synchronized (EventProcessor.lock)
        {
            backUpsEventSettingsData = new ArrayList<>(EventProcessor.events);
        }
        // DataWrapper is called outside the lock; only copying the list and removing the copied
        // records happen under EventProcessor.lock.
        DataWrapper.backupEvents(backUpsEventSettingsData);
        synchronized (EventProcessor.lock) {
            EventProcessor.events.subList(0, backUpsEventSettingsData.size()).clear();
        }
        ArrayList<JSONObject> backUpsScreenSettings = null;
        synchronized (ScreenProcessor.lock) {
            backUpsScreenSettings = new ArrayList<>(ScreenProcessor.screens);
        }
        DataWrapper.backupScreens(backUpsScreenSettings);
        synchronized (ScreenProcessor.lock) {
            ScreenProcessor.screens.subList(0, backUpsScreenSettings.size()).clear();
        }
        ArrayList<Api> backUpApi = null;
        synchronized (ApiProcessor.lock) {
            backUpApi = new ArrayList<>(ApiProcessor.apis);
        }
        DataWrapper.backupApis(backUpApi);
        synchronized (ApiProcessor.lock)
        {
            ApiProcessor.apis.subList(0, backUpApi.size()).clear();
        }
        Utils.logIfEnabled("Stats backed up");
    }

    /**
     * Reloads from DataWrapper only while loaded is set. clearUser resets loaded, so a user that
     * was just cleared is not read back here.
     */
    public static UInfo getCurrentInfo()
    {
        if(loaded && currentInfo == null)
        {
            currentInfo = DataWrapper.getCurrentUserInfo();
        }
        return currentInfo;
    }

    public static String getUserId()
    {
        if(loaded && currentInfo == null)
        {
            currentInfo = DataWrapper.getCurrentUserInfo();
        }
        // With no current user the id is the string "-1".
        if(Validator.instance.isNull(currentInfo))
        {
            return "-1";
        }
        else
        {
            return currentInfo.serverId+"";
        }
    }


    /**
     * Update the user configuration such as userId, whether to track him or not and crash reporting.
     */
    public static void updateUserInfo(String userId, boolean is_enabled, String is_crash_alone, String is_detailed_crash,String is_detailed_analytics) {
        // Throws IllegalArgumentException when the id fails the "mam" check, before any state is
        // touched.
        if (!Validator.instance.isValid("mam", userId))
            throw new IllegalArgumentException("Invalid User ID");

        // Arguments are stored by position, whatever their names: the third goes to userOptIn, the
        // fourth to analyticsEnabled and the fifth to crashAlone. Callers pass values in that
        // field order.
        UInfo uInfo = new UInfo();
        uInfo.userId = userId;
        uInfo.enabled = is_enabled;
        uInfo.analyticsEnabled = is_detailed_crash;
        uInfo.crashAlone = is_detailed_analytics;
        uInfo.userOptIn = is_crash_alone;
        uInfo.deviceId = "";
        uInfo.appVersionId = "";
        uInfo.mappedId = "";

        // Setting info on the shared UPDATE_USER constant and submitting it both happen under the
        // lock. If the engine or its executor is null, the update is dropped.
        synchronized (lock) {
            if (Singleton.engine != null) {
                LPRunner runner = LPRunner.UPDATE_USER;
                runner.info = uInfo;
                EngineImpl engine = Singleton.engine;
                ExecutorService executor = engine.executor;
                if (executor != null) {
                    engine.future = executor.submit(runner);
                }
            }
        }
    }

    /**
     * Loading the current user and other users associated with this device.
     *
     */
    public static void loadUserInfo() {
        synchronized (lock) {
            // Runs at most once: initialized is set even when no current user was found, and
            // loaded is only set when one was.
            if (!initialized.get()) {
                currentInfo = DataWrapper.getCurrentUserInfo();
                userInfos = DataWrapper.getAllUserInfos();
                if(currentInfo!=null)
                {
                    loaded = true;
                }
                initialized.set(true);
            }
        }
    }
}
