/*
 * Loads one order by trade id and fills the detail views from the response. The response is also
 * kept in detail for the click handlers. The review button appears only for a completed order
 * without a review. The voucher button appears only when there is a voucher URL. The order is
 * reloaded whenever the screen comes back from another screen, so changes made there, such as a
 * new review, show up.
 */
package com.talvedor.findmacau.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.MyOrderDetailDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.store.activity.WriteCommodityCommentActivity;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.QYUtils;

/**
 * One order (AuthService.myOrderDetail): product, options, number, status, amount; customer
 * service with the order as product card, the voucher, and "write review" for a completed order
 * not yet reviewed.
 */
public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until the first response, and again if the server returns no body. The click handlers
     * check it or pass it as is.
     */
    private MyOrderDetailDto detail;
    private int tradeId;

    public static void launchActivity(Context context, int tradeId) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("trade_id", tradeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // -1 when the extra is missing; it is still sent to the server as the trade id.
        tradeId = getIntent().getIntExtra("trade_id", -1);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.customer_service_iv).setOnClickListener(this);
        findViewById(R.id.write_comment_tv).setOnClickListener(this);
        findViewById(R.id.look_voucher_tv).setOnClickListener(this);
        loadDetail();
    }

    private void loadDetail() {
        // A new AuthService per load. The call runs on every onRestart as well as in init.
        mRxManager.add(new AuthService().myOrderDetail(tradeId)
                .subscribe(new ResponseSubscriber<MyOrderDetailDto>(this) {
                    @Override
                    protected void resonpseOnNext(MyOrderDetailDto dto) {
                        showDetail(dto);
                    }

                    // Errors are ignored, so the views keep their layout text or the previous
                    // load's values.
                    @Override
                    protected void resonpseOnError(int code, String msg) {
                    }
                }));
    }

    private void showDetail(MyOrderDetailDto dto) {
        // Stored before the null check, so a null reply clears detail and the review and voucher
        // clicks do nothing.
        detail = dto;
        if (dto == null) {
            return;
        }
        ((TextView) findViewById(R.id.title_tv)).setText(dto.getTitle());
        ((TextView) findViewById(R.id.options_desc_tv)).setText(dto.getOptions_desc());
        ((TextView) findViewById(R.id.order_number_tv)).setText(getString(R.string.order_code, dto.getTrade_number()));
        ((TextView) findViewById(R.id.payment_annual_tv)).setText(getString(R.string.payment_annual,
                dto.getPayment_currency(), "\t" + dto.getPayment_annual()));
        ((TextView) findViewById(R.id.status_tv)).setText(statusText(dto.getStatus()));
        // The placeholder shows while the photo loads and stands in when it cannot be shown.
        GlideUtil.loadDefault(this, dto.getPhoto_url(), (ImageView) findViewById(R.id.photo_iv), R.drawable.placeholder_adv_two);
        // Example: is_reviewed 0 with status -1 (labelled completed) shows the button. Once
        // reviewed, is_reviewed is non-zero and the button is hidden.
        findViewById(R.id.write_comment_tv).setVisibility(
                dto.getIs_reviewed() == 0 && dto.getStatus() == -1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.look_voucher_tv).setVisibility(
                StringUtils.isTrimEmpty(dto.getAttachment_url()) ? View.GONE : View.VISIBLE);
    }

    /** Same status labels as the order rows. */
    private String statusText(int status) {
        switch (status) {
            case -3:
                return getString(R.string.unpaid);
            case -2:
                return getString(R.string.unconfirmed);
            case -1:
                return getString(R.string.completed);
            case 1:
                return getString(R.string.refun);
            case 2:
                return getString(R.string.handling);
            default:
                // A status not listed here shows blank text.
                return "";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.customer_service_iv:
                // Runs even before the detail has loaded, in which case detail is passed as null.
                new QYUtils().openCustomerService(this, detail, false);
                break;
            case R.id.write_comment_tv:
                if (detail != null) {
                    // The review screen gets the trade id and the product data of this order.
                    WriteCommodityCommentActivity.launchActivity(this, null, tradeId, detail.getCommodity_id(),
                            detail.getBuy_type(), detail.getTitle(), detail.getOptions_desc(), detail.getPhoto_url());
                }
                break;
            case R.id.look_voucher_tv:
                if (detail != null) {
                    X5WebViewActivity.launchActivity(this, detail.getAttachment_url());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when returning, for example from the review screen, so the button and status
        // match the server.
        loadDetail();
    }
}
