/*
 * Maps the five types onto three layouts: the grid for 1, 2 and 4, the advert for 3 and the row
 * for 5. Section heads are left unbound. convert fills only the views that each layout carries:
 * the advert gets just its picture, the row gets just its text, and the grid types get icon, text
 * and unread dot.
 */
package com.talvedor.findmacau.base.recyclerviewadapterhelper;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.data.remote.dto.PersonalPageDto;

import java.util.List;

/**
 * The "Me" page grid: section gaps (the section head layout) between items shown by type - 1
 * orders and 4 features as icon over label, 2 coupons/points as icon over "label\ncount", 3 the
 * advert picture, 5 settings rows. Icon items show a dot while un_read is 1.
 */
public class PersonalPageSectionAdapter extends BaseSectionMultiItemQuickAdapter<PersonalPageSectionMultiItem, BaseViewHolder> {

    public PersonalPageSectionAdapter(int sectionHeadResId, List<PersonalPageSectionMultiItem> data) {
        super(sectionHeadResId, data);
        addItemType(1, R.layout.fm_item_personal_page_grid);
        addItemType(2, R.layout.fm_item_personal_page_grid);
        addItemType(3, R.layout.fm_item_personal_page_advert);
        addItemType(4, R.layout.fm_item_personal_page_grid);
        addItemType(5, R.layout.fm_item_personal_page_row);
    }

    /**
     * Heads only act as spacing, so their layout needs no data.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, PersonalPageSectionMultiItem item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalPageSectionMultiItem item) {
        PersonalPageDto dto = item.getPersonalPageDto();
        // Data items without a dto are skipped entirely.
        if (dto == null) return;
        switch (helper.getItemViewType()) {
            case 3:
                helper.setImageResource(R.id.personal_icon_iv, dto.getIcon_res());
                break;
            case 5:
                helper.setText(R.id.personal_content_tv, dto.getItem_content());
                break;
            // Types 1, 2 and 4 share this branch, so any count shown for type 2 must already be
            // part of item_content, since only that text is set.
            default:
                helper.setImageResource(R.id.personal_icon_iv, dto.getIcon_res());
                helper.setText(R.id.personal_content_tv, dto.getItem_content());
                // setGone's flag means "visible": un_read 1 shows the dot, and any other value
                // removes it from the layout.
                helper.setGone(R.id.personal_unread_v, dto.getUn_read() == 1);
                break;
        }
    }
}
