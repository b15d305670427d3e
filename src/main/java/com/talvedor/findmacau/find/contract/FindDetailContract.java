/*
 * The presenter takes a shop id, a phone number or a share request. It reports back through the
 * view's success and fail callbacks; the detail success carries the shop, and the other callbacks
 * carry a code and a message.
 */
package com.talvedor.findmacau.find.contract;

import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.ShopDetailDto;
import com.umeng.socialize.UMShareListener;

/**
 * Contract pair for the older shop detail page: detail, like, phone call and share.
 */
public interface FindDetailContract {

    interface View extends BaseView<Presenter> {

        void getShopDetailSuccess(ShopDetailDto shopDetailDto);

        void getShopDetailFail(int code, String msg);

        void saveShopLikeSuccess(int code, String msg);

        void saveShopLikeFail(int code, String msg);
    }

    interface Presenter extends BasePresenter<View> {

        void getShopDetail(int id);

        void saveShopLike(int id);

        void callAction(String phone);

        void dialogShare(ShopDetailDto data, UMShareListener shareListener);
    }
}
