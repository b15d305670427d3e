package com.talvedor.findmacau.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.auth.adpter.UserAuthAdapter;
import com.talvedor.findmacau.auth.adpter.UserAuthMultipleItem;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.ExchangeRateDto;
import com.talvedor.findmacau.data.remote.service.CommonService;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 货币设置：选中的币种存入AppConfig，之后每个价格请求都用它
 */
public class CurrencySetActivity extends BaseActivity {

    private UserAuthAdapter currencyAdapter;
    private AppConfig appConfig;

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CurrencySetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_currency_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(50010);
        appConfig = new AppConfig();
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        currencyAdapter = new UserAuthAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        currencyAdapter.bindToRecyclerView(recyclerView);
        currencyAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        currencyAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExchangeRateDto currency = ((UserAuthMultipleItem) adapter.getData().get(position)).getCurrencyBean();
            if (currency == null) {
                return;
            }
            FMEventUtils.getInstance(this).onUMEvent(FMEventUtils.EventID.EventKeyChangedCurrency);
            appConfig.setCurrencyType(currency.getCurrency());
            currencyAdapter.setChecked(true, position);
            finish();
        });
        getCurrencies();
    }

    private void getCurrencies() {
        mRxManager.add(new CommonService().getExchangeRates()
                .subscribe(new ResponseSubscriber<List<ExchangeRateDto>>(this) {
                    @Override
                    protected void resonpseOnNext(List<ExchangeRateDto> currencies) {
                        currencyAdapter.updateEmptyView(200);
                        if (currencies == null) {
                            return;
                        }
                        String current = appConfig.getCurrencyType();
                        List<UserAuthMultipleItem> rows = new ArrayList<>();
                        int checked = -1;
                        for (ExchangeRateDto currency : currencies) {
                            if (current.equals(currency.getCurrency())) checked = rows.size();
                            rows.add(new UserAuthMultipleItem(10005, 1, currency));
                        }
                        currencyAdapter.setNewData(rows);
                        currencyAdapter.setChecked(true, checked);
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                        currencyAdapter.updateEmptyView(code);
                    }
                }));
    }
}
