// Stand-in for Baidu location (com.baidu.location), an outside positioning service that is not
// rebuilt: a fix, which here is always "no location".
package com.baidu.location;

public class BDLocation {
    /** The fix failed: no position could be had. */
    public static final int TypeServerError = 167;
    private final int locType;
    private final double latitude;
    private final double longitude;

    public BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
