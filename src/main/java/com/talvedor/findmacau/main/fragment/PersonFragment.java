/*
 * Shows the personal page: a 12-column grid of sections supplied by the presenter, under a header
 * that switches between a login prompt and the user's profile, with taps on header views and grid
 * items leading to login, profile, QR code, orders and many other screens. init injects AppData,
 * registers with RxBus, attaches the presenter and builds the refresh layout and the list, then
 * fills the header from the cached login user. Each time the page becomes visible, and on every
 * pull-to-refresh, the presenter is asked for user info. parseUserModel, the view callback for
 * user data, ends the refresh and rewrites the coupon, points and invitation sections at the fixed
 * list positions 6, 7 and 9. onDestroy unregisters from RxBus and detaches the presenter.
 */
package com.talvedor.findmacau.main.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.heyongrui.targetjumpintercept.action.SingleCall;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.assist.LoginValid;
import com.talvedor.findmacau.auth.activity.AdvertContactActivity;
import com.talvedor.findmacau.auth.activity.InvitationActivity;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.auth.activity.MyCollectActivity;
import com.talvedor.findmacau.auth.activity.MyIntegralActivity;
import com.talvedor.findmacau.auth.activity.MyMsgActivity;
import com.talvedor.findmacau.auth.activity.MyReviewsActivity;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.PersonalPageSectionAdapter;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.PersonalPageSectionMultiItem;
import com.talvedor.findmacau.coupon.activity.CouponPackageActivity;
import com.talvedor.findmacau.data.remote.dto.PersonalPageDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.h5.activity.QAActivity;
import com.talvedor.findmacau.main.contract.PersonContract;
import com.talvedor.findmacau.main.presenter.PersonPresenter;
import com.talvedor.findmacau.setting.AboutFindMacauActivity;
import com.talvedor.findmacau.setting.CurrencySetActivity;
import com.talvedor.findmacau.setting.SettingActivity;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.widget.itemdecoration.Divider;
import com.talvedor.findmacau.widget.itemdecoration.DividerBuilder;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.fmcore.helper.rxbus.RxBus;

import java.util.List;

import javax.inject.Inject;

/**
 * 个人中心页
 */
public class PersonFragment extends BaseFragment implements PersonContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * Bound from the fragment layout by id; the header views below are instead found in
     * getHeaderView, because they live in the adapter's header and not in this layout.
     */
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    // 头部View

    Group welcomeGroup;

    /**
     * Header views are assigned only in getHeaderView and stay null until initRecyclerView has
     * run, so toggleUserInfo and parseUserModel depend on that order.
     */
    ImageView avatarIv;
    TextView nicknameTv;
    TextView idTv;
    ImageView qrIv;
    Group userInfoGroup;


    View userInfoBg;


    /**
     * Created in init and set to null in onDestroy; the click and refresh paths check it for null,
     * so they do nothing after destruction.
     */
    private PersonContract.Presenter mPresenter;

    @Inject
    AppData appData;


    /**
     * Cleared on the first onSupportVisible, so the refresh setup there runs only once per
     * fragment instance.
     */
    private boolean isFirstVisible = true;

    public static PersonFragment newInstance() {
        // The bundle stays empty; this class reads no arguments.
        Bundle args = new Bundle();
        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    protected void init() {
        setStatisticPagePathId(50001);

        // Injection has to come before the parseUserModel call at the end of init, which reads
        // appData.
        getActivityComponent().inject(this);

        // 初始化事件订阅
        initRxBus();

        // The presenter must exist before initRecyclerView, which takes the section list from it,
        // and before any refresh calls checkUserInfo.
        mPresenter = new PersonPresenter(mActivity);
        mPresenter.attchView(this);
        initSwipeRefresh();
        initRecyclerView();

        // A null login user leaves the welcome group showing and the coupon and points sections at
        // 0.
        parseUserModel(appData.getLoginUser(mActivity));
    }

    private void initRxBus() {
        RxBus.getDefault().register(this);
    }

    private void initSwipeRefresh() {
        refreshLayout.setEnableNestedScroll(true);
        // Load-more is off, so pull-down is the only gesture, and each refresh asks the presenter
        // for user info again.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            checkUserInfo();
        });
    }

    private void initRecyclerView() {
        // The presenter gets the same 12 as the grid's span count, and each section's getSpanSize
        // decides how many of the 12 columns it fills; a span size of 3, for example, puts four
        // sections in a row.
        List<PersonalPageSectionMultiItem> data = mPresenter.getData(12);
        PersonalPageSectionAdapter personalPageSectionAdapter = new PersonalPageSectionAdapter(R.layout.adapter_item_personal_page_section, data);
        // getHeaderView also assigns the header fields, so this call is what makes them usable.
        personalPageSectionAdapter.setHeaderView(getHeaderView());


        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 12);
        recyclerview.setLayoutManager(gridLayoutManager);

        // 关闭条目更新动画
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);

        // 设置分割线
        recyclerview.addItemDecoration(new RecycleViewItemDecoration(mContext, 1.0F) {
            @Override
            public Divider getDivider(int position) {
                // Positions below 10 get a Divider from an unconfigured DividerBuilder; from
                // position 10 on, the base decoration built with 1.0F decides.
                if (position < 10) {
                    return new DividerBuilder().create();
                } else {
                    return super.getDivider(position);
                }
            }
        });
        personalPageSectionAdapter.setOnItemClickListener(this);
        // Span sizes are read from the same list object that was handed to the adapter.
        personalPageSectionAdapter.setSpanSizeLookup((gridLayoutManager1, i) -> {
            return data.get(i).getSpanSize();
        });
        // Binding attaches the adapter to the list, and only after this does
        // recyclerview.getAdapter() return it, which parseUserModel and setBadgeNumber rely on.
        personalPageSectionAdapter.bindToRecyclerView(recyclerview);
    }

    /**
     * The annotation lists no ids, so it binds nothing; clicks arrive through the listeners set in
     * getHeaderView, and the switch picks the action by view id.
     */
    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_regist_btn:
                // 跳转登录
                new LoginActivity().launchActivity(mActivity, true);
                break;
            case R.id.user_info_bg:
                // 跳转详情
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyUserInfoUserClick");
                if (mPresenter != null) {
                    // The avatar view is passed along with the profile request.
                    mPresenter.goUserInfoPage(avatarIv);
                }
                break;
            case R.id.qr_iv:
                if (mPresenter != null) {
                    mPresenter.showUserQRCode();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // initSwipeRefresh runs again only on the first visibility, while checkUserInfo runs on
        // every visibility, so user info is requested each time the page is shown.
        if (isFirstVisible) {
            initSwipeRefresh();
            isFirstVisible = false;
        }
        checkUserInfo();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, and a section without a PersonalPageDto
        // ignores the tap.
        PersonalPageSectionMultiItem multiItem = ((PersonalPageSectionAdapter) adapter).getData().get(position);
        PersonalPageDto personalPageDto = multiItem.getPersonalPageDto();
        if (personalPageDto == null) {
            return;
        }

        // Types 101 to 104 open the order page at tabs 0 to 3. Types 201 to 404 pass through
        // SingleCall with a LoginValid check before their screen is launched. Types 501 to 505
        // launch their screens directly with no login check. Any other type does nothing.
        switch (personalPageDto.getItem_type()) {
            case 101:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyOrderUserClick");

                // 全部订单
                if (mPresenter != null) {
                    mPresenter.goOrderPage(0);
                }
                break;
            case 102:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyConfirmUserClick");
                // 待付款
                if (mPresenter != null) {
                    mPresenter.goOrderPage(1);
                }
                break;
            case 103:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyCompleteUserClick");
                // 待出行
                if (mPresenter != null) {
                    mPresenter.goOrderPage(2);
                }
                break;
            case 104:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyRefundUserClick");
                // 退款/取消
                if (mPresenter != null) {
                    mPresenter.goOrderPage(3);
                }
                break;
            case 201:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyCouponPackageUserClick");
                // 优惠券
                SingleCall.getInstance()
                        .setAction(() -> new CouponPackageActivity().launchActivity(mActivity))
                        .addValid(new LoginValid(mActivity))
                        .doCall();
                break;
            case 202:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyIntegeralUserClick");
                // 我的积分
                SingleCall.getInstance()
                        .setAction(() -> MyIntegralActivity.launchActivity(mContext))
                        .addValid(new LoginValid(mActivity))
                        .doCall();
                break;
            case 301:
                // 邀请有礼
                SingleCall.getInstance()
                        .setAction(() -> InvitationActivity.launchActivity(mContext))
                        .addValid(new LoginValid(mActivity))
                        .doCall();
                break;
            case 401:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyCollectionUserClick");
                // 我的收藏
                SingleCall.getInstance()
                        .setAction(() -> MyCollectActivity.launchActivity(mActivity))
                        .addValid(new LoginValid(mActivity))
                        .doCall();
                break;
            case 402:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyReviewUserClick");
                // 我的点评
                SingleCall.getInstance()
                        .setAction(() -> MyReviewsActivity.launchActivity(mActivity))
                        .addValid(new LoginValid(mActivity))
                        .doCall();
                break;
            case 403:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyQqUserClick");
                // 我的问答
                SingleCall.getInstance()
                        .setAction(() -> QAActivity.launchActivity(mContext, getString(R.string.my_qa_url), 1))
                        .addValid(new LoginValid(mActivity))
                        .doCall();
                break;
            case 404:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyMessageUserClick");
                // 我的消息
                SingleCall.getInstance()
                        .setAction(() -> MyMsgActivity.launchActivity(mActivity))
                        .addValid(new LoginValid(mActivity))
                        .doCall();
                break;
            case 501:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeySettingUserClick");
                // 系统设置
                new SettingActivity().launchActivity(getActivity());
                break;
            case 502:
                // 货币设置
                FMEventUtils.getInstance(mContext).onUMEvent("kMineEventKeyChangeCurrency");
                CurrencySetActivity.launchActivity(mContext);
                break;
            case 503:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyFeedbackUserClick");
                // 意见反馈
                statisticPagePath(50011);
                FeedbackAPI.openFeedbackActivity();
                break;
            case 504:
                FMEventUtils.getInstance(mActivity).onUMEvent("kMineEventKeyContactUsUserClick");
                // 联系我们
                new AdvertContactActivity().launchActivity(getActivity());
                break;
            case 505:
                // 关于FindMacau
                FMEventUtils.getInstance(mContext).onUMEvent("kMineEventKeyAboutFMUserClick");
                new AboutFindMacauActivity().launchActivity(mActivity);
                break;
            default:
                break;
        }
    }

    private View getHeaderView() {
        // The button gets a rounded background with a radius of 40dp converted to pixels, for
        // example 120px on a density-3 screen, using colorPrimary normally and colorDarkPrimaryTwo
        // while pressed.
        View headerView = getLayoutInflater().inflate(R.layout.header_personal_page, null);
        Button loginRegistBtn = headerView.findViewById(R.id.login_regist_btn);
        int height = ConvertUtils.dp2px(40);
        GradientDrawable gradientDrawable = new DrawableUtil.DrawableBuilder(mContext)
                .setGradientRoundRadius(height)
                .setColor(R.color.colorPrimary)
                .createGradientDrawable();
        GradientDrawable gradientPressedDrawable = new DrawableUtil.DrawableBuilder(mContext)
                .setGradientRoundRadius(height)
                .setColor(R.color.colorDarkPrimaryTwo)
                .createGradientDrawable();
        loginRegistBtn.setBackground(new DrawableUtil.DrawableBuilder(mContext)
                .setStateListNormalDrawable(gradientDrawable)
                .setStateListPressedDrawable(gradientPressedDrawable)
                .createStateListDrawable());

        // These lookups fill the header fields used by toggleUserInfo and parseUserModel, so both
        // depend on this method having run.
        welcomeGroup = headerView.findViewById(R.id.welcome_group);

        avatarIv = headerView.findViewById(R.id.avatar_iv);
        nicknameTv = headerView.findViewById(R.id.nickname_tv);
        idTv = headerView.findViewById(R.id.id_tv);

        qrIv = headerView.findViewById(R.id.qr_iv);

        userInfoGroup = headerView.findViewById(R.id.user_info_group);

        userInfoBg = headerView.findViewById(R.id.user_info_bg);
        // Gives the profile area press feedback using the background and gray colors.
        FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, userInfoBg);

        // All three header views share onViewClicked, which picks the action by their ids.
        loginRegistBtn.setOnClickListener(this::onViewClicked);
        userInfoBg.setOnClickListener(this::onViewClicked);
        qrIv.setOnClickListener(this::onViewClicked);

        return headerView;
    }

    /**
     * Does nothing once onDestroy has cleared the presenter. The refresh layout is passed along
     * with the request.
     */
    private void checkUserInfo() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.getUserInfo(refreshLayout);
    }

    @Override
    public void parseUserModel(UserDto model) {
        // The refresh is ended first, whether or not a user came back.
        refreshLayout.finishRefresh();
        // These defaults stay in force when model is null: the coupon and points sections then
        // show 0, and the invitation section gets an empty string.
        String invitation_photo_url = "";
        int integralScore = 0;
        int coupon_count = 0;
        if (model == null) {
            toggleUserInfo(false);
        } else {
            toggleUserInfo(true);
            // A null nickname or user code is shown as empty text.
            nicknameTv.setText(model.getNickName() == null ? "" : model.getNickName());
            GlideUtil.loadCircleResource(mActivity, model.getAvatar_url(), avatarIv);
            idTv.setText(model.getUserCode() == null ? "" : model.getUserCode());

            coupon_count = model.getUsable_coupon_count();
            integralScore = model.getIntegral_total_score();
            invitation_photo_url = model.getInvitation_photo_url();
        }

        // 设置优惠"券"包的优惠"券"数量
        PersonalPageSectionAdapter adapter = (PersonalPageSectionAdapter) recyclerview.getAdapter();
        // The adapter is missing until initRecyclerView binds it, in which case the section
        // updates are skipped.
        if (adapter == null) {
            return;
        }
        List<PersonalPageSectionMultiItem> dataList = adapter.getData();
        // This check only guarantees index 6. Indexes 7 and 9 are read below with no further
        // check, so the list needs at least 10 sections.
        if (dataList == null || dataList.isEmpty() || dataList.size() <= 6) {
            return;
        }
        // Positions 6, 7 and 9 are taken to hold the coupon, points and invitation sections in the
        // presenter's list order. With 3 usable coupons, for example, the coupon section's content
        // becomes the coupon string, a newline, then 3.
        PersonalPageSectionMultiItem multiItem = dataList.get(6);
        if (multiItem != null) {
            PersonalPageDto personalPageDto = multiItem.getPersonalPageDto();
            if (personalPageDto != null) {
                personalPageDto.setItem_content(getString(R.string.coupon) + "\n" + coupon_count);
                // The edited item is written back at the same index to update its row; change
                // animations were turned off in initRecyclerView.
                adapter.setData(6, multiItem);
            }
        }

        // 设置积分数
        PersonalPageSectionMultiItem multiItem2 = dataList.get(7);
        if (multiItem2 != null) {
            PersonalPageDto personalPageDto = multiItem2.getPersonalPageDto();
            if (personalPageDto != null) {
                // With 250 points, for example, the content becomes the integral string, a
                // newline, then 250.
                personalPageDto.setItem_content(getString(R.string.integral) + "\n" + integralScore);
                adapter.setData(7, multiItem2);
            }
        }
        // 设置邀请有礼图片
        PersonalPageSectionMultiItem multiItem3 = dataList.get(9);
        if (multiItem3 != null) {
            PersonalPageDto personalPageDto = multiItem3.getPersonalPageDto();
            if (personalPageDto != null) {
                // The invitation section's content is the invitation photo URL rather than label
                // text.
                personalPageDto.setItem_content(invitation_photo_url);
                adapter.setData(9, multiItem3);
            }
        }
    }

    /**
     * 切换是否登录
     *
     * @param isLogined
     */
    private void toggleUserInfo(boolean isLogined) {
        // The two groups are always set opposite to each other, so exactly one of welcome and user
        // info is visible.
        if (isLogined) {
            welcomeGroup.setVisibility(View.GONE);
            userInfoGroup.setVisibility(View.VISIBLE);
        } else {
            welcomeGroup.setVisibility(View.VISIBLE);
            userInfoGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 设置item的未读数
     *
     * @param type   被设置的条目的type
     * @param unread 是否是未读消息
     */
    public void setBadgeNumber(int type, boolean unread) {
        // Returns without change while no adapter is bound yet or the adapter is not the section
        // adapter.
        RecyclerView.Adapter adapter1 = recyclerview.getAdapter();
        if (adapter1 == null) {
            return;
        }
        if (!(adapter1 instanceof PersonalPageSectionAdapter)) {
            return;
        }
        PersonalPageSectionAdapter adapter = (PersonalPageSectionAdapter) recyclerview.getAdapter();
        List<PersonalPageSectionMultiItem> data = adapter.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        int size = data.size();
        // The linear scan stops at the first section whose item type matches, so later sections
        // with the same type keep their old state, and an unmatched type changes nothing.
        for (int i = 0; i < size; i++) {
            PersonalPageSectionMultiItem multiItem = data.get(i);
            if (multiItem == null) {
                continue;
            }
            PersonalPageDto personalPageDto = multiItem.getPersonalPageDto();
            if (personalPageDto == null) {
                continue;
            }
            if (personalPageDto.getItem_type() == type) {
                // unread is stored as 1 for true and 0 for false.
                personalPageDto.setUn_read(unread ? 1 : 0);
                multiItem.setPersonalPageDto(personalPageDto);
                adapter.setData(i, multiItem);
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        FeedbackAPI.cleanActivity();
        // RxBus registration from init is released here, then the presenter is detached and
        // cleared so that later handlers find it null.
        RxBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
