/*
 * Lets the user type a hotel search term, fetches paged keyword suggestions as the text changes,
 * and shows saved search history and location chips beside them. Choosing a location suggestion,
 * tapping a history or location chip, pressing the keyboard's search action, or cancelling sets
 * mType, mKeyWords and mLocationId and then calls finish(). finish() saves the history list and
 * returns those three values as the activity result. A type 1 suggestion opens the hotel detail
 * screen instead and keeps this screen open. Every suggestion request goes through
 * getHotelKeyWords, which unsubscribes the previous subscriber first. mPage, mTotalCount and the
 * refresh layout's load-more state are shared between that request's callbacks and the
 * pull-to-refresh listener.
 */
package com.talvedor.findmacau.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.HotelKeyWordsDto;
import com.talvedor.findmacau.data.remote.dto.HotelKeyWordsDto.HotelKeyWordBean;
import com.talvedor.findmacau.data.remote.dto.HotelLocationDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.main.adapter.SearchAdapter;
import com.talvedor.findmacau.main.adapter.SearchMultipleItem;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.widget.FlowLayout;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class HotelQueryInputActivity extends BaseActivity {


    @BindView(R.id.keyword_et)
    EditText keywordEt;
    @BindView(R.id.keyword_clean_iv)
    ImageView keywordCleanIv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.hotel_query_rlv)
    RecyclerView hotelQueryRlv;


    @BindView(R.id.status)
    View status;

    @BindView(R.id.history_gorup)
    Group historyGorup;
    @BindView(R.id.history_fl)
    FlowLayout historyFl;
    @BindView(R.id.location_fl)
    FlowLayout locationFl;

    /**
     * Page of suggestions last requested. It is reset to 1 for a new term or a refresh,
     * incremented on load-more, and stepped back when that load fails.
     */
    private int mPage = 1;
    private int mPerPage = 20;
    /**
     * Total match count from the last response. It starts at 100 until the first reply, and
     * load-more stops once the adapter holds this many rows.
     */
    private int mTotalCount = 100;
    /**
     * Chosen term returned by finish(). Cancel sets it to an empty string; it stays null if
     * nothing was ever chosen.
     */
    private String mKeyWords;
    private SearchAdapter mSearchAdapter;

    /**
     * Subscriber of the latest suggestion request, kept so cancelLastRequest can unsubscribe it
     * before a new request starts or when the field is cleared.
     */
    private ResponseSubscriber<HotelKeyWordsDto> responseSubscriber;
    private StoreService mStoreService;


    private MultipleStatusLayoutManager statusLayoutManager;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    private AppData mAppData;

    /**
     * These four are read from the launch extras, defaulting to -1, and are only forwarded to the
     * hotel detail screen.
     */
    private int startGroup = -1;
    private int endGroup = -1;
    private int startChild = -1;
    private int endChild = -1;

    /**
     * History entries with the newest first. They are loaded from AppData, edited in memory, and
     * written back only in finish().
     */
    private List<HotelKeyWordBean> mHotelSearchDatas;
    /**
     * Result kind returned to the caller: 1 for a keyword or hotel, 2 for a location, copied from
     * the chosen bean's type.
     */
    private int mType = 1;
    /**
     * Location id returned along with type 2; every other choice sets it to -1.
     */
    private int mLocationId = -1;
    /**
     * Records whether the last layout pass saw the keyboard open, so a search fires only when the
     * keyboard goes from closed to open.
     */
    private boolean mIsPopUpKeyboard = false;


    /**
     * Packs the keyword and the four optional range values into extras, mapping null to -1 so
     * initData can read them back as ints. From an Activity it starts for a result with request
     * code 103, so the type, keyword and location id from finish() reach the caller; from any
     * other Context no result is delivered.
     */
    public static void launchActivity(Context context, String keyword,
                                      Integer startGroup, Integer startChild, Integer endGroup, Integer endChild) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("key_words", keyword);
        bundle.putInt("startGroup", startGroup == null ? -1 : startGroup);
        bundle.putInt("startChild", startChild == null ? -1 : startChild);
        bundle.putInt("endGroup", endGroup == null ? -1 : endGroup);
        bundle.putInt("endChild", endChild == null ? -1 : endChild);
        intent.putExtras(bundle);

        intent.setClass(context, HotelQueryInputActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 103);
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * Cancel returns an empty keyword and location id -1 through finish(). The clean icon cancels
     * the pending request and hides the list, then empties the field, which also runs the empty
     * branch of afterTextChanged. The clear-history icon empties the history list and chips, and
     * that empty list is saved when the screen finishes.
     */
    @OnClick({R.id.cancel_tv, R.id.clear_iv, R.id.keyword_clean_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                mKeyWords = "";
                mLocationId = -1;
                finish();
                break;
            case R.id.keyword_clean_iv:
                cancelLastRequest();
                refreshLayout.setVisibility(View.GONE);
                keywordEt.setText("");
                break;
            case R.id.clear_iv:
                updateHistoryView(true);
                historyGorup.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_query_input;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(20009);
        // The keyboard starts hidden, so the global layout listener sees it open only after the
        // user focuses the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mStoreService = new StoreService();
        mAppData = new AppData();
        // initData runs before initEditText, so placing the incoming keyword in the field does not
        // fire the TextWatcher's request.
        initData();
        initSwipeRefresh();
        initRecyclerView(hotelQueryRlv);
        initEditText();
        initStatusManager();
        initSearchHistoryAndLocationData();
    }

    /**
     * Without extras, the range values keep -1 and the field stays empty. A non-blank keyword is
     * placed in the field with the cursor at its end, and the clean icon is shown.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        String keyword = bundle.getString("key_words");
        startGroup = bundle.getInt("startGroup", -1);
        startChild = bundle.getInt("startChild", -1);
        endGroup = bundle.getInt("endGroup", -1);
        endChild = bundle.getInt("endChild", -1);
        if (!StringUtils.isTrimEmpty(keyword)) {
            keywordEt.setText(keyword);
            keywordEt.setSelection(keyword.length());
            keywordCleanIv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Load-more is allowed even when the list does not fill the screen. Once the adapter holds
     * mTotalCount rows it is marked finished: with 20 per page and a count of 45, the third page
     * brings the list to 45 and the next pull stops loading.
     */
    private void initSwipeRefresh() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (mSearchAdapter.getData().size() >= mTotalCount) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    refreshLayout.setLoadmoreFinished(true);
                    return;
                }
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    /**
     * Closes any running refresh or load-more animation and re-enables load-more. It then requests
     * page 1 on refresh, or the next page otherwise, always using the field's current text rather
     * than mKeyWords.
     */
    private void loadData(boolean isRefresh) {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(false);

        if (isRefresh) {
            mPage = 1;
        } else {
            ++mPage;
        }
        String keywords = keywordEt.getText().toString();
        getHotelKeyWords(mPage, mPerPage, keywords);
    }

    /**
     * Each row wraps a HotelKeyWordBean, and rows without one ignore taps. Type 1 opens the hotel
     * detail screen with the forwarded range values; type 2 records the location id and finishes.
     * The bean goes to the front of history and the chips are rebuilt before either of those
     * happens.
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        List<SearchMultipleItem> searchMultipleItems = new ArrayList<>();
        mSearchAdapter = new SearchAdapter(searchMultipleItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(this, 1.0F));
        mSearchAdapter.bindToRecyclerView(recyclerView);
        mSearchAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchMultipleItem multipleItem = mSearchAdapter.getData().get(position);
            HotelKeyWordBean wordBean = multipleItem.getKeyWordsBean();
            if (wordBean == null) {
                return;
            }
            mType = wordBean.getType();
            switch (mType) {
                case 1:
                    mKeyWords = wordBean.getName();
                    mLocationId = -1;
                    HotelDetailActivity.launchActivity(HotelQueryInputActivity.this, wordBean.getId(),
                            startGroup, startChild, endGroup, endChild);
                    break;
                case 2:
                    mKeyWords = wordBean.getName();
                    mLocationId = wordBean.getId();
                    break;
            }

            updateHistoryData(wordBean);
            updateHistoryView(false);
            if (mType == 2) {
                finish();
            }

        });

    }

    private void initEditText() {
        Drawable circleDrawable = DrawableUtil.tintDrawable(HotelQueryInputActivity.this, R.drawable.search_circle_bg, R.color.white);
        keywordEt.setBackground(circleDrawable);
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every non-blank edit restarts the search from page 1 with the new text. A blank or
            // whitespace-only field hides the clean icon and the list and cancels the pending
            // request instead of searching.
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                if (StringUtils.isTrimEmpty(keyword)) {
                    keywordCleanIv.setVisibility(View.GONE);
                    cancelLastRequest();
                    refreshLayout.setVisibility(View.GONE);
                    return;
                }
                keywordCleanIv.setVisibility(View.VISIBLE);
                mPage = 1;
                getHotelKeyWords(mPage, mPerPage, keyword);
            }
        });

        // The keyboard's search action returns the typed text as a type 1 result even when it is
        // blank; only non-blank text is added to history. Returning true consumes the action.
        keywordEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mType = 1;
                mKeyWords = keywordEt.getText().toString();
                mLocationId = -1;
                if (!StringUtils.isTrimEmpty(mKeyWords)) {
                    HotelKeyWordBean keyWordBean = new HotelKeyWordBean();
                    keyWordBean.setName(mKeyWords);
                    keyWordBean.setType(1);
                    updateHistoryData(keyWordBean);
                }

                finish();
                return true;
            }
            return false;
        });

        // A gap of more than 200px below the visible frame is taken as the soft keyboard being shown
        onGlobalLayoutListener = () -> {
            Rect r = new Rect();
            keywordEt.getWindowVisibleDisplayFrame(r);
            int screenHeight = keywordEt.getRootView().getHeight();
            int heightDifference = screenHeight - r.bottom;
            if (heightDifference > 200) {
                // When the keyboard opens, the search reruns for the current non-blank text from
                // page 1 and the choice is marked as type 1. The flag stops later layout passes,
                // made while the keyboard stays open, from repeating the request.
                if (!mIsPopUpKeyboard) {
                    mType = 1;
                    String keyWords = keywordEt.getText().toString();
                    if (!StringUtils.isTrimEmpty(keyWords)) {
                        mKeyWords = keyWords;
                        mLocationId = -1;
                        mPage = 1;
                        getHotelKeyWords(mPage, mPerPage, mKeyWords);
                    }
                }
                mIsPopUpKeyboard = true;
            } else {
                mIsPopUpKeyboard = false;
            }

        };

        // The listener is removed in finish(), so it stops firing once the screen closes.
        keywordEt.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    /**
     * The error, no-network and empty views all retry the same way: they show loading and refresh
     * page 1 with the field's current text.
     */
    private void initStatusManager() {
        statusLayoutManager = MultipleStatusLayoutManager.generate(status);

        statusLayoutManager.setErrorListener(v -> {
            if (statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                loadData(true);
            }
        });

        statusLayoutManager.setNoNetworkListener(v -> {
            if (statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                loadData(true);
            }
        });

        statusLayoutManager.setEmptyListener(v -> {
            if (statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                loadData(true);
            }
        });
    }

    /**
     * History chips come from stored data and are hidden when there are none. Location chips are
     * built as type 2 beans from the stored location list, skipping entries with id 0, and are
     * shown only if at least one remains.
     */
    private void initSearchHistoryAndLocationData() {


        mHotelSearchDatas = mAppData.getHotelSearchData(this);
        if (mHotelSearchDatas == null || mHotelSearchDatas.isEmpty()) {
            historyGorup.setVisibility(View.GONE);
        } else {
            historyGorup.setVisibility(View.VISIBLE);
            // A history chip that carries a bean returns it through finish() as a type 1 keyword
            // or a type 2 location and moves it to the front of history. The field is then set to
            // the chip's text and a page 1 request is issued.
            historyFl.setHotelFlowLayout(mHotelSearchDatas, (view, keyword) -> {
                Object tag = view.getTag();
                if (tag != null && tag instanceof HotelKeyWordBean) {
                    HotelKeyWordBean wordBean = (HotelKeyWordBean) tag;
                    mType = wordBean.getType();
                    if (mType == 1) {
                        mKeyWords = wordBean.getName();
                        mLocationId = -1;
                    } else if (mType == 2) {
                        mKeyWords = wordBean.getName();
                        mLocationId = wordBean.getId();
                    }
                    updateHistoryData(wordBean);
                    finish();
                }
                keywordEt.setText(keyword);
                keywordEt.setSelection(keyword.length());
                mPage = 1;
                getHotelKeyWords(mPage, mPerPage, keyword);
            });

        }


        List<HotelLocationDto> locations = mAppData.getHotelLocations(this);
        if (locations != null && !locations.isEmpty()) {

            List<HotelKeyWordBean> datas = new ArrayList<>();
            for (HotelLocationDto locationDto : locations) {
                if (locationDto.getId() == 0) {
                    continue;
                }
                HotelKeyWordBean wordBean = new HotelKeyWordBean();
                wordBean.setType(2);
                wordBean.setName(locationDto.getName());
                wordBean.setId(locationDto.getId());
                datas.add(wordBean);
            }
            if (!datas.isEmpty()) {
                // A location chip that carries a bean records it and moves it to the front of
                // history. Every click finishes, so a chip without a bean returns the previous
                // result values.
                locationFl.setHotelFlowLayout(datas, (view, location) -> {
                    Object tag = view.getTag();
                    if (tag != null && tag instanceof HotelKeyWordBean) {
                        HotelKeyWordBean wordBean = (HotelKeyWordBean) tag;
                        mType = wordBean.getType();
                        switch (mType) {
                            case 1:
                                mKeyWords = wordBean.getName();
                                mLocationId = -1;
                                break;
                            case 2:
                                mKeyWords = wordBean.getName();
                                mLocationId = wordBean.getId();
                                break;
                        }
                        updateHistoryData(wordBean);
                    }
                    finish();
                });
            }

        }
    }

    /**
     * Sets the adapter's keyword first, then cancels the previous subscriber so an older reply
     * cannot update the list, and subscribes the new one through mRxManager.
     */
    private void getHotelKeyWords(final int page, int perPage, String keyWords) {
        mSearchAdapter.setKeyWords(keyWords);
        cancelLastRequest();
        responseSubscriber = new ResponseSubscriber<HotelKeyWordsDto>() {
            @Override
            protected void resonpseOnNext(HotelKeyWordsDto hotelKeyWordsDto) {
                // A page 1 reply replaces the list and later pages append to it. mTotalCount takes
                // the server's count, which the load-more check compares with the adapter size.
                if (page == 1 && mSearchAdapter != null) {
                    mSearchAdapter.getData().clear();
                }
                if (hotelKeyWordsDto != null && mSearchAdapter != null) {
                    mTotalCount = hotelKeyWordsDto.getCount();
                    List<HotelKeyWordBean> hotelKeyWordBeanList = hotelKeyWordsDto.getHotels();
                    if (hotelKeyWordBeanList != null && !hotelKeyWordBeanList.isEmpty()) {
                        for (HotelKeyWordBean keyWordBean : hotelKeyWordBeanList) {
                            mSearchAdapter.addData(new SearchMultipleItem(10007, 1, keyWordBean));
                        }
                    }

                }
                mSearchAdapter.notifyDataSetChanged();
                // An empty list after the update shows the status layout's empty view and hides
                // the list; otherwise the content is shown.
                if (mSearchAdapter.getData().size() <= 0) {
                    statusLayoutManager.showEmpty();
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    statusLayoutManager.showContent();
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                mSearchAdapter.updateEmptyView(200);

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                refreshLayout.setLoadmoreFinished(false);
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                // A failed load-more steps mPage back so the next attempt asks for the same page
                // again; for example, a failure on page 3 with mPage still 3 sets it to 2. The
                // mPage == page check leaves mPage alone if a newer request has already changed
                // it.
                if (page > 1 && mPage == page)
                    mPage = page - 1;
                refreshLayout.setVisibility(View.VISIBLE);
                statusLayoutManager.showError(code);
                // On error the list stays visible only if earlier rows exist to show.
                if (mSearchAdapter.getData().size() <= 0) {
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                mSearchAdapter.updateEmptyView(code);
                RxToast.warning(message);

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                refreshLayout.setLoadmoreFinished(false);
            }
        };


        mRxManager.add(mStoreService.getHotelKeyWordsPhp(page, perPage, keyWords)
                .subscribe(responseSubscriber));
    }

    /**
     * Unsubscribing leaves the field set, so a repeated call just unsubscribes the same subscriber
     * again.
     */
    private void cancelLastRequest() {
        if (responseSubscriber != null) {
            responseSubscriber.unsubscribe();
        }
    }


    // Moves a matching history entry to the front, otherwise inserts the new one at the front
    private void updateHistoryData(HotelKeyWordBean keyWordBean) {
        if (keyWordBean == null) {
            return;
        }
        // Type 1 entries match on name alone, while type 2 entries must match on both name and id,
        // so two locations with the same name but different ids stay separate. keyWords and
        // location both hold the bean's name.
        int type = keyWordBean.getType();
        String keyWords = keyWordBean.getName();
        String location = keyWordBean.getName();
        int id = keyWordBean.getId();

        boolean isExit = false;
        mHotelSearchDatas = mHotelSearchDatas == null ? new ArrayList<HotelKeyWordBean>() : mHotelSearchDatas;
        // The size is read only once, but the loop breaks right after a remove-and-reinsert, so
        // the list length never changes mid-loop. For example, history [A, B, C] with a matching C
        // gives [C, A, B], and a new D gives [D, A, B, C].
        for (int index = 0, size = mHotelSearchDatas.size(); index < size; index++) {
            HotelKeyWordBean tempWordBean = mHotelSearchDatas.get(index);
            if (type == tempWordBean.getType()) {
                switch (tempWordBean.getType()) {
                    case 1:
                        if (StringUtils.equals(keyWords, tempWordBean.getName())) {
                            isExit = true;
                            mHotelSearchDatas.remove(index);
                            mHotelSearchDatas.add(0, tempWordBean);
                        }
                        break;
                    case 2:
                        if (StringUtils.equals(location, tempWordBean.getName()) && id == tempWordBean.getId()) {
                            isExit = true;
                            mHotelSearchDatas.remove(index);
                            mHotelSearchDatas.add(0, tempWordBean);
                        }
                        break;
                }
            }
            if (isExit) {
                break;
            }
        }

        if (!isExit) {
            mHotelSearchDatas.add(0, keyWordBean);
        }

        // Only the group's visibility is updated here; the history chips are rebuilt by
        // updateHistoryView.
        if (mHotelSearchDatas == null || mHotelSearchDatas.isEmpty()) {
            historyGorup.setVisibility(View.GONE);
        } else {
            historyGorup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With isClean the list is emptied in place; in every case the history flow layout is rebuilt
     * from mHotelSearchDatas.
     */
    private void updateHistoryView(boolean isClean) {
        if (isClean && mHotelSearchDatas != null && !mHotelSearchDatas.isEmpty()) {
            mHotelSearchDatas.clear();
        }
        if (historyFl != null) {
            historyFl.updateHotelDatas(mHotelSearchDatas);

        }
    }

    /**
     * Each call detaches the layout listener, saves the history, and returns type, key_words and
     * location_id with result code 200. These values are whatever the last choice set, with mType
     * starting at 1 and mLocationId at -1.
     */
    @Override
    public void finish() {
        keywordEt.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        mAppData.saveHotelSearchData(mHotelSearchDatas, this);
        Intent intent = new Intent();
        intent.putExtra("type", mType);
        intent.putExtra("key_words", mKeyWords);
        intent.putExtra("location_id", mLocationId);
        setResult(200, intent);
        super.finish();
    }
}
