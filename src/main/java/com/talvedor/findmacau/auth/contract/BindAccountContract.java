/*
 * Declares the view and presenter for the linked-accounts block. The presenter asks for
 * confirmation of a change or unbinding and checks whether unbinding may go ahead. The view
 * redraws its rows from the stored user.
 */
package com.talvedor.findmacau.auth.contract;

import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;

/**
 * Contract pair for the linked-accounts block of the profile screen.
 */
public interface BindAccountContract {

    interface View extends BaseView<Presenter> {

        /**
         * 按保存的登录用户刷新各行
         */
        void refreshUserInfo();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 确认弹窗；type：1 更换手机，2 更换邮箱，3 解绑微信，4 解绑微博，5 解绑QQ，6 解绑Facebook
         */
        void accountOperationDialog(String title, String tips, int type);

        /**
         * 解绑后是否还剩一种登录方式
         */
        boolean isCanUnbind();
    }
}
