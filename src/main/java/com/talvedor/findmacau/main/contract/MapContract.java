/*
 * Declares the presenter and view sides of the map screen. It covers shake-for-coupons, nearby
 * recommended shops, hidden surprise locations shown through a radar view, barrage messages,
 * marker animation and a dialog for choosing a map app. Sensor handling appears on both sides. The
 * View has argument-free register and unregister hooks, while the Presenter's versions take the
 * SensorEventListener. getShakeData likewise exists on the View with no arguments and on the
 * Presenter with a LatLng.
 */
package com.talvedor.findmacau.main.contract;

import android.hardware.SensorEventListener;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.BarrageDto;
import com.talvedor.findmacau.data.remote.dto.GetCouponDto;
import com.talvedor.findmacau.data.remote.dto.NearSurpriseDto;
import com.talvedor.findmacau.data.remote.dto.ShopListDto;
import com.talvedor.findmacau.widget.RadarView;
import com.talvedor.findmacau.widget.barrage.BarrageController;
import com.talvedor.findmacau.widget.viewpagegridview.GridViewAdapter;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;

import java.util.List;

public interface MapContract {

    /**
     * getMapRecommendSuccess, getCouponSuccess, getNearSurpriseLocationsSuccess and
     * getBarrageSuccess receive the results of the matching Presenter requests. Only the
     * surprise-location request also has a failure callback carrying a code and a message.
     * closeBottomInfo returns a boolean rather than void, so callers can branch on whether the
     * bottom layer was showing.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 所有数据渲染完毕
         */
        void addDataDone();

        /**
         * 是否需要显示浮层
         * return 浮层是否显示状态
         */
        boolean closeBottomInfo();


        /**
         * 获取到周边商家信息
         */
        void getMapRecommendSuccess(ShopListDto hotelRecommendDto);

       /**
        * 获取到优惠券信息
        */
        void getCouponSuccess(GetCouponDto shakeLocationDto);

        /**
         * 重置刷新时间
         */
        void refreshData(boolean closeShake);

        /**
         * 获取到隐藏地图数据
         */
        void getNearSurpriseLocationsSuccess(NearSurpriseDto surpriseDto);

        /**
         *获取隐藏地图数据出错
         */
        void getNearSurpriseLocationsFail(int code,String msg);

        /**
         * 退出界面的时候需要
         */
        void unregistSensorManager();

        /**
         * 进入界面的时候需要发送请求
         */
        void getShakeData();

        /**
         * 注册传感器管理者
         */
        void registSensorManager();

        /**
         * 跳转商品详情
         */
        void skipCommodityDetail(int id,int mapTabIndex);

        /**
         * 成功获取弹幕信息
         */
        void getBarrageSuccess(BarrageDto barrageDto);
    }


    /**
     * Coordinates arrive in mixed forms. getMapRecommend takes longitude before latitude as
     * Double, and getNearSurpriseLocations takes them in the same order as Strings. The other
     * methods use AMap LatLng objects. Swapping the two plain arguments still compiles but queries
     * the wrong point. getCoupon accepts totalDistance as Object, so its real type is left to the
     * implementation. setPageGridData has the same generic signature as the one in the home
     * contract.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 初始化定位标识动画信息
         */
        void setupLocationStyle(AMap aMap, int location);

        /**
         * 初始化 tablyout viewpager recycleview 等
         */
        void initTabLayoutData(TabLayout mTablayout,BottomSheetBehavior horizontalBehavior,BottomSheetBehavior verticalBehavior);

        /**
         * 直接跳转到 opt选择应用界面
         */
        void  showCommodityMapAppsDialog(LatLng placeLatLng,LatLng userLatLng);

        /**
         * 刷新 单个 AMARKER的旋转动画
         */
        void pushFlow(AMap aMap, Marker aMarker, LatLng mNextLatLng);


        /**
         * 按照结果分布  加载摇一摇图片信息
         */
        <T>  void setPageGridData(ViewPager viewPager, SmoothTransIndicator s_indicator, int col, int row, int one_page_number,
                                  List<T> list, GridViewAdapter.GridViewCallBack gridViewCallBack);

        /**
         * 摇一摇请求数据
         */
        void getShakeData(LatLng location);

        /**
         * 推荐位置请求数据
         */
        void getMapRecommend(Double longitude,Double latitude );

        /**
         * 发送请求到服务器获取附近的隐藏地图
          */
        void getNearSurpriseLocations(RadarView myRadarView, String longitude, String latitude);




        /**
         * 刷新图标动画点击的时候开始旋转，数据返回时停止
         */
        void toggleRefreshAnim(ImageView refreshIcon, boolean refresh);

        /**
         * 加载 首页  我的位置点击回调的时候传入当前的距离信息 和当前的点击个数跳过时间
         */
        void getCoupon(Object totalDistance,LatLng latLng);

        /**
         * 获取到弹幕信息
         */
        void getBarrageList();

        /**
         * 初始化开始摇一摇清除控件信息
         */
        void initShake();

        /**
         * 开始摇一摇
         */
        void  startShake();

        /**
         * 使用广播接收者的时候  需要加载传感器  用于监听摇一摇
         */
        void registSensorManager(SensorEventListener sensorEventListener);


        /**
         * 如果使用已广播接收者  需要传注册信息额传感器接入  和  取消注册信息
         */
        void unregistSensorManager(SensorEventListener sensorEventListener);



        /**
         * 放置弹幕
         */
        void addBarrage(BarrageController  controller, List<BarrageDto.BarrageBean> dataList);


}


}
