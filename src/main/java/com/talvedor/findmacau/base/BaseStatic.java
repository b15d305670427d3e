/*
 * Groups app-wide constants in one class of static final fields: language codes, handler message
 * codes, activity request codes, cache and preference keys, login-way strings and event names.
 * ResponseSubscriber compares the language values against the user language when choosing its
 * built-in error texts. The request codes are intended for matching results when they return, so
 * any new code must differ from every code listed here.
 */
package com.talvedor.findmacau.base;

/**
 * Every member is a compile-time constant, so classes that use these values inline them at build
 * time, and changing a value requires recompiling those callers.
 */
public class BaseStatic {

    /**
     * ResponseSubscriber's switch matches only the cn and taiwan values by name. The en and
     * follow_system values fall to its default branch, which chooses between simplified and
     * traditional text from the local language.
     */
    public static final String CHINESE_ZH = "cn";//简体中文
    public static final String CHINESE_TW = "taiwan";//繁体中文
    public static final String ENGLISH = "en";//英文
    public static final String FOLLOW_SYSTEM = "follow_system";//跟随系统

    /**
     * These are message codes, not request codes. MSG_NORMAL shares the value 5 with
     * REQUEST_CODE_TAKE_PHOTO, but message codes and request codes are compared separately.
     */
    public static final int MSG_COUNTDOWN = 1;//倒计时
    public static final int MSG_NORMAL = 5;//一般的Message

    /**
     * The media codes 2, 4, 5 and 6, together with 100 through 110 below, are all distinct, so a
     * returning result can be told apart by its code alone.
     */
    public static final int REQUEST_CODE_PHOTO = 2;//相册
    public static final int REQUEST_CODE_VIDEO = 4;//视频
    public static final int REQUEST_CODE_TAKE_PHOTO = 5;//拍照
    public static final int REQUEST_CODE_TAKE_VIDEO = 6;//拍摄

    public static final int COUNT_MAX = 4;//发布中可选图片最大数量

    public static final String ARG_POSITION_TV = "arg_position_tv";//选城按钮上显示的字

    /**
     * The codes 101 through 110 run without gaps, and ADVERT_REQUEST_CODE at the end of the class
     * uses 100, so a new code should start at 111.
     */
    public static final int CUSTOM_OVERLAY_PERMISSION_REQUEST_CODE = 101;//系统浮窗权限的请求码
    public static final int REQUEST_CODE_USER_INFO = 102;//点击用户信息的请求码
    public static final int REQUEST_CODE_SUBSCRIBE = 103;//提交商家申请的请求码
    public static final int REQUEST_CODE_NET_CARD = 104;//点击网络卡的请求码
    public static final int REQUEST_CODE_MAP = 105;//点击地图的请求码
    public static final int REQUEST_CODE_FINDMACAU = 106;//发布控制的请求码
    public static final int REQUEST_CODE_H5 = 107;//点击H5链接的请求码
    public static final int REQUEST_CODE_MOBILE = 108;//变更手机号的请求码
    public static final int GPS_REQUEST_CODE = 109;//GPS定位的请求码
    public static final int REQUEST_COMMODITY_REVIEW = 110;//商云云编辑

    /**
     * The string value, not the constant name, is the stored key. Three of these keys use short
     * lower-case values (user_oss, user, flow_card), while the others repeat the constant name, so
     * always look keys up through the constants.
     */
    public static final String APP_DATA_USER_OSS = "user_oss";//用户凭证
    public static final String APP_DATA_USER = "user";//用户信息
    public static final String APP_DATA_CITY_DATA = "APP_DATA_CITY_DATA";//城市的缓存
    public static final String APP_DATA_EXCHANGE_RATE_DATA = "APP_DATA_EXCHANGE_RATE_DATA";//汇率的缓存
    public static final String APP_DATA_FEATURE_SEARCH_DATA = "APP_DATA_FEATURE_SEARCH_DATA";//首页搜索列表的缓存
    public static final String APP_DATA_STORE_SEARCH_DATA = "APP_DATA_STORE_SEARCH_DATA";//去出门搜索的缓存
    public static final String APP_DATA_HOTEL_SEARCH_DATA = "APP_DATA_HOTEL_SEARCH_DATA";//住宿酒店搜索的缓存
    public static final String APP_DATA_HOTEL_LOCATIONS = "APP_DATA_HOTEL_LOCATIONS";//小憩城市地点缓存
    public static final String APP_DATA_TAOBAO_URL = "APP_DATA_TAOBAO_URL";//淘宝商品跳转链接缓存
    public static final String APP_DATA_PUBLIC_CONFIG = "APP_DATA_PUBLIC_CONFIG";//城市广告的缓存
    public static final String APP_DATA_SPLASH_GUIDE_PAGE = "APP_DATA_SPLASH_GUIDE_PAGE";//引导页缓存
    public static final String APP_DATA_SPLASH_ADVERT = "APP_DATA_SPLASH_ADVERT";//启动页广告的缓存
    public static final String APP_DATA_EMERGENCY_ADVERT = "APP_DATA_EMERGENCY_ADVERT";// 急速发出图标
    public static final String APP_DATA_MAIN_TIPS = "APP_DATA_MAIN_TIPS";//首页气泡
    public static final String APP_DATA_MENU_TIPS = "APP_DATA_MENU_TIPS";// 第七个菜单的气泡
    public static final String APP_DATA_FLOW_CARD = "flow_card";//流量卡信息的缓存
    public static final String APP_DATA_PAY_WAY = "APP_DATA_PAY_WAY";//商云支付页的支付方式

    public static final String BASE_USER_API = "base_user_api";//用户登录接口类型

    //用户账号配置文件
    public static final String CONF_USER_LOGINWAY = "user_loginway";//登录方式
    /**
     * The country or area prefix and the phone number are kept under separate keys, so code that
     * reads a saved phone login has to read both.
     */
    public static final String CONF_USER_PHONE_LOGIN_PREFIX = "phone_login_prefix";//电话号码前缀(国家地区码)
    public static final String CONF_USER_PHONE_LOGIN_NUMBER = "phone_login_number";//电话号码
    public static final String CONF_USER_EMAIL_LOGIN_NUMBER = "email_login_number";//邮箱号码

    //皮肤更新配置文件
    public static final String CONF_SKIN_VERSION = "skin_version";//皮肤版本号
    public static final String CONF_SKIN_GROUP = "skin_group";//皮肤分组
    public static final String CONF_ADVERT_GROUP = "advert_group";//广告分组

    //登录方式
    public static final String WECHAT_LOGIN_WAY = "byweixin";//微信登录
    /**
     * Most values are by followed by a channel word, but FACEBOOK_LOGIN_WAY holds bysyt, so
     * compare against these constants rather than building the string from the name.
     */
    public static final String QQ_LOGIN_WAY = "byqq";//QQ登录
    public static final String SINA_LOGIN_WAY = "bysina";//微博登录
    public static final String FACEBOOK_LOGIN_WAY = "bysyt";//facebook登录
    public static final String MOBILE_LOGIN_WAY = "bymobile";//手机登录
    public static final String EMAIL_LOGIN_WAY = "byemail";//邮箱登录
    public static final String SMSCODE_LOGIN_WAY = "bysmscode";//短信验证码登录

    //EventBus相关
    public static final String EVENT_REFRESH_CARDINFO = "EVENT_REFRESH_CARDINFO";//刷新网络卡信息
    /**
     * Each event value equals its constant name, so event names stay unique as long as the
     * constant names do.
     */
    public static final String EVENT_H5_SHARE_SUCCESS = "EVENT_H5_SHARE_SUCCESS";//H5分享成功
    public static final String EVENT_PAY_RESULT = "EVENT_PAY_RESULT";//微信支付回调通知
    public static final String EVENT_SEARCH_DATA = "EVENT_SEARCH_DATA";//首页搜索结果
    public static final String EVENT_FLOW_MAP = "EVENT_FLOW_MAP";//区域流量
    public static final String EVENT_HOME_PAGE = "EVENT_HOME_PAGE";//首页tab切换
    public static final String EVENT_REFRESH_COUPON_UNUSED = "EVENT_REFRESH_COUPON_UNUSED";//未使用刷新
    public static final String EVENT_REFRESH_COUPON_NUMBER = "EVENT_REFRESH_COUPON_NUMBER";//优惠券数量刷新
    public static final String EVENT_REFRESH_COUPON_OVERDUE = "EVENT_REFRESH_COUPON_OVERDUE";//已过期刷新
    public static final String EVENT_REFRESH_COUPON_USERECORD = "EVENT_REFRESH_COUPON_USERECORD";//使用记录刷新
    public static final String EVENT_REFRESH_BINDACCOUNT = "EVENT_REFRESH_BINDACCOUNT";//刷新用户信息、绑定帐号
    public static final String EVENT_REFRESH_STOREDATA = "EVENT_REFRESH_STOREDATA";// 商家列表数据 数据刷新
    public static final String EVENT_REFRESH_LIKESTATUS = "EVENT_REFRESH_LIKESTATUS";//刷新点赞状态

    public static final int ADVERT_REQUEST_CODE = 100;//广告请求码
}
