/*
 * Lets the user pick a country from a searchable list with a letter index, then reports the chosen
 * name to a listener. init wires the search box, the index bar and the RecyclerView, then loads
 * the unfiltered list. Each search response is flattened into a header row for each category key
 * followed by one row per country, named in Simplified or Traditional form according to language
 * settings. The index bar scrolls to a matching header row, and tapping a country row passes its
 * text to the listener and closes the fragment.
 */
package com.talvedor.findmacau.store.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.CountryCategoryDto;
import com.talvedor.findmacau.data.remote.service.CommonService;
import com.talvedor.findmacau.main.adapter.SearchAdapter;
import com.talvedor.findmacau.main.adapter.SearchMultipleItem;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.widget.IndexBar;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.fmcore.LanguageConfig;
import com.talvedor.fmcore.helper.RxManager;

import java.util.ArrayList;
import java.util.List;

public class CountryChooseFragment extends BaseFragment {

    @BindView(R.id.indexbar)
    IndexBar indexBar;
    @BindView(R.id.country_rlv)
    RecyclerView countryRlv;
    //输入框
    @BindView(R.id.etInput)
    AutoCompleteTextView inputEt;

    /**
     * Holds both header rows (type 10006) and country rows (type 10005) in one flat list;
     * positions in that list are what the index bar scrolls to.
     */
    private SearchAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private CommonService mCommonService = new CommonService();

    private LanguageConfig mLanguageConfig = new LanguageConfig();
    private OnItemClickCountryListener mOnItemClickCountryListener;

    /**
     * Collects the subscription created for each search request.
     */
    private RxManager mRxManager = new RxManager();

    /**
     * Clearing also resets the list to the unfiltered "" query.
     */
    @OnClick({R.id.clear_iv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                pop();
                break;

            case R.id.clear_iv: {
                inputEt.setText("");
                searchCountry("");
            }

            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_country_choose;
    }

    /**
     * initRecyclerview must run before searchCountry, because the response callback writes into
     * mAdapter.
     */
    @Override
    protected void init() {
        initInputText();
        initIndexBar();
        initRecyclerview();
        searchCountry("");
    }

    /**
     * The picker slides in from the bottom and slides out the same way when popped.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationUtils.loadAnimation(mContext, R.anim.anim_bottom_in);
        } else {
            return AnimationUtils.loadAnimation(mContext, R.anim.anim_bottom_out);
        }
    }

    private void initInputText() {
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change sends a new request, and only a result matching the current
                // text replaces the list.
                searchCountry(s.toString());
            }
        });
    }

    /**
     * Must be set with setmOnItemClickCountryListener; without it a tap on a country neither
     * reports the choice nor closes the picker.
     */
    public interface OnItemClickCountryListener {
        void onItemClick(String country);
    }

    private void initIndexBar() {
        indexBar.setOnTouchLetterChangedListener(s -> {
            // "#" always jumps to the top, even when the list is empty.
            if (StringUtils.equals(s, "#")) {
                if (null != mLayoutManager)
                    mLayoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                List<SearchMultipleItem> mRecycleList = mAdapter.getData();
                if (null == mRecycleList || mRecycleList.isEmpty()) {
                    return;
                }
                int size = mRecycleList.size();
                // Scans in order and stops at the first header whose text equals the touched
                // letter; when none matches the list does not move.
                for (int position = 0; position < size; position++) {
                    // 10006: letter header item
                    if (mRecycleList.get(position).getItemType() == 10006 && StringUtils.equals(s, mRecycleList.get(position).getContent())) {
                        if (null != mLayoutManager)
                            mLayoutManager.scrollToPositionWithOffset(position, 0);
                        break;
                    }
                }
            }
        });

    }

    private void initRecyclerview() {

        List<SearchMultipleItem> multipleItems = new ArrayList<>();

        mAdapter = new SearchAdapter(multipleItems);
        mLayoutManager = new LinearLayoutManager(mContext);
        countryRlv.addItemDecoration(new RecycleViewItemDecoration(mContext, 0.5f));
        countryRlv.setLayoutManager(mLayoutManager);
        mAdapter.bindToRecyclerView(countryRlv);
        // Shown while the list has no rows, and updated with the state from each response or
        // error.
        mAdapter.setEmptyView(R.layout.layout_no_net_null_data);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 10005: country item
            if (mAdapter.getItemViewType(position) == 10005) {
                String mCountry = mAdapter.getItem(position).getContent();
                if (null != mOnItemClickCountryListener) {
                    mOnItemClickCountryListener.onItemClick(mCountry);

                    // The picker closes only after a listener has received the choice.
                    pop();
                }
            }
        });
    }

    private void searchCountry(String query) {
        mRxManager.add(mCommonService.getCountryData(query).subscribe(new ResponseSubscriber<List<CountryCategoryDto>>() {
            @Override
            protected void resonpseOnNext(List<CountryCategoryDto> data) {
                // For example, if the user types "a" and then "ab", a late response for "a" no
                // longer matches the box and is dropped, empty-view update included.
                if (!StringUtils.equals(query, inputEt.getText().toString())) {
                    return;
                }

                // Old rows are removed first, so each accepted response replaces the list rather
                // than adding to it.
                mAdapter.getData().clear();
                mAdapter.updateEmptyView(200);
                if (data != null && data.size() > 0) {
                    for (CountryCategoryDto categoryDto : data) {
                        if (null == categoryDto) {
                            continue;
                        }
                        String key = categoryDto.getKey();
                        // The header carries the category key, which is the text the index bar
                        // compares letters against.
                        mAdapter.addData(new SearchMultipleItem(10006, 1, key));
                        List<CountryCategoryDto.CountryBean> mCountryList = categoryDto.getList();
                        // A category with no countries keeps its header row but gets no country
                        // rows beneath it.
                        if (null == mCountryList || mCountryList.size() <= 0) {
                            continue;
                        }

                        for (CountryCategoryDto.CountryBean countryBean : mCountryList) {
                            if (null == countryBean) {
                                continue;
                            }

                            // User language "cn" uses the Cname field and "taiwan" uses Tname; any
                            // other value falls back to the device locale, choosing Cname when it
                            // is Simplified and Tname otherwise.
                            switch (mLanguageConfig.getBaseUserLanguage()) {
                                case "cn":
                                    mAdapter.addData(new SearchMultipleItem(10005, 1, countryBean.getCname()));
                                    break;

                                case "taiwan":
                                    mAdapter.addData(new SearchMultipleItem(10005, 1, countryBean.getTname()));
                                    break;

                                default:
                                    if (FMAppInfoUtils.localLanguageIsSimplified(mContext)) {
                                        mAdapter.addData(new SearchMultipleItem(10005, 1, countryBean.getCname()));
                                    } else {
                                        mAdapter.addData(new SearchMultipleItem(10005, 1, countryBean.getTname()));
                                    }
                                    break;
                            }

                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void resonpseOnError(int state, String errorMsg) {
                mAdapter.updateEmptyView(state);
            }
        }));
    }

    @Override
    public void pop() {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        hideSoftInput();
        super.pop();
    }

    public void setmOnItemClickCountryListener(OnItemClickCountryListener mOnItemClickCountryListener) {
        this.mOnItemClickCountryListener = mOnItemClickCountryListener;
    }
}
