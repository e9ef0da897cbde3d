/*
 * Settings screen that shows and changes the app's cache, version, language, currency, ship-to
 * country and sign-in state. Clicks arrive through the data binding's click handler and onClick,
 * which opens the language, currency, country, notification and password screens or runs cache
 * clearing, version checks and sign-out. The country comes back through onActivityResult with
 * request code 21, is sent to the server, and on success is stored in AppState. EventBus events
 * refresh the labels: ResultWrapper 200 for language, 201 for currency, and ToggleHolder for the
 * sign-out button.
 */
package com.zenvitor.app.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dallatix.countrylayout.model.Country;
import com.bumptech.glide.Glide;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.databinding.SettingsBinding;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.event.ToggleHolder;
import com.zenvitor.app.framework.BaseApplication;
import com.zenvitor.app.framework.util.ActivityUtils;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.image.JmGlideModule;
import com.zenvitor.app.module.account.ChangePasswordActivity;
import com.zenvitor.app.module.currency.CurrencyListActivity;
import com.zenvitor.app.module.login.auth.LoginHelper;
import com.zenvitor.app.module.setting.model.VersionChecker;
import com.zenvitor.app.module.setting.update.UpdateDialogHelper;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.CookieHelper;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.util.FileUtils;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;

public class SettingActivity extends CustomActivity<SettingsBinding> {
  private String versionName;
  private VersionChecker updateModel;

  /**
   * Clears Glide's disk cache and deletes the app cache folder; the size label is refreshed only
   * when the deletion succeeds.
   */
  private void clearCache() {
    File cacheDir = BaseApplication.getStorageDir(this, "sampleshop/cache");
    JmGlideModule.clearDiskCache();
    if (FileUtils.deleteRecursively(cacheDir)) {
      binding.appCacheText.setText(getCacheSize());
      showMessage(getString(R.string.toast_clear_cache_success));
    } else {
      showMessage(getString(R.string.toast_clear_cache_fail));
    }
  }

  /**
   * The size shown is that of Glide's photo cache directory, formatted by FileUtils.
   */
  private String getCacheSize() {
    return FileUtils.getFormattedSize(Glide.getPhotoCacheDir(this));
  }

  /**
   * On a successful response the local session is cleared through LoginHelper and the screen
   * closes; on failure only the message is shown.
   */
  private void logout() {
    JmHttp.apis().logout()
          .tag(tag)
          .enqueue(new DialogBgCallback<BaseResp>(getContext()) {
            @Override
            public void onFail(String message) {
              showMessage(message);
            }

            @Override
            public void onResult(BaseResp resp) {
              showMessage(getString(R.string.account_sign_out_success));
              LoginHelper.logout();
              finish();
            }
          });
  }

  /**
   * Leaves the label unchanged when no country is set. The country name is written into
   * languageText.
   */
  private void showCountry() {

    if (AppState.getInstance().country == null) {
      return;
    }
    String countryName = AppState.getInstance().country.conntryName;
    binding.languageText.setText(countryName);
  }

  private void showCurrency() {
    // Joins the currency code and symbol with a space, e.g. "USD" and "$" give "USD $".
    String currencyName = AppState.getInstance().currency + " " + AppState.getInstance().currencySymbol;
    binding.currencyText.setText(currencyName);
  }

  private void showLanguage() {
    String languageName = AppState.getInstance().languageName;
    binding.clickableText.setText(languageName);
  }

  @Override
  public void bindListeners() {
    super.bindListeners();
    binding.setClickHandler(this);
  }

  @Override
  public void initViews() {
    super.initViews();
    setupBackToolbar(getString(R.string.menu_settings));
    binding.appCacheText.setText(getCacheSize());
    versionName = ActivityUtils.getAppVersionName(this);
    // A version name of 2.3.1 is shown as "V2.3.1"; the same name is later handed to
    // VersionChecker.
    binding.appVersionText.setText(String.format("V%s", versionName));
    // The sign-out button is shown only for a signed-in user.
    if (AppState.getInstance().loggedIn) {
      findViewById(R.id.btn_sign_out).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.btn_sign_out).setVisibility(View.GONE);
    }
    showCurrency();
    showLanguage();
    showCountry();
  }

  /**
   * The VersionChecker is built once on first use and reused for later checks, so onDestroy has
   * one instance to release.
   */
  public void checkVersion() {
    if (updateModel == null) {
      updateModel = new VersionChecker(versionName, new UpdateDialogHelper(this, 2));
    }
    updateModel.checkVersion(tag);

  }

  public void showClearCacheDialog() {
    DialogHelper.showCustomDialog(this, getString(R.string.dialog_clear_cache), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        clearCache();
      }
    });
  }

  public void openNotificationSettings() {
    openActivity(NotificationActivity.class);
  }

  /**
   * Sign-out runs only when the positive button of the dialog is pressed.
   */
  public void confirmLogout() {
    TrackingEvents.trackAccount(this, "Click", "Sign out");
    DialogHelper.showTitledConfirmDialog(this, getString(R.string.are_you_sure_you_want_to_sign_out),
          getString(R.string.dialog_negative_cancel), getString(R.string.dialog_positive_ok), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
              if (which == DialogAction.POSITIVE) {
                logout();
              }
            }
          });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 21 matches the one used when opening CountryActivity; a cancelled pick or
    // missing extra changes nothing.
    if (requestCode == 21 && resultCode == RESULT_OK) {
      if (data != null) {
        Country countryModel = (Country) data.getSerializableExtra("countrymodel");
        if (countryModel != null) {
          updateShipToCountry2(countryModel);
        }
      }
    }
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.btn_sign_out:
        confirmLogout();
        break;

      case R.id.ll_app_cache:
        showClearCacheDialog();
        break;

      case R.id.tv_change_pwd:
        // Change password opens only when isLoggedIn reports a signed-in user.
        if (isLoggedIn()) {
          TrackingEvents.trackAccount(this, "Click", "Change password");
          openActivity(ChangePasswordActivity.class);
        }
        break;

      case R.id.tv_notification_settings:
        openNotificationSettings();
        break;

      case R.id.ll_check_version:
        checkVersion();
        break;

      case R.id.ll_language:
        openActivity(LanguageListActivity.class);
        break;

      case R.id.ll_currency:
        TrackingEvents.trackAccount(this, "Click", "Currency");
        openActivity(CurrencyListActivity.class);
        break;

      case R.id.ll_country:
        Bundle bundle = new Bundle();
        // Passes the current country id so CountryActivity can preselect it; with no country set
        // the bundle stays empty.
        if (AppState.getInstance().country != null) {
          bundle.putString("country_id", AppState.getInstance().country.countryId);
        }
        openActivityForResult(CountryActivity.class, bundle, 21);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflateContent(R.layout.setting_activity, true);
    // Registration is needed for the two @Subscribe handlers below to receive events.
    registerEventBus();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // updateModel is null when no version check was run.
    if (updateModel != null) {
      updateModel.destroy();
    }
  }

  /**
   * Shows or hides the sign-out button to follow sign-in changes made elsewhere.
   */
  @Subscribe
  public void onEventMainThread(ToggleHolder event) {
    if (event.enabled) {
      findViewById(R.id.btn_sign_out).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.btn_sign_out).setVisibility(View.GONE);
    }
  }

  /**
   * AppState and the ship-to cookie change only after the server accepts the country; a failure
   * leaves the old country shown.
   */
  private void updateShipToCountry2(Country country) {
    JmHttp.apis().updateShipToCountry(country.simpleName)
          .tag(tag)
          .enqueue(new DialogBgCallback<BaseResp>(getContext()) {
            @Override
            public void onResult(BaseResp resp) {
              if (resp.isSuccess()) {
                AppState.getInstance().country = country;
                CookieHelper.setDefaultShipCountry(AppState.getInstance().country.simpleName);
                showCountry();
                // Posts code 402 so other listeners can react to the new ship-to country.
                EventBusUtils.post(new ResultWrapper(402));
              }
            }

            @Override
            public void onFail(String message) {
            }
          });
  }

  /**
   * Code 200 comes from LanguageListActivity after a language change; 201 redraws the currency
   * label, and other codes are ignored.
   */
  @Subscribe
  public void onEventMainThread(ResultWrapper resultWrapper) {
    switch (resultWrapper.getCode()) {
      case 200:
        showLanguage();
        break;
      case 201:
        showCurrency();
        break;
    }
  }

}
