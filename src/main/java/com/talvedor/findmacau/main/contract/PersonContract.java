/*
 * Declares the profile screen contract. The Presenter builds the sectioned list items, fetches
 * user info for the View to show through parseUserModel, and opens the QR code, user detail and
 * order pages.
 */
package com.talvedor.findmacau.main.contract;

import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.PersonalPageSectionMultiItem;
import com.talvedor.findmacau.data.remote.dto.UserDto;

import java.util.List;

public interface PersonContract {

    interface View extends BaseView<Presenter> {

        /**
         * 更新user信息
         */
        void parseUserModel(UserDto userModel);
    }


    /**
     * getData is the only method here that returns its result directly, building the list from an
     * int argument. getUserInfo is given the SmartRefreshLayout itself along with the request.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取个人页列表数据
         */
        List<PersonalPageSectionMultiItem> getData(int token);

        /**
         * 获取用户信息
         */
        void getUserInfo(SmartRefreshLayout refreshLayout);

        /**
         * 展示二维码
         */
        void showUserQRCode();

        /**
         * 跳转详情
         */
        void goUserInfoPage(ImageView avatar);

        /**
         * 展示我的预约
         */
        void goOrderPage( int orderType);


    }
}
