/*
 * Declares the guide and video search screen. The view's searchFeature starts a search, the
 * presenter's search runs the request, and the answer comes back through searchSuccess or
 * searchFail. The history tags shown on a FlowLayout are managed by updateHistoryData and written
 * to storage by saveSearchDataToLocal. The presenter gets the screen's widgets as arguments and
 * sets them up itself.
 */
package com.talvedor.findmacau.main.contract;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.FeatureSearchDto;
import com.talvedor.findmacau.widget.FlowLayout;

/**
 * Contract pair for the guide and video search: the presenter keeps the search history and runs
 * the paged search, and the view shows history or results.
 */
public interface FeatureSearchContract {

    /**
     * Both flags of searchFeature decide where paging restarts and whether a loading dialog
     * appears. clickHistory turns a tapped history entry into a search.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 搜索
         *
         * @param isRefresh   从第一页开始
         * @param isFromClick 用户点击触发（显示加载框）
         */
        void searchFeature(boolean isRefresh, boolean isFromClick);

        /**
         * 点击历史记录
         */
        void clickHistory(String content);

        /**
         * 搜索成功
         */
        void searchSuccess(FeatureSearchDto dataBeanList);

        /**
         * 搜索失败
         */
        void searchFail(int code, String msg);
    }


    /**
     * Every init method takes widgets that are already bound, so the view calls them after its
     * views exist. The search call needs a Context together with the category, site and keyword.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 初始化搜索框
         */
        void initSearchView(AutoCompleteTextView searchView, ImageView clear, RelativeLayout clearHistoryLy);

        /**
         * 更新搜索历史
         *
         * @param isAllDatas 清除全部历史记录，否则只清空输入框
         */
        void updateHistoryData(boolean isAllDatas, FlowLayout flowLayout, EditText searchView, RecyclerView recyclerView,
                               SmartRefreshLayout refreshLayout, RelativeLayout clearHistoryLy);

        /**
         * 初始化刷新控件
         */
        void initRefreshView(SmartRefreshLayout refreshLayout, MaterialHeader header);

        /**
         * 初始化列表
         */
        void initRecyclerView(FlowLayout flowLayout, RecyclerView recyclerView);

        /**
         * 搜索
         */
        void search(Context context, int categoryId, int webSiteId, String search);

        /**
         * 保存搜索历史到本地
         */
        void saveSearchDataToLocal();
    }
}
