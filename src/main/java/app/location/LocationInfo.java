package app.location;

/**
 * Where the device is: coordinates and the place name shown beside the weather.
 */
public class LocationInfo {
    public final double latitude;
    public final double longitude;
    public final String name;

    public LocationInfo(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }
}
