/*
 * Holds one hotspot's id and name alongside its city's id and name, all as strings read and
 * written through plain accessors with no checks.
 */
package com.LorsaRen.ninestar.Model;

public class Model_Hotspot {
    /**
     * Each field is null until its setter runs, and getters return exactly what was stored.
     */
    private String hotspot_id, hotspot_name, city_id, city_name;

    public String getHotspot_id() {
        return hotspot_id;
    }

    public void setHotspot_id(String hotspot_id) {
        this.hotspot_id = hotspot_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getHotspot_name() {
        return hotspot_name;
    }

    public void setHotspot_name(String hotspot_name) {
        this.hotspot_name = hotspot_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
