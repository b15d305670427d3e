/*
 * Holds one list of CityDto provinces. The getter returns the stored list instance itself, which
 * is null until set.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Local cache wrapper for the province and city list kept by AppData; not a server answer.
 */
public class CityDataListDto {

    private List<CityDto> cityDtos;

    public List<CityDto> getCityDtos() {
        return cityDtos;
    }

    public void setCityDtos(List<CityDto> cityDtos) {
        this.cityDtos = cityDtos;
    }
}
