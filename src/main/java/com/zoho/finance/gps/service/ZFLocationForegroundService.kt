/*
 * Keeps mileage GPS tracking running as a started foreground service driven by intent actions.
 * onStartCommand sends start actions to startTracking, which checks location permissions, shows
 * the notification, registers the lifecycle observer, creates the LocationTracker, takes a wake
 * lock and registers activity transition updates. Stop actions go to stopTracking, which ends
 * location and activity updates, releases the lock and stops the service, using the tracker,
 * wakeLock and activityPendingIntent fields left by the start path. isRunning and isIdle decide
 * whether start_location_updates restarts the service or resumes updates that
 * stop_location_updates paused.
 */
package com.zoho.finance.gps.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.appcompat.widget.v_2
import androidx.lifecycle.ProcessLifecycleOwner
import com.zoho.apptics.crash.AppticsNonFatals
import com.zoho.finance.common.FinanceCommon
import expense.ExpenseLocationHelper
import gps.ForegroundObserver
import gps.LocationUpdateReceiver
import tracker.LocationTracker
import util.TrackingLogger
import java.util.ArrayList

class ZFLocationForegroundService : Service() {
    var tracker: LocationTracker? = null
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * Set only after setup succeeds; while true, start intents skip setup and
     * start_location_updates resumes updates rather than restarting the service.
     */
    var isRunning = false
    /**
     * Kept so stopTracking unregisters with the same PendingIntent that was registered.
     */
    var activityPendingIntent: PendingIntent? = null
    var isIdle = false
    val observer = ForegroundObserver(this)

    /**
     * Registers activity transition updates delivered to LocationUpdateReceiver, but only if the
     * ACTIVITY_RECOGNITION check returns 0, the PERMISSION_GRANTED value that stopTracking
     * compares against.
     */
    @SuppressLint("MissingPermission")
    fun requestActivityUpdates() {
        if (m1.a_2.a(
                this,
                Manifest.permission.ACTIVITY_RECOGNITION
            ) == 0
        ) {
            // Activity transitions the receiver gets notified about
            val transitions = ArrayList<w6.b_2>()
            w6.b_2.B(0)
            transitions.add(w6.b_2(0, 0))
            w6.b_2.B(0)
            transitions.add(w6.b_2(1, 0))
            w6.b_2.B(0)
            transitions.add(w6.b_2(3, 0))
            w6.b_2.B(0)
            transitions.add(w6.b_2(8, 0))
            w6.b_2.B(0)
            transitions.add(w6.b_2(7, 0))
            val activityTransitionRequest = w6.d_2(
                transitions,
                null,
                null,
                null
            )
            // FLAG_MUTABLE states the mutability that Android 12 and later require;
            // FLAG_UPDATE_CURRENT updates the extras of an existing matching PendingIntent.
            val intent = Intent(applicationContext, LocationUpdateReceiver::class.java)
            val broadcast = PendingIntent.getBroadcast(
                applicationContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            activityPendingIntent = broadcast
            if (broadcast != null) {
                w6.a_2.a
                val noOptions = y5.a_2.d_2.c
                val defaultSettings = y5.d_2.a_2.c
                val api = s6.c_2.k
                val createClient: y5.d_2 = s6.c_2(
                    this@ZFLocationForegroundService,
                    null,
                    api,
                    noOptions,
                    defaultSettings
                )
                activityTransitionRequest.g = createClient.b
                val callBuilder = z5.p_2.a()
                callBuilder.a = fa.b_2(activityTransitionRequest, broadcast)
                callBuilder.d = 2405
                createClient.c(1, callBuilder.a())
            }
        }
    }

    /**
     * Does one-time session setup, then applies the getLocationUpdates extra to the tracker;
     * exceptions during setup are caught and, where enabled, reported instead of propagating.
     */
    fun startTracking(intent: Intent?) {
        try {
            // A null intent means the system recreated the service after killing it.
            if (intent == null) {
                TrackingLogger.log(this, "Service restarted at START_STICKY")
            }
            if (this.isRunning) {
                TrackingLogger.log(this, "Already Service running")
            } else {
                val i = Build.VERSION.SDK_INT
                // API 29 and above need fine, background and coarse location all granted; below 29
                // only fine location is checked. On API 30 with background location denied, setup
                // is skipped.
                if ((if (i >= 29) {
                        (m1.a_2.a(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == 0) == true && (m1.a_2.a(
                            this,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) == 0) == true && (m1.a_2.a(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) ==
                                0) == true
                    } else {
                        m1.a_2.a(
                            this, Manifest.permission.ACCESS_FINE_LOCATION
                        ) == 0
                    }) == true
                ) {
                    // ExpenseLocationHelper is initialized only when the package name contains
                    // com.zoho.expense.
                    if (getPackageName().contains("com.zoho.expense")) {
                        ExpenseLocationHelper.initialize(this)
                    }
                    // Below API 29 startForeground uses notification id 1; from 29 the same
                    // notification goes through v_2.c.
                    if (i >= 29) {
                        v_2.c(this, TrackingLogger.buildNotification(this))
                    } else {
                        startForeground(1, TrackingLogger.buildNotification(this))
                    }
                    TrackingLogger.log(this, "GPS tracking started")
                    val foregroundObserver = observer
                    // Registered here and removed in onDestroy.
                    ProcessLifecycleOwner.get().lifecycle.addObserver(foregroundObserver)
                    TrackingLogger.log(foregroundObserver.context, "Observer Registered")
                    val applicationContext = getApplicationContext()
                    tracker = LocationTracker(applicationContext)
                    // Held without a timeout until stopTracking releases it.
                    val newWakeLock =
                        (getSystemService("power") as PowerManager).newWakeLock(
                            1,
                            "GPS:MileageTrackingTag"
                        )
                    wakeLock = newWakeLock
                    newWakeLock?.acquire()
                    // Set last, so an exception earlier leaves it false and the next start intent
                    // retries the full setup.
                    this.isRunning = true
                    requestActivityUpdates()
                } else {
                    val commonObj = FinanceCommon.gson
                    val commonUtil = com.zoho.finance.common.FinanceCommon.current()!!
                }
            }
        } catch (e: Exception) {
            val commonObj1 = FinanceCommon.gson
            val commonUtile1 = com.zoho.finance.common.FinanceCommon.current()
            if (commonUtile1 != null && commonUtile1.isEnabledForApptics == true) {
                com.zoho.apptics.crash.AppticsNonFatals.recordNonFatal(e, null)
            }
        }
        // Runs whether setup ran, was skipped or failed; a null intent or an absent extra gives
        // false.
        val locationTracker = this.tracker
        if (locationTracker != null) {
            locationTracker.shouldGetLocationUpdates =
                intent != null && intent.getBooleanExtra("getLocationUpdates", false)
        }
        val locationTracker1 = this.tracker
        if (locationTracker1 != null && locationTracker1.shouldGetLocationUpdates) {
            locationTracker1.stop()
        }
    }

    /**
     * Stops delivery through the fused client at or above the tracker's minSdkVersion, otherwise
     * through apiClient, and stops the tracker either way; also used to pause while idle.
     */
    fun stopLocationUpdates() {
        val tracker = this.tracker
        if (tracker != null) {
            if (Build.VERSION.SDK_INT >= tracker.minSdkVersion) {
                val locationListener = tracker.locationListener
                if (locationListener != null) {
                    tracker.fusedLocationClient.removeUpdates(locationListener)
                }
                tracker.stop()
            } else {
                val apiClient = tracker.apiClient
                if (apiClient != null) {
                    val locationCallback = tracker.mLocationCallback
                    val listenerType = w6.g_2::class.java.simpleName
                    a6.n_2.e(
                        listenerType,
                        "Listener type must not be empty"
                    )
                    // Unregisters the location callback from the client
                    val removeTask = apiClient.b(z5.h_2.a_2(locationCallback, listenerType), 2418)
                    val resultTask = d7.z_2<Any?>()
                    val completionListener = d7.n_2(resultTask)
                    removeTask.b.a(completionListener)
                    removeTask.m()
                }
                tracker.stop()
            }
        }
    }

    /**
     * Ends the session in order: location updates, then activity updates with the stored
     * PendingIntent, then the wake lock, notification and service.
     */
    @SuppressLint("MissingPermission")
    fun stopTracking() {
        stopLocationUpdates()
        val permissionStatus = m1.a_2.a(
            this,
            Manifest.permission.ACTIVITY_RECOGNITION
        )
        val pendingIntent = this.activityPendingIntent
        // Skipped if the permission is no longer granted or requestActivityUpdates stored no
        // PendingIntent.
        if (permissionStatus == PackageManager.PERMISSION_GRANTED && pendingIntent != null) {
            w6.a_2.a
            val noOptions = y5.a_2.d_2.c
            val defaultSettings = y5.d_2.a_2.c
            val api = s6.c_2.k
            val createClient: y5.d_2 = s6.c_2(
                this, null,
                api,
                noOptions,
                defaultSettings
            )
            val callBuilder = z5.p_2.a()
            callBuilder.a = a4.i(8, pendingIntent)
            callBuilder.d = 2406
            createClient.c(1, callBuilder.a())
        }
        // Releasing a reference-counted wake lock that is not held throws, so release happens only
        // while isHeld is true.
        val lock = this.wakeLock
        if (lock != null && lock.isHeld) {
            val wl = this.wakeLock
            if (wl != null) {
                wl.release()
            }
        }
        // Passing true also removes the notification; stopSelf then leads to onDestroy.
        stopForeground(true)
        stopSelf()
    }

    /**
     * Stops the tracker once more and unregisters the lifecycle observer, after stopSelf or
     * whenever the system destroys the service.
     */
    public override fun onDestroy() {
        super.onDestroy()
        val locationTracker = this.tracker
        if (locationTracker != null) {
            locationTracker.stop()
        }
        TrackingLogger.log(this, "Service destroyed")
        val foregroundObserver = this.observer
        ProcessLifecycleOwner.get().lifecycle.removeObserver(foregroundObserver)
        TrackingLogger.log(foregroundObserver.context, "Observer UnRegistered")
    }

    /**
     * Unknown actions do nothing; returning 1 (START_STICKY) lets the system restart the service
     * with a null intent.
     */
    public override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val procInfo = if (intent != null) intent.action else null
        // A null intent or missing action is handled like mileage_action_start.
        if (procInfo == null) {
            startTracking(intent)
        } else if (intent?.action == "mileage_action_start") {
            startTracking(intent)
        } else if (intent?.action == "start_loaction_batching") {
            val locationTracker = this.tracker
            if (locationTracker != null) {
                locationTracker.shouldGetLocationUpdates = false
            }
        } else if (intent?.action == "mileage_action_stop") {
            stopTracking()
        } else if (intent?.action == "mileage_googleapi_disconnected") {
            stopTracking()
        } else if (intent?.action == "start_location_updates") {
            // Not running: the service sends itself a start intent; running and idle: updates
            // resume; running and not idle: the action is ignored.
            if (!this.isRunning) {
                val intent2 = Intent(this, ZFLocationForegroundService::class.java)
                intent2.action = "mileage_action_start"
                startService(intent2)
            } else if (this.isIdle) {
                val locationTracker2 = this.tracker
                if (locationTracker2 != null) {
                    locationTracker2.log("Location updates started...", null)
                }
                this.isIdle = false
                val locationTracker3 = this.tracker
                if (locationTracker3 != null) {
                    locationTracker3.requestUpdates()
                }
            }
        } else if (intent?.action == "stop_location_updates") {
            val locationTracker3 = this.tracker
            if (locationTracker3 != null) {
                locationTracker3.log("Location updates stopped on IDLE", null)
            }
            // Only location updates pause; the wake lock, notification and session stay, and
            // isIdle lets start_location_updates resume them.
            this.isIdle = true
            stopLocationUpdates()
        }
        return 1
    }

    override fun onTaskRemoved(intent: Intent?) {
        super.onTaskRemoved(intent)
        TrackingLogger.log(this, "onTaskRemoved")
    }

    /**
     * Binding is not supported; the service is driven only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? = null
}
