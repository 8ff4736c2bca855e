/*
 * Holds one location fix: coordinates, country, region, city, street and address text, accuracy
 * and a time value, all printed by toString.
 */
package app.model;

/**
 * 
 * @name LocationInfo
 * 
 */
public class LocationInfo {
    /**
     * All numeric fields are boxed, so each can be null when a fix lacks that value.
     */
    public Double latitude;
    public Double longitude;
    public String country;
    public String countryCode;
    public String region;
    public String city;
    public String street;
    public String address;//地址
    public Float accuracy;
    public Long time;

    @Override
    public String toString() {
        return "LocationInfo [latitude=" + latitude + ", longitude="
                + longitude + ", country=" + country + ", countryCode="
                + countryCode + ", region=" + region + ", city=" + city
                + ", street=" + street + ", address=" + address + ", accuracy="
                + accuracy + ", time=" + time + "]";
    }


}
