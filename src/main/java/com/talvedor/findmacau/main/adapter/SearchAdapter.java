/*
 * Binds the search rows of several screens by view type, reading the payload that matches each
 * type from SearchMultipleItem. Titles that come from search results pass through highlight, which
 * colours every case-insensitive match of mKeyWords. Plain text rows and history rows are shown as
 * they are. The route and delete icons are registered for child clicks, so the screen's listener
 * tells them apart by view id. Call setKeyWords before refreshing the rows so that the new bind
 * uses the new keyword.
 */
package com.talvedor.findmacau.main.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.FMBaseMultiItemQuickAdapter;
import com.talvedor.findmacau.data.remote.dto.FeatureSearchDto;
import com.talvedor.findmacau.data.remote.dto.HotelKeyWordsDto;
import com.talvedor.findmacau.data.remote.dto.KeywordsSearchDto;
import com.talvedor.findmacau.data.remote.dto.PoiSearchDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.utils.GlideUtil;

import java.util.List;
import java.util.Locale;

/**
 * Rows of the search screens: guide and video results (10001), map places (10003, with a route
 * button), country names and their index letters (10005, 10006), hotel keywords (10007), shops
 * (10009), keyword suggestions (10010) and search history (10011, with a delete button). Titles
 * show the keyword set with setKeyWords in the primary colour.
 */
public class SearchAdapter extends FMBaseMultiItemQuickAdapter<SearchMultipleItem, BaseViewHolder> {

    /**
     * One keyword is shared by every row. A null or blank value turns highlighting off everywhere.
     */
    private String mKeyWords;

    public SearchAdapter(List<SearchMultipleItem> data) {
        super(data);
        // Types FIVE, SEVEN and TEN share the plain text layout, so every one of their branches
        // fills only title_tv.
        addItemType(SearchMultipleItem.SEARCH_TYPE_ONE, R.layout.adapter_item_search_feature);
        addItemType(SearchMultipleItem.SEARCH_TYPE_THREE, R.layout.adapter_item_search_poi);
        addItemType(SearchMultipleItem.SEARCH_TYPE_FIVE, R.layout.adapter_item_search_text);
        addItemType(SearchMultipleItem.SEARCH_TYPE_SIX, R.layout.adapter_item_search_index);
        addItemType(SearchMultipleItem.SEARCH_TYPE_SEVEN, R.layout.adapter_item_search_text);
        addItemType(SearchMultipleItem.SEARCH_TYPE_NINE, R.layout.adapter_item_search_shop);
        addItemType(SearchMultipleItem.SEARCH_TYPE_TEN, R.layout.adapter_item_search_text);
        addItemType(SearchMultipleItem.SEARCH_TYPE_ELEVEN, R.layout.adapter_item_search_history);
    }

    /**
     * The keyword to highlight in titles; takes effect on the next bind.
     */
    public void setKeyWords(String keyWords) {
        mKeyWords = keyWords;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchMultipleItem item) {
        // Each branch may read only the payload that belongs to its type; a SearchMultipleItem
        // built for another type returns null there.
        switch (helper.getItemViewType()) {
            case SearchMultipleItem.SEARCH_TYPE_ONE:
                FeatureSearchDto.FeatureSearchBean featureSearchBean = item.getFeatureSearchBean();
                if (featureSearchBean == null) {
                    return;
                }
                helper.setText(R.id.title_tv, highlight(featureSearchBean.getTitle()));
                helper.setText(R.id.desc_tv, nonNull(featureSearchBean.getDesc()));
                break;
            case SearchMultipleItem.SEARCH_TYPE_THREE:
                PoiSearchDto poiSearchDto = item.getPoiSearchDto();
                if (poiSearchDto == null) {
                    return;
                }
                helper.setText(R.id.title_tv, highlight(poiSearchDto.getPoi_name()));
                helper.setText(R.id.address_tv, nonNull(poiSearchDto.getPoi_address()));
                // The route icon reports child clicks, so the row itself and its icon can lead to
                // different actions.
                helper.addOnClickListener(R.id.go_iv);
                break;
            case SearchMultipleItem.SEARCH_TYPE_FIVE:
            // Country names and index letters use the plain content string, with no payload check
            // and no highlighting.
            case SearchMultipleItem.SEARCH_TYPE_SIX:
                helper.setText(R.id.title_tv, nonNull(item.getContent()));
                break;
            case SearchMultipleItem.SEARCH_TYPE_SEVEN:
                HotelKeyWordsDto.HotelKeyWordBean keyWordBean = item.getKeyWordsBean();
                // A missing keyword bean clears the title instead of returning, so a recycled row
                // does not keep old text.
                helper.setText(R.id.title_tv, keyWordBean == null ? "" : highlight(keyWordBean.getName()));
                break;
            case SearchMultipleItem.SEARCH_TYPE_NINE:
                ShopDto shopDto = item.getShopDto();
                if (shopDto == null) {
                    return;
                }
                ImageView iconIv = helper.getView(R.id.icon_iv);
                GlideUtil.loadDefault(mContext, shopDto.getIcon_url(), iconIv);
                helper.setText(R.id.title_tv, highlight(shopDto.getTitle()));
                helper.setText(R.id.desc_tv, nonNull(shopDto.getBusiness_area_name()));
                break;
            case SearchMultipleItem.SEARCH_TYPE_TEN:
                KeywordsSearchDto keywordsSearchDto = item.getKeywordsSearchDto();
                // As with hotel keywords, a missing entry clears the title.
                helper.setText(R.id.title_tv, keywordsSearchDto == null ? "" : highlight(keywordsSearchDto.getTitle()));
                break;
            case SearchMultipleItem.SEARCH_TYPE_ELEVEN:
                KeywordsSearchDto historyDto = item.getKeywordsSearchDto();
                // History is shown without highlighting, even when a keyword is set.
                helper.setText(R.id.title_tv, historyDto == null ? "" : nonNull(historyDto.getTitle()));
                // The delete icon reports child clicks, so each history row can be removed on its
                // own.
                helper.addOnClickListener(R.id.clear_iv);
                break;
            default:
                break;
        }
    }

    /**
     * Colours every occurrence of the keyword, ignoring case; without a keyword the text is plain.
     */
    private CharSequence highlight(String text) {
        // Null or empty text gives "", so setText never gets null.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // A keyword made only of spaces, such as "  ", counts as no keyword and returns the plain
        // text.
        if (TextUtils.isEmpty(mKeyWords) || TextUtils.isEmpty(mKeyWords.trim())) {
            return spannable;
        }
        // Both sides are lowered with Locale.ROOT, so the matching does not depend on the device
        // language. The match positions found in the lowered copy are applied to the original
        // text.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = mKeyWords.trim().toLowerCase(Locale.ROOT);
        int color = ContextCompat.getColor(mContext, R.color.colorPrimary);
        // Example: text "Mama Mia" with keyword " MA " trims and lowers to "ma". Matches are found
        // at 0 and 2, each span covers two characters, and the search then resumes at 4. Because
        // each search starts after the previous match, matches never overlap: "aaa" with the
        // keyword "aa" colours only 0 to 2.
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0) {
            // A new span object is made for each match, because setting the same span object again
            // on a Spannable moves it rather than adding a second one.
            spannable.setSpan(new ForegroundColorSpan(color), start, start + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerKey, start + lowerKey.length());
        }
        return spannable;
    }

    private static String nonNull(String text) {
        // Null and "" both become "".
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
