/*
 * Declares one inject method per concrete class that asks for field injection. Dagger generates an
 * injector only for the exact type named, so a new screen or presenter needs its own method here,
 * and a subclass passed in gets only the parent type's fields. ActivityModule is the only module
 * and no component dependencies are declared, so every injected value must come from that module
 * or from an @Inject constructor. No scope is declared, so unscoped bindings yield new instances
 * on each injection.
 */
package com.talvedor.findmacau.injection.component;

import com.talvedor.findmacau.auth.activity.AdvertContactActivity;
import com.talvedor.findmacau.auth.activity.BindMobileOrEmailActivity;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.auth.activity.MyMsgActivity;
import com.talvedor.findmacau.auth.activity.MyOrderActivity;
import com.talvedor.findmacau.auth.activity.UpdateUserInfoActivity;
import com.talvedor.findmacau.auth.fragment.BindAccountFragment;
import com.talvedor.findmacau.auth.fragment.SocialLoginFragment;
import com.talvedor.findmacau.auth.presenter.UpdateInfoPresenter;
import com.talvedor.findmacau.coupon.activity.CouponCenterActivity;
import com.talvedor.findmacau.coupon.activity.CouponDetailActivity;
import com.talvedor.findmacau.coupon.activity.CouponPackageActivity;
import com.talvedor.findmacau.find.presenter.FindDetailPresenter;
import com.talvedor.findmacau.injection.module.ActivityModule;
import com.talvedor.findmacau.main.activity.FeatureSearchActivity;
import com.talvedor.findmacau.main.fragment.HomeFragment;
import com.talvedor.findmacau.main.fragment.HotelFragment;
import com.talvedor.findmacau.main.fragment.PersonFragment;
import com.talvedor.findmacau.main.presenter.HomePresenter;
import com.talvedor.findmacau.main.presenter.MapPresenter;
import com.talvedor.findmacau.main.presenter.PersonPresenter;
import com.talvedor.findmacau.main.presenter.SplashPresenter;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.CouponCommodityListActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.HotelListActivity;
import com.talvedor.findmacau.store.activity.StoreCouponActivity;
import com.talvedor.findmacau.store.fragment.StoreFragment;
import com.talvedor.findmacau.travelroute.activity.TravelRouteDetailActivity;

import dagger.Component;

/**
 * Per-screen injector, built by BaseActivity.getActivityComponent(): fills the {@code @Inject}
 * fields (AppData, AppConfig, services, presenters) of the screens, fragments and presenters that
 * call {@code getActivityComponent().inject(this)}.
 */
@Component(modules = ActivityModule.class)
public interface ActivityComponent {
    // auth
    void inject(AdvertContactActivity activity);

    void inject(BindMobileOrEmailActivity activity);

    void inject(LoginActivity activity);

    void inject(MyMsgActivity activity);

    void inject(MyOrderActivity activity);

    void inject(UpdateUserInfoActivity activity);

    void inject(BindAccountFragment fragment);

    void inject(SocialLoginFragment fragment);

    /**
     * Presenters listed here are injected after they are constructed, when they call inject
     * themselves.
     */
    void inject(UpdateInfoPresenter presenter);

    // coupon
    void inject(CouponCenterActivity activity);

    void inject(CouponDetailActivity activity);

    void inject(CouponPackageActivity activity);

    // find
    void inject(FindDetailPresenter presenter);

    // main
    void inject(FeatureSearchActivity activity);

    /**
     * Fragments use the component of their hosting activity.
     */
    void inject(HomeFragment fragment);

    void inject(HotelFragment fragment);

    void inject(PersonFragment fragment);

    void inject(HomePresenter presenter);

    void inject(MapPresenter presenter);

    void inject(PersonPresenter presenter);

    void inject(SplashPresenter presenter);

    // store
    void inject(CommodityDetailActivity activity);

    void inject(CouponCommodityListActivity activity);

    void inject(HotelDetailActivity activity);

    void inject(HotelListActivity activity);

    void inject(StoreCouponActivity activity);

    void inject(StoreFragment fragment);

    // travel route
    void inject(TravelRouteDetailActivity activity);
}
