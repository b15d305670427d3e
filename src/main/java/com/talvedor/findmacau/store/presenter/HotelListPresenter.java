/*
 * Loads the hotel list screen's data and builds its star level filter. getHotelList and
 * getHotelBarrageList subscribe to StoreService requests, keep each subscription in mRxManager,
 * and hand the results to the view set by attchView. detachView clears the subscriptions and nulls
 * every field, so no method may be called after it. getStarLevelsDatas builds the star choices,
 * getTagAdapter turns them into tag views, and the ids of the chosen tags come back into
 * getHotelList as starLevelIds.
 */
package com.talvedor.findmacau.store.presenter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.HotelBarrageDto;
import com.talvedor.findmacau.data.remote.dto.HotelListDto;
import com.talvedor.findmacau.data.remote.dto.HotelStarDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.store.contract.HotelListContract;
import com.talvedor.fmcore.helper.RxManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 酒店列表: the paged hotel query, the recent-booking marquee and the star level tags.
 */
public class HotelListPresenter implements HotelListContract.Presenter {

    /**
     * Source of strings, resources and view contexts for the builders below; it is null after
     * detachView, so they work only before that.
     */
    private Activity mActivity;
    private HotelListContract.View mView;
    private RxManager mRxManager;
    private StoreService mStoreService;

    @Inject
    public HotelListPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        mStoreService = new StoreService();
    }

    @Override
    public void attchView(HotelListContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        mRxManager.clear();
        mRxManager = null;
        mStoreService = null;
        mActivity = null;
    }

    @Override
    public void getHotelBarrageList() {
        // Failures are dropped: the view gets no callback at all when the marquee request fails.
        mRxManager.add(mStoreService.getHotelBarrageList()
                .subscribe(new ResponseSubscriber<List<HotelBarrageDto>>() {
                    @Override
                    protected void resonpseOnNext(List<HotelBarrageDto> hotelBarrageDtos) {
                        // A response can arrive after detachView has set mView to null; this check
                        // drops it then.
                        if (mView != null) {
                            mView.getHotelBarrageListSuccess(hotelBarrageDtos);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                    }
                }));
    }

    @Override
    public void getHotelList(int page, int perPage, String keywords, ArrayList<Integer> starLevelIds,
                             int minPrice, int maxPrice, String checkInIsoTime, String checkOutIsoTime,
                             Integer destinationId, int sortType) {
        // Id 0 is the "unlimited" choice, which asks for no star filter.
        List<Integer> starLevels = new ArrayList<>();
        // A null starLevelIds sends an empty list, the same as choosing only the unlimited tag.
        // For example [0, 3, 5] becomes [3, 5].
        if (starLevelIds != null) {
            for (Integer id : starLevelIds) {
                if (id != 0) {
                    starLevels.add(id);
                }
            }
        }
        // The fourth argument is always sent as null; page, perPage and the other filters go
        // through as given.
        mRxManager.add(mStoreService.getHotelListPhp(page, perPage, keywords, null, starLevels, minPrice, maxPrice,
                checkInIsoTime, checkOutIsoTime, destinationId, sortType)
                .subscribe(new ResponseSubscriber<HotelListDto>() {
                    @Override
                    protected void resonpseOnNext(HotelListDto hotelListDto) {
                        if (mView != null) {
                            mView.getHotelListSuccess(hotelListDto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        // Unlike the marquee, list failures reach the view with their code and
                        // message.
                        if (mView != null) {
                            mView.getHotelListFail(code, message);
                        }
                    }
                }));
    }

    @Override
    public List<Parcelable> getStarLevelsDatas() {
        // The same choices, in the same order, as the hotel tab's price/star dialog, so star
        // positions passed between the two screens point at the same tags.
        List<Parcelable> starLevels = new ArrayList<>();
        // Position 0 is always this unlimited entry with id 0, which getHotelList removes again
        // before the request.
        HotelStarDto any = new HotelStarDto();
        any.setId(0);
        any.setName(mActivity.getString(R.string.infinite));
        starLevels.add(any);
        String[] names = mActivity.getResources().getStringArray(R.array.widget_hotel_star_names);
        int[] ids = mActivity.getResources().getIntArray(R.array.widget_hotel_star_ids);
        // Names and ids are paired by index and the loop stops at the shorter array. With 5 names
        // and 4 ids the list holds the unlimited entry plus 4 stars.
        for (int i = 0; i < names.length && i < ids.length; i++) {
            HotelStarDto star = new HotelStarDto();
            star.setId(ids[i]);
            star.setName(names[i]);
            starLevels.add(star);
        }
        return starLevels;
    }

    @Override
    public TagAdapter<Parcelable> getTagAdapter(List<Parcelable> starLevels) {
        // Each tag is a new TextView, 32dp tall, at least 70dp wide, with 10dp side padding, 5dp
        // margins and 12sp text.
        return new TagAdapter<Parcelable>(starLevels) {
            @Override
            public View getView(FlowLayout parent, int position, Parcelable parcelable) {
                TextView textView = new TextView(mActivity);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(32));
                layoutParams.setMargins(ConvertUtils.dp2px(5), ConvertUtils.dp2px(5), ConvertUtils.dp2px(5), ConvertUtils.dp2px(5));
                textView.setLayoutParams(layoutParams);
                textView.setMinWidth(ConvertUtils.dp2px(70));
                textView.setPadding(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color));
                textView.setBackgroundResource(R.drawable.bg_hotel_star_tag);
                // Items that are not HotelStarDto are shown as a tag with no text.
                if (parcelable instanceof HotelStarDto) {
                    textView.setText(((HotelStarDto) parcelable).getName());
                }
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                // Selection only swaps the text colour: primary when selected, and back to the
                // normal text colour in unSelected.
                super.onSelected(position, view);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(ContextCompat.getColor(mActivity, R.color.text_color));
                }
            }
        };
    }

    @Override
    public void initSwipeRefresh(SmartRefreshLayout refreshLayout, OnRefreshLoadmoreListener listener) {
        // Load-more is allowed even when the list does not fill the screen, so a short first page
        // can still ask for the next; one listener handles both refresh and load-more.
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(listener);
    }
}
