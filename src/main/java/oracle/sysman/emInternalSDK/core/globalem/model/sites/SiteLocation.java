/*
 * Holds a site's postal address and its map coordinates as fixed values. The constructor sets
 * every field once, and the getters only read them back. The class is Serializable, so all eight
 * fields are written when an instance is serialized.
 */
package oracle.sysman.emInternalSDK.core.globalem.model.sites;

import java.io.Serializable;

/**
 * The postal address and the coordinates of a site, as the global site registry keeps them.
 */
public class SiteLocation implements Serializable {

    private final String building;
    private final String street;
    private final String city;
    private final String state;
    private final String country;
    private final String pincode;
    /**
     * Latitude and longitude are plain doubles that are never range-checked, so any value, NaN
     * included, is stored as given.
     */
    private final double latitude;
    private final double longitude;

    /**
     * Each argument is stored exactly as passed, nulls included; nothing is validated or
     * normalized.
     */
    public SiteLocation(String building, String street, String city, String state, String country, String pincode,
                        double latitude, double longitude) {
        this.building = building;
        this.street = street;
        this.city = city;
        this.state = state;
        this.country = country;
        this.pincode = pincode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getBuilding() {
        return building;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPincode() {
        return pincode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
