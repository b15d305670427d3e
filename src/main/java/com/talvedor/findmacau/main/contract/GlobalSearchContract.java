/*
 * Declares the global search screen. The three init methods attach the history, keyword and result
 * lists and return their adapters. Requests go out through the get methods, and each answer comes
 * back on the view's matching Success callback. The banner and the hot-search tags are filled by
 * the presenter from lists the view passes back to it. clickSearchEvent is where the view acts on
 * a chosen keyword.
 */
package com.talvedor.findmacau.main.contract;

import android.support.v7.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.BannerDto;
import com.talvedor.findmacau.data.remote.dto.DetailSearchDto;
import com.talvedor.findmacau.data.remote.dto.KeywordsSearchDto;
import com.talvedor.findmacau.data.remote.dto.TopSearchDto;
import com.talvedor.findmacau.database.GlobalSearchOpenHelper;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.SearchAdapter;

import java.util.List;

/**
 * Contract pair for the global search: the presenter builds the history, keyword and result
 * lists, the banner and the hot-search tags, and the view gets the results.
 */
public interface GlobalSearchContract {

    /**
     * There is one Success callback for each presenter request; no failure callback is declared.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 热门搜索
         */
        void getTopSearchSuccess(TopSearchDto dto);

        /**
         * 广告位
         */
        void getBannerSuccess(List<BannerDto> list);

        /**
         * 模糊关键字
         */
        void getKeywordsSearchSuccess(List<KeywordsSearchDto> list);

        /**
         * 搜索结果
         */
        void getDetailSearchSuccess(DetailSearchDto dto);

        /**
         * 点击搜索
         *
         * @param unShowRent    是否把关键字写回输入框
         * @param requestDetail 是否请求搜索结果
         */
        void clickSearchEvent(String keywords, boolean unShowRent, boolean requestDetail);
    }


    /**
     * History and keyword lists use SearchAdapter and results use MultiItemSectionAdapter. Results
     * are paged by page and pageSize, and sourceType and areaId narrow both the keyword and the
     * result requests.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 初始化搜索历史列表
         */
        SearchAdapter initHistoryRlv(RecyclerView historyRlv, GlobalSearchOpenHelper openHelper);

        /**
         * 初始化关键词列表
         */
        SearchAdapter initKeywordRlv(RecyclerView keywordRlv, Integer sourceType);

        /**
         * 初始化搜索结果列表
         */
        MultiItemSectionAdapter initDetailRlv(RecyclerView detailRlv, Integer sourceType);

        /**
         * 获取热门搜索标签
         */
        void getTopSearch();

        /**
         * 获取广告位
         */
        void getBanner(Integer type);

        /**
         * 获取模糊关键字
         */
        void getKeywordsSearch(String keywords, Integer areaId, Integer sourceType);

        /**
         * 获取搜索结果
         */
        void getDetailSearch(String keywords, Integer sourceType, Integer areaId, int page, int pageSize);

        /**
         * 设置广告位
         */
        void setBannerData(Banner banner, List bannerList);

        /**
         * 添加热门搜索标签
         */
        void addTopSearchTag(FlexboxLayout flexboxLayout, List<TopSearchDto.TopSearchBean> topSearchList);
    }
}
