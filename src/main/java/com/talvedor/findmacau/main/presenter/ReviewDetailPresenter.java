/*
 * Drives the review detail screen. Loads come from AuthService into the attached view:
 * getReviewDetail for the review, getReplyList for a page of replies under topParentId, and
 * getThumbUpUsers for a page of likers. setThumbUpUsersView turns a likers result into the avatar
 * strip. Replies are written through showEditDialog, which reports the text to the view, and are
 * sent with publishReview. reviewLike updates the given views itself before telling the screen,
 * and targetClickEvent opens the reviewed item's own screen.
 */
package com.talvedor.findmacau.main.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.WriteReviewDialog;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.ReviewDetailDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeUserDto;
import com.talvedor.findmacau.data.remote.dto.ReviewReplysDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.activity.ReviewDetailActivity;
import com.talvedor.findmacau.main.contract.ReviewDetailContract;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.LocalDetailActivity;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

import java.util.List;

/**
 * Loads one review thread (the review, its replies, its likers), publishes replies and toggles
 * likes. Results go to the attached view; a response after detachView is dropped.
 */
public class ReviewDetailPresenter implements ReviewDetailContract.Presenter {

    /**
     * At most this many liker avatars are shown in the strip under the review.
     */
    private static final int MAX_AVATARS = 5;

    /**
     * Nulled on detach; the methods that build views or open screens check it and return early.
     */
    private Activity mActivity;
    private RxManager mRxManager;
    private ReviewDetailContract.View mView;
    private AuthService mAuthService;
    /**
     * Made on the first showEditDialog and reused; the hint and listener change with each call
     * while the instance stays the same.
     */
    private WriteReviewDialog mEditDialog;

    public ReviewDetailPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        mAuthService = new AuthService();
    }

    @Override
    public void attchView(ReviewDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Dismissed while its activity is still referenced; after detach, showEditDialog returns
        // at once.
        if (mEditDialog != null && mEditDialog.isShowing()) {
            mEditDialog.dismiss();
        }
        mView = null;
        mRxManager.clear();
        // With the service nulled, any load or publish called after detach throws, so these calls
        // belong between attchView and detachView.
        mAuthService = null;
        mActivity = null;
    }

    @Override
    public void getReviewDetail(int userMessageId) {
        mRxManager.add(mAuthService.getReviewDetail(userMessageId).subscribe(new ResponseSubscriber<ReviewDetailDto>() {
            @Override
            protected void resonpseOnNext(ReviewDetailDto dto) {
                if (mView != null) {
                    mView.getReviewDetailSuccess(dto);
                }
            }

            // A failed load only toasts; the view keeps what it already shows.
            @Override
            protected void resonpseOnError(int code, String msg) {
                RxToast.warning(msg);
            }
        }));
    }

    @Override
    public void getReplyList(int page, int perPage, int topParentId, int sourceType) {
        mRxManager.add(mAuthService.getReplyList(page, perPage, topParentId, sourceType).subscribe(new ResponseSubscriber<ReviewReplysDto>() {
            @Override
            protected void resonpseOnNext(ReviewReplysDto dto) {
                // A null page is dropped, so the view is told nothing and its list stays as it
                // was.
                if (mView != null && dto != null) {
                    mView.getReplyListSuccess(dto);
                }
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                RxToast.warning(msg);
            }
        }));
    }

    @Override
    public void getThumbUpUsers(int page, int perPage, int reviewId, int sourceType) {
        mRxManager.add(mAuthService.getThumbUpUsers(page, perPage, reviewId, sourceType).subscribe(new ResponseSubscriber<ReviewLikeUserDto>() {
            @Override
            protected void resonpseOnNext(ReviewLikeUserDto dto) {
                if (mView != null && dto != null) {
                    mView.getThumbUpUsersSuccess(dto);
                }
            }

            // Liker failures reach the view without a toast, unlike the other loads here.
            @Override
            protected void resonpseOnError(int code, String msg) {
                if (mView != null) {
                    mView.getThumbUpUsersFail(code, msg);
                }
            }
        }));
    }

    /**
     * topParentId is the thread root and parentId the review or reply being answered; both go to
     * the server unchanged.
     */
    @Override
    public void publishReview(int topParentId, int parentId, String content, int starScore, int sourceId, int sourceType) {
        mRxManager.add(mAuthService.publishReview(topParentId, parentId, content, starScore, sourceId, sourceType)
                .subscribe(new ResponseSubscriber<Object>(mActivity) {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        if (mView != null) {
                            mView.publishReviewSuccess();
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String msg) {
                        RxToast.warning(msg);
                    }
                }));
    }

    /**
     * On success the like icon and the count text are selected when liked, and the count moves by
     * one; a count of zero shows the "Like" label, as the screen shows it.
     */
    @Override
    public void reviewLike(int reviewId, int sourceType, int type, ImageView likeView, TextView likeCountTv) {
        mRxManager.add(mAuthService.reviewLike(reviewId, sourceType).subscribe(new ResponseSubscriber<ReviewLikeDto>() {
            @Override
            protected void resonpseOnNext(ReviewLikeDto dto) {
                // Without the activity the label string can't be read, so nothing is touched and
                // the view is not told.
                if (mActivity == null) {
                    return;
                }
                // A null response counts as unliked, so the count goes down.
                boolean isLike = dto != null && dto.getIs_like() == 1;
                if (likeView != null) {
                    likeView.setSelected(isLike);
                }
                if (likeCountTv != null) {
                    // The current count is read back from the text. "12" liked gives 13; "1"
                    // unliked gives 0 and the label. Text whose extracted part is not a number
                    // starts from 0.
                    String number = FMStringUtls.getNumberFromString(likeCountTv.getText().toString());
                    int count = FMStringUtls.isNumber(number) ? Integer.parseInt(number) : 0;
                    count = isLike ? count + 1 : Math.max(count - 1, 0);
                    likeCountTv.setSelected(isLike);
                    likeCountTv.setText(count <= 0 ? mActivity.getString(R.string.like) : String.valueOf(count));
                }
                if (mView != null) {
                    // type is only carried through to the view's callback.
                    mView.reviewLikeResult(true, dto, type);
                }
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                RxToast.warning(msg);
                if (mView != null) {
                    // The failure reaches the view as false with no dto; the views passed in are
                    // left unchanged.
                    mView.reviewLikeResult(false, null, type);
                }
            }
        }));
    }

    /**
     * Fills the strip with the first likers' avatars and the like count; a tap opens the likes
     * page. Without likers the strip is hidden.
     */
    @Override
    public void setThumbUpUsersView(ReviewLikeUserDto reviewLikeUserDto, LinearLayout usersLl) {
        if (usersLl == null || mActivity == null) {
            return;
        }
        // Cleared first so repeated calls replace the strip instead of adding to it.
        usersLl.removeAllViews();
        List<ReviewLikeUserDto.UsersBean> users = reviewLikeUserDto == null ? null : reviewLikeUserDto.getUsers();
        if (users == null || users.isEmpty()) {
            usersLl.setVisibility(View.GONE);
            usersLl.setOnClickListener(null);
            return;
        }
        usersLl.setVisibility(View.VISIBLE);
        usersLl.setOrientation(LinearLayout.HORIZONTAL);
        usersLl.setGravity(Gravity.CENTER_VERTICAL);
        // Each avatar is a 28 dp square with a 6 dp gap on its right.
        int size = ConvertUtils.dp2px(28);
        int margin = ConvertUtils.dp2px(6);
        // Users past MAX_AVATARS are not drawn: 8 likers give 5 avatars followed by the count
        // text.
        for (int i = 0; i < users.size() && i < MAX_AVATARS; i++) {
            ImageView avatarIv = new ImageView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(0, 0, margin, 0);
            avatarIv.setLayoutParams(params);
            GlideUtil.loadCircleResource(mActivity, users.get(i).getAvatar_url(), avatarIv);
            usersLl.addView(avatarIv);
        }
        TextView countTv = new TextView(mActivity);
        countTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        countTv.setTextColor(mActivity.getResources().getColor(R.color.shallow_text_color));
        // The larger of the server count and the list size, so the text never shows fewer likers
        // than avatars drawn: count 0 with 3 users shows 3.
        countTv.setText(mActivity.getString(R.string.thumb_up_count, Math.max(reviewLikeUserDto.getCount(), users.size())));
        usersLl.addView(countTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        usersLl.setOnClickListener(v -> {
            // In any other host activity, tapping the strip does nothing.
            if (mActivity instanceof ReviewDetailActivity) {
                ((ReviewDetailActivity) mActivity).showLikeUsersPage();
            }
        });
    }

    /**
     * A bottom dialog with a text box; publishing hands the text to editEndResult with the id of
     * the review or reply it answers. Replies carry no star rating.
     */
    @Override
    public void showEditDialog(BaseQuickAdapter adapter, String nickName, int reviewId) {
        if (mActivity == null) {
            return;
        }
        if (mEditDialog == null) {
            mEditDialog = new WriteReviewDialog(mActivity, false);
        }
        // With a nickname, the hint names the person being answered; an empty or null name uses
        // the plain reply hint.
        mEditDialog.show(TextUtils.isEmpty(nickName)
                ? mActivity.getString(R.string.reply_hint)
                : mActivity.getString(R.string.reply_review_hint, nickName), (content, stars) -> {
            if (mView != null) {
                // The dialog's stars are dropped and 0 is sent. reviewId is the one given to this
                // call, since each show installs a new listener.
                mView.editEndResult(content, 0, reviewId);
            }
        });
    }

    /**
     * Opens what the review is about by its source type: 1 commodity, 2 hotel, 4 shop, anything
     * else a travel guide page.
     */
    @Override
    public void targetClickEvent(ReviewDetailDto.TargetBean target) {
        if (target == null || mActivity == null) {
            return;
        }
        int sourceId = target.getSource_id();
        switch (target.getSource_type()) {
            case 1:
                CommodityDetailActivity.launchActivity(mActivity, sourceId);
                break;
            case 2:
                // No check-in or check-out time is passed here.
                HotelDetailActivity.launchActivity(mActivity, sourceId, null, null);
                break;
            case 4:
                LocalDetailActivity.launchActivity(mActivity, sourceId);
                break;
            default:
                // Any other type opens as a web page with source type 9, the guide type
                // VideoDetailPresenter uses, carrying the target's id, page url and share model.
                StrategyDto strategyDto = new StrategyDto();
                strategyDto.setSource_type(9);
                strategyDto.setTravel_guide_id(sourceId);
                strategyDto.setContent_url(target.getContent_url());
                strategyDto.setShare_model(target.getShare_model());
                X5WebViewActivity.launchActivity(mActivity, strategyDto);
                break;
        }
    }
}
