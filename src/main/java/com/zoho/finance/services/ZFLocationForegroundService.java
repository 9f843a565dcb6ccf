/*
 * Runs the foreground service behind mileage tracking and acts on the intent action passed to
 * onStartCommand. A start action with extras and fine-location permission puts the service in the
 * foreground with the notification from createNotification, then builds a LocationTracker from the
 * given URI; without permission it opens the named activity instead. A stop action unregisters the
 * tracker's callback from its location client and then stops the service. The disconnect action,
 * any other action, a null intent or a missing action just stops it. The locationTracker field is
 * the only state kept between calls: it is set on start and read on stop.
 */
package com.zoho.finance.services;

import android.app.Notification;
import androidx.core.content.ContextCompat;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import app.location.LocationTracker;
import b.d.a.b.c.k.c;
import b.d.a.b.c.k.l.c0;
import b.d.a.b.c.k.l.f;
import b.d.a.b.c.k.l.r_2;
import b.d.a.b.c.k.l.y;
import b.d.a.b.g.b_2;
import b.d.a.b.j.d;
import b.d.a.b.j.h;

import com.zoho.stocktracker.R;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import r.k.b.g;
import r.k.b.i;

/**
 * Used to create and manage the {@link LocationTracker}
 * Manage the Start/Stop/Continue the location service.
 */
public class ZFLocationForegroundService extends Service {
    /**
     * Set only by a start command that has permission. While it is null, the stop branch skips
     * unregistering and only stops the service.
     */
    public LocationTracker locationTracker;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service is driven only through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Called when service called to start with intent commands
     * @return returns flag for onStartCommand
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("mileage_action_start")) {
                if (intent.getExtras() != null) {
                    // The caller supplies the uri, appIcon and activity extras; appIcon falls back
                    // to the driving drawable when it is absent.
                    Uri TRACKS_URI = Uri.parse(intent.getStringExtra("uri"));
                    int appIcon = intent.getIntExtra("appIcon", R.drawable.mileage_tracking_driving);
                    String activity = intent.getStringExtra("activity");

                    try {
                        // The permission is checked by its string name; 0 is
                        // PackageManager.PERMISSION_GRANTED.
                        boolean isPermissionEnabled = ContextCompat.checkSelfPermission(ZFLocationForegroundService.this, "android.permission.ACCESS_FINE_LOCATION") == 0;
                        if (isPermissionEnabled) {
                            // startForeground runs before the tracker is built and uses
                            // notification id 1. A ClassNotFoundException from createNotification
                            // lands in the catch below and leaves locationTracker unset.
                            startForeground(1, createNotification(activity, appIcon));
                            locationTracker = new LocationTracker(getApplicationContext(), TRACKS_URI);
                        } else {
                            Intent i = new Intent(getApplicationContext(), Class.forName(activity));
                            // FLAG_ACTIVITY_NEW_TASK is needed because an activity is started here
                            // from a service context, which has no task of its own.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A start intent with no extras has nothing to track, so the service stops.
                    stopForeground(true);
                    stopSelf();
                }
            } else if (intent.getAction().equals("mileage_action_stop")) {
                // Copied to a local so the null check and the field reads below all use the same
                // reference.
                LocationTracker tracker = this.locationTracker;
                // Unregisters the tracker's location callback from its location client
                removeUpdates: {
                    // When no tracker was created, or its location client is null, nothing is
                    // unregistered and the code falls through to stop the service.
                    if (tracker != null) {
                        c locationClient = tracker.locationClient;
                        if (locationClient != null) {
                            b_2 callback = tracker.locationCallback;
                            String listenerType = b_2.class.getSimpleName();
                            b.d.a.b.b.a.e(callback, "Listener must not be null");
                            b.d.a.b.b.a.e(listenerType, "Listener type must not be null");
                            // An empty simple name is rejected here because the listener key below
                            // is built from the callback and this type name.
                            if (TextUtils.isEmpty(listenerType)) {
                                throw new IllegalArgumentException("Listener type must not be empty");
                            }
                            f.a listenerKey = new f.a<>(callback, listenerType);
                            b.d.a.b.b.a.e(listenerKey, "Listener key cannot be null.");
                            b.d.a.b.c.k.l.c apiManager = locationClient.f;
                            b.d.a.b.j.b_2 taskSource = new b.d.a.b.j.b_2<>();
                            c0 unregisterListener = new c0(listenerKey, taskSource);
                            Handler handler = apiManager.j;
                            // The unregister request is posted to the handler taken from
                            // locationClient.f rather than run inline, so it completes
                            // asynchronously on that handler's thread.
                            handler.sendMessage(handler.obtainMessage(13, new r_2(unregisterListener, apiManager.f.get(), locationClient)));
                            h task = taskSource.a_4;
                            y continuation = new y();
                            Executor executor = b.d.a.b.j.c.a;
                            h resultTask = new h();
                            b.d.a.b.j.g listenerQueue = task.b_4;
                            d completionListener = new d<>(executor, continuation, resultTask);
                            // The queue's deque is created lazily under the lock on its a field,
                            // so concurrent adders share one deque; the completion listener is
                            // then appended to it.
                            synchronized (listenerQueue.a) {
                                if (listenerQueue.b == null) {
                                    listenerQueue.b = new ArrayDeque<>();
                                }
                                listenerQueue.b.add(completionListener);
                            }
                            // Under task.a_4's lock, a false c flag leaves the labelled block at
                            // once. Only when the flag is true is task.b_4.a(task) called. In both
                            // cases the service is stopped afterwards.
                            synchronized (task.a_4) {
                                if (!task.c) {
                                    break removeUpdates;
                                }
                            }
                            task.b_4.a(task);
                        }
                    }
                }
                stopForeground(true);
                stopSelf();
            }else if(intent.getAction().equals("mileage_googleapi_disconnected")){
                stopForeground(true);
                stopSelf();
            }else {
                stopForeground(true);
                stopSelf();
            }
        } else {
            stopForeground(true);
            stopSelf();
        }
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed until another start command arrives.
        return START_NOT_STICKY;
    }

    /**
     * Used to create a background notification to continue the location service
     * Moreover provides a stop button to stop the service.
     *
     * @param activity, the activity that should be opened on clicking notification.
     * @param appIcon   resource if of mobile application image.
     * @return {@link Notification} to be used as foreground notification.
     * @throws ClassNotFoundException if the activity is not found
     */
    public final Notification createNotification(String activity, int appIcon) throws ClassNotFoundException {
        // Built from a supplementary code point, so toChars returns a surrogate pair of two chars.
        String carEmoji = new String(Character.toChars(0x1F698));

        // Both intents look up the activity by name when this runs; an unknown name throws
        // ClassNotFoundException back to onStartCommand.
        Intent notificationIntent = new Intent(this, Class.forName(activity));

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // The tap and Stop PendingIntents share request code 0 but stay distinct, because Intent
        // matching takes their different actions into account.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Intent stopIntent = new Intent(this, Class.forName(activity));
        stopIntent.setAction("mileage_action_stop");
        stopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent stopPendingIntent = PendingIntent.getActivity(this, 0, stopIntent, 0);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.mileage_tracking_driving);
        i notificationBuilder = new i(this, "zf-mileage");
        // Scale the large icon down to the notification's maximum size on older platforms
        if (icon != null && Build.VERSION.SDK_INT < 27) {
            Resources resources = notificationBuilder.a.getResources();
            int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
            int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
            if (icon.getWidth() > maxWidth || icon.getHeight() > maxHeight) {
                // Math.max(1, ...) stops a zero-sized dimension from dividing by zero. For
                // example, a 200x100 bitmap against a 100x100 limit gives scale min(0.5, 1.0) =
                // 0.5 and a 100x50 result, with each side rounded up by ceil.
                double scale = Math.min((double) maxWidth / Math.max(1, icon.getWidth()),
                        (double) maxHeight / Math.max(1, icon.getHeight()));
                icon = Bitmap.createScaledBitmap(icon, (int) Math.ceil(icon.getWidth() * scale),
                        (int) Math.ceil(icon.getHeight() * scale), true);
            }
        }
        notificationBuilder.g = icon;
        notificationBuilder.p.icon = appIcon;
        notificationBuilder.d(carEmoji + " " + getString(R.string.mileage_tracking_main_text));
        String tickerMessage = getString(R.string.mileage_tracking_ticker_message);
        notificationBuilder.p.tickerText = i.b(tickerMessage);
        notificationBuilder.c(getString(R.string.mileage_tracking_subtext));
        notificationBuilder.f = pendingIntent;
        notificationBuilder.m = getApplication().getResources().getColor(R.color.green_theme_color);
        notificationBuilder.e(Notification.FLAG_ONGOING_EVENT, true);
        notificationBuilder.e(Notification.FLAG_AUTO_CANCEL, false);
        // The Stop entry pairs ic_stop_button with stopPendingIntent. That intent relaunches the
        // activity class with the stop action and clears its existing task.
        notificationBuilder.b.add(new g(R.drawable.ic_stop_button, "Stop", stopPendingIntent));
        return notificationBuilder.a();
    }
}
