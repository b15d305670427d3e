/*
 * Drives an edit-profile screen: it fetches the user through AuthService, keeps the chosen
 * birthday, region code and uploaded avatar URL in fields, and sends them together with the text
 * values passed to updateUserinfo. The sex, birthday and city picker methods show dialogs and
 * report each choice back through UpdateInfoContract.View, while getUserInfo, chooseBirthDay,
 * chooseCity and uploadAvatar fill the fields that updateUserinfo later reads. setCityData must
 * run before chooseCity, because it builds the index-aligned province and city lists that the
 * picker and its callback read. Logout runs loginOutDialog, then deleteThirdAuth, and reaches
 * loginOut here only when no third-party login way matched. Network subscriptions sit in an
 * RxManager that detachView clears, and the presenter can't be reused after that.
 */
package com.talvedor.findmacau.auth.presenter;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.widget.EditText;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.qiyukf.unicorn.api.Unicorn;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.ResetPwdActivity;
import com.talvedor.findmacau.auth.activity.UpdateUserInfoActivity;
import com.talvedor.findmacau.auth.contract.UpdateInfoContract;
import com.talvedor.findmacau.auth.fragment.BindAccountFragment;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.CityDataListDto;
import com.talvedor.findmacau.data.remote.dto.CityDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.findmacau.utils.UserUtils;
import com.talvedor.findmacau.utils.oss.FMOSSUtils;
import com.talvedor.findmacau.utils.push.FMPushUtils;
import com.talvedor.fmcore.CoreUtil;
import com.talvedor.fmcore.LanguageConfig;
import com.talvedor.fmcore.helper.AppManager;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.helper.RxManager;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.vondear.rxtools.view.RxToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds one screen's state: the Activity, an RxManager for requests, the three values fetched or
 * picked for saving, and the region lists built by setCityData.
 */
public class UpdateInfoPresenter implements UpdateInfoContract.Presenter {

    /**
     * These injected fields are filled by the component's inject call in the constructor and are
     * null before it.
     */
    @Inject
    AppData mAppData;
    @Inject
    AppConfig mAppConfig;
    @Inject
    AuthService mAuthService;

    private UpdateInfoContract.View mView;
    private Activity mActivity;

    private UMUtils mUMUtils;
    private RxManager mRxManager;

    /**
     * updateUserinfo sends each of these only when it is non-blank. birthdayIsotime and city_code
     * are seeded by getUserInfo, or by the cached user when that request fails, and then
     * overwritten by chooseBirthDay and chooseCity. avatarurl is set only by a successful
     * uploadAvatar, so avatar_url is sent only after an upload in this presenter's lifetime.
     */
    private String birthdayIsotime, city_code, avatarurl;

    /**
     * The four outer lists are index-aligned: entry i of the province name and code lists belongs
     * to entry i of the two nested city lists, and inside one province the city name and code
     * lists line up too. chooseCity reads both with the same options1 and options2.
     */
    private ArrayList<String> a_province_list; // 省的列表
    private ArrayList<String> a_province_code_list;
    /**
     * These two are reassigned for each province while setCityData runs and added to the nested
     * lists. After the loop they still point at the last province's lists.
     */
    private ArrayList<String> a_city_list; // 当前省的城市列表
    private ArrayList<String> a_city_code_list;
    private ArrayList<ArrayList<String>> aa_city_list; // 城市的列表
    private ArrayList<ArrayList<String>> aa_city_code_list;

    @Inject
    public UpdateInfoPresenter(Activity activity) {
        // The cast requires an UpdateUserInfoActivity, and any other Activity throws
        // ClassCastException here. Injection has to happen before any method touches mAppData,
        // mAppConfig or mAuthService.
        UpdateUserInfoActivity updateUserInfoActivity = (UpdateUserInfoActivity) activity;
        updateUserInfoActivity.getActivityComponent().inject(this);
        this.mActivity = activity;

        // Each presenter builds its own UMUtils and RxManager, so the subscriptions of one screen
        // instance are cleared without affecting another.
        mUMUtils = new UMUtils();
        mRxManager = new RxManager();
    }

    @Override
    public void attchView(UpdateInfoContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;

        // Pending subscriptions are cleared before the references are dropped. Afterwards
        // mRxManager and mActivity are null, so every other method would throw
        // NullPointerException, which makes detachView the last call allowed.
        mRxManager.clear();
        mRxManager = null;
        mUMUtils = null;
        mActivity = null;
    }

    @Override
    public void setTransitionAnim() {
        // Window transitions exist only from API 21, so older devices keep the default animations.
        // Content enters with slide_and_fade, shared elements with changebounds_with_arcmotion,
        // and the return uses return_slide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setEnterTransition(initContentEnterTransition());
            mActivity.getWindow().setSharedElementEnterTransition(initSharedElementEnterTransition());
            mActivity.getWindow().setReturnTransition(TransitionInflater.from(mActivity).inflateTransition(R.transition.return_slide));
        }
    }

    /**
     * 初始化共享元素Enter Transition
     */
    private Transition initSharedElementEnterTransition() {
        return TransitionInflater.from(mActivity).inflateTransition(R.transition.changebounds_with_arcmotion);
    }

    /**
     * 初始化转场 内容转场动画
     */
    private Transition initContentEnterTransition() {
        return TransitionInflater.from(mActivity).inflateTransition(R.transition.slide_and_fade);
    }


    @Override
    public void restrictionCharSize(EditText editText, final int intMaxNum) {
        // Measures text by weight: a char below 128 counts 1 and any other char counts 2, and the
        // total is kept at or below intMaxNum. setFilters replaces any filters already on the
        // EditText, so an earlier length filter is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int sstart, int send, Spanned dest, int dstart, int dend) {
                // First pass weighs the existing text, skipping the range dstart..dend that this
                // edit replaces. It stops as soon as the running weight passes the limit.
                int num = 0;
                int strEnd = dest.length();

                int nickendindex = 0;
                while (num <= intMaxNum && nickendindex < strEnd) {
                    if (nickendindex >= dstart && nickendindex < dend)
                        nickendindex++;
                    else if (dest.charAt(nickendindex++) < 128)
                        num = num + 1;
                    else
                        num = num + 2;
                }
                // The kept text alone already exceeds the limit. nickendindex was advanced past
                // the char that crossed it, so stepping back one gives the length of the prefix
                // that fits, and that prefix of dest is returned as the replacement.
                if (num > intMaxNum) {
                    nickendindex--;
                    return dest.subSequence(0, nickendindex);
                }

                // Second pass adds the new chars on top of the weight counted so far. Example with
                // intMaxNum 9, existing "abcd" (weight 4) and three non-ASCII chars typed: the
                // total goes 6, 8, 10 and the loop stops with newsendindex 3. The check below
                // lowers it to 2, so only the first two new chars are inserted.
                int newsendindex = 0;
                while (num <= intMaxNum && newsendindex < source.length()) {
                    if (source.charAt(newsendindex++) < 128)
                        num = num + 1;
                    else
                        num = num + 2;
                }
                if (num > intMaxNum) {
                    newsendindex--;
                }
                // When everything fits, the whole source comes back and the edit is accepted
                // unchanged. With intMaxNum 0 and an empty field, any typed char yields an empty
                // result.
                return source.subSequence(0, newsendindex);
            }
        }});
    }


    @Override
    public void getUserInfo() {
        // On success the fetched user replaces the stored one before the view is told. Its
        // non-blank city code and birthday then seed the fields, so saving an unchanged profile
        // sends them back.
        mRxManager.add(mAuthService.getUserInfo()
                .subscribe(new ResponseSubscriber<UserDto>() {
                    @Override
                    protected void resonpseOnNext(UserDto userDto) {
                        FMEventUtils.getInstance(mActivity).onUMEvent("user_get_info");

                        mAppData.saveOrUpdateUser(userDto, mActivity);
                        mView.getUserInfoSuccess(userDto);

                        // A blank value leaves any earlier city_code or birthdayIsotime in place
                        // rather than clearing it.
                        if (!StringUtils.isTrimEmpty(userDto.getCity_code()))
                            city_code = userDto.getCity_code();
                        if (!StringUtils.isTrimEmpty(userDto.getBirthday()))
                            birthdayIsotime = userDto.getBirthday();
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        // The view is notified before any fallback. For error code 1105 nothing
                        // else happens. For other errors, the locally stored login user, if there
                        // is one, seeds the same fields so a later save still carries them.
                        mView.getUserInfoFail(code, error);

                        if (code == 1105) {
                            return;
                        }
                        UserDto cacheuser = mAppData.getLoginUser(mActivity);
                        if (cacheuser == null) {
                            return;
                        }

                        if (!StringUtils.isTrimEmpty(cacheuser.getBirthday()))
                            birthdayIsotime = cacheuser.getBirthday();
                        if (!StringUtils.isTrimEmpty(cacheuser.getCity_code()))
                            city_code = cacheuser.getCity_code();
                    }
                }));
    }

    @Override
    public void setCityData() {
        // Display names follow the user language setting: blank picks Tname, "cn" Cname, "taiwan"
        // Tname and "en" Ename. For provinces, any other value picks Tname or Cname according to
        // FMAppInfoUtils.localLanguageIsTraditional; for cities it picks Tname.
        LanguageConfig mLanguage = new LanguageConfig();
        String language = mLanguage.getBaseUserLanguage();

        // City data is read from AppData first. When none is stored, the bundled asset
        // citydata/city.json is parsed with Gson and saved, so later calls skip the asset read.
        CityDataListDto mCacheCityDataListDto = mAppData.getCityData(mActivity);
        if (mCacheCityDataListDto == null) {
            mCacheCityDataListDto = new CityDataListDto();

            String json = UserUtils.getJsonfromAssets("citydata/city.json", mActivity);
            List<CityDto> new_cacheCityDtos = new Gson().fromJson(json, new TypeToken<List<CityDto>>() {
            }.getType());
            mCacheCityDataListDto.setCityDtos(new_cacheCityDtos);
            mAppData.saveOrUpdateCityData(mCacheCityDataListDto, mActivity);
        }

        List<CityDto> cacheCityDtos = mCacheCityDataListDto.getCityDtos();

        // A null city list leaves the picker lists from any earlier call in place, or null if none
        // was built.
        if (cacheCityDtos == null) {
            return;
        }

        // Fresh lists are built on every call, so running it again after a language change
        // rebuilds every name.
        a_province_list = new ArrayList<>();
        a_province_code_list = new ArrayList<>();
        aa_city_list = new ArrayList<>();
        aa_city_code_list = new ArrayList<>();
        a_province_list.clear();
        a_province_code_list.clear();
        aa_city_list.clear();
        aa_city_code_list.clear();

        for (CityDto cacheCityDto : cacheCityDtos) {
            String cacheCityDtoCity_code = cacheCityDto.getCity_code();
            String cacheCityDtoCname = cacheCityDto.getCname();
            String cacheCityDtoTname = cacheCityDto.getTname();
            String cacheCityDtoEname = cacheCityDto.getEname();

            if (StringUtils.isTrimEmpty(language)) {
                a_province_list.add(cacheCityDtoTname);
            } else {
                switch (language) {
                    case "cn":
                        a_province_list.add(cacheCityDtoCname);
                        break;
                    case "taiwan":
                        a_province_list.add(cacheCityDtoTname);
                        break;
                    case "en":
                        a_province_list.add(cacheCityDtoEname);
                        break;
                    default:
                        // Only this province branch checks the device locale; the city branch
                        // below falls back to Tname without that check.
                        if (FMAppInfoUtils.localLanguageIsTraditional())
                            a_province_list.add(cacheCityDtoTname);
                        else
                            a_province_list.add(cacheCityDtoCname);
                        break;
                }
            }

            a_province_code_list.add(cacheCityDtoCity_code);

            a_city_list = new ArrayList<>();
            a_city_code_list = new ArrayList<>();
            List<CityDto.CitiesBean> cities = cacheCityDto.getCities();

            // A province with no cities still gets one entry with an empty name and an empty code,
            // so every nested list has at least one element. Example: a province at index 3 with
            // no cities gives aa_city_list[3] = [""], and picking (3, 0) in chooseCity yields the
            // province name and a_province_code_list[3] as city_code.
            if (cities != null && cities.size() > 0) {

                for (CityDto.CitiesBean city : cities) {
                    String cityDtoCity_code = city.getCity_code();
                    String cityDtoCanme = city.getCname();
                    String cityDtoTname = city.getTname();
                    String cityDtoEname = city.getEname();

                    if (StringUtils.isTrimEmpty(language)) {
                        a_city_list.add(cityDtoTname);
                    } else {
                        switch (language) {
                            case "cn":
                                a_city_list.add(cityDtoCanme);
                                break;
                            case "taiwan":
                                a_city_list.add(cityDtoTname);
                                break;
                            case "en":
                                a_city_list.add(cityDtoEname);
                                break;
                            default:
                                a_city_list.add(cityDtoTname);
                                break;
                        }
                    }

                    a_city_code_list.add(cityDtoCity_code);
                }
            } else {
                a_city_list.add("");
                a_city_code_list.add("");
            }

            // Appending the per-province lists here keeps the nested lists aligned with the
            // province index added above.
            aa_city_list.add(a_city_list);
            aa_city_code_list.add(a_city_code_list);
        }
    }

    @Override
    public void updateUserinfo(String nickname, String sex, String realname, String passport_no) {
        // nick_name is put even when it is blank or null. Every other key is added only when it
        // has a value, so the request carries just the fields that are set.
        Map<String, String> map = new HashMap<>();
        map.put("nick_name", nickname);

        // 头像
        if (!StringUtils.isTrimEmpty(avatarurl)) {
            map.put("avatar_url", avatarurl);

        }
        // 性别
        if (!StringUtils.isEmpty(sex)) {
            // The comparison is against the localized userinfo_gender_man text: a match sends "0",
            // and any other non-empty value sends "1". The sex argument must be the same label
            // that chooseSex offers.
            if (mActivity.getResources().getString(R.string.userinfo_gender_man).equals(sex)) {
                map.put("gender", "0");
            } else {
                map.put("gender", "1");
            }
        }
        // 地区
        if (!StringUtils.isTrimEmpty(city_code)) {
            map.put("city_code", city_code);
        }
        // 生日
        if (!StringUtils.isTrimEmpty(birthdayIsotime)) {
            map.put("birthday", birthdayIsotime);
        }
        // realname and passport_no are checked with isEmpty rather than isTrimEmpty, so a
        // whitespace-only value is still sent.
        if (!StringUtils.isEmpty(realname)) {
            map.put("real_name", realname);
        }
        if (!StringUtils.isEmpty(passport_no)) {
            map.put("passport_no", passport_no);
        }

        mRxManager.add(mAuthService.update_userinfo(map)
                .subscribe(new ResponseSubscriber<UserDto>(mActivity) {
                    @Override
                    protected void resonpseOnNext(UserDto userDto) {
                        // On success the returned user replaces the stored one before the toast
                        // appears and the screen finishes.
                        FMEventUtils.getInstance(mActivity).onUMEvent("user_update");

                        mAppData.saveOrUpdateUser(userDto, mActivity);

                        ToastUtils.showShort(mActivity.getResources().getString(R.string.save_success));
                        mActivity.finish();
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        // Error code 1105 clears the stored user, shows login_first and finishes
                        // with RESULT_OK for the caller. Any other error shows its message and
                        // keeps the screen open.
                        if (code == 1105) {
                            mAppData.clearUser(mActivity);
                            RxToast.warning(mActivity.getString(R.string.login_first));
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        } else {
                            RxToast.warning(error);
                        }
                    }
                }));
    }

    @Override
    public void initBindAccountFragment() {
        // The FragmentManager restores added fragments when the activity is recreated, so the
        // frame may already hold a BindAccountFragment. Adding one only when none is found avoids
        // a second copy.
        BindAccountFragment bindAccountFragment = (BindAccountFragment) (((UpdateUserInfoActivity) mActivity).getSupportFragmentManager()
                .findFragmentById(R.id.updateuserinfo_bind_account_frame));
        if (bindAccountFragment == null) {
            // Create the fragment
            bindAccountFragment = BindAccountFragment.newInstance();

            FMUiUtils.addFragmentToActivity(((UpdateUserInfoActivity) mActivity).getSupportFragmentManager(),
                    bindAccountFragment, R.id.updateuserinfo_bind_account_frame);
        }
    }

    @Override
    public void saveDialog() {
        KeyboardUtils.hideSoftInput(mActivity);
        // Yes hands control back to the view's updateUserInfo instead of saving here, and No
        // closes the dialog with no other action.
        DialogUtil.normalDialog(mActivity,
                mActivity.getResources().getString(R.string.system_title),
                mActivity.getString(R.string.is_save_userinfo),
                true,
                true,
                new DialogUtil.DialogClickCallback() {
                    @Override
                    public void onYes() {
                        mView.updateUserInfo();
                    }

                    @Override
                    public void onNo() {

                    }
                });
    }

    @Override
    public void chooseAvatar() {
        // The analytics event is logged before the permission request, so it fires even when
        // storage access is denied.
        FMEventUtils.getInstance(mActivity).onUMEvent("user_update_avatar");

        KeyboardUtils.hideSoftInput(mActivity);

        RxPermissions rxPermissions = new RxPermissions(mActivity);
        // The gallery opens only when the permission is granted. It is set up for a 1:1 circular
        // crop with compression, and the selection comes back to the Activity as a result with
        // request code 188.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        //参数很多，根据需要添加
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(1)
                                .previewImage(true)// 是否可预览图片
                                .isCamera(true)// 是否显示拍照按钮
                                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                .sizeMultiplier(0.5f)// glide 加载笑图 0-1 参数越小 加载速度越快
                                .enableCrop(true)// 是否裁剪
                                .compress(true)// 是否压缩
                                .withAspectRatio(1, 1)// 裁剪比例
                                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                                .isGif(true)// 是否显示gif图片
                                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                .circleDimmedLayer(true) //是否圆形裁剪
                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .openClickSound(false)// 是否开启点击声音
                                .previewEggs(true)// 预览图片时，是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                                .minimumCompressSize(100)// 小于多少Kb的图片不压缩
                                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                .rotateEnabled(true) // 裁剪是否可旋转图片
                                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                                .forResult(188);
                    } else {
                        // On denial a dialog shows the storage rationale and the gallery is not
                        // opened.
                        DialogUtil.permissionDialog(mActivity, mActivity.getString(R.string.permission_read_write_storge_rationale));
                    }
                });
    }

    @Override
    public void uploadAvatar(String fileName) {
        File uploadFile = new File(fileName);
        // A path with no file ends the call silently, with no toast and no change to avatarurl.
        if (!uploadFile.exists()) {
            return;
        }
        // The upload goes through RxHelper.rxSchedulerHelper and is held in mRxManager, so
        // detachView clears it.
        mRxManager.add(FMOSSUtils.uploadFile(mActivity, fileName, null, null)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new ResponseSubscriber<String>(mActivity) {
                    @Override
                    protected void resonpseOnNext(String url) {
                        FMEventUtils.getInstance(mActivity).onUMEvent("user_oss");

                        LogUtils.i("上传头像成功: " + url);
                        // Storing the URL is what makes updateUserinfo include avatar_url, and the
                        // view receives the same URL to display.
                        avatarurl = url;
                        mView.uploadAvatarSuccess(url);
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        // On failure avatarurl keeps its previous value, so a later save sends the
                        // last successful upload, or no avatar if there was none.
                        ToastUtils.showShort(mActivity.getString(R.string.update_avatar_fail));
                    }
                })
        );
    }

    @Override
    public void chooseSex(int position) {
        KeyboardUtils.hideSoftInput(mActivity);

        // Index 0 holds the userinfo_gender_man label and index 1 the userinfo_gender_woman label.
        // The callback reports both the index and its label, and updateUserinfo compares that
        // label when it picks gender "0" or "1".
        final List<String> sexs = new ArrayList<>();
        sexs.add(mActivity.getResources().getString(R.string.userinfo_gender_man));
        sexs.add(mActivity.getResources().getString(R.string.userinfo_gender_woman));
        OptionsPickerView sexPickerBuilder = new OptionsPickerView.Builder(mActivity, (options1, option2, options3, v) -> {
            String sex = sexs.get(options1);
            mView.chooseSexSuccess(options1, sex);
        })
                .setSubmitText(mActivity.getString(R.string.confirm))
                .setCancelText(mActivity.getString(R.string.cancel))
                .build();
        sexPickerBuilder.setSelectOptions(position);
        sexPickerBuilder.setPicker(sexs);
        sexPickerBuilder.show();
    }

    @Override
    public void chooseBirthDay(Date date) {
        KeyboardUtils.hideSoftInput(mActivity);
        // On confirm the date is formatted two ways: as yyyy-MM-dd for the view to display, and as
        // an ISO 8601 string from TimeUtils.getISO8601Times, kept in birthdayIsotime for
        // updateUserinfo.
        TimePickerView birthdayPickerBuilder = new TimePickerView.Builder(mActivity, (date1, view) -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String birthday = simpleDateFormat.format(date1);
            birthdayIsotime = TimeUtils.getISO8601Times(date1);
            mView.chooseBirthDaySuccess(date1, birthday);
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setSubmitText(mActivity.getString(R.string.confirm))
                .setCancelText(mActivity.getString(R.string.cancel))
                .build();
        // The picker opens at the given date after converting it to a Calendar.
        birthdayPickerBuilder.setDate(TimeUtils.dataToCalendar(date));
        birthdayPickerBuilder.show();
    }

    @Override
    public void chooseCity(int provincePos, int cityPos) {
        KeyboardUtils.hideSoftInput(mActivity);

        // The callback builds the label the view shows. It joins province and city with a tab, or
        // uses the province alone when the city entry is the blank placeholder from setCityData.
        OptionsPickerView cityPickerBuilder = new OptionsPickerView.Builder(mActivity, (options1, options2, options3, v) -> {
            String city = "";
            if (a_province_list != null && a_province_list.size() > 0) {
                if (aa_city_list != null && aa_city_list.size() > 0) {
                    if (StringUtils.isTrimEmpty(aa_city_list.get(options1).get(options2))) {// 避免这样有bug
                        if (!StringUtils.isTrimEmpty(a_province_list.get(options1))) {
                            city = a_province_list.get(options1);
                        }
                    } else {
                        if (!StringUtils.isTrimEmpty(a_province_list.get(options1))) {
                            city = !StringUtils.isTrimEmpty(aa_city_list.get(options1).get(options2)) ?
                                    a_province_list.get(options1) + "\t" + aa_city_list.get(options1).get(options2) :
                                    a_province_list.get(options1);
                        }
                    }
                } else {
                    city = a_province_list.get(options1);
                }
            }
            // 城市的code
            city_code = aa_city_code_list.get(options1).get(options2);
            // A blank city code is the placeholder for a province without cities, and it falls
            // back to the province code.
            if (StringUtils.isTrimEmpty(city_code)) {// 避免这样有bug
                city_code = a_province_code_list.get(options1);
            }

            // city_code is updated before the view is told, so a save triggered afterwards sends
            // the new region.
            mView.chooseCitySuccess(options1, options2, city);
        })
                .setSubmitText(mActivity.getString(R.string.confirm))
                .setCancelText(mActivity.getString(R.string.cancel))
                .build();
        // A negative provincePos leaves the picker at its default position. A valid provincePos
        // with a negative cityPos preselects only the province.
        if (provincePos >= 0) {
            if (cityPos >= 0) {
                cityPickerBuilder.setSelectOptions(provincePos, cityPos);
            } else {
                cityPickerBuilder.setSelectOptions(provincePos);
            }
        }
        // Both list levels come from setCityData, which therefore has to have run first.
        cityPickerBuilder.setPicker(a_province_list, aa_city_list);//二级选择器
        cityPickerBuilder.show();
    }


    @Override
    public void loginOutDialog() {
        // Confirming starts deleteThirdAuth, and cancelling does nothing.
        DialogUtil.normalDialog(mActivity,
                mActivity.getResources().getString(R.string.system_title),
                mActivity.getResources().getString(R.string.loginout_remind_content),
                true,
                true,
                new DialogUtil.DialogClickCallback() {
                    @Override
                    public void onYes() {
                        deleteThirdAuth();
                    }

                    @Override
                    public void onNo() {

                    }
                });

    }

    @Override
    public void deleteThirdAuth() {
        // A single dummy value starts the chain. The lookup and any revoke call run in the map
        // step after observeOn(Schedulers.io()), and the result is then handled through
        // RxHelper.rxSchedulerHelper.
        Observable.just(-1)
                .observeOn(Schedulers.io())
                .map(i -> {
                    // 根据不同的渠道退出
                    int requestype = 0;
                    // The stored login way picks which third-party authorization to revoke: byqq
                    // gives 1, bysina 2, byweixin 3 and bysyt 4. A blank or unknown way returns 0
                    // without revoking anything. Each revoke call gets the Activity as its last
                    // argument.
                    String way = mAppConfig.getUserLoginWay();
                    if (StringUtils.isTrimEmpty(way))
                        return requestype;

                    switch (way) {
                        case "byqq":
                            mUMUtils.deleteAuthQQ(mActivity, null, false, ((UpdateUserInfoActivity) mActivity));
                            requestype = 1;
                            break;
                        case "bysina":
                            mUMUtils.deleteAuthSina(mActivity, null, false, ((UpdateUserInfoActivity) mActivity));
                            requestype = 2;
                            break;
                        case "byweixin":
                            mUMUtils.deleteAuthWechat(mActivity, null, false, ((UpdateUserInfoActivity) mActivity));
                            requestype = 3;
                            break;
                        case "bysyt":
                            mUMUtils.deleteAuthFaceBook(mActivity, null, false, ((UpdateUserInfoActivity) mActivity));
                            requestype = 4;
                            break;
                        default:
                            break;
                    }
                    return requestype;
                })
                .compose(RxHelper.rxSchedulerHelper())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Integer>(mActivity) {

                    @Override
                    protected void resonpseOnNext(Integer requestype) {
                        // Only result 0 calls loginOut here. For results 1 to 4 this subscriber
                        // does nothing more, and errors are ignored.
                        if (requestype == 0) {// 第三方没有授权
                            loginOut();
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                    }
                });
    }

    @Override
    public void loginOut() {
        // Server-side logout. The push alias call reads the stored login user, so it has to run
        // before clearUser removes that user.
        mRxManager.add(mAuthService.logout()
                .subscribe(new ResponseSubscriber<Object>(mActivity) {
                    @Override
                    protected void resonpseOnNext(Object obj) {
                        FMPushUtils.getInstance(mActivity).setUMAlias(0, null, mAppData.getLoginUser(mActivity));//退出前解除友盟别名等
                        FMEventUtils.getInstance(mActivity).onUMEvent("auth_logout");

                        // The auth token is blanked, the Unicorn session is ended, the stored user
                        // is cleared and the analytics profile is signed off, all before
                        // navigation.
                        CoreUtil.setAuthToken("");
                        Unicorn.logout();
                        mAppData.clearUser(mActivity);
                        MobclickAgent.onProfileSignOff();

                        // Activities tracked by AppManager are finished, and MainActivity is
                        // launched from this Activity.
                        AppManager.getInstance().finishAllActivity();
                        new MainActivity().launchActivity(mActivity);
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        // Error code -1 returns silently. Code 1105 clears the token and the
                        // stored user locally, shows login_first and finishes with RESULT_OK. Any
                        // other code shows the message.
                        if (code == -1)
                            return;
                        if (code == 1105) {
                            CoreUtil.setAuthToken("");
                            mAppData.clearUser(mActivity);
                            RxToast.warning(mActivity.getString(R.string.login_first));
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        } else {
                            ToastUtils.showShort(error);
                        }
                    }
                }));
    }

    @Override
    public void goResetPassword(UserDto userDto) {
        // Reset needs a user with a phone number or an email. A null user, or one with both blank,
        // gets the bind_phone_first toast and no navigation.
        if (userDto == null) {
            ToastUtils.showShort(mActivity.getString(R.string.bind_phone_first));
            return;
        }
        if (StringUtils.isTrimEmpty(userDto.getPhone_number())
                && StringUtils.isTrimEmpty(userDto.getEmail())) {
            ToastUtils.showShort(mActivity.getString(R.string.bind_phone_first));
            return;
        }

        new ResetPwdActivity().launchActivity(mActivity);
    }
}
