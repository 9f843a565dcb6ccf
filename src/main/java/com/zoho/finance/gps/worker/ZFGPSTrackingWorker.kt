/*
 * Restarts mileage tracking from WorkManager: when is_gps_enabled in the UserPrefs shared
 * preferences is true, it sends ZFLocationForegroundService a mileage_action_start intent with an
 * isRestart extra. It returns success whether or not the flag was set.
 */
package com.zoho.finance.gps.worker

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zoho.finance.gps.service.ZFLocationForegroundService
import util.TrackingLogger

class ZFGPSTrackingWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    public override fun doWork(): Result {
        val isGpsEnabled =
            context.getSharedPreferences("UserPrefs", 0).getBoolean("is_gps_enabled", false)
        if (isGpsEnabled) {
            TrackingLogger.log(this.context, "Worker initiated to resume tracking")
            val intent = Intent(context, ZFLocationForegroundService::class.java)
            intent.setAction("mileage_action_start")
            intent.putExtra("isRestart", true)
            // From Android O a background start must use startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
        return Result.Success()
    }
}
