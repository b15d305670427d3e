/*
 * Aggregates every section of the home page in one response: background images, banners, the icon
 * grid, a single activity card, recently browsed items, content modules, overseas trips and travel
 * guides. Each list stays null until set. recently_browses reuses DatasDto.DataBean, so a recent
 * item has the same shape as an item inside a module. Only the activity is a single object, and
 * ActivityBean bundles every value needed to open its target, from a web address to commodity and
 * destination ids.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Home page data.
 */
public class HomeDto {

    private List<BgImagesDto> bg_images;
    private List<BannerDto> banners;
    /**
     * Same icon type as DestinationCategoryDto.common_icons, so both grids share one item type.
     */
    private List<CommonIconDto> common_icons;
    /**
     * A single card rather than a list; left null when absent.
     */
    private ActivityBean activity;
    /**
     * Reuses the module item type, so code that renders DatasDto.DataBean can render these entries
     * too.
     */
    private List<DatasDto.DataBean> recently_browses;
    /**
     * Uses the same module type as DestinationCategoryDto and HotelRecommendDto.
     */
    private List<DatasDto> datas;
    /**
     * OverseaTripBean is also the element type of HotelRecommendDto.hotel_recommend.
     */
    private List<OverseaTripBean> oversea_trips;
    private List<StrategyDto> travel_guides;

    public List<BgImagesDto> getBg_images() {
        return bg_images;
    }

    public void setBg_images(List<BgImagesDto> bg_images) {
        this.bg_images = bg_images;
    }

    public List<BannerDto> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerDto> banners) {
        this.banners = banners;
    }

    public List<CommonIconDto> getCommon_icons() {
        return common_icons;
    }

    public void setCommon_icons(List<CommonIconDto> common_icons) {
        this.common_icons = common_icons;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public List<DatasDto.DataBean> getRecently_browses() {
        return recently_browses;
    }

    public void setRecently_browses(List<DatasDto.DataBean> recently_browses) {
        this.recently_browses = recently_browses;
    }

    public List<DatasDto> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasDto> datas) {
        this.datas = datas;
    }

    public List<OverseaTripBean> getOversea_trips() {
        return oversea_trips;
    }

    public void setOversea_trips(List<OverseaTripBean> oversea_trips) {
        this.oversea_trips = oversea_trips;
    }

    public List<StrategyDto> getTravel_guides() {
        return travel_guides;
    }

    public void setTravel_guides(List<StrategyDto> travel_guides) {
        this.travel_guides = travel_guides;
    }

    /**
     * The home activity card; open_type picks the target like a banner.
     */
    public static class ActivityBean {

        private int activity_id;
        private String photo_url;
        private int open_type;
        /**
         * source_id, content_url, the two commodity type ids and destination_id are parallel
         * target values; the ints default to 0 and the string to null when the response omits
         * them, so an id of 0 cannot be told apart from a missing one.
         */
        private int source_id;
        private String content_url;
        private int commodity_type_id;
        private int commodity_parent_type_id;
        private int destination_id;
        /**
         * Share model for the card, the same type that the feature and hotel detail responses
         * carry.
         */
        private ShareModelDto share_model;

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public int getOpen_type() {
            return open_type;
        }

        public void setOpen_type(int open_type) {
            this.open_type = open_type;
        }

        public int getSource_id() {
            return source_id;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public String getContent_url() {
            return content_url;
        }

        public void setContent_url(String content_url) {
            this.content_url = content_url;
        }

        public int getCommodity_type_id() {
            return commodity_type_id;
        }

        public void setCommodity_type_id(int commodity_type_id) {
            this.commodity_type_id = commodity_type_id;
        }

        public int getCommodity_parent_type_id() {
            return commodity_parent_type_id;
        }

        public void setCommodity_parent_type_id(int commodity_parent_type_id) {
            this.commodity_parent_type_id = commodity_parent_type_id;
        }

        public int getDestination_id() {
            return destination_id;
        }

        public void setDestination_id(int destination_id) {
            this.destination_id = destination_id;
        }

        public ShareModelDto getShare_model() {
            return share_model;
        }

        public void setShare_model(ShareModelDto share_model) {
            this.share_model = share_model;
        }
    }
}
