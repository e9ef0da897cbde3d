/*
 * Edits the signed-in user's profile. loadData asks the server for the profile, stores the reply
 * in AppState and fills the form from it. Save reads the form back and sends it, closing the
 * screen only when the server accepts. A picked photo is uploaded as the avatar, and then the
 * profile is fetched again. The birthday and country are kept in fields (seconds as text, country
 * code and id) because the pickers update them outside the form widgets.
 */
package com.zenvitor.app.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.dallatix.countrylayout.model.Country;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomUploadActivity;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.KeyboardUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.account.model.UserInfoModel;
import com.zenvitor.app.module.setting.CountryActivity;
import com.zenvitor.app.util.DialogHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.network.client.MultipartUtils;

/**
 * Shows the signed-in user's profile (getUserInfo) and saves nickname, phone, gender, birthday and
 * country (updateProfile); a picked photo becomes the avatar (uploadAvatar).
 */
public class EditProfileActivity extends CustomUploadActivity {

    private MySimpleDraweeView mIvAvatar;
    private AppCompatEditText mEdtNickname;
    private AppCompatEditText mEdtPhone;
    private RadioGroup mRgGender;
    private TextView mTvBirthday;
    private TextView mTvCountry;

    /**
     * Birthday in seconds, as the profile holds it; empty until known.
     */
    private String birthday = "";
    /**
     * ISO code of the chosen country, as SettingActivity sends it.
     */
    private String countries = "";
    /**
     * Passed to CountryActivity under "country_id" when it opens. It is not sent by saveProfile;
     * only the code in countries is.
     */
    private String countryId;

    private void loadUserInfo() {
        // The request carries this screen's tag like the other calls here. Both the load on open
        // and the reload after an avatar upload go through this method.
        JmHttp.apis().getUserInfo().tag(tag).enqueue(new CustomBgCallback<BaseResp<UserInfoModel>>() {
            @Override
            public void onFail(String message) {
                showMessage(message);
            }

            @Override
            public void onResult(BaseResp<UserInfoModel> result) {
                // A reply that is not a success, or that has no data, changes nothing and shows
                // nothing. Only onFail reports a message.
                if (result.isSuccess() && result.data != null) {
                    // The profile is cached before it is shown, so other screens that read
                    // AppState.userInfo (ContactActivity prefills its email from it) see the fresh
                    // copy.
                    AppState.getInstance().userInfo = result.data;
                    showUserInfo(result.data);
                }
            }
        });
    }

    private void showUserInfo(UserInfoModel userInfo) {
        if (StringUtils.isNotEmpty(userInfo.avatar)) {
            ImageUtils.displayAvatar(userInfo.avatar, mIvAvatar);
        }
        mEdtNickname.setText(userInfo.nickname);
        mEdtPhone.setText(userInfo.telephone);
        // Any gender other than "m" or "f" leaves the radio group as it is.
        if ("m".equals(userInfo.gender)) {
            mRgGender.check(R.id.rb_male);
        } else if ("f".equals(userInfo.gender)) {
            mRgGender.check(R.id.rb_female);
        }
        // The server keeps the birthday in seconds; 0 means not set.
        if (userInfo.birthday > 0) {
            birthday = String.valueOf(userInfo.birthday);
            // The seconds are kept as text for saveProfile, and the label shows the same moment
            // formatted in the device's time zone. Locale.US keeps the digits Latin.
            mTvBirthday.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(userInfo.birthday * 1000)));
        }
        // A null code becomes "", so updateProfile never receives null for countries.
        countries = userInfo.countries == null ? "" : userInfo.countries;
        countryId = userInfo.countriesId;
        mTvCountry.setText(userInfo.countriesName);
    }

    private void saveProfile() {
        // Stays "" when neither button is checked, and is sent that way.
        String gender = "";
        if (mRgGender.getCheckedRadioButtonId() == R.id.rb_male) {
            gender = "m";
        } else if (mRgGender.getCheckedRadioButtonId() == R.id.rb_female) {
            gender = "f";
        }
        KeyboardUtils.hideKeyboard(this);
        // The birthday is sent as it stands: seconds as text from the profile or the picker, or ""
        // if neither set it.
        JmHttp.apis().updateProfile(mEdtNickname.getText().toString().trim(), mEdtPhone.getText().toString().trim(),
                gender, birthday, countries).tag(tag).enqueue(new DialogBgCallback<BaseResp>(this) {
            @Override
            public void onResult(BaseResp resp) {
                showMessage(resp.msg);
                if (resp.isSuccess()) {
                    // The server's message is shown in both cases, but the screen stays open on
                    // failure so the user can correct the form.
                    finish();
                }
            }

            @Override
            public void onFail(String error) {
                showMessage(error);
            }
        });
    }

    private void uploadAvatar(File file) {
        // The file goes out as a multipart part named "avatar".
        JmHttp.apis().uploadAvatar(MultipartUtils.createPart("avatar", file)).tag(tag).enqueue(new DialogBgCallback<BaseResp>(this) {
            @Override
            public void onResult(BaseResp resp) {
                showMessage(resp.msg);
                if (resp.isSuccess()) {
                    // Reloading refreshes both the avatar view and AppState with the server's copy
                    // rather than the local file.
                    loadUserInfo();
                }
            }

            @Override
            public void onFail(String error) {
                showMessage(error);
            }
        });
    }

    private void pickBirthday() {
        DialogHelper.showDatePicker(this, (view, year, month, dayOfMonth) -> {
            // The picker's month is zero-based, as Calendar's.
            Calendar calendar = Calendar.getInstance();
            // clear() drops the current time of day that getInstance carries. Without it the
            // stored seconds would depend on when the user picked; with it, picking 2000, month 0,
            // day 1 gives local midnight on 1 January 2000.
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
            // Integer division by 1000 turns milliseconds into the whole seconds the profile uses.
            birthday = String.valueOf(calendar.getTimeInMillis() / 1000);
            mTvBirthday.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
        });
    }

    /**
     * The compressed file is preferred and the original is the fallback, as in EditReviewsActivity.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // A cancelled or empty pick ends here without an upload. Only the first image is used.
        if (result.getImages() == null || result.getImages().isEmpty()) {
            return;
        }
        TImage image = result.getImages().get(0);
        String path = StringUtils.isNotEmpty(image.getCompressPath()) ? image.getCompressPath() : image.getOriginalPath();
        if (StringUtils.isNotEmpty(path)) {
            uploadAvatar(new File(path));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 and "countrymodel" as SettingActivity uses them with CountryActivity.
        if (requestCode == 21 && resultCode == RESULT_OK && data != null) {
            Country country = (Country) data.getSerializableExtra("countrymodel");
            if (country != null) {
                // The code is what saveProfile sends, the id is what the next CountryActivity
                // opening receives, and the name is only shown.
                countries = country.simpleName;
                countryId = country.countryId;
                mTvCountry.setText(country.conntryName);
            }
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        loadUserInfo();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // All four views route to onClick below.
        mIvAvatar.setOnClickListener(this);
        mTvBirthday.setOnClickListener(this);
        mTvCountry.setOnClickListener(this);
        findView(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void initViews() {
        setupBackToolbar(getString(R.string.edit_profile));
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        // The view fields are set only here, so every method that touches them depends on this
        // running first.
        mIvAvatar = (MySimpleDraweeView) findView(R.id.iv_avatar);
        mEdtNickname = (AppCompatEditText) findView(R.id.edt_nickname);
        mEdtPhone = (AppCompatEditText) findView(R.id.edt_phone);
        mRgGender = (RadioGroup) findView(R.id.rg_gender);
        mTvBirthday = (TextView) findView(R.id.tv_birthday);
        mTvCountry = (TextView) findView(R.id.tv_country);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_avatar:
                // The last argument asks for a single image, which matches takeSuccess using only
                // the first one.
                showImageSourceDialogWithId(300, 300, 300 * 1024, 1);
                break;
            case R.id.tv_birthday:
                pickBirthday();
                break;
            case R.id.tv_country:
                Bundle bundle = new Bundle();
                bundle.putString("country_id", countryId);
                // Sends the current country id so the picker gets the present choice. The answer
                // arrives in onActivityResult under request code 21.
                openActivityForResult(CountryActivity.class, bundle, 21);
                break;
            case R.id.btn_save:
                saveProfile();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_edit_profile);
    }
}
