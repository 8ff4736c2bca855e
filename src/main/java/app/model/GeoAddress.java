/*
 * Serializable bean for a resolved location: country, province, city and district names plus
 * latitude and longitude. Each value is exposed through a plain getter and setter, with no checks.
 */
package app.model;

import java.io.Serializable;

public class GeoAddress implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -5331700513566042522L;
    private String country; //	国家
    private String province;// 省份
    private String city;// 城市
    private String district;// 区县
    /**
     * These are boxed Doubles, so null can mean no coordinate is known; callers that unbox them
     * must handle that case.
     */
    private Double latitude;// 纬度
    private Double longitude;// 经度

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

}
