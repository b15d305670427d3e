/*
 * Describes a province as a code, three names and a list of cities, and CitiesBean repeats the
 * code and three names for each city. A city is linked to its province only by being in its list.
 * The two city_code fields are separate strings with no check that they relate.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * A province with simplified (cname), traditional (tname) and English (ename) names and its
 * cities. The same layout is read from the asset citydata/city.json.
 */
public class CityDto {

    /**
     * Held as a String, so a code such as "010" keeps its leading zero, which an int would drop.
     */
    private String city_code;
    private String cname;
    private String tname;
    private String ename;
    /**
     * The stored list is returned as is and is null until set.
     */
    private List<CitiesBean> cities;

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
    }

    /**
     * A city of the province.
     */
    public static class CitiesBean {

        /**
         * Each city's own code, held as text like the province code.
         */
        private String city_code;
        private String cname;
        private String tname;
        private String ename;

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }
    }
}
