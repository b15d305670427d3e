/*
 * Shows one review with its thumb-up users and a paged list of replies, and lets the signed-in
 * user like, reply to and share it. init builds the RecyclerView header and reads the arguments,
 * then creates the presenter and asks it for the review detail, likers and first reply page. The
 * presenter answers through the ReviewDetailContract.View callbacks, which fill the header, append
 * reply rows or patch the like state. Liking, replying and sharing all start in onViewClicked or
 * the adapter listeners, and every like or reply path first sends users who are not signed in to
 * LoginActivity. RxBus registration in init is paired with unregistration in onDestroy.
 */
package com.talvedor.findmacau.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.data.remote.dto.ReviewDetailDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeUserDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.ReviewReplysDto;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.main.activity.ReviewDetailActivity;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.adapter.ReviewMultipleItem;
import com.talvedor.findmacau.main.contract.ReviewDetailContract;
import com.talvedor.findmacau.main.presenter.ReviewDetailPresenter;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.findmacau.widget.FMFireworkImageView;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReviewDetailFragment extends BaseFragment implements ReviewDetailContract.View, UMShareListener {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Header views are not bound by ButterKnife; initRecyclerview looks them up in the inflated
     * header layout, so they stay null until it runs.
     */
    ImageView avatarIv;
    TextView nameTv;
    TextView reviewContentTv;
    TextView timeTv;
    LinearLayout operatorLl;
    FMFireworkImageView likeIv;
    TextView likeCountTv;
    TextView allReplyTv;
    LinearLayout targetLl;
    ImageView targetIconIv;
    TextView targetTitleTv;
    private ReviewDetailContract.Presenter mPresenter;
    private ReviewAdapter reviewAdapter;
    /**
     * Reply paging: page is 1-based and advanced by load-more; publishReviewSuccess resets it to
     * 1.
     */
    private int page = 1;
    private int per_page = 10;
    /**
     * -1 means the argument was not supplied; init only requests data when the ids are above 0.
     */
    private int source_id = -1;
    private int source_type = -1;
    private int top_parent_id = -1;
    @BindView(R.id.reply_rlv)
    public RecyclerView replyRlv;
    @BindView(R.id.bottom_review_root)
    LinearLayout bottomReviewRoot;
    @BindView(R.id.review_ll)
    LinearLayout reviewLl;
    @BindView(R.id.like_sb)
    FMShineImageView bottomLikeSb;
    @BindView(R.id.like_count_tv)
    TextView bottomLikeCountTv;
    @BindView(R.id.review_count_tv)
    TextView bottomReviewCountTv;

    /**
     * Reply total from the latest reply response, compared against loaded rows to decide whether
     * load-more should stop.
     */
    private int total_reply_count;
    private ReviewLikeUserDto reviewLikeUserDto;
    /**
     * Index taken from the arguments and echoed back in the EVENT_REFRESH_STATUS bus event so the
     * sender can update that row.
     */
    private int position;
    //存储分享数据
    private String share_url;
    private UMImage shareImage;
    private String share_title;
    private String share_content;
    private AppData appData;
    /**
     * Set only when no reviewBean argument is passed; a value above 0 makes init fetch the review
     * detail from the server.
     */
    private int user_message_id = -1;

    public static ReviewDetailFragment newInstance(Bundle bundle) {
        ReviewDetailFragment fragment = new ReviewDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_review_detail;
    }

    /**
     * like_sbtn is not in this annotation; the header like icon is wired to this method by hand in
     * initRecyclerview.
     */
    @OnClick({R.id.review, R.id.like_sb, R.id.share_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Header like icon; type 0 tells the presenter and reviewLikeResult that the liked
            // item is the top review, not a reply.
            case R.id.like_sbtn:
                if (appData.getLoginUser(mContext) == null) {
                    RxToast.warning(mActivity.getString(R.string.login_first));
                    new LoginActivity().launchActivity(mContext, true);
                    return;
                }
                mPresenter.reviewLike(top_parent_id, source_type, 0, likeIv, likeCountTv);
                break;
            case R.id.like_sb:
                boolean isSelected = likeCountTv.isSelected();
                // The bottom button is first set from the header count view's selected state, so
                // the two stay consistent; reviewLikeResult sets it again from the result.
                bottomLikeSb.setChecked(isSelected);
                if (appData.getLoginUser(mContext) == null) {
                    RxToast.warning(mActivity.getString(R.string.login_first));
                    new LoginActivity().launchActivity(mContext, true);
                    return;
                }
                mPresenter.reviewLike(top_parent_id, source_type, 0, likeIv, likeCountTv);
                break;
            case R.id.review:
                if (appData.getLoginUser(mContext) == null) {
                    RxToast.warning(mActivity.getString(R.string.login_first));
                    new LoginActivity().launchActivity(mContext, true);
                    return;
                }
                // A null nick name and the top review id mean the reply goes to the review itself
                // rather than to a reply.
                mPresenter.showEditDialog(reviewAdapter, null, top_parent_id);
                break;
            case R.id.share_iv:
                UMUtils umUtils = new UMUtils();
                // Uses whatever share fields were filled from the arguments or from the detail's
                // share model.
                umUtils.share(mActivity, share_url, share_content, share_title, shareImage, this);
                break;
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Passes this fragment's reply list to the host activity, done both here and in init.
        if (mActivity instanceof ReviewDetailActivity) {
            ((ReviewDetailActivity) mActivity).updateRecyclerViews(true, replyRlv);
        }
    }

    @Override
    protected void init() {
        RxBus.getDefault().register(this);
        if (mActivity instanceof ReviewDetailActivity) {
            ((ReviewDetailActivity) mActivity).updateRecyclerViews(true, replyRlv);
        }
        // Shrinks the bottom like button to a 20dp square with a 4dp right gap and the unselected
        // like shape.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLikeSb.getLayoutParams();
        layoutParams.width = ConvertUtils.dp2px(20);
        layoutParams.height = ConvertUtils.dp2px(20);
        bottomLikeSb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layoutParams.setMargins(0, 0, ConvertUtils.dp2px(4), 0);
        bottomLikeSb.setLayoutParams(layoutParams);
        bottomLikeSb.setShapeResource(R.drawable.ic_like_nor);
        reviewLl.setVisibility(View.GONE);
        // The load-more listener reads the fields when it runs, so ids set later by getBundleData
        // still apply.
        initSwipeRefresh(top_parent_id, source_type);
        // Must run before getBundleData, which may call getReviewDetailSuccess and write into the
        // header views created here.
        initRecyclerview();
        getBundleData();
        // The presenter is created only after the arguments are read, so the requests below see
        // the final ids.
        mPresenter = new ReviewDetailPresenter(mActivity);
        mPresenter.attchView(this);

        if (user_message_id > 0) {
            mPresenter.getReviewDetail(user_message_id);
        }
        // With a reviewBean argument the header is already filled locally, so only likers (first
        // 5) and the first reply page are fetched.
        if (top_parent_id > 0 && source_type > 0) {
            mPresenter.getThumbUpUsers(1, 5, top_parent_id, source_type);
            mPresenter.getReplyList(page, per_page, top_parent_id, source_type);
        }
    }

    /**
     * 获取bundle中的数据
     */
    private void getBundleData() {
        appData = new AppData();
        Bundle bundle = getArguments();
        // Defaults to 0 when there are no arguments.
        position = bundle != null ? bundle.getInt("position", 0) : 0;
        if (bundle != null) {
            ReviewListDto.ReviewBean reviewBean = bundle.getParcelable("reviewBean");
            //获取bundle数据
            if (reviewBean != null) {
                // Optional share data; share_img may be a URL string or image bytes, and a blank
                // string or empty array falls back to the launcher icon.
                HashMap<String, Object> shareMap = (HashMap<String, Object>) bundle.getSerializable("share_data");
                if (shareMap != null) {
                    share_url = (String) shareMap.get("share_url");
                    Object imgUrl=shareMap.get("share_img");
                    if (imgUrl instanceof String){
                        String shareImgUrl=(String)imgUrl;
                        if(StringUtils.isTrimEmpty(shareImgUrl)){
                            shareImage=new UMImage(mContext,R.mipmap.ic_launcher);
                        }else{
                            shareImage=new UMImage(mContext,shareImgUrl);
                        }
                    }else if (imgUrl instanceof byte[]){
                        byte[] shareImgBytes=(byte[])imgUrl;
                        if(shareImgBytes.length<=0){
                            shareImage=new UMImage(mContext,R.mipmap.ic_launcher);
                        }else{
                            shareImage=new UMImage(mContext,shareImgBytes);
                        }
                    }
                    share_title = (String) shareMap.get("share_title");
                    share_content = (String) shareMap.get("share_content");
                }
                top_parent_id = reviewBean.getReview_id();
                source_id = bundle.getInt("source_id", -1);
                source_type = bundle.getInt("source_type", -1);

                // Builds a detail object from the list item so the header renders at once without
                // a server call; a null is_like is treated as 0, not liked.
                ReviewDetailDto reviewDetailDto = new ReviewDetailDto();
                reviewDetailDto.setAvatar_url(reviewBean.getAvatar_url());
                reviewDetailDto.setContent(reviewBean.getContent());
                reviewDetailDto.setGmt_create(reviewBean.getGmt_create());
                reviewDetailDto.setGmt_modified(reviewBean.getGmt_modified());
                int isLike = 0;
                if(reviewBean.getIs_like()!=null){
                    isLike=reviewBean.getIs_like();
                }
                reviewDetailDto.setIs_like(isLike);
                reviewDetailDto.setLike_count(reviewBean.getLike_count());
                reviewDetailDto.setNick_name(reviewBean.getNick_name());
                reviewDetailDto.setReview_id(reviewBean.getReview_id());
                getReviewDetailSuccess(reviewDetailDto);
            } else {
                // No list item was passed, so ids come from plain extras and the detail is fetched
                // in init when user_message_id is above 0.
                user_message_id = bundle.getInt("user_message_id", -1);
                top_parent_id = bundle.getInt("review_id", -1);
                source_id = bundle.getInt("source_id", -1);
                source_type = bundle.getInt("source_type", -1);
            }
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initSwipeRefresh(int topParentId, int sourceType) {
        //设置刷新属性
        refreshLayout.setEnableNestedScroll(true);
        // Pull-to-refresh is off; only load-more is used, even when the list does not fill the
        // screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            //加载更多
            refreshlayout.finishLoadmore();
            // Example with total 25 and 10 per page: after pages 1 to 3 there are 25 rows, 25 >=
            // 25, so load-more is marked finished instead of asking for page 4.
            if (reviewAdapter.getData().size() >= total_reply_count) {
                refreshLayout.setLoadmoreFinished(true);
            } else {
                refreshLayout.setLoadmoreFinished(false);
                page = page + 1;
                mPresenter.getReplyList(page, per_page, top_parent_id, source_type);
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerview() {
        List<ReviewMultipleItem> data = new ArrayList<>();
        reviewAdapter = new ReviewAdapter(data);
        // The header holds the review itself and scrolls with the replies as adapter position 0.
        View headerView = getLayoutInflater().inflate(R.layout.layout_review_detail_header, null);
        avatarIv = headerView.findViewById(R.id.avatar_iv);
        nameTv = headerView.findViewById(R.id.name_tv);
        reviewContentTv = headerView.findViewById(R.id.review_content_tv);
        timeTv = headerView.findViewById(R.id.time_tv);
        operatorLl = headerView.findViewById(R.id.operator_ll);
        likeIv = headerView.findViewById(R.id.like_sbtn);
        likeIv.setOnClickListener(this::onViewClicked);
        likeCountTv = headerView.findViewById(R.id.like_counts_tv);
        allReplyTv = headerView.findViewById(R.id.all_reply_tv);
        targetLl = headerView.findViewById(R.id.target_ll);
        targetIconIv = headerView.findViewById(R.id.target_icon_iv);
        targetTitleTv = headerView.findViewById(R.id.target_title_tv);
        reviewAdapter.setHeaderView(headerView);
        reviewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        replyRlv.setLayoutManager(layoutManager);
        reviewAdapter.bindToRecyclerView(replyRlv);
        // updateEmptyView receives the like-user request's result code to choose what this empty
        // view shows.
        reviewAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        reviewAdapter.setOnItemClickListener((adapter, view, position) -> {

            // position here indexes the data list, which excludes the header.
            ReviewMultipleItem multipleItem = (ReviewMultipleItem) adapter.getData().get(position);
            ReviewReplysDto.ReviewReplyBean reviewReplyBean = multipleItem.getReplyBean();
            if (reviewReplyBean != null) {
                int review_id = reviewReplyBean.getReview_id();
                String nick_name = reviewReplyBean.getNick_name();
                mPresenter.showEditDialog(adapter, nick_name, review_id);
            }
        });
        // Reply rows use type 1 so reviewLikeResult skips the top-review updates for them.
        reviewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.like_count_tv || view.getId() == R.id.like_sb) {
                if (appData.getLoginUser(mContext) == null) {
                    RxToast.warning(mActivity.getString(R.string.login_first));
                    LoginActivity login = new LoginActivity();
                    login.launchActivity(mContext, true);
                    return;
                }
                ReviewReplysDto.ReviewReplyBean reviewReplyBean = ((ReviewMultipleItem) adapter.getData().get(position)).getReplyBean();
                // Adds the header count to turn a data index into a RecyclerView position; with
                // one header, data row 2 is looked up at position 3.
                TextView likeCounts = (TextView) reviewAdapter.getViewByPosition(replyRlv, position + adapter.getHeaderLayoutCount(), R.id.like_count_tv);
                ImageView lickSb = (ImageView) reviewAdapter.getViewByPosition(replyRlv, position + adapter.getHeaderLayoutCount(), R.id.like_sb);
                if (reviewReplyBean != null) {
                    int review_id = reviewReplyBean.getReview_id();
                    mPresenter.reviewLike(review_id, source_type, 1, lickSb, likeCounts);
                }
            }
        });
    }

    @Override
    public void getReviewDetailSuccess(ReviewDetailDto reviewDetailDto) {
        if (reviewDetailDto == null) {
            return;
        }
        // Overwrites top_parent_id with the id the detail carries, so later like and reply calls
        // target this review.
        top_parent_id = reviewDetailDto.getReview_id();
        String avatarUrl = reviewDetailDto.getAvatar_url();
        String nickName = reviewDetailDto.getNick_name();
        String content = reviewDetailDto.getContent();
        String gmtCreate = reviewDetailDto.getGmt_create();
        int isLike = reviewDetailDto.getIs_like();
        int likeCount = reviewDetailDto.getLike_count();
        ReviewDetailDto.TargetBean target = reviewDetailDto.getTarget();
        GlideUtil.loadCircleResource(mContext, avatarUrl, avatarIv);
        nameTv.setText(StringUtils.isTrimEmpty(nickName) ? "" : nickName);
        reviewContentTv.setText(StringUtils.isTrimEmpty(content) ? "" : content);
        String datePoor = TimeUtils.getDatePoor(mContext, gmtCreate);
        timeTv.setText(datePoor);
        likeIv.setSelected(isLike == 1);
        // A count of 0 or less shows the like label instead of a number; 3 shows "3". The bottom
        // bar repeats the same rule.
        likeCountTv.setText(likeCount <= 0 ? mContext.getString(R.string.like) : (likeCount + ""));
        // The second argument is false here and true after a like result, passed to
        // FMShineImageView for the initial fill versus a user action.
        bottomLikeSb.setChecked(isLike == 1, false);
        bottomLikeCountTv.setText(likeCount <= 0 ? mContext.getString(R.string.like) : (likeCount + ""));
        // The target card and its share data appear only when the detail names a target; otherwise
        // the card is hidden and its click listener cleared.
        if (target != null) {
            FMUiUtils.setVisibility(targetLl, View.VISIBLE);
            String targetIconUrl = target.getPhoto_url();
            String targetTitle = target.getTitle();
            GlideUtil.loadDefault(mContext, targetIconUrl, targetIconIv, R.drawable.placeholder_adv_two);
            targetTitleTv.setText(StringUtils.isTrimEmpty(targetTitle) ? "" : targetTitle);
            //分享参数赋值
            ShareModelDto shareModelDto = target.getShare_model();
            if (shareModelDto != null) {
                share_title = shareModelDto.getShare_title();
                share_url = shareModelDto.getShare_url();
                share_content = shareModelDto.getShare_content();
                String shareIconUrl = shareModelDto.getShare_icon_url();
                if (!StringUtils.isTrimEmpty(shareIconUrl)) {
                    shareImage = new UMImage(mContext, shareIconUrl);
                } else {
                    shareImage = new UMImage(mContext, R.mipmap.ic_launcher);
                }
            }
            targetLl.setOnClickListener(v -> mPresenter.targetClickEvent(target));
        } else {
            FMUiUtils.setVisibility(targetLl, View.GONE);
            targetLl.setOnClickListener(null);
        }
    }

    @Override
    public void getThumbUpUsersSuccess(ReviewLikeUserDto reviewLikeUserDto) {
        // Success passes a fixed code and failure passes the returned code, so the empty view
        // reflects how the request ended.
        reviewAdapter.updateEmptyView(200);
        this.reviewLikeUserDto = reviewLikeUserDto;
        mPresenter.setThumbUpUsersView(reviewLikeUserDto, operatorLl);
    }

    @Override
    public void getThumbUpUsersFail(int code, String msg) {
        reviewAdapter.updateEmptyView(code);
    }

    @Override
    public void getReplyListSuccess(ReviewReplysDto reviewReplysDto) {
        total_reply_count = reviewReplysDto.getCount();
        // Negative totals are shown as 0.
        bottomReviewCountTv.setText(String.valueOf(total_reply_count >= 0 ? total_reply_count : 0));
        // Header and title texts are only updated when hosted by ReviewDetailActivity.
        if (mActivity instanceof ReviewDetailActivity) {
            if (total_reply_count > 0) {
                allReplyTv.setText(getString(R.string.all_reply));
            } else {
                allReplyTv.setText(getString(R.string.null_review_tip));
            }
            String title = total_reply_count > 0 ? getString(R.string.reply_count, total_reply_count) : getString(R.string.no_reply);
            ((ReviewDetailActivity) mActivity).setTitleTv(title, 0);
        }
        List<ReviewReplysDto.ReviewReplyBean> reviewList = reviewReplysDto.getReview_list();
        // Rows are appended, not replaced, so each load-more page adds to the list;
        // publishReviewSuccess clears it before refetching.
        for (ReviewReplysDto.ReviewReplyBean reviewReplyBean : reviewList) {
            reviewAdapter.getData().add(new ReviewMultipleItem(10002, 1, reviewReplyBean));
        }
        reviewAdapter.notifyDataSetChanged();
    }


    @Override
    public void editEndResult(String reviewContent, int reviewId, int position) {
        //发表评论
        mPresenter.publishReview(top_parent_id, position, reviewContent, reviewId, source_id, source_type);
    }

    @Override
    public void publishReviewSuccess() {
        // Clears and reloads from page 1 so the new reply appears in server order and earlier
        // pages are not appended twice.
        reviewAdapter.getData().clear();
        reviewAdapter.notifyDataSetChanged();
        page = 1;
        mPresenter.getReplyList(page, per_page, top_parent_id, source_type);
        replyRlv.scrollTo(0, replyRlv.getTop());
    }

    @Override
    public void reviewLikeResult(boolean isSuc, ReviewLikeDto reviewLikeDto, int type) {
        // On failure only the bottom like button is reset, to the header icon's selected state;
        // reply likes need no local rollback here.
        if (!isSuc) {
            if (type == 0) {
                boolean isSelected = likeIv.isSelected();
                bottomLikeSb.setChecked(isSelected);
            }
            return;
        }
        if (type == 0) {
            //喜欢评论
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("is_like", reviewLikeDto.getIs_like());
            // Tells other screens that the review at position changed its like state.
            RxBus.getDefault().post(bundle, "EVENT_REFRESH_STATUS");
            //底部like数量刷新
            bottomLikeCountTv.setText(likeCountTv.getText());

            UserDto userDto = appData.getLoginUser(mContext);
            if (reviewLikeDto != null) {

                List<ReviewLikeUserDto.UsersBean> users = null;
                if (reviewLikeUserDto != null) {
                    users = reviewLikeUserDto.getUsers();
                }
                // Updates the liker strip locally instead of refetching: a like puts the current
                // user first, an unlike drops entries with the user's id.
                if (reviewLikeDto.getIs_like() == 1) {
                    //本地新增一条
                    ReviewLikeUserDto.UsersBean bean = new ReviewLikeUserDto.UsersBean();
                    bean.setAvatar_url(userDto.getAvatar_url());
                    bean.setUser_name(userDto.getNickName());
                    bean.setUser_id(userDto.getUserId());
                    if (users == null) {
                        users = new ArrayList<>();
                    }
                    users.add(0, bean);
                } else {
                    //取消下去除当前用户的数据
                    if (users != null && users.size() > 0) {
                        for (int i = 0; i < users.size(); i++) {
                            if (users.get(i).getUser_id() == userDto.getUserId()) {
                                users.remove(i);
                            }
                        }
                    }
                }

                if (reviewLikeUserDto == null) {
                    reviewLikeUserDto = new ReviewLikeUserDto();
                }
                if (reviewLikeDto != null) {
                    if (reviewLikeDto.getIs_like() == 1) {
                        reviewLikeUserDto.setCount(reviewLikeUserDto.getCount() + 1);
                    } else {
                        // The count is kept at 0 or more; unliking with a count of 0 leaves 0.
                        reviewLikeUserDto.setCount((reviewLikeUserDto.getCount() - 1) >= 0 ? (reviewLikeUserDto.getCount() - 1) : 0);
                    }
                }
                reviewLikeUserDto.setUsers(users);
                mPresenter.setThumbUpUsersView(reviewLikeUserDto, operatorLl);
                boolean isLike = false;
                if (reviewLikeDto.getIs_like() == 1) {
                    isLike = true;
                }
                bottomLikeSb.setChecked(isLike, true);
            }
        }
    }

    /**
     * Share outcome callbacks are accepted but take no action.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }

    @Override
    public void onDestroy() {
        // Detaches and drops the presenter, and unregisters from RxBus to match the registration
        // in init.
        mPresenter.detachView();
        mPresenter = null;
        RxBus.getDefault().unregister(this);//解绑
        super.onDestroy();
    }
}
