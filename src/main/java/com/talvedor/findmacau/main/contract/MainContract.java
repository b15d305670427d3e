/*
 * Declares the main screen with bottom tabs: the presenter loads the public configuration, checks
 * for an app upgrade and provides the image viewer helper.
 */
package com.talvedor.findmacau.main.contract;

import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;

/**
 * Contract pair for the main screen with the bottom tabs: the presenter loads the public
 * configuration, checks for an upgrade and builds the image viewer.
 */
public interface MainContract {

    /**
     * Adds nothing to BaseView, so the presenter sends no screen-specific callbacks back.
     */
    interface View extends BaseView<Presenter> {
    }


    /**
     * The image viewer helper is typed on String, so images are handed to it as strings.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 大图查看器
         */
        ImageWatcherHelper<String> getImageWatcher();

        /**
         * 获取系统公共配置信息
         */
        void getPublicConfigure();

        /**
         * app 升级服务
         */
        void checkUpgrade();
    }
}
