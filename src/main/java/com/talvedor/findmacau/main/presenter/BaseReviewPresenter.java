/*
 * Shared review logic for screens that show a review target. Subclasses pass the target's source
 * id and source type into getReviews, publishReview, reviewTargetLike and reviewLike, which call
 * AuthService and report back through the attached view. Every request is added to mRxManager, and
 * every success callback checks mView, so a reply that comes after detachView reaches no view.
 * attchView must come before the requests for results to be shown. initReviewRlv builds the list
 * whose adapter reviewLike later edits in place.
 */
package com.talvedor.findmacau.main.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.WriteReviewDialog;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.adapter.ReviewMultipleItem;
import com.talvedor.findmacau.main.contract.ReviewTargetContract;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;

/**
 * Reviews of a review target named by source id and source type (AuthService: review list,
 * publishing, the target's like and review likes), shared by the presenters of screens that show
 * a target with its reviews.
 */
public abstract class BaseReviewPresenter<V extends ReviewTargetContract.View> implements BasePresenter<V> {

    /**
     * Set in the constructor and nulled by detachView, so the methods that read it without a check
     * must run before detach.
     */
    protected Activity mActivity;
    protected RxManager mRxManager;
    protected V mView;
    protected AuthService mAuthService;
    /**
     * Created on the first showEditDialog and reused for every later one.
     */
    private WriteReviewDialog mEditDialog;

    protected BaseReviewPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        mAuthService = new AuthService();
    }

    @Override
    public void attchView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The dialog is dismissed while mActivity is still set, before the references are dropped.
        if (mEditDialog != null && mEditDialog.isShowing()) {
            mEditDialog.dismiss();
        }
        mView = null;
        mRxManager.clear();
        mActivity = null;
    }

    public ReviewAdapter initReviewRlv(RecyclerView reviewRlv) {
        ReviewAdapter reviewAdapter = new ReviewAdapter(new ArrayList<>());
        reviewRlv.setLayoutManager(new LinearLayoutManager(mActivity));
        // With nested scrolling off, the list scrolls with the container it sits in rather than on
        // its own.
        reviewRlv.setNestedScrollingEnabled(false);
        reviewAdapter.bindToRecyclerView(reviewRlv);
        return reviewAdapter;
    }

    /**
     * Failures go to the view with their code and message; no toast is shown here.
     */
    public void getReviews(int sourceId, int sourceType, int page, int perPage) {
        mRxManager.add(mAuthService.getReviewList(sourceId, sourceType, page, perPage)
                .subscribe(new ResponseSubscriber<ReviewListDto>() {
                    @Override
                    protected void resonpseOnNext(ReviewListDto dto) {
                        if (mView != null) {
                            mView.getReviewsSuccess(dto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String msg) {
                        if (mView != null) {
                            mView.getReviewsFail(code, msg);
                        }
                    }
                }));
    }

    /**
     * A bottom dialog with stars and text; publishing hands both to editEndResult.
     */
    public void showEditDialog() {
        if (mActivity == null) {
            return;
        }
        if (mEditDialog == null) {
            mEditDialog = new WriteReviewDialog(mActivity, true);
        }
        // mView is read when the user publishes, not when the dialog opens, so a detach in between
        // drops the result.
        mEditDialog.show(mActivity.getString(R.string.write_review_hint), (content, stars) -> {
            if (mView != null) {
                mView.editEndResult(content, stars);
            }
        });
    }

    public void publishReview(String content, int starCount, int sourceId, int sourceType) {
        // Both parent ids are 0, which makes this a top-level review rather than a reply.
        // ReviewDetailPresenter.publishReview passes them through instead.
        mRxManager.add(mAuthService.publishReview(0, 0, content, starCount, sourceId, sourceType)
                .subscribe(new ResponseSubscriber<Object>(mActivity) {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        if (mView != null) {
                            mView.publishReviewSuccess();
                        }
                    }

                    // A failed publish only shows the server message; the view gets no failure
                    // callback.
                    @Override
                    protected void resonpseOnError(int code, String msg) {
                        RxToast.warning(msg);
                    }
                }));
    }

    public void reviewTargetLike(int sourceId, int sourceType) {
        mRxManager.add(mAuthService.reviewTargetLike(sourceId, sourceType).subscribe(new ResponseSubscriber<Object>() {
            @Override
            protected void resonpseOnNext(Object o) {
                if (mView != null) {
                    mView.reviewTargetLikeSuccess();
                }
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                // Unlike publishing, a failed target like both toasts and tells the view, with the
                // code and message.
                RxToast.warning(msg);
                if (mView != null) {
                    mView.reviewTargetLikeFail(code, msg);
                }
            }
        }));
    }

    /**
     * The row's review takes the new like state and count, and the row is redrawn.
     */
    public void reviewLike(ReviewAdapter reviewAdapter, int position, int sourceType) {
        // position indexes the adapter's data list, which does not count header views.
        ReviewMultipleItem item = reviewAdapter.getData().get(position);
        ReviewListDto.ReviewBean reviewBean = item.getReviewBean();
        // Items without a review bean send no request.
        if (reviewBean == null) {
            return;
        }
        mRxManager.add(mAuthService.reviewLike(reviewBean.getReview_id(), sourceType).subscribe(new ResponseSubscriber<ReviewLikeDto>() {
            @Override
            protected void resonpseOnNext(ReviewLikeDto dto) {
                if (dto == null) {
                    return;
                }
                // The server's is_like decides the direction. A null count counts as 0, and a
                // decrement stops at 0. Example: count 3 with is_like 1 gives 4; count 0 with
                // is_like 0 stays 0.
                int likeCount = reviewBean.getLike_count() == null ? 0 : reviewBean.getLike_count();
                reviewBean.setLike_count(dto.getIs_like() == 1 ? likeCount + 1 : Math.max(likeCount - 1, 0));
                reviewBean.setIs_like(dto.getIs_like());
                // The adapter position includes header rows, so with one header the data item at 2
                // is redrawn at 3.
                reviewAdapter.notifyItemChanged(position + reviewAdapter.getHeaderLayoutCount());
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                RxToast.warning(msg);
            }
        }));
    }
}
