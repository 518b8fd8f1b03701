package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * One province of the areas.json asset with its cities.
 */
public class AreaProvice {
    private String state;
    private ArrayList<City> cities;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }

    /**
     * One city with its districts. Two cities are equal when their names are equal, so a City carrying only
     * the name can be looked up in a list of cities.
     */
    public class City {
        private String city;
        private ArrayList<String> areas;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof City)) {
                return false;
            }
            City other = (City) o;
            return city == null ? other.city == null : city.equals(other.city);
        }

        @Override
        public int hashCode() {
            return city == null ? 0 : city.hashCode();
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public ArrayList<String> getAreas() {
            return areas;
        }

        public void setAreas(ArrayList<String> areas) {
            this.areas = areas;
        }
    }
}
