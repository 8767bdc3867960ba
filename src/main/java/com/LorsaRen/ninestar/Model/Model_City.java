package com.LorsaRen.ninestar.Model;

/**
 * City record; both fields are strings and start as null.
 */
public class Model_City {
    /**
     * Both fields hold the server's values as strings; nothing here parses or checks them.
     */
    private String city_id, city_name;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
