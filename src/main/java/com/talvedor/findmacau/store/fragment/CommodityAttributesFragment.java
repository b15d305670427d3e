/*
 * Shows one chosen commodity option with its selected date, loads that option's sub-groups and
 * moves on to the payment confirmation screen. On init the fragment creates and attaches its
 * presenter and then reads its arguments, which can start the group request; the presenter answers
 * through getCommodityGroupsSuccess and builds the rows into groupRootLl. "Next step" passes the
 * saved title, sub-title, id and date to the presenter, which later calls jumpPayConfirmPage. The
 * result from that screen comes back through onActivityResult, which either updates the price here
 * or closes this activity so the earlier screen can refresh.
 */
package com.talvedor.findmacau.store.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.data.remote.dto.CommodityGroupsDto;
import com.talvedor.findmacau.data.remote.dto.CommodityPriceDto;
import com.talvedor.findmacau.store.activity.ConfirmPayActivity;
import com.talvedor.findmacau.store.contract.CommodityAttributesContract;
import com.talvedor.findmacau.store.presenter.CommodityAttributesPresenter;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.fmcore.helper.rxbus.RxBus;

public class CommodityAttributesFragment extends BaseFragment implements CommodityAttributesContract.View {

    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.group_root_ll)
    LinearLayout groupRootLl;
    @BindView(R.id.bottom_menu)
    ConstraintLayout bottomMenu;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.next_step_btn)
    Button nextStepBtn;

    /**
     * Created in init and set to null in onDestroy; callbacks check for null because a response
     * can arrive after teardown.
     */
    private CommodityAttributesContract.Presenter mPresenter;
    //子属性名称
    private String sub_title;
    private int commodity_option_id;
    //选择的日期
    private String date_iso8601;
    private String commodity_title;
    private int commodity_id;

    /**
     * The Bundle keys written here must match the ones getExtrasData reads back.
     */
    public static CommodityAttributesFragment newInstance(CommodityGroupsDto.CommodityOptionsBean mOptionsBean, String date_iso8601, String commodity_title, int commodity_id) {
        CommodityAttributesFragment mFragment = new CommodityAttributesFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("commodityOptionsBean", mOptionsBean);
        mBundle.putString("date_iso8601", date_iso8601);
        mBundle.putString("commodity_title", commodity_title);
        mBundle.putInt("commodity_id", commodity_id);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commodity_attributes;
    }

    /**
     * Both buttons log an analytics event before acting. "Next step" delegates to the presenter,
     * and "reselect" just pops back to the previous fragment.
     */
    @OnClick({R.id.next_step_btn, R.id.reselect_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_step_btn:
                FMEventUtils.getInstance(mContext).onUMEvent("kStoreEventKeyReservationNextStep");
                mPresenter.gotoNextStep(commodity_title, sub_title, commodity_id, date_iso8601);
                break;
            case R.id.reselect_btn:
                FMEventUtils.getInstance(mActivity).onUMEvent("kStoreEventKeyReSelect");
                pop();
                break;
        }
    }

    @Override
    protected void init() {
        setStatisticPagePathId(20005);
        RxBus.getDefault().register(this);
        // The presenter has to exist and be attached before getExtrasData, because that call can
        // start a request through mPresenter.
        mPresenter = new CommodityAttributesPresenter(mActivity);
        mPresenter.attchView(this);

        getExtrasData();

    }

    /**
     * With no arguments the method returns at once, so commodity_id stays 0 and no group request
     * is made.
     */
    private void getExtrasData() {
        Bundle mExtras = getArguments();
        if (null == mExtras) {
            return;
        }

        CommodityGroupsDto.CommodityOptionsBean mOptionsBean = mExtras.getParcelable("commodityOptionsBean");
        date_iso8601 = mExtras.getString("date_iso8601", "");
        commodity_title = mExtras.getString("commodity_title", "");
        // A missing id defaults to -1, which the check below treats as "do not request".
        commodity_id = mExtras.getInt("commodity_id", -1);

        // A null, empty or whitespace-only date hides the date row instead of showing a formatted
        // blank.
        if (StringUtils.isTrimEmpty(date_iso8601)) {
            dateTv.setVisibility(View.GONE);
        } else {
            dateTv.setVisibility(View.VISIBLE);
            String date = TimeUtils.getNormalTimes(date_iso8601, "yyyy年MM月dd日");
            dateTv.setText(date);
        }
        // A missing options bean leaves the name blank and commodity_option_id at 0, and no
        // request is made.
        if (null != mOptionsBean) {
            sub_title = mOptionsBean.getName();
            commodity_option_id = mOptionsBean.getCommodity_option_id();

            nameTv.setText(sub_title);

            String code_ = mOptionsBean.getCode();
            int commodity_class = mOptionsBean.getLevel();
            // The request needs a positive commodity id, the option's level and its code, and it
            // also sends the stored date.
            if (commodity_id > 0) {
                //请求子数据
                getCommodityGroups(commodity_id, commodity_class, code_);
            }
        }
    }

    @Override
    public void getCommodityGroupsSuccess(CommodityGroupsDto data) {
        if (null != mPresenter) {
            //更新UI
            mPresenter.updateUI(commodity_id, groupRootLl, totalPriceTv, nextStepBtn, bottomMenu, data);
        }
    }

    @Override
    public void getCommodityGroups(int commodity_id, int commodity_class, String code_) {
        if (null != mPresenter)
            mPresenter.getCommodityGroups(commodity_id, commodity_class, code_, date_iso8601);
    }

    @Override
    public void scrollBottom() {
        // Posting delays the scroll until the pending layout pass has run, so fullScroll measures
        // the final content height.
        scrollView.post(() -> scrollView.fullScroll(NestedScrollView.FOCUS_DOWN));
    }

    @Override
    public void jumpPayConfirmPage(Bundle mBundle) {
        Intent mIntent = new Intent();
        mIntent.putExtras(mBundle);
        mIntent.setClass(mContext, ConfirmPayActivity.class);
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(mIntent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 that returns with result code 200 is handled; any other pair is
        // ignored.
        if (requestCode == 100 && resultCode == 200) {
            //通知上一个界面,是否需要需要刷新
            boolean exitPage = data.getBooleanExtra("end_pay", false);
            //请求接口返回的error code
            int error_code = data.getIntExtra("submit_order_error_code", 0);

            CommodityPriceDto commodityPrice = data.getParcelableExtra("commodity_price_dto");
            // 2701 updates the price shown here and keeps the page open. 2702 and 2703 forward the
            // same Intent as this activity's result and finish it. Any other code does nothing in
            // this switch.
            switch (error_code) {
                //价格改变
                case 2701: {
                    if (null != commodityPrice && null != mPresenter) {
                        mPresenter.priceChange(commodityPrice, totalPriceTv, nextStepBtn);
                    }
                }
                break;

                case 2702: {
                    //返回第一个界面,刷新数据
                    mActivity.setResult(200, data);
                    mActivity.finish();
                }

                break;

                case 2703: {
                    //返回第一个界面,刷新数据
                    mActivity.setResult(200, data);
                    mActivity.finish();
                }
                break;

                default: {

                }
                break;
            }

            // The exit flag is checked separately from the error code, so an "end_pay" result also
            // closes this page and passes the data upward.
            if (exitPage) {
                mActivity.setResult(200, data);
                mActivity.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from RxBus and detaches the presenter before the superclass teardown, so no
        // event or response reaches a destroyed view.
        RxBus.getDefault().unregister(this);
        if (null != mPresenter) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
