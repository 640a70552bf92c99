/*
 * Sets up process-wide state at launch: the static context, the parsed JSON configuration and the
 * activity tracker. It also owns device location: registerListener subscribes every enabled
 * provider, each fix becomes a PositionInfo, and that is stored only while
 * StaticObjectManage.isReceiveSurvival is set.
 */
package code;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import code.config.ActivityLifecycle;
import code.config.AppConfigureManage;
import code.config.StaticObjectManage;
import code.model.LocationListener;
import code.model.PositionInfo;

public class MApplication extends Application {

    /**
     * Null until onCreate runs. SystemParams reads it through getContext, so preferences can't be
     * used before that.
     */
    private static Context context;

    // Keeps the newest position while a main screen asks for it (isReceiveSurvival).
    private final LocationListener positionListener = new LocationListener() {
        @Override
        public void onLocation(PositionInfo posInfo) {
            if (StaticObjectManage.isReceiveSurvival) {
                StaticObjectManage.positionInfo = posInfo;
            }
        }
    };

    private final android.location.LocationListener deviceListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            positionListener.onLocation(new PositionInfo(location.getLatitude(), location.getLongitude()));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // A missing or unreadable configuration throws here and stops the app from starting; every
        // later AppConfigureManage.getInstance caller relies on this having run.
        AppConfigureManage.init(this);
        registerActivityLifecycleCallbacks(ActivityLifecycle.getInstance());
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Asks every enabled provider for updates. Without a location permission nothing is asked.
     */
    public void registerListener() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            // A minimum interval of 5000 ms and a minimum distance of 0 m mean updates are limited
            // by time only. The listener runs on the calling thread's Looper, so call this from a
            // thread that has one.
            manager.requestLocationUpdates(provider, 5000, 0, deviceListener);
        }
    }

    public void unregisterListener() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(deviceListener);
    }
}
