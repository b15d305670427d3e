/*
 * Shows the outcome of a payment described by the launch extras. On success it shows a tick and
 * the view-order button; on failure it shows a failure mark and hides the button. Unless the order
 * is zero-priced, it reports the result and trade number through StoreService, and a trade_id in
 * the reply replaces the one from the extras so the button opens the right order. finish always
 * returns result code 200 with an "end_pay" flag that is true only for a successful payment.
 */
package com.talvedor.findmacau.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.auth.activity.MyOrderDetailActivity;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.widget.CircleTickView;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.pay_status)
    CircleTickView payStatus;
    @BindView(R.id.pay_result_tv)
    TextView payResultTv;
    @BindView(R.id.view_order_btn)
    Button viewOrderBtn;

    private StoreService mStoreService;
    /**
     * Stays 1 (failure) when the extras are missing or lack the key, so finish then reports
     * end_pay as false.
     */
    private int pay_result_status = 1; // 0-- 支付成功   1 -- 支付失败
    /**
     * -1 means no trade id is known yet, and the view-order button does nothing in that case.
     */
    private int trade_id = -1;


    /**
     * Only an Activity context gets startActivityForResult with request code 100, and so receives
     * the result set in finish; other contexts start the screen without a result.
     */
    public static void launchActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, PayResultActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mStoreService = new StoreService();
        getBundleExtras();
    }

    @OnClick({R.id.back, R.id.view_order_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.view_order_btn:
                if (trade_id == -1) {
                    return;
                }

                MyOrderDetailActivity.launchActivity(this, trade_id);
                break;
            default:
                break;
        }
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        String trade_number = bundle.getString("trade_number", "");
        pay_result_status = bundle.getInt("pay_result_status", 1);
        // 0--正常 1--零元单
        int is_zero_order = bundle.getInt("is_zero_order", 0);
        trade_id = bundle.getInt("trade_id", -1);

        // Status values other than 0 and 1 leave the views as the layout defines them, but the
        // result is still reported below.
        if (pay_result_status == 0) {
            viewOrderBtn.setVisibility(View.VISIBLE);
            payStatus.loadSuccess();
            payResultTv.setText(getString(R.string.pay_success_tip));
        } else if (pay_result_status == 1) {
            viewOrderBtn.setVisibility(View.GONE);
            payStatus.loadFailure();
            payResultTv.setText(getString(R.string.pay_fail_tip));
        }

        // 零元单不需通知
        if (is_zero_order == 0) {
            sendPayResult(trade_number, pay_result_status);
        }
    }

    private void sendPayResult(String tradeNumber, int payResultStatus) {
        // A blank trade number or a negative status sends no request.
        if (StringUtils.isTrimEmpty(tradeNumber) || payResultStatus < 0) {
            return;
        }

        mRxManager.add(mStoreService.sendPayResult(tradeNumber, payResultStatus).subscribe(new ResponseSubscriber<Object>() {
            @Override
            protected void resonpseOnNext(Object data) {
                // The untyped reply is turned back into JSON with Gson and parsed as an object, so
                // trade_id can be read without a dedicated response class.
                String dataStrJson = new Gson().toJson(data);
                if (StringUtils.isTrimEmpty(dataStrJson)) {
                    return;
                }
                JsonObject jsonObject = new JsonParser().parse(dataStrJson).getAsJsonObject();
                if (jsonObject.has("trade_id")) {
                    // A trade_id in the reply overrides the one from the extras.
                    trade_id = jsonObject.get("trade_id").getAsInt();
                }
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
            }
        }));
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("end_pay", pay_result_status == 0);
        setResult(200, intent);
        super.finish();
    }
}
