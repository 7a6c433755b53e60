// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), which no Maven registry
// serves (and whose native locator would not run under Robolectric). The device is where a test
// put it (setTestPosition) or, by default, at Shenzhen Civic Center; the fix is a network fix unless
// a test sets another result type (setTestLocType). City, address and the "在<place>附近"
// description come from the nearest place of the local list (LocalPlaces). Fixes reach the
// listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final double DEFAULT_LATITUDE = 22.5431;
    public static final double DEFAULT_LONGITUDE = 114.0579;

    private static volatile double testLatitude = DEFAULT_LATITUDE;
    private static volatile double testLongitude = DEFAULT_LONGITUDE;
    private static volatile int testLocType = BDLocation.TypeNetWorkLocation;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    /** Test-facing: where the device is. */
    public static void setTestPosition(double latitude, double longitude) {
        testLatitude = latitude;
        testLongitude = longitude;
    }

    /** Test-facing: the result type of the next fixes, e.g. BDLocation.TypeNetWorkException for a failed fix. */
    public static void setTestLocType(int locType) {
        testLocType = locType;
    }

    /** Test-facing: back to the default position and a network fix. */
    public static void resetTestLocation() {
        setTestPosition(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
        setTestLocType(BDLocation.TypeNetWorkLocation);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(fix);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        int type = testLocType;
        location.setLocType(type);
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                && type != BDLocation.TypeOffLineLocation) {
            return location;
        }
        double lat = testLatitude;
        double lng = testLongitude;
        location.setLatitude(lat);
        location.setLongitude(lng);
        PoiInfo place = LocalPlaces.nearest(lat, lng);
        if (option.isNeedAddress) {
            location.setCity(place.city);
            location.setAddrStr(place.city + place.address);
        }
        if (option.isNeedLocationDescribe) {
            location.setLocationDescribe("在" + place.name + "附近");
        }
        return location;
    }
}
