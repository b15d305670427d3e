/*
 * Carries a destination's store home: common_icons feeds the icon grid and datas the module list;
 * both stay null until set, so readers must check before iterating.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Store home data of a destination: its icon grid and modules.
 */
public class DestinationCategoryDto {

    private List<CommonIconDto> common_icons;
    private List<DatasDto> datas;

    public List<CommonIconDto> getCommon_icons() {
        return common_icons;
    }

    public void setCommon_icons(List<CommonIconDto> common_icons) {
        this.common_icons = common_icons;
    }

    public List<DatasDto> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasDto> datas) {
        this.datas = datas;
    }
}
