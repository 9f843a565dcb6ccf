/*
 * Handles geofence broadcasts. On an exit transition it logs a row to the local database and
 * schedules ZFGPSTrackingWorker after a five-second delay. On an error event it logs the error
 * text and, when analytics is enabled, reports it. Each row is written by addTrackingEventInDB on
 * an IO coroutine together with a snapshot of permission, network, GPS, battery and power-save
 * state. A null intent is ignored, and a null context skips database writes and work scheduling
 * but not analytics reporting.
 */
package com.zoho.finance.gps.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import cb.EventLogger

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.zoho.apptics.core.d_2
import com.zoho.finance.common.AppConfig
import com.zoho.finance.database.ZFinanceDB
import com.zoho.finance.gps.worker.ZFGPSTrackingWorker

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import nc.GpsTrackingLog

import tc.DeviceStatusUtils
import tc.NetworkUtils

class GeofenceBroadcastReceiver : BroadcastReceiver() {


    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // Reads the error code, transition and triggering geofences from the intent extras
            val geofencingEvent = GeofencingEvent.fromIntent(intent)

            geofencingEvent?.let { event ->
                if (event.hasError()) {
                    // Four geofence codes get fixed names that use underscores and contain no "-".
                    // Any other code gets its text from CommonStatusCodes.
                    val errorMessage = when (event.errorCode) {
                        GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> "GEOFENCE_NOT_AVAILABLE"
                        GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> "GEOFENCE_TOO_MANY_GEOFENCES"
                        GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> "GEOFENCE_TOO_MANY_PENDING_INTENTS"
                        GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION -> "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION"
                        else -> CommonStatusCodes.getStatusCodeString(event.errorCode)
                    }

                    context?.let { addTrackingEventInDB(it, errorMessage) }
                    try {
                        val appConfig = AppConfig.getInstance()
                        if (appConfig != null && appConfig.isAnalyticsEnabled) {
                            // A message made of two parts joined by "-" is sent as a custom event
                            if (errorMessage.contains("-")) {
                                // For example, "A-B" splits into two parts and goes to
                                // addEvent("A", "B", null), while "A-B-C" gives three parts and
                                // falls through to d_2.a_2.h().
                                val parts = errorMessage.split("-")
                                if (parts.size == 2) {
                                    EventLogger.addEvent(parts[0], parts[1], null)
                                } else {
                                    d_2.a_2.h()
                                }
                            } else {
                                d_2.a_2.h()
                            }
                        }
                    } catch (e: Exception) {
                        e.message
                        AppConfig.getInstance()
                    }
                    // Returning here means an error event never reaches the transition check.
                    return
                }
                // Only exit transitions act; any other transition produces no log row and no work.
                if (event.geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                    context?.let {
                        addTrackingEventInDB(it, "Geofence triggered successfully")
                    }
                    // The tag lets this request be looked up or cancelled by tag through
                    // WorkManager.
                    val geoFenceLocalWorker = OneTimeWorkRequest.Builder(ZFGPSTrackingWorker::class.java)
                        .setInitialDelay(5000, TimeUnit.MILLISECONDS)
                        .addTag("reinit_service_for_gps_tracking").build()
                    context?.let {
                        WorkManager.getInstance(it).enqueue(geoFenceLocalWorker)
                    }
                }

            } ?: run {
                context?.let {
                    addTrackingEventInDB(it, "Geofence trigger failed")
                }

            }
        }
    }

    companion object {
        /**
         * Returns at once because the work runs on a new IO-dispatcher coroutine. Callers get no
         * completion signal, and the row may be written after onReceive has returned.
         */
        fun addTrackingEventInDB(context: Context, message: String) {
            CoroutineScope(Dispatchers.IO).launch {
                // hh is the 12-hour hour, so the aa am/pm marker is what separates morning from
                // evening; the timestamp is appended to the message after a space.
                val date = SimpleDateFormat("yyyy-MM-dd hh:mm:ss:aa").format(Calendar.getInstance().time)
                val entry = GpsTrackingLog()
                entry.message = "$message $date"
                entry.locationPermissionStatus = DeviceStatusUtils.getLocationPermissionStatus(context)
                // Network status is stored as "AVAILABLE" or "NA".
                entry.networkStatus = if (NetworkUtils.isNetworkAvailable(context)) "AVAILABLE" else "NA"
                entry.gpsStatus = DeviceStatusUtils.getGpsStatus(context)
                entry.batteryOptimizationStatus = DeviceStatusUtils.getBatteryOptimizationStatus(context)
                entry.powerSaveModeStatus = DeviceStatusUtils.getPowerSaveModeStatus(context)
                entry.batteryLevel = DeviceStatusUtils.getBatteryLevel(context)
                val zFinanceDB = ZFinanceDB.DatabaseProvider.getInstance(context)
                zFinanceDB.getTrackingDao().insert(entry)
            }
        }
    }
}
