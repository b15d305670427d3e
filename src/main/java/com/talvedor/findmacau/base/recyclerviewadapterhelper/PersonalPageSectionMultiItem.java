/*
 * Wraps a PersonalPageDto in the library's section entity. The data constructor stores the dto in
 * the inherited field t, which the getter and setter read and write, and records the type and
 * span. The header constructor leaves both type and span at 0.
 */
package com.talvedor.findmacau.base.recyclerviewadapterhelper;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.talvedor.findmacau.data.remote.dto.PersonalPageDto;

/**
 * An entry of the "Me" page grid: a section gap (header) or an item of type 1 to 5 (orders,
 * coupons/points, advert, features, settings) taking spanSize columns of the grid.
 */
public class PersonalPageSectionMultiItem extends SectionMultiEntity<PersonalPageDto> {
    private int itemType;
    private int spanSize;

    /**
     * A header keeps itemType 0 and spanSize 0, so anything reading getSpanSize gets 0 for
     * headers.
     */
    public PersonalPageSectionMultiItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PersonalPageSectionMultiItem(int itemType, int spanSize, PersonalPageDto personalPageDto) {
        super(personalPageDto);
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public PersonalPageDto getPersonalPageDto() {
        return t;
    }

    public void setPersonalPageDto(PersonalPageDto personalPageDto) {
        t = personalPageDto;
    }
}
