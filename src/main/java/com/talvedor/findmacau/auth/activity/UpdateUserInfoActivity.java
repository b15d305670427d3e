/*
 * Lets the user view and edit their own profile: avatar, nickname, real name, gender, birthday,
 * city and ID or passport number. init injects dependencies, attaches UpdateInfoPresenter and
 * fills the form from the cached login user before asking the presenter to refresh it. Clicks go
 * to the presenter, which reports back through the UpdateInfoContract.View callbacks implemented
 * here. The record fields hold the current picker choices, so each picker reopens at the last
 * value. onDestroy detaches the presenter and nulls it.
 */
package com.talvedor.findmacau.auth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.contract.UpdateInfoContract;
import com.talvedor.findmacau.auth.presenter.UpdateInfoPresenter;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.findmacau.utils.UserUtils;
import com.vondear.rxtools.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class UpdateUserInfoActivity extends BaseActivity implements UMUtils.ThirdAccountAuthorizationCallBack,UpdateInfoContract.View {

    @BindView(R.id.updateuserinfo_headview_civ)
    CircleImageView headViewCiv;//用户头像
    @BindView(R.id.updateuserinfo_nickname_et)
    EditText nickNameEt;//用户昵称
    @BindView(R.id.updateuserinfo_name_et)
    EditText realNameEt;//用户姓名
    @BindView(R.id.updateuserinfo_sex_tv)
    TextView sexTv;//用户性别
    @BindView(R.id.updateuserinfo_birthday_tv)
    TextView birthdayTv;//生日
    @BindView(R.id.updateuserinfo_city_tv)
    TextView cityTv;//城市
    @BindView(R.id.updateuserinfo_id_et)
    EditText idEt;//身份证/护照号
    @Inject
    AppData mAppData;
    @Inject
    UpdateInfoPresenter mPresenter;

    /**
     * The record fields are passed back into the pickers; setUserInfo loads them from the cached
     * user and the choose...Success callbacks replace them.
     */
    Date recordBirthdayDate = new Date();
    /**
     * City picker positions stay 0 when the user has no city code, and setUserInfo sets -1 when
     * the lookup gives no position.
     */
    int recordCityPostion1 = 0;
    int recordCityPostion2 = 0;
    int recordSex = 0;


    /**
     * 启动当前界面
     */
    public void launchActivity(Activity mActivity,int requestCode) {
        // startActivityForResult lets the caller get the result set here, for example RESULT_OK
        // from getUserInfoFail on code 1105.
        Intent intent = new Intent();
        intent.setClass(mActivity, UpdateUserInfoActivity.class);
        mActivity.startActivityForResult(intent,requestCode);
    }

    /**
     * Same as the method above, but also passes an options Bundle to startActivityForResult.
     */
    public void launchActivity(Activity mActivity, int requestCode, Bundle options) {
        Intent intent = new Intent();
        intent.setClass(mActivity, UpdateUserInfoActivity.class);
        mActivity.startActivityForResult(intent,requestCode,options);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_user_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(50003);
        // Injection must come first, because mAppData and mPresenter stay null until it runs.
        getActivityComponent().inject(this);
        // The view is attached before any other presenter call, so results can be reported back to
        // this activity.
        mPresenter.attchView(this);
        mPresenter.setTransitionAnim();

        // The form is first filled from cached data. getUserInfo then refreshes it through
        // getUserInfoSuccess or getUserInfoFail, and both redraw it unless the code is 1105.
        setUserInfo();
        // Passes 16 to the presenter as the size limit for the nickname field.
        mPresenter.restrictionCharSize(nickNameEt,16);
        mPresenter.getUserInfo();
        mPresenter.setCityData();
        mPresenter.initBindAccountFragment();
    }

    @OnClick({R.id.updateuserinfo_back,R.id.updateuserinfo_headview_civ, R.id.updateuserinfo_sex_tv, R.id.updateuserinfo_birthday_tv, R.id.updateuserinfo_city_tv, R.id.updateuserinfo_confirm,R.id.updateuserinfo_loginout_btn,R.id.updateuserinfo_change_password_tv})
    public void onViewClicked(View view) {
        // Each case hands the work to the presenter and passes the current record values, so the
        // sex, birthday and city pickers start at the previous choice.
        switch (view.getId()) {
            case R.id.updateuserinfo_back:
                onBackPressed();
                break;
            case R.id.updateuserinfo_headview_civ:
                mPresenter.chooseAvatar();
                break;
            case R.id.updateuserinfo_sex_tv:
                mPresenter.chooseSex(recordSex);
                break;
            case R.id.updateuserinfo_birthday_tv:
                mPresenter.chooseBirthDay(recordBirthdayDate);
                break;
            case R.id.updateuserinfo_city_tv:
                mPresenter.chooseCity(recordCityPostion1, recordCityPostion2);
                break;
            case R.id.updateuserinfo_confirm:
                mPresenter.saveDialog();
                break;
            case R.id.updateuserinfo_loginout_btn:
                mPresenter.loginOutDialog();
                break;
            case R.id.updateuserinfo_change_password_tv:
                // Passes the cached login user, which can be null if none is stored.
                mPresenter.goResetPassword(mAppData.getLoginUser(this));
                break;
            default:
                break;
        }
    }

    /**
     * 设置信息
     */
    private void setUserInfo() {

        // With no cached user the form is left unchanged.
        UserDto userDto = mAppData.getLoginUser(this);
        if (userDto == null){
            return;
        }
        //设置用户头像
        if (userDto.getAvatar_url()!=null&&!userDto.getAvatar_url().isEmpty()){
            GlideUtil.loadCircleResource(this,userDto.getAvatar_url(),headViewCiv);
        }else {
            GlideUtil.loadCircleResource(this,R.drawable.default_head_view,headViewCiv);
        }
        //设置昵称
        if (!StringUtils.isTrimEmpty(userDto.getNickName())){
            nickNameEt.setText(userDto.getNickName());
        }
        //设置真实姓名
        if (!StringUtils.isTrimEmpty(userDto.getRealName())){
            realNameEt.setText(userDto.getRealName());
        }
        //设置用户性别
        if (userDto.getGender()!=null){
            // recordSex takes any non-null gender, but only 0 and 1 change the shown text; other
            // values leave sexTv unchanged.
            recordSex =userDto.getGender();
            if (userDto.getGender() == 0 ){
                sexTv.setText(getResources().getString(R.string.userinfo_gender_man));
            }else if (userDto.getGender() == 1 ){
                sexTv.setText(getResources().getString(R.string.userinfo_gender_woman));
            }
        }
        //设置生日
        if (!StringUtils.isTrimEmpty(userDto.getBirthday())){
            // The stored birthday is turned into yyyy-MM-dd text, shown, and parsed back into a
            // Date so the picker opens on it.
            String birthdayTimes = TimeUtils.getNormalTimes(userDto.getBirthday(),"yyyy-MM-dd");
            birthdayTv.setText(birthdayTimes);
            recordBirthdayDate = TimeUtils.getDateFormString(birthdayTimes);
        }
        //设置身份证号码
        if (!StringUtils.isTrimEmpty(userDto.getPassport_no())){
            idEt.setText(userDto.getPassport_no());
        }
        //设置城市名称
        if (!StringUtils.isTrimEmpty(userDto.getCity_code())){
            // The lookup returns the city name and two picker positions as strings under cityname,
            // position1 and position2. A null map ends the method early and leaves the city text
            // and positions unchanged.
            HashMap<String, String> stringStringHashMap = UserUtils.getCitynameFromJson(userDto.getCity_code(),getApplicationContext());
            if (stringStringHashMap == null)
                return;
            String cityname = stringStringHashMap.get("cityname");
            String position1 = stringStringHashMap.get("position1");
            String position2 = stringStringHashMap.get("position2");
            if (!StringUtils.isTrimEmpty(cityname)){
                cityTv.setText(cityname);
            }
            if (!StringUtils.isTrimEmpty(position1)){
                // Integer.parseInt throws NumberFormatException if a stored position is not a
                // whole number.
                recordCityPostion1 = Integer.parseInt(position1);
            }else{
                recordCityPostion1 = -1;
            }
            if (!StringUtils.isTrimEmpty(position2)){
                recordCityPostion2 = Integer.parseInt(position2);
            }else{
                recordCityPostion2 = -1;
            }
        }


    }

    @Override
    public void deleteSuccess(String msg, boolean isLocalCount) {
        // After a successful delete the user is logged out through the presenter; msg and
        // isLocalCount are not read.
        mPresenter.loginOut();
    }

    @Override
    public void authorizeSuccess(String uid, Map<String, String> resp) {

    }


    @Override
    public void getUserInfoSuccess(UserDto userDto) {
        // The passed userDto is not read; setUserInfo redraws the form from whatever AppData holds
        // at that moment.
        setUserInfo();
    }

    @Override
    public void getUserInfoFail(int code, String msg) {
        //1105：未登录
        if(code == 1105){
            setResult(Activity.RESULT_OK);
            mAppData.clearUser(this);
            RxToast.warning(getString(R.string.login_first));
            finish();
        }else{
            setUserInfo();
        }
    }

    /**
     * Only the avatar shown on screen changes here; nothing in this class updates the cached
     * user's avatar.
     */
    @Override
    public void uploadAvatarSuccess(String url) {
        //加载用户头像
        GlideUtil.loadCircleResource(this,url,headViewCiv);
    }

    @Override
    public void chooseSexSuccess(int recordSex, String sexText) {
        this.recordSex = recordSex;
        sexTv.setText(sexText);
    }

    @Override
    public void chooseBirthDaySuccess(Date recordBirthdayDate, String birthdayString) {
        // A rejected date leaves both recordBirthdayDate and the shown text unchanged, so the
        // picker reopens on the last accepted date.
        if(new Date().before(recordBirthdayDate)){//不能选择未来的日期
            DialogUtil.remindDialog(this,getString(R.string.birthdate_remind2));
            return;
        }
        this.recordBirthdayDate = recordBirthdayDate;
        birthdayTv.setText(birthdayString);
    }

    @Override
    public void chooseCitySuccess(int position1, int position2, String cityName) {
        this.recordCityPostion1 = position1;
        this.recordCityPostion2 = position2;
        this.cityTv.setText(cityName);
    }

    @Override
    public void updateUserInfo() {
        // Gender is sent as sexTv's shown text, not recordSex, and birthday and city are not part
        // of this call.
        String nickName = nickNameEt.getText().toString();
        String gender = sexTv.getText().toString();
        String realName = realNameEt.getText().toString();
        String numberId = idEt.getText().toString();
        mPresenter.updateUserinfo(nickName,gender,realName,numberId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 is handled here; other results only reach the superclass.
        if (requestCode == 188) {
            // 图片选择结果回调
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList == null || selectList.isEmpty()){
                    return;
                }
                LocalMedia media = selectList.get(0);
                if (media == null){
                    return;
                }
                boolean isCut = media.isCut();
                boolean isCompressed = media.isCompressed();
                // Picks a path: the compressed path if the image was cut and compressed, the cut
                // path if it was only cut, otherwise the original. For example, cut=true with
                // compressed=false gives getCutPath(), and cut=false always gives getPath().
                String path = isCut?(isCompressed?media.getCompressPath():media.getCutPath()):media.getPath();
                // mPresenter is null after onDestroy, so a late result is ignored.
                if (mPresenter !=null )
                    mPresenter.uploadAvatar(path);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView is called through the field, so it must run before the field is set to null.
        mPresenter.detachView();
        mPresenter = null;
    }
}
