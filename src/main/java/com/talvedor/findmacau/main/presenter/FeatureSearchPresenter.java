/*
 * Drives a search screen. initSearchView loads the stored history from AppData into the shared
 * searchDatas list and wires the autocomplete field. initRecyclerView and updateHistoryData draw
 * that same list as tags in a FlowLayout and switch between the history and the result list.
 * search fetches results through AdvertService and passes them to the attached view, and
 * saveSearchDataToLocal writes the list back. initSearchView has to run first because it is what
 * assigns searchDatas, and no method should be called after detachView, which nulls the activity,
 * AppData and service.
 */
package com.talvedor.findmacau.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.FeatureSearchDto;
import com.talvedor.findmacau.data.remote.service.AdvertService;
import com.talvedor.findmacau.main.activity.FeatureSearchActivity;
import com.talvedor.findmacau.main.adapter.SearchAdapter;
import com.talvedor.findmacau.main.adapter.SearchMultipleItem;
import com.talvedor.findmacau.main.contract.FeatureSearchContract;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.widget.FlowLayout;
import com.talvedor.fmcore.helper.RxManager;

import java.util.ArrayList;
import java.util.List;

public class FeatureSearchPresenter implements FeatureSearchContract.Presenter {
    private Activity mActivity;
    private RxManager mRxManager;
    private FeatureSearchContract.View mView;
    private AdvertService advertService;
    private AppData appData;
    /**
     * One history list shared by the dropdown adapter, the FlowLayout tags and the save step, so
     * edits made through any of them show up in the others.
     */
    private List<String> searchDatas;

    public FeatureSearchPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        advertService = new AdvertService();
        appData = new AppData();
    }

    @Override
    public void attchView(FeatureSearchContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        mActivity = null;
        // Clears the subscriptions collected by search before the manager is dropped, so late
        // responses are not delivered to a null mView.
        mRxManager.clear();
        mRxManager = null;
        advertService = null;
        appData = null;
    }

    @Override
    public void initSearchView(AutoCompleteTextView searchView, ImageView clear, RelativeLayout clearHistoryLy) {
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        KeyboardUtils.showSoftInput(searchView);

        // A non-empty stored list shows the clear-history row and is used as the live list;
        // otherwise a fresh empty list is used and the row is hidden.
        if(appData.getFeatureSearchData() != null && appData.getFeatureSearchData().size() > 0){
            clearHistoryLy.setVisibility(View.VISIBLE);
            searchDatas = appData.getFeatureSearchData();
        }else{
            clearHistoryLy.setVisibility(View.GONE);
            searchDatas = new ArrayList<>();
        }
        // The adapter is built over searchDatas itself, so the dropdown suggestions come from the
        // same history list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, R.layout.item_home_search, R.id.content_tv, searchDatas);
        searchView.setAdapter(adapter);

        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search is triggered before the text is read, so it also fires for blank
                // input; only the history update below is skipped when the text is blank.
                mView.searchFeature(true,true);
                String searchStr = searchView.getText().toString();
                if(!StringUtils.isTrimEmpty(searchStr)){
                    // A new query goes to the front of the history.
                    searchDatas.add(0,searchStr);
                    adapter.add(searchStr);
                    adapter.notifyDataSetChanged();
                }
            }
            // The keyboard is hidden for any editor action, not only search, and returning false
            // leaves the default handling in place.
            KeyboardUtils.hideSoftInput(searchView);
            return false;
        });

        searchView.setOnItemClickListener((adapterView, view, position, id) -> {
            // A picked suggestion row is copied into the field and searched at once.
            if(view instanceof TextView){
                searchView.setText(((TextView) view).getText().toString());
                mView.searchFeature(true,true);
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the text has a non-whitespace character, so "  "
                // hides it.
                if(StringUtils.isTrimEmpty(s.toString())){
                    FMUiUtils.setVisibility(clear, View.GONE);
                }else{
                    FMUiUtils.setVisibility(clear,View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void updateHistoryData(boolean isAllDatas, FlowLayout flowLayout, EditText searchView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, RelativeLayout clearHistoryLy) {
        // true wipes the in-memory list, both stored keys and the tag views; false only empties
        // the search field and keeps the history.
        if(isAllDatas){
            if(searchDatas != null) {
                searchDatas.clear();
            }
            appData.clearTarget(mActivity,"APP_DATA_FEATURE_SEARCH_DATA");
            appData.clearTarget(mActivity,"feature_search");
            flowLayout.removeAllViews();
        }else{
            searchView.setText("");
        }

        if(searchDatas != null && searchDatas.size() > 0){//更新搜索历史
            // Tag clicks here only forward the text to the view and do not reorder the list the
            // way initRecyclerView's handler does.
            flowLayout.setFlowLayout(searchDatas, (view, history) -> {
                if (mView != null && !StringUtils.isTrimEmpty(history))
                    mView.clickHistory(history);
            });
            FMUiUtils.setVisibility(clearHistoryLy,View.VISIBLE);
        }else {
            FMUiUtils.setVisibility(clearHistoryLy,View.GONE);
        }

        // Either way the screen goes back to its history state: the results are hidden and
        // load-more is turned off.
        FMUiUtils.setVisibility(recyclerView, View.GONE);
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void initRefreshView(SmartRefreshLayout refreshLayout, MaterialHeader header) {
        header.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        refreshLayout.setEnableNestedScroll(true);
        //初始化刷新
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        // The cast requires the presenter to be built with a FeatureSearchActivity, otherwise it
        // throws ClassCastException.
        refreshLayout.setOnRefreshLoadmoreListener((FeatureSearchActivity) mActivity);
    }


    @Override
    public void initRecyclerView(FlowLayout flowLayout, RecyclerView recyclerView) {
        if (searchDatas != null && searchDatas.size() > 0) {
            recyclerView.setVisibility(View.GONE);
            // Tapping a tag moves it to the front and redraws the tags, e.g. ["a","b","c"] with
            // "c" tapped becomes ["c","a","b"].
            flowLayout.setFlowLayout(searchDatas, (view, history) -> {
                if (mView != null && !StringUtils.isTrimEmpty(history)) {
                    mView.clickHistory(history);
                    //去除重复的数据并记录到顶部items
                    if (searchDatas.contains(history)) {
                        int index = searchDatas.indexOf(history);
                        searchDatas.remove(index);
                        searchDatas.add(0, history);
                    }
                    flowLayout.updateDatas(searchDatas);
                }
            });
        } else {
            // With no history there is nothing to show, so the result list is visible straight
            // away.
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The adapter starts empty, and the no-net/no-data layout is shown while it has no items.
        List<SearchMultipleItem> datas = new ArrayList<>();
        SearchAdapter searchAdapter = new SearchAdapter(datas);
        searchAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Item clicks are wired only when the activity is of that type, unlike the unconditional
        // cast in initRefreshView.
        if (mActivity instanceof FeatureSearchActivity) {
            searchAdapter.setOnItemClickListener((FeatureSearchActivity) mActivity);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        searchAdapter.bindToRecyclerView(recyclerView);
        searchAdapter.setEmptyView(R.layout.layout_no_net_null_data);
    }

    @Override
    public void search(Context context, int categoryId, int webSiteId, String search) {
        // The subscription is kept in mRxManager so that detachView can clear it.
        mRxManager.add(
                advertService.featureSearch(categoryId, webSiteId, search)
                        .subscribe(new ResponseSubscriber<FeatureSearchDto>(context) {
                            @Override
                            protected void resonpseOnNext(FeatureSearchDto featureSearchDto) {
                                // ResponseSubscriber passes the parsed DTO here on success and an
                                // error code and message to searchFail.
                                mView.searchSuccess(featureSearchDto);
                            }

                            @Override
                            protected void resonpseOnError(int code, String message) {
                                mView.searchFail(code, message);
                            }
                        })
        );
    }

    @Override
    public void saveSearchDataToLocal() {
        // An empty list is never written, so clearing the stored history depends on the
        // clearTarget calls in updateHistoryData.
        if(appData != null && searchDatas != null && searchDatas.size() > 0){
            appData.saveFeatureSearchData(searchDatas);
        }
    }
}
