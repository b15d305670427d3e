/*
 * Declares the view and presenter of the profile edit screen. The presenter loads the user and
 * handles the avatar, sex, birthday and city pickers. It reports each choice back through the
 * view's matching success callback. Saving goes through saveDialog, after which the view's
 * updateUserInfo collects the fields for updateUserinfo.
 */
package com.talvedor.findmacau.auth.contract;

import android.widget.EditText;

import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.UserDto;

import java.util.Date;

/**
 * Contract pair for the profile edit screen.
 */
public interface UpdateInfoContract {

    interface View extends BaseView<Presenter> {

        void getUserInfoSuccess(UserDto userDto);

        void getUserInfoFail(int code, String msg);

        void uploadAvatarSuccess(String url);

        void chooseSexSuccess(int recordSex, String sexText);

        void chooseBirthDaySuccess(Date recordBirthdayDate, String birthdayString);

        void chooseCitySuccess(int position1, int position2, String cityName);

        /**
         * 保存确认后，收集输入交给presenter
         */
        void updateUserInfo();
    }

    /**
     * updateUserinfo takes nickname, sex, real name and passport number as strings; birthday and
     * city are not among its parameters.
     */
    interface Presenter extends BasePresenter<View> {

        void setTransitionAnim();

        void restrictionCharSize(EditText editText, int intMaxNum);

        void getUserInfo();

        void setCityData();

        void updateUserinfo(String nickname, String sex, String realname, String passport_no);

        void initBindAccountFragment();

        void saveDialog();

        void chooseAvatar();

        void uploadAvatar(String fileName);

        void chooseSex(int position);

        void chooseBirthDay(Date date);

        void chooseCity(int provincePos, int cityPos);

        void loginOutDialog();

        void deleteThirdAuth();

        void loginOut();

        void goResetPassword(UserDto userDto);
    }
}
