/*
 * Tracks the device location and stores each fix through a content provider. All the work happens
 * in the constructor: it builds a location request from a user-chosen priority and fixed
 * intervals, creates a callback, and registers that callback on the calling thread's looper. Each
 * delivered result is written as one lat/lng row into the URI passed in.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import b.d.a.b.c.k.l.b0;
import b.d.a.b.c.k.l.c;
import b.d.a.b.c.k.l.f;
import b.d.a.b.c.k.l.g;
import b.d.a.b.c.k.l.h;
import b.d.a.b.c.k.l.r_2;
import b.d.a.b.c.k.l.s_2;
import b.d.a.b.f.c.q_2;
import b.d.a.b.g.b_2;
import b.d.a.b.g.l;
import b.d.a.b.g.m;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Objects;

public class LocationTracker {
    public LocationRequest locationRequest;
    public b_2 locationCallback;
    public Context context;
    public b.d.a.b.g.a locationClient;
    public Uri uri;
    @SuppressLint("MissingPermission")
    public LocationTracker(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
        locationClient = new b.d.a.b.g.a(context);
        // Priority from the user's preferences, 45 s update interval, 30 s fastest interval
        int priority = this.context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).getInt("location_mode", 100);
        LocationRequest request = new LocationRequest();
        // Only 100, 102, 104 and 105 are accepted. A stored 103 throws "invalid quality: 103"
        // before anything is registered.
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException(new StringBuilder(28).append("invalid quality: ").append(priority).toString());
        }
        request.e = priority;
        LocationRequest.f(45000L);
        request.f = 45000L;
        if (!request.h) {
            request.g = (long) (45000L / 6.0);
        }
        LocationRequest.f(30000L);
        request.h = true;
        request.g = 30000L;
        locationRequest = request;
        locationCallback = new b_2() {
            @Override
            public void a(LocationResult locationResult) {
                // Takes the last element of the result's location list, or null when the list is
                // empty.
                Location location = locationResult.e.size() == 0 ? null : locationResult.e.get(locationResult.e.size() - 1);
                ContentValues values = new ContentValues();
                values.put("lat", location.getLatitude());
                values.put("lng", location.getLongitude());
                // Each callback inserts one row through the content resolver into the URI given at
                // construction.
                LocationTracker.this.context.getContentResolver().insert(LocationTracker.this.uri, values);
            }
        };
        b_2 listener = this.locationCallback;
        b.d.a.b.g.a client = this.locationClient;
        // Registers the callback for location updates on the current thread's looper
        q_2 requestData = new q_2(request, q_2.l, null, false, false, false, null);
        // The constructor must run on a thread that has a Looper, such as the main thread, or this
        // check throws.
        b.d.a.b.b.a.f(Looper.myLooper() != null, "Can't create handler inside thread that has not called Looper.prepare()");
        // The callback is bound to this looper, so results arrive on the constructing thread.
        Looper looper = Looper.myLooper();
        String listenerType = b_2.class.getSimpleName();
        b.d.a.b.b.a.e(listener, "Listener must not be null");
        b.d.a.b.b.a.e(looper, "Looper must not be null");
        b.d.a.b.b.a.e(listenerType, "Listener type must not be null");
        f<b_2> listenerHolder = new f<>(looper, listener, listenerType);
        g listenerRegistrationMethods = new l(listenerHolder, requestData, listenerHolder);
        f.a listenerKey = listenerHolder.c;
        h clientKey = new m(client, listenerKey);
        b.d.a.b.b.a.e(listenerKey, "Listener has already been released.");
        b.d.a.b.b.a.e(clientKey.a, "Listener has already been released.");
        b.d.a.b.b.a.b(listenerRegistrationMethods.a.c.equals(clientKey.a),
                "Listener registration and unregistration methods must be constructed with the same ListenerHolder.");
        c manager = client.f;
        Objects.requireNonNull(manager);
        b.d.a.b.j.b_2<Void> taskSource = new b.d.a.b.j.b_2<>();
        b0 registration = new b0(new s_2(listenerRegistrationMethods, clientKey), taskSource);
        Handler handler = manager.j;
        // The registration is posted as a handler message, so the constructor returns without
        // waiting for it to finish.
        handler.sendMessage(handler.obtainMessage(8, new r_2(registration, manager.f.get(), client)));
    }
}
