/*
 * Shows a selectable country list and returns the picked country to the caller as a result.
 * readIntentData takes the currently selected id, initData fetches the list over the network, and
 * fillCountries flattens the grouped response into CountryLayout entries and marks the popular
 * ones. mStateView switches between loading, content and error, and tapping it in the error state
 * reloads. A tap on a country ends the activity with RESULT_OK and the Country under the extra
 * "countrymodel".
 */
package com.zenvitor.app.module.setting;

import android.content.Intent;
import android.os.Bundle;

import com.dallatix.countrylayout.CountryLayout;
import com.dallatix.countrylayout.model.Country;
import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.account.model.CountryModel;
import com.zenvitor.app.widget.CustomStateView;

import java.util.ArrayList;
import java.util.List;

public class CountryActivity extends CustomActivity {
   CountryLayout mCountryLayout;
   CustomStateView mStateView;
   private String countryId;

   @Override
   public void readIntentData() {
      super.readIntentData();
      // countryId stays null when no extras are passed, so no country is preselected.
      if (getIntent() != null && getIntent().getExtras() != null) {
         countryId = getIntent().getStringExtra("country_id");
      }
   }

   @Override
   public void bindListeners() {
      super.bindListeners();
      // The caller reads the extra "countrymodel" back; SettingActivity casts it to Country.
      mCountryLayout.setOnCountryClickListener(country -> {
         Intent intent = new Intent();
         Bundle b = new Bundle();
         b.putSerializable("countrymodel", country);
         intent.putExtras(b);
         CountryActivity.this.setResult(RESULT_OK, intent);
         CountryActivity.this.finish();
      });
      // Lets the user retry after a failed load by tapping the state view.
      mStateView.setOnStateClickListener(v -> loadCountries());
   }

   @Override
   public void initData() {
      super.initData();
      loadCountries();
   }

   @Override
   public void initViews() {
      setupBackToolbar(getString(R.string.title_country_region), -1);
   }

   /**
    * Shows the loading state first; the response then moves the view to content or error.
    */
   public void loadCountries() {
      mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
      JmHttp.apis().getCountryList()
            .tag(tag)
            .enqueue(new CustomBgCallback<BaseResp<CountryModel>>() {

               @Override
               public void onFail(String message) {
                  mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
               }

               @Override
               public void onResult(BaseResp<CountryModel> resp) {
                  // A response that arrives but is not successful is shown the same as a network
                  // failure.
                  if (resp.isSuccess()) {
                     fillCountries(resp.getData());
                     mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                  } else {
                     mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                  }
               }
            });
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.setting_activity_country);
   }


   /**
    * Builds one Country per entry across all groups, so groups of 2 and 3 countries give a flat
    * list of 5 in group order.
    */
   private void fillCountries(CountryModel model) {
      List<Country> countries = new ArrayList<>();
      for (CountryModel.CountriesModel countryModel : model.getCountries()) {
         List<CountryModel.CountryInfoModel> countryInfoModels = countryModel.getList();
         for (CountryModel.CountryInfoModel countryInfoModel : countryInfoModels) {
            Country country = new Country();
            country.conntryName = countryInfoModel.getName();
            country.countryId = countryInfoModel.getId();
            country.simpleName = countryInfoModel.getCountriesIsoCode2();
            country.phoneZoneId = countryInfoModel.getPhoneCode();
            countries.add(country);
         }
      }
      mCountryLayout.setData(countries);
      // Called after setData so the preselected id is matched against the list just loaded.
      mCountryLayout.setSelectCountryId(countryId);
      List<CountryModel.CountryInfoModel> countryInfoModels = model.getPopularCountry();
      // A null or empty popular list leaves the hot list unset rather than passing an empty array.
      if (countryInfoModels != null && countryInfoModels.size() > 0) {
         String[] ids = new String[countryInfoModels.size()];
         for (int i = 0; i < countryInfoModels.size(); i++) {
            ids[i] = countryInfoModels.get(i).getId();
         }
         mCountryLayout.setHotCountryList(ids);
      }
   }

}
