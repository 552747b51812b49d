/*
 * Wraps the platform LocationManager as a process-wide singleton. init must run before
 * getInstance, which otherwise throws. requestLastKnownLocation answers the passed listener
 * directly with cached fixes. requestLocationUpdates instead registers one shared
 * LocationListener, whose fixes go to every listener added with addListener rather than to the
 * listener passed in. Both request methods first check which providers are on and whether both
 * location permissions are granted, and report failures through the passed listener's callbacks.
 */
package metro.talnefen.ru.metro.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ru.talnefen.metro.common.Constants;

import timber.log.Timber;

public class MetroLocator {
    /**
     * volatile makes a fully constructed instance visible to threads that read the field outside
     * the lock in init and getInstance.
     */
    private static volatile MetroLocator instance;

    private Context appContext;
    private LocationManager locationManager;
    /**
     * Receivers of continuous updates. addListener ignores duplicates and removeListener drops a
     * single entry.
     */
    private List listeners = new ArrayList();
    /**
     * Provider states cached by the last request call. If a provider check throws a caught
     * exception, the flag keeps its earlier value.
     */
    private boolean gpsEnabled = false;
    private boolean networkEnabled = false;

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Calls each listener by index, in the order they were added. When no listeners
            // remain, the updates are removed, so later addListener calls get nothing until
            // requestLocationUpdates runs again.
            if (listeners != null && !listeners.isEmpty()) {
                for (int i = 0; i < listeners.size(); i++) {
                    ((LocationResultListener) listeners.get(i)).onLocationResult(location);
                }
            } else locationManager.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) { }
    };


    private MetroLocator(Context context) {
        // Keeps the application context rather than the passed one, so the singleton does not hold
        // on to an activity.
        this.appContext = context.getApplicationContext();
        this.locationManager = (LocationManager) this.appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Double-checked locking: only the first call creates the instance, and contexts passed to
     * later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (MetroLocator.class) {
                if (instance == null) {
                    instance = new MetroLocator(context);
                }
            }
        }
    }

    public static MetroLocator getInstance() {
        if (instance == null) {
            throw new RuntimeException("MetroLocator must be initialized!");
        }
        return instance;
    }

    public void addListener(LocationResultListener listener) {
        if (this.listeners == null) this.listeners = new ArrayList();
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * Calls onLocationUnavailable when neither provider is on, and onPermissionDenied when either
     * permission is missing. Otherwise the listener gets one onLocationResult per enabled
     * provider, GPS first, so it may be called twice. getLastKnownLocation returns null when a
     * provider has no cached fix, so the Location passed on can be null.
     */
    public void requestLastKnownLocation(LocationResultListener listener) {
        if (this.locationManager == null) {
            this.locationManager = (LocationManager) this.appContext.getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            this.gpsEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (NullPointerException e) {
            Timber.tag("MetroLocationListener").e("LocationManager is null!");
        }
        try {
            this.networkEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            Timber.tag("MetroLocationListener").e("LocationManager is null!");
        }
        if (!this.gpsEnabled && !this.networkEnabled) {
            listener.onLocationUnavailable();
        } else {
            if (ContextCompat.checkSelfPermission(this.appContext, Constants.locationPermissions[0]) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this.appContext, Constants.locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                if (this.locationManager != null) {
                    if (this.gpsEnabled) {
                        listener.onLocationResult(this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                    }
                    if (this.networkEnabled) {
                        listener.onLocationResult(this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                    }
                }
            } else {
                listener.onPermissionDenied();
            }
        }
    }

    public void requestLocationUpdates(LocationResultListener listener) {
        if (this.locationManager == null) {
            this.locationManager = (LocationManager) this.appContext.getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            this.gpsEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (NullPointerException e) {
            Timber.tag("MetroLocationListener").e("LocationManager is null!");
        }
        try {
            this.networkEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            Timber.tag("MetroLocationListener").e("LocationManager is null!");
        }

        if (!this.gpsEnabled && !this.networkEnabled) {
            listener.onLocationUnavailable();
        } else {
            if (ContextCompat.checkSelfPermission(this.appContext, Constants.locationPermissions[0]) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this.appContext, Constants.locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                if (this.locationManager != null) {
                    if (this.gpsEnabled) {
                        // Asks for fixes no more often than every 1000 ms and only after the
                        // device has moved 500 metres. With both providers on, the same listener
                        // is registered for each and can receive fixes from both.
                        this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 500.0f, this.locationListener);
                    }
                    if (this.networkEnabled) {
                        this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 500.0f, this.locationListener);
                    }
                }
            } else {
                listener.onPermissionDenied();
            }
        }
    }

    /**
     * Returns true if GPS is on, and otherwise whether the network provider is on. A null manager
     * leaves the result false after logging.
     */
    public boolean isLocationEnabled() {
        if (this.locationManager == null) {
            locationManager = (LocationManager) this.appContext.getSystemService(Context.LOCATION_SERVICE);
        }
        boolean isEnabled = false;
        try {
            isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (NullPointerException e) {
            Timber.tag("MetroLocationListener").e("LocationManager is null!");
        }
        if (!isEnabled) {
            try {
                isEnabled =  locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (NullPointerException e) {
                Timber.tag("MetroLocationListener").e("LocationManager is null!");
            }
        }
        return isEnabled;
    }

    /**
     * Both of the first two entries of Constants.locationPermissions must be granted, so the array
     * needs at least two elements.
     */
    public boolean hasLocationPermissions() {
            return ContextCompat.checkSelfPermission(this.appContext,Constants.locationPermissions[0]) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this.appContext, Constants.locationPermissions[1]) == PackageManager.PERMISSION_GRANTED;
    }

    public void removeListener(LocationResultListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    public interface LocationResultListener {
        void onLocationResult(Location location);
        void onPermissionDenied();
        void onLocationUnavailable();
    }
}
