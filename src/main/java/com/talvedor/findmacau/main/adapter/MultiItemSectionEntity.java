/*
 * Wraps one row of a sectioned, multi-type list. A row is either a section header, which carries a
 * title, a show flag, a section type and a sub id, or a content item, which carries an item type,
 * a span size and a payload object. For content items, the constructor checks the payload's
 * runtime class and copies it into the one matching typed field, so callers read it back through
 * that typed getter. getObject still returns the raw payload. getItemType and getSpanSize report
 * the stored type and cell count, and the int constants are the item type values callers pass in.
 */
package com.talvedor.findmacau.main.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.talvedor.findmacau.data.remote.dto.CommodityDto;
import com.talvedor.findmacau.data.remote.dto.DatasDto;
import com.talvedor.findmacau.data.remote.dto.ExchangeRateDto;
import com.talvedor.findmacau.data.remote.dto.HomeDto;
import com.talvedor.findmacau.data.remote.dto.HotelDto;
import com.talvedor.findmacau.data.remote.dto.OverseaTripBean;
import com.talvedor.findmacau.data.remote.dto.RateAddressDto;
import com.talvedor.findmacau.data.remote.dto.RecommendVideoDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;

import java.util.List;

public class MultiItemSectionEntity extends SectionMultiEntity implements MultiItemEntity {

    /**
     * Values are grouped in hundreds per feature, and sub-kinds count up from the group's base,
     * e.g. 700 for strategy and 701–705 after it. getItemType returns the stored value unchanged,
     * so a new type needs a value not already used here.
     */
    public static final int HOME_ACTIVITY = 100;//首页主页活动

    public static final int HORIZONTAL_GALLERY_RLV = 200;//横向的图集
    public static final int HORIZONTAL_GALLERY_RLV_ITEM = 201;//横向的图集条目

    public static final int MULTI_STYLE = 300;//一行多个风格

    public static final int HOTEL_GO_WHERE = 400;//酒店 去哪儿

    public static final int MODULE_ITEM = 500;//首页展示的模块


    public static final int OVERSEAS_TRAVEL = 600;//国外旅行的item条目


    public static final int RECOMMEND_STRATEGY = 700;//推荐攻略

    public static final int RECOMMEND_STRATEGY_ITEM_ONE = 701;//推荐攻略 第一个
    public static final int RECOMMEND_STRATEGY_ITEM_TWO = 702;//推荐攻略 第二个
    public static final int RECOMMEND_STRATEGY_ITEM_THREE = 703;//推荐攻略 第三个
    public static final int RECOMMEND_STRATEGY_ITEM_FOUR = 704;//推荐攻略 第四个

    public static final int RECOMMEND_VIDEO_DETAIL = 705;  //推荐攻略视频详情

    public static final int COMMODITY_ITEM = 800;//土特产 商品items

    public static final int HOTEL_ITEM = 900; //酒店 items

    public static final int LOCAL_ITEM = 1000;//本地 商品items

    public static final int SEARCH_TICKET = 1100; //搜索门票

    public static final int SEARCH_HOTEL = 1101; //搜索酒店

    public static final int SEARCH_STRATEGY = 1102; //推荐的攻略搜索

    public static final int SEARCH_TOURIST = 1103; //搜索旅游攻略


    public static final int EXCHANGE_RATE_COUNTRY = 1200; //汇率国家

    public static final int EXCHANGE_RATE_CONVERT_PLACE = 1201; //兑换地点



    /**
     * Stays 0 for header rows, since the header constructor never sets it, and 0 matches none of
     * the constants above.
     */
    private int itemType;//类型

    /**
     * Defaults to 1 through the two-argument constructor. Header rows leave it at 0.
     */
    private int spanSize;//占的网格数

    /**
     * The raw payload as passed in, kept even when it is also copied into a typed field below. It
     * is null for header rows.
     */
    private Object object;//实体bean

    /**
     * The constructor sets at most one of the typed fields from here down, chosen by the payload's
     * class. The rest stay null unless a setter is called.
     */
    private HomeDto.ActivityBean activityBean;//首页主页活动

    private DatasDto.DataBean dataBean;//图集的第一个条目可能存在 也可能不存在

    private List<DatasDto.DataBean> dataBeanList;//图集列表

    private DatasDto datasBean;//去哪儿的大条目 可能存在 也可能不存在

    private List<OverseaTripBean> overseaTripsBeanList; //国外旅行的item条目列表

    private List<StrategyDto> strategyDtoList;  //推荐攻略界面列表

    private StrategyDto strategyDto; //推荐攻略的实体bean

    private CommodityDto commodityDto; //土特产 commodityDto

    private HotelDto hotelDto;//酒店 HotelDto

    private ShopDto shopDto; //本地商品items

    private RecommendVideoDto.RecommendVideoBean recommendVideoBean; //视频bean

    private ExchangeRateDto exchangeRateDto; //汇率

    private RateAddressDto.RateAddressBean rateAddressBean;  //兑换地点


    //是否是header 区分真实的item 因为缺少section对象
    private boolean isShowSectionHeader;            //是否显示 Header
    /**
     * Set only by the header constructor or its setter; content rows leave it at 0.
     */
    private int sectionType;                        //Header 类型
    private int modulesubId;                        //子类型 ID

    /**
     * isHeader and header go to the base section class, and the other three arguments describe how
     * the header shows. itemType, spanSize, object and every typed payload stay at their defaults.
     */
    public MultiItemSectionEntity(boolean isHeader, String header, boolean isShowSectionHeader, int sectionType, int modulesubId) {
        super(isHeader, header);
        this.isShowSectionHeader = isShowSectionHeader;
        this.sectionType = sectionType;
        this.modulesubId = modulesubId;
    }

    public boolean isShowSectionHeader() {
        return isShowSectionHeader;
    }

    public void setShowSectionHeader(boolean showSectionHeader) {
        isShowSectionHeader = showSectionHeader;
    }


    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public int getModulesubId() {
        return modulesubId;
    }

    public void setModulesubId(int modulesubId) {
        this.modulesubId = modulesubId;
    }


    /**
     * Shorthand for a one-cell row, e.g. new MultiItemSectionEntity(HOTEL_ITEM, hotel) gives
     * itemType 900 and spanSize 1 and fills hotelDto.
     */
    public MultiItemSectionEntity(int itemType, Object object) {
        this(itemType,1,object);
    }

    public MultiItemSectionEntity(int itemType, int spanSize, Object object) {
        // Hands the payload to the base section class as well as keeping it in object.
        super(object);
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.object = object;
        if (object != null) {
            // For a list, only element 0 decides which typed list is set, and the other elements
            // are not checked. An empty list, or one whose first element is none of the three
            // types, sets no typed list and is reachable only through getObject.
            if (object instanceof List) {
                List objlist = (List) object;
                if (objlist.size() > 0) {
                    Object beanobj = objlist.get(0);
                    if (beanobj instanceof DatasDto.DataBean) {
                        this.dataBeanList = objlist;
                    } else if (beanobj instanceof OverseaTripBean) {
                        this.overseaTripsBeanList = objlist;
                    } else if (beanobj instanceof StrategyDto) {
                        this.strategyDtoList = objlist;
                    }
                }
            } else if (object instanceof HomeDto.ActivityBean) {
                this.activityBean = (HomeDto.ActivityBean) object;
            } else if (object instanceof DatasDto.DataBean) {
                this.dataBean = (DatasDto.DataBean) object;
            } else if (object instanceof DatasDto) {
                this.datasBean = (DatasDto) object;
            } else if (object instanceof StrategyDto) {
                this.strategyDto = (StrategyDto) object;
            } else if (object instanceof CommodityDto) {
                this.commodityDto = (CommodityDto) object;
            } else if (object instanceof HotelDto) {
                this.hotelDto = (HotelDto) object;
            } else if (object instanceof ShopDto) {
                this.shopDto = (ShopDto) object;
            } else if (object instanceof RecommendVideoDto.RecommendVideoBean) {
                this.recommendVideoBean = (RecommendVideoDto.RecommendVideoBean) object;
            } else if (object instanceof ExchangeRateDto) {
                this.exchangeRateDto = (ExchangeRateDto) object;
            } else if (object instanceof RateAddressDto.RateAddressBean) {
                this.rateAddressBean = (RateAddressDto.RateAddressBean) object;
            }
        }
    }

    /**
     * Returns the stored type unchanged, which is 0 for header rows.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public Object getObject() {
        return object;
    }

    /**
     * Replaces only the raw payload and leaves the typed field picked by the constructor as it
     * was, so getObject and a typed getter can then disagree.
     */
    public void setObject(Object object) {
        this.object = object;
    }

    public HomeDto.ActivityBean getActivityBean() {
        return activityBean;
    }

    public void setActivityBean(HomeDto.ActivityBean activityBean) {
        this.activityBean = activityBean;
    }

    /**
     * Filled by the constructor only when the payload is a single DatasDto.DataBean, not a list of
     * them.
     */
    public DatasDto.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DatasDto.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * Null when the payload was an empty list, even though getObject returns that list.
     */
    public List<DatasDto.DataBean> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(List<DatasDto.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    /**
     * Filled only by a DatasDto payload; a DatasDto.DataBean payload goes to dataBean instead.
     */
    public DatasDto getDatasBean() {
        return datasBean;
    }

    public void setDatasBean(DatasDto datasBean) {
        this.datasBean = datasBean;
    }


    /**
     * Filled only when the payload is a non-empty list whose first element is an OverseaTripBean.
     */
    public List<OverseaTripBean> getOverseaTripsBeanList() {
        return overseaTripsBeanList;
    }

    public void setOverseaTripsBeanList(List<OverseaTripBean> overseaTripsBeanList) {
        this.overseaTripsBeanList = overseaTripsBeanList;
    }

    /**
     * Filled only when the payload is a non-empty list starting with a StrategyDto.
     */
    public List<StrategyDto> getStrategyDtoList() {
        return strategyDtoList;
    }

    public void setStrategyDtoList(List<StrategyDto> strategyDtoList) {
        this.strategyDtoList = strategyDtoList;
    }

    /**
     * A single StrategyDto payload lands here, while a list of them goes to strategyDtoList.
     */
    public StrategyDto getStrategyDto() {
        return strategyDto;
    }

    public void setStrategyDto(StrategyDto strategyDto) {
        this.strategyDto = strategyDto;
    }

    public CommodityDto getCommodityDto() {
        return commodityDto;
    }

    public void setCommodityDto(CommodityDto commodityDto) {
        this.commodityDto = commodityDto;
    }

    public HotelDto getHotelDto() {
        return hotelDto;
    }

    public void setHotelDto(HotelDto hotelDto) {
        this.hotelDto = hotelDto;
    }

    public ShopDto getShopDto() {
        return shopDto;
    }

    public void setShopDto(ShopDto shopDto) {
        this.shopDto = shopDto;
    }

    public RecommendVideoDto.RecommendVideoBean getRecommendVideoBean() {
        return recommendVideoBean;
    }

    public void setRecommendVideoBean(RecommendVideoDto.RecommendVideoBean recommendVideoBean) {
        this.recommendVideoBean = recommendVideoBean;
    }

    public ExchangeRateDto getExchangeRateDto() {
        return exchangeRateDto;
    }

    public void setExchangeRateDto(ExchangeRateDto exchangeRateDto) {
        this.exchangeRateDto = exchangeRateDto;
    }

    /**
     * Filled only by a RateAddressDto.RateAddressBean payload.
     */
    public RateAddressDto.RateAddressBean getRateAddressBean() {
        return rateAddressBean;
    }

    /**
     * Like every typed setter, this leaves itemType and object unchanged.
     */
    public void setRateAddressBean(RateAddressDto.RateAddressBean rateAddressBean) {
        this.rateAddressBean = rateAddressBean;
    }
}
