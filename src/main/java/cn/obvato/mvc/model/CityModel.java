/*
 * Holds a city's name and a sort key string with plain accessors. Nothing here computes or checks
 * the sort key.
 */
package cn.obvato.mvc.model;

public class CityModel {
    private String CityName;
    private String NameSort;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getNameSort() {
        return NameSort;
    }

    public void setNameSort(String nameSort) {
        NameSort = nameSort;
    }
}
