/*
 * Lists the app's languages and switches the app to the one tapped. readIntentData builds one row
 * per language from LanguageSettings and creates the adapter, initViews attaches it to the
 * RecyclerView, and the touch listener hands a newly chosen row to changeLanguage. changeLanguage
 * updates AppState and the session, refreshes cookies and push tags, posts ResultWrapper(200) and
 * restarts MainActivity in a fresh task.
 */
package com.zenvitor.app.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renveno.common.LibKit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.config.LanguageSettings;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.module.common.model.CommonDataModel;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.push.OneSignalManager;
import com.zenvitor.app.module.setting.language.LanguageAdapter;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.util.CookieHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageListActivity extends CustomActivity {
   RecyclerView mRvLanguage;
   private LanguageAdapter languageAdapter;
   private List<CommonDataModel.LanguageModel.ValueModel> languageList = new ArrayList<>();

   /**
    * NEW_TASK with CLEAR_TASK drops every activity in the task, so the whole UI is rebuilt under
    * the new language.
    */
   private void restartMain() {
      Intent data = new Intent(this, MainActivity.class);
      data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(data);
      finish();
   }

   @Override
   public void readIntentData() {
      super.readIntentData();
      // The three sources are read by the same index, so the locale codes and locales must hold at
      // least as many entries as the names or the loop throws.
      String languages[] = LanguageSettings.getLanguageNames();
      String languageKeys[] = LanguageSettings.getLocaleCodes();
      List<Locale> languageLocals = LanguageSettings.getLocales();

      for (int i = 0; i < languages.length; i++) {
         CommonDataModel.LanguageModel.ValueModel language = new CommonDataModel.LanguageModel.ValueModel();
         language.setText(languages[i]);
         language.setValue(languageKeys[i]);
         language.setLocale(languageLocals.get(i));
         language.setPosition(i);
         languageList.add(language);
      }
      // initViews binds this adapter, so readIntentData must run before initViews or languageAdapter
      // is null.
      languageAdapter = new LanguageAdapter(languageList);
   }

   @Override
   public void bindListeners() {
      super.bindListeners();
      mRvLanguage.addOnItemTouchListener(new OnItemClickListener() {
         @Override
         public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The row is taken from the adapter's own data, so position indexes the same list
            // built in readIntentData.
            CommonDataModel.LanguageModel.ValueModel language = (CommonDataModel.LanguageModel.ValueModel) adapter.getData().get(position);
            String currentLanguageKey = AppState.getInstance().languageKey;
            // Tapping the language already in use does nothing, which avoids a needless restart.
            if (language.getValue().equals(currentLanguageKey)) {
               return;
            }

            changeLanguage(language);
         }
      });
   }

   @Override
   public void initData() {
      super.initData();
   }

   @Override
   public void initViews() {
      // Sets the toolbar title and a vertical list with thin grey dividers between rows.
      setupBackToolbar(getString(R.string.setting_language));
      mRvLanguage.setLayoutManager(new LinearLayoutManager(this));
      mRvLanguage.addItemDecoration(new ColorDividerDecoration(getResources(), R.color.line_grey_eeeeee, R.dimen.line_0_5, LinearLayoutManager.VERTICAL));

      languageAdapter.bindToRecyclerView(mRvLanguage);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.setting_activity_language);
   }


   /**
    * Order matters: AppState and the stored values are set before cookies, tags and the event.
    * restartMain finishes this activity, so it must stay last.
    */
   private void changeLanguage(CommonDataModel.LanguageModel.ValueModel languageModel) {
      AppState.getInstance().languageKey = languageModel.getValue();
      AppState.getInstance().languageName = languageModel.getText();
      AppState.getInstance().locale = languageModel.getLocale();
      // The session keys keep the choice across launches, beside the in-memory AppState copy.
      LibKit.getSession().putString("language_key", languageModel.getValue());
      LibKit.getSession().putString("language_name", languageModel.getText());
      // The stored position is the index from readIntentData, e.g. the third language stores 2.
      LibKit.getSession().putInt("language_position", languageModel.getPosition());
      // Cookies are refreshed after AppState changes, so they carry the new language.
      CookieHelper.setLanguageCookies();
      languageAdapter.notifyDataSetChanged();

      OneSignalManager.sendUserTags();
      // SettingActivity listens for code 200 and redraws its language label.
      EventBusUtils.post(new ResultWrapper(200));
      restartMain();
   }

}
