/*
 * Extends the shared review presenter with the video screen's own loads: the guide's details and
 * its recommended videos. Each request goes into the base class's mRxManager and is reported to
 * the attached view. The short overloads from VideoDetailContract fill in SOURCE_TYPE_GUIDE and
 * forward to the base methods, so the screen never passes a source type. The recommend list built
 * here opens a tapped video in another instance of the same screen.
 */
package com.talvedor.findmacau.main.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.RecommendVideoDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.service.AdvertService;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.main.activity.VideoDetailActivty;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.contract.VideoDetailContract;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;

/**
 * Guide video screen: the guide (StoreService.getStrategyDetail), its reviews, likes and review
 * publishing (AuthService, source type 9 = travel guide) and the recommended videos
 * (AdvertService.getRecommendVideos).
 */
public class VideoDetailPresenter extends BaseReviewPresenter<VideoDetailContract.View>
        implements VideoDetailContract.Presenter {

    /**
     * Also used as the source type of the StrategyDto built for a tapped recommendation.
     */
    public static final int SOURCE_TYPE_GUIDE = 9;

    private StoreService mStoreService;
    private AdvertService mAdvertService;

    public VideoDetailPresenter(Activity activity) {
        super(activity);
        // Made alongside the AuthService from the base constructor; neither of these two is nulled
        // on detach.
        mStoreService = new StoreService();
        mAdvertService = new AdvertService();
    }

    /**
     * A recommended video opens in a new video screen.
     */
    @Override
    public MultiItemSectionAdapter initRecommendRlv(RecyclerView recommendRlv) {
        MultiItemSectionAdapter adapter = new MultiItemSectionAdapter(new ArrayList<>());
        recommendRlv.setLayoutManager(new LinearLayoutManager(mActivity));
        recommendRlv.setNestedScrollingEnabled(false);
        adapter.bindToRecyclerView(recommendRlv);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Items without a recommend bean, and taps after detach, are ignored.
            RecommendVideoDto.RecommendVideoBean bean = adapter.getData().get(position).getRecommendVideoBean();
            if (bean == null || mActivity == null) {
                return;
            }
            // The new screen receives only the id, title, url and browse count from the list item.
            StrategyDto strategyDto = new StrategyDto();
            strategyDto.setSource_type(SOURCE_TYPE_GUIDE);
            strategyDto.setTravel_guide_id(bean.getTravel_guide_id());
            strategyDto.setTitle(bean.getTitle());
            strategyDto.setContent_url(bean.getContent_url());
            strategyDto.setBrowse_count(bean.getBrowse_count());
            VideoDetailActivty.launchActivity(mActivity, strategyDto);
        });
        return adapter;
    }

    @Override
    public void getStrategyDetail(int travelGuideId) {
        mRxManager.add(mStoreService.getStrategyDetail(travelGuideId).subscribe(new ResponseSubscriber<StrategyDto>() {
            @Override
            protected void resonpseOnNext(StrategyDto dto) {
                if (mView != null) {
                    mView.getStrategyDetailSuccess(dto);
                }
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                // A failed detail load only toasts; there is no view callback.
                RxToast.warning(msg);
            }
        }));
    }

    @Override
    public void getReviews(int travelGuideId, int page, int perPage) {
        // The base method takes the source type second: id, type, page, perPage.
        getReviews(travelGuideId, SOURCE_TYPE_GUIDE, page, perPage);
    }

    @Override
    public void getRecommendVideos(int travelGuideId) {
        mRxManager.add(mAdvertService.getRecommendVideos(travelGuideId).subscribe(new ResponseSubscriber<RecommendVideoDto>() {
            @Override
            protected void resonpseOnNext(RecommendVideoDto dto) {
                if (mView != null) {
                    mView.getRecommendVideosSuccess(dto);
                }
            }

            // A failure is silent: the view gets no call and the recommend list keeps its rows.
            @Override
            protected void resonpseOnError(int code, String msg) {
            }
        }));
    }

    @Override
    public void publishReview(String content, int starCount, int travelGuideId) {
        // Goes through the base publish with parent ids 0, so this is a top-level review of the
        // guide.
        publishReview(content, starCount, travelGuideId, SOURCE_TYPE_GUIDE);
    }

    @Override
    public void reviewTargetLike(int travelGuideId) {
        reviewTargetLike(travelGuideId, SOURCE_TYPE_GUIDE);
    }

    @Override
    public void reviewLike(ReviewAdapter reviewAdapter, int position) {
        // position is a data index; the base method adds the header count when redrawing.
        reviewLike(reviewAdapter, position, SOURCE_TYPE_GUIDE);
    }
}
