/*
 * Runs as a started service with no binding. onCreate registers this object with each enabled
 * provider, GPS before network, and may seed the position from a last known fix. Every later fix
 * arrives in onLocationChanged, which overwrites the static RBS.Latitude and RBS.Longitude and may
 * post them from a new thread. onDestroy unregisters the listener so that no fix reaches a
 * destroyed service.
 */
package com.prirario.smartvan;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps RBS.Latitude and RBS.Longitude, which orders, returns, payments and surveys store, up to
 * date from the GPS and network providers. When online tracking is on (SystemConf
 * Use_Online_Tracking, Value3: a tracking server URL, or any other value than "0" for the sync
 * server) each new position is also posted with WS.GPSTracking.
 */
public class ServicesLocation extends Service implements LocationListener {

    private static final long MIN_TIME = 60000;     // 1 minute
    /**
     * With a distance of zero there is no movement filter, so fixes arrive by time alone, about
     * once a minute.
     */
    private static final float MIN_DISTANCE = 0;

    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("BB", "ServicesLocation.onCreate");
        // Without location permission the requests throw SecurityException. It is caught and
        // logged, and the service stays up with no updates.
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
            for (String provider : providers) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
                    Location last = locationManager.getLastKnownLocation(provider);
                    // Seeds only while no position is stored, so GPS, which is asked first, wins
                    // when both providers hold a fix. A null RBS.Latitude does not count as empty
                    // here.
                    if (last != null && "".equals(RBS.Latitude)) {
                        onLocationChanged(last);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ERROR", "ServicesLocation.onCreate : " + e.toString());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system recreates the service after killing it. The intent is ignored because all
        // setup happens in onCreate.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d("BB", "ServicesLocation.onDestroy");
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        } catch (Exception e) {
            Log.e("ERROR", "ServicesLocation.onDestroy : " + e.toString());
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        RBS.Latitude = String.valueOf(location.getLatitude());
        RBS.Longitude = String.valueOf(location.getLongitude());
        Log.d("BB", "ServicesLocation : " + RBS.Latitude + " , " + RBS.Longitude);

        final String Tracking = RBS.Use_Online_Tracking == null ? "" : RBS.Use_Online_Tracking.trim();
        // Nothing is posted when tracking is blank or "0" or no sales number is set, but the
        // position above is still stored.
        if ("".equals(Tracking) || "0".equals(Tracking) || "".equals(Sales.SalesNo)) {
            return;
        }
        // A value of "1", for instance, has no http prefix and posts to RBS.URL_SYNCHRONIZE. A
        // value starting with http is used as the URL itself.
        final String URL_Server = Tracking.startsWith("http") ? Tracking : RBS.URL_SYNCHRONIZE;
        final String TrackDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        final String TrackTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
        // Copied into finals so the thread sends this fix even if a later fix changes the statics
        // before it runs.
        final String SalesNo = Sales.SalesNo;
        final String Latitude = RBS.Latitude;
        final String Longitude = RBS.Longitude;
        // Network calls may not run on the main thread.
        new Thread(new Runnable() {
            public void run() {
                WS.GPSTracking(URL_Server, TrackDate, TrackTime, SalesNo, Latitude, Longitude);
            }
        }).start();
    }
}
