/*
 * A latitude and longitude pair in degrees, as read from an Android Location.
 */
package code.model;

/**
 * One location fix.
 */
public class PositionInfo {
    public double latitude;
    public double longitude;

    public PositionInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
