/*
 * Holds one row of a multi-type search result list. Each row has an integer type code, a span
 * count, and a payload set through its constructor. The payload is either a hot-search word string
 * or one of several search DTOs: feature, point of interest, commodity, shop, keyword, hotel
 * keyword or hotel. Because the class implements MultiItemEntity, the library's multi-item
 * adapters can read getItemType to decide how each row is laid out. Each constructor sets the type
 * and span and fills at most one payload, leaving the others null, so reading code must call the
 * getter that matches the type code.
 */
package com.talvedor.findmacau.main.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvedor.findmacau.data.remote.dto.CommodityDto;
import com.talvedor.findmacau.data.remote.dto.FeatureSearchDto;
import com.talvedor.findmacau.data.remote.dto.HotelDto;
import com.talvedor.findmacau.data.remote.dto.HotelKeyWordsDto;
import com.talvedor.findmacau.data.remote.dto.KeywordsSearchDto;
import com.talvedor.findmacau.data.remote.dto.PoiSearchDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;

/**
 * The SEARCH_TYPE constants are eleven consecutive codes from 10001 to 10011. Nothing in this
 * class limits itemType to them: any int passed in is stored and returned unchanged.
 */
public class SearchMultipleItem implements MultiItemEntity {

    /**
     * Nothing in this class reads spanSize beyond its getter, and zero or negative values are
     * stored without a check.
     */
    private int spanSize;  // item 的合并数
    private int itemType;  // item 状态
    private String content; //热门搜索词
    //搜索词
    public static final int SEARCH_TYPE_ONE=10001;
    /**
     * 热门搜索
     */
    public static final int SEARCH_TYPE_TWO=10002;
    /**
     * 全部条目
     */
    public static final int SEARCH_TYPE_THREE =10003;
    /**
     * 热门景点
     */
    public static final int SEARCH_TYPE_FOUR =10004;
    /**
     * 推荐景点
     */
    public static final int SEARCH_TYPE_FIVE =10005;
    /**
     * 商品列表
     */
    public static final int SEARCH_TYPE_SIX =10006;
    /**
     * 签约商家
     */
    public static final int SEARCH_TYPE_SEVEN =10007;
    /**
     * 热门关键字
     */
    public static final int SEARCH_TYPE_EIGHT =10008;
    /**
     * 热门酒店
     */
    public static final int SEARCH_TYPE_NINE =10009;
    /**
     * 推荐酒店
     */
    public static final int SEARCH_TYPE_TEN =10010;
    /**
     * 酒店搜索列表
     */
    public static final int SEARCH_TYPE_ELEVEN =10011;
    /**
     * 酒店特色对象
     */
    private FeatureSearchDto.FeatureSearchBean featureSearchBean;

    /**
     * 景点信息对象
     */
    private PoiSearchDto poiSearchDto;

    /**
     * 商品详情
     */
    private CommodityDto commodityDto;


    /**
     * 门店详情
     */
    private ShopDto shopDto;

    /**
     * 关键字
     */
    private KeywordsSearchDto keywordsSearchDto;

    /**
     * 酒店关键字
     */
    private HotelKeyWordsDto.HotelKeyWordBean keyWordsBean;

    /**
     * 酒店
     */
    private HotelDto hotelsBean;

    /**
     * This two-argument form leaves content and every DTO payload null, so it suits rows that need
     * only a type and a span.
     */
    public SearchMultipleItem(int itemType, int spanSize){
        this.spanSize = spanSize;
        this.itemType = itemType;
    }

    /**
     * The third parameter is overloaded across eight types, so a call such as new
     * SearchMultipleItem(t, s, null) is ambiguous and will not compile. Cast the null instead, for
     * example (String) null.
     */
    public SearchMultipleItem(int itemType, int spanSize,String content){
        this.spanSize = spanSize;
        this.itemType = itemType;
        this.content = content;
    }
    /**
     * Every DTO constructor from here on follows the same pattern. It assigns type and span, then
     * sets exactly one payload field, and the other payloads stay null.
     */
    public SearchMultipleItem(int itemType, int spanSize, FeatureSearchDto.FeatureSearchBean featureSearchBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.featureSearchBean = featureSearchBean;
    }

    public SearchMultipleItem(int itemType, int spanSize, PoiSearchDto poiSearchDto) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.poiSearchDto = poiSearchDto;
    }

    public SearchMultipleItem(int itemType, int spanSize, CommodityDto commodityDto) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.commodityDto = commodityDto;
    }

    public SearchMultipleItem(int itemType, int spanSize, ShopDto shopDto) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.shopDto = shopDto;
    }

    public SearchMultipleItem(int itemType, int spanSize, KeywordsSearchDto keywordsSearchDto){
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.keywordsSearchDto = keywordsSearchDto;
    }

    public SearchMultipleItem(int itemType, int spanSize, HotelKeyWordsDto.HotelKeyWordBean keyWordsBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.keyWordsBean = keyWordsBean;
    }

    public SearchMultipleItem(int itemType, int spanSize, HotelDto hotelsBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.hotelsBean = hotelsBean;
    }

    /**
     * The library's multi-item adapters read this value to pick a layout. It is returned exactly
     * as stored, with no mapping.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Nothing ties the new type to the payload already held. A caller that changes it must make
     * sure the matching getter still returns non-null data.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getContent() {
        return content;
    }

    /**
     * None of the setters clear the other payloads. Calling several of them can leave one item
     * holding more than one payload, whatever its type code says.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public FeatureSearchDto.FeatureSearchBean getFeatureSearchBean() {
        return featureSearchBean;
    }

    public void setFeatureSearchBean(FeatureSearchDto.FeatureSearchBean featureSearchBean) {
        this.featureSearchBean = featureSearchBean;
    }

    public PoiSearchDto getPoiSearchDto() {
        return poiSearchDto;
    }

    public void setPoiSearchDto(PoiSearchDto poiSearchDto) {
        this.poiSearchDto = poiSearchDto;
    }

    public CommodityDto getCommodityDto() {
        return commodityDto;
    }

    public void setCommodityDto(CommodityDto commodityDto) {
        this.commodityDto = commodityDto;
    }

    public ShopDto getShopDto() {
        return shopDto;
    }

    public void setShopDto(ShopDto shopDto) {
        this.shopDto = shopDto;
    }

    public KeywordsSearchDto getKeywordsSearchDto() {
        return keywordsSearchDto;
    }

    public void setKeywordsSearchDto(KeywordsSearchDto keywordsSearchDto) {
        this.keywordsSearchDto = keywordsSearchDto;
    }

    public HotelKeyWordsDto.HotelKeyWordBean getKeyWordsBean() {
        return keyWordsBean;
    }

    public void setKeyWordsBean(HotelKeyWordsDto.HotelKeyWordBean keyWordsBean) {
        this.keyWordsBean = keyWordsBean;
    }

    public HotelDto getHotelsBean() {
        return hotelsBean;
    }

    public void setHotelsBean(HotelDto hotelsBean) {
        this.hotelsBean = hotelsBean;
    }
}
