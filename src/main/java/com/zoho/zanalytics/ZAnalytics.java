/*
 * Exposes user-level consent and tracking controls: a User handle set up through createUser, and
 * static calls that opt in or out of analytics and crash-only reporting. Each change first goes
 * through initUser, which makes sure UInfoProcessor has loaded the stored user data, then rewrites
 * the current UInfo via UInfoProcessor.updateUserInfo or, for the static toggles when no current
 * user exists, saves a default in PrefWrapper. Work is handed to the engine's executor as LPRunner
 * tasks, and callbacks run on the main looper when the call started there. The one-letter methods
 * forward to the named ones.
 */
package com.zoho.zanalytics;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 *
 * This class acts as the root class of SDK. The methods of this class provide
 * interaction with SDK
 */
public class ZAnalytics {

    /**
     * Replaced by every createUser call; setUserId returns this field, not the receiver.
     */
    public static User currentUser;

   public static class User {
        public String userId;
        public boolean isTracked = true;

        /**
         * DefaultType specifies if the user should be opted-in, opt-out or
         * anonymous by default
         */
        public static enum DefaultType {
            ANONYMOUS,
            WITH_ID,
            DONT_TRACK;
        }

        /**
         * Private, so in the shown code createUser is the only place a User is made.
         */
        private User() {
        }

        /**
         * UserID which will denote the user.
         *
         * @param userId :- String value
         * @return User object
         */
        @SneakyThrows
        public User setUserId(String userId) {
            // @SneakyThrows lets this checked Exception leave a method that declares none, so
            // callers get it without a throws clause.
            if (!Validator.instance.isValid("mam", userId))
                throw new Exception("Invalid User ID");
            this.userId = userId;
            // Returns currentUser, which is the receiver only when this User is the most recently
            // created one; otherwise chained calls go to the newer user.
            return currentUser;
        }

        /**
         * Opt-In the user for analytics and Crash reporting.
         */
        public void optInUser() {
            // Utils.getContext throws NullPointerException when Singleton.engine is null, so this
            // check only returns early when an engine exists but holds no context.
            if (Utils.getContext() == null) {
                return;
            }

            // The callback runs either right away on this thread or, on the main thread, later via
            // the main looper once the executor has loaded user data.
            initUser(Utils.isMainThread(), new UserTaskResult<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (UInfoProcessor.getCurrentInfo() != null) {
                        // updateUserInfo maps its third argument to userOptIn, the fourth to
                        // analyticsEnabled and the fifth to crashAlone, so this sets userOptIn to
                        // "true" and keeps the other two as stored; an invalid userId throws
                        // IllegalArgumentException.
                        UInfoProcessor.updateUserInfo(UInfoProcessor.getCurrentInfo().userId, true,
                                "true", UInfoProcessor.getCurrentInfo().analyticsEnabled,UInfoProcessor.getCurrentInfo().crashAlone );
                        EngineImpl engine = Singleton.engine;
                        if (engine != null) {
                            // Submitted after the UPDATE_USER task; engine.future is overwritten,
                            // so it only references this later task.
                            LPRunner runner = LPRunner.USER_OPT_IN_OR_OUT;
                            ExecutorService executor = engine.executor;
                            if (executor != null) {
                                engine.future = executor.submit(runner);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Opt-Out the user for analytics and Crash reporting.
         */
        public void optOutUser() {
            if (Utils.getContext() == null) {
                return;
            }

            initUser(Utils.isMainThread(), new UserTaskResult<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (UInfoProcessor.getCurrentInfo() != null) {
                        // Same mapping as in optInUser but with userOptIn set to "false";
                        // is_enabled stays true.
                        UInfoProcessor.updateUserInfo(UInfoProcessor.getCurrentInfo().userId, true,
                                "false", UInfoProcessor.getCurrentInfo().analyticsEnabled,UInfoProcessor.getCurrentInfo().crashAlone );
                        EngineImpl engine = Singleton.engine;
                        if (engine != null) {
                            LPRunner runner = LPRunner.USER_OPT_IN_OR_OUT;
                            ExecutorService executor = engine.executor;
                            if (executor != null) {
                                engine.future = executor.submit(runner);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Clearing user data.
         */
        public void clearUser() {
            // A null or blank userId makes clearUser do nothing.
            if (userId != null && !userId.trim().equals("")) {
                String newUserId = userId;
                synchronized (UInfoProcessor.lock)
                {
                    if(Singleton.engine != null)
                    {
                        // Only the matching current user is dropped; loaded is reset too, or
                        // getCurrentInfo would reload the same user from DataWrapper.
                        if (UInfoProcessor.currentInfo != null && UInfoProcessor.currentInfo.userId != null && newUserId != null)
                        {
                            if (UInfoProcessor.currentInfo.userId.equals(newUserId))
                            {
                                UInfoProcessor.currentInfo = null;
                                UInfoProcessor.loaded = false;
                            }
                        }
                        UInfo clearInfo = new UInfo();
                        clearInfo.userId = newUserId;
                        // Copies consent fields from each stored UInfo that equals() the probe; if
                        // several match, the last one in the list wins.
                        for(UInfo otherUserInfo : UInfoProcessor.userInfos) {
                            if (otherUserInfo.equals(clearInfo)) {
                                clearInfo.consentStatus = otherUserInfo.consentStatus;
                                clearInfo.userOptIn = otherUserInfo.userOptIn;
                                clearInfo.crashAlone = otherUserInfo.crashAlone;
                                clearInfo.analyticsEnabled = otherUserInfo.analyticsEnabled;
                            }
                        }
                        final LPRunner runner = LPRunner.REMOVE_USER;
                        // LPRunner.REMOVE_USER is a shared constant whose info field any caller
                        // may set, so this value can be replaced before the task runs.
                        runner.info = clearInfo;
                        final UInfo removeInfo = clearInfo;
                        EngineImpl engine = Singleton.engine;
                        ExecutorService executor = engine.executor;
                        if (executor != null) {
                            engine.future = executor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    // Reassigning info under the runner's lock right before run()
                                    // makes this task remove its own user even if another call
                                    // changed info after submission.
                                    synchronized (runner) {
                                        runner.info = removeInfo;
                                        runner.run();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }

        // The short names the app calls these by.
        public User b(String userId) { return setUserId(userId); }
        public User forUser(String userId) { return setUserId(userId); }
        public String getA() { return userId; }
        public void a() { clearUser(); }
        public void unregister() { clearUser(); }
        public void c() { optInUser(); }
        public void d() { optOutUser(); }
    }

    /**
     * Creates a new user object and keeps it as the current user.
     *
     * @return The new User object
     */
    public static User createUser() {
        // The assignment evaluates to the new User, which is both stored and returned; any earlier
        // User stays usable but is no longer currentUser.
        return currentUser = new User();
    }

    /**
     * Disables the crash reporting alone
     */
    public static void disableCrashReportAlone() {
        if (Utils.getContext() == null) {
            return;
        }
        initUser(Utils.isMainThread(), new UserTaskResult<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (UInfoProcessor.getCurrentInfo() != null) {
                    // Passes the current userOptIn and analyticsEnabled unchanged and "false" as
                    // the fifth argument, which becomes crashAlone.
                    UInfoProcessor.updateUserInfo(UInfoProcessor.getCurrentInfo().userId, true,
                            UInfoProcessor.getCurrentInfo().userOptIn, UInfoProcessor.getCurrentInfo().analyticsEnabled,"false");
                    } else {
                        // With no current user, the choice is kept as a preference under
                        // default_send_crash_alone.
                        PrefWrapper.saveBoolean(false,"default_send_crash_alone");
                    }
            }
        });
    }

    /**
     * Enables the crash report for the user
     */
    public static void enableCrashReportAlone() {
        if (Utils.getContext() == null) {
            return;
        }
        initUser(Utils.isMainThread(), new UserTaskResult<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (UInfoProcessor.getCurrentInfo() != null) {
                        UInfoProcessor.updateUserInfo(UInfoProcessor.getCurrentInfo().userId, true,
                                UInfoProcessor.getCurrentInfo().userOptIn, UInfoProcessor.getCurrentInfo().analyticsEnabled,"true" );
                } else {
                    PrefWrapper.saveBoolean(true,"default_send_crash_alone");
                }
            }
        });
    }

    /**
     * Check if the crash report is enabled for a user
     *
     * @return Whether the crash report is enabled for a user or not
     */
    public static boolean isCrashReportAlone() {
        JSONObject defaultInfo = BasicInfo.data;
        if(UInfoProcessor.getCurrentInfo()!=null)
        {
            // Only the exact string "true" counts; any other value, such as "TRUE", yields false.
            return UInfoProcessor.getCurrentInfo().crashAlone.equals("true");
        }
        else
        {
            return PrefWrapper.getDefaultSendCrashAlone();
        }
    }

    /**
     * Loads the user info if needed and then reports to the callback; on the main thread
     * the loading runs on the engine's executor and the callback is posted back to the main looper.
     */
    public static void initUser(boolean onMainThread, final UserTaskResult<Boolean> result) {
        // Once loaded, the callback runs synchronously on the caller's thread, even the main
        // thread.
        if (UInfoProcessor.initialized.get()) {
            result.onResult(true);
            return;
        }
        if (onMainThread) {
            EngineImpl engine = Singleton.engine;
            // Loading from DataWrapper runs on the executor, and the result is posted to the main
            // looper so the callback runs on the main thread.
            Runnable loadTask = new Runnable() {
                @Override
                public void run() {
                    UInfoProcessor.loadUserInfo();
                    Handler handler = new UserResultsHandler<>(Looper.getMainLooper(), result);
                    Message msg = new Message();
                    // arg1 = 1 tells UserResultsHandler to pass msg.obj (true) to the callback;
                    // any other arg1 would deliver null.
                    msg.arg1 = 1;
                    msg.obj = true;
                    handler.sendMessage(msg);
                }
            };
            ExecutorService executor = engine.executor;
            // Without an executor neither the load nor the callback runs.
            if (executor != null) {
                engine.future = executor.submit(loadTask);
            }
        } else {
            // Off the main thread the load blocks here, then the callback runs on this same
            // thread.
            UInfoProcessor.loadUserInfo();
            result.onResult(true);
        }
    }

    /**
     * Opt-in the user for easy analytics.
     *
     * @param application Application level object
     */
    public static void optIn(Application application) {
        if (Utils.getContext() == null) {
            return;
        }
        initUser(Utils.isMainThread(), new UserTaskResult<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (UInfoProcessor.getCurrentInfo() != null) {
                   // Skips the update when analyticsEnabled is already "true"; otherwise the
                   // fourth argument sets it to "true".
                   if(!UInfoProcessor.getCurrentInfo().analyticsEnabled.equals("true")) {
                       UInfoProcessor.updateUserInfo(UInfoProcessor.getCurrentInfo().userId,
                               true, UInfoProcessor.getCurrentInfo().userOptIn, "true", UInfoProcessor.getCurrentInfo().crashAlone);
                   }
                }
                else
                {
                    // The is_enabled preference holds the opted-out flag: optIn stores false,
                    // optOut stores true, and isOptedOut returns it as is when no current user
                    // exists.
                    PrefWrapper.saveBoolean(false,"is_enabled");
                }
                EngineImpl engine = Singleton.engine;
                if (engine != null) {
                    // Runs whether or not a current user exists, so the engine's opt-out state
                    // follows every call.
                    engine.setOptedOut(false);
                }
            }
        });
    }

    /**
     * Opt-out the user from easy analytics.
     *
     * @param application Application level object
     */
    public static void optOut(Application application) {
        if (Utils.getContext() == null) {
            return;
        }

        initUser(Utils.isMainThread(), new UserTaskResult<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (UInfoProcessor.getCurrentInfo() != null) {
                    if(UInfoProcessor.getCurrentInfo().analyticsEnabled.equals("true")) {
                        UInfoProcessor.updateUserInfo(UInfoProcessor.getCurrentInfo().userId, true,
                                UInfoProcessor.getCurrentInfo().userOptIn, "false",UInfoProcessor.getCurrentInfo().crashAlone);
                    }
                }
                else
                {
                    PrefWrapper.saveBoolean(true,"is_enabled");
                }
                EngineImpl engine = Singleton.engine;
                if (engine != null) {
                    engine.setOptedOut(true);
                }
            }
        });
    }

    /**
     * Check if the user is opted out of easy analytics.
     *
     * @return Whether the user is opted out of easy analytics or not
     */
    public static boolean isOptedOut() {
        // Any exception, including the NullPointerException Utils.getContext throws without an
        // engine or one from a null analyticsEnabled, makes the answer false.
        try {
            if (Utils.getContext() == null) {
                return false;
            }
            if(UInfoProcessor.getCurrentInfo()!=null)
            {
                // Only the exact string "false" means opted out.
                return UInfoProcessor.getCurrentInfo().analyticsEnabled.equals("false");
            }
            else
            {
                return PrefWrapper.getBoolean("is_enabled");
            }
        } catch (Exception e) {
            return false;
        }
    }

    // The short names the app calls these by.
    public static void a(boolean onMainThread, UserTaskResult<Boolean> result) { initUser(onMainThread, result); }
    /**
     * b opts out and d opts in.
     */
    public static void b(Application application) { optOut(application); }
    public static void c() { disableCrashReportAlone(); }
    public static void d(Application application) { optIn(application); }
    public static boolean e() { return isCrashReportAlone(); }
    public static User f() { return createUser(); }
    public static User userManager() { return createUser(); }
    public static boolean g() { return isOptedOut(); }
    public static void h() { enableCrashReportAlone(); }

    public interface UserConsentInterface {
    }

    public interface CrashConsentInterface {

        /**
         * This method will be invoked if user accept the consent.
         */
        void onCrashConsentAccepted();

        /**
         * This method will be invoked if the user refuses the consent
         */
        void onCrashConsentDeclined();

        /**
         * This method will be invoked if the user presses later
         */
        void onCrashConsentLater();
    }

    public interface UserConsentReview {
    }

    /**
     * Callback interface for initializing user related tasks
     *
     * @param <T> type of the result
     */

    public interface UserTaskResult<T> {
        void onResult(T obj);
    }

    /**
     * handleMessage runs on the thread of the looper passed in; initUser passes the main looper.
     */
    public static class UserResultsHandler<T> extends Handler {
        public UserTaskResult<T> resultCallback;

        public UserResultsHandler(Looper asyncLooper, UserTaskResult<T> result) {
            super(asyncLooper);
            this.resultCallback = result;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (resultCallback != null) {
                if (msg.arg1 == 1) {
                    // Unchecked cast; initUser puts a Boolean in msg.obj, matching
                    // UserTaskResult<Boolean>.
                    resultCallback.onResult((T) msg.obj);
                } else {
                    resultCallback.onResult(null);
                }
            }
        }
    }
}
