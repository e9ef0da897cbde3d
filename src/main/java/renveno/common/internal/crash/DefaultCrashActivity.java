/*
 * Crash screen for CustomActivityOnCrash. It reads the crash config from the launching intent and
 * wires the restart button and error image from it. The back key and back press both close the app
 * with that same config. When LibKit.isDebugCheckEnabled() is on, it shows a tappable error detail
 * that opens a dialog with the full crash report and a copy action. mConfig is assigned only when
 * an intent is present, and close() and the restart click both depend on it.
 */
package renveno.common.internal.crash;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import renveno.common.LayoutIds;
import renveno.common.LibKit;
import renveno.common.ResourceIds;
import renveno.common.ViewIds;

/**
 * Back navigation closes the application rather than returning to a previous screen.
 */
public class DefaultCrashActivity extends AppCompatActivity {
  /**
   * CaocConfig of the error.
   */
  private CaocConfig mConfig;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_custom_error);

    Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
    setSupportActionBar(toolbar);

    // The action bar hides home and up navigation and shows only the app name.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      getSupportActionBar().setDisplayShowHomeEnabled(false);
      getSupportActionBar().setTitle(getString(ResourceIds.app_name));
    }

    Button restartButton = (AppCompatButton) findViewById(ViewIds.btnRestart);
    restartButton.setText(ResourceIds.customactivityoncrash_error_activity_restart_app);

    Intent intent = getIntent();
    if (intent != null) {
      // The config is read before the click listener is created, and the listener reads mConfig
      // when clicked, so the restart uses the config from this intent.
      mConfig = CustomActivityOnCrash.getConfigFromIntent(intent);
      restartButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          CustomActivityOnCrash.restartApplication(DefaultCrashActivity.this, mConfig);
        }
      });

      Integer res = mConfig.getErrorDrawable();
      ImageView ivError = (ImageView) findViewById(ViewIds.ivError);

      // With no error drawable configured, the image view keeps whatever its layout gives it.
      if(res != null) {
        ivError.setImageDrawable(
            ResourcesCompat.getDrawable(getResources(), res, getTheme()));
      }
    }

    // If in debug mode, allow seeing the error
    if (LibKit.isDebugCheckEnabled()) {
      // The detail text is made visible only in debug-check mode, so the full report cannot be
      // opened otherwise.
      TextView tvErrorDetail = (TextView) findViewById(ViewIds.tvErrorDetail);
      tvErrorDetail.setVisibility(View.VISIBLE);
      tvErrorDetail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AlertDialog.Builder builder = new AlertDialog.Builder(DefaultCrashActivity.this);
          builder.setTitle("Error Details");
          // The report is rebuilt from the intent on each tap, not cached.
          builder.setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(DefaultCrashActivity.this, getIntent()));
          builder.setPositiveButton("Close", null);
          builder.setNeutralButton("Copy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              copyErrorToClipboard();
              Toast.makeText(DefaultCrashActivity.this, "Copy Success", Toast.LENGTH_SHORT)
                  .show();
            }
          });
          builder.show();
        }
      });
    }
  }

  private void close() {
    CustomActivityOnCrash.closeApplication(DefaultCrashActivity.this, mConfig);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back closes the app and returns false instead of passing the key to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      close();
      return false;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * Routes a back press to the same close path as the back key.
   */
  @Override
  public void onBackPressed() {
    close();
  }

  /**
   * Reads the error details from the intent again and puts them on the clipboard as plain text
   * with the label "Error information".
   */
  private void copyErrorToClipboard() {
    String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

    ClipData clip = ClipData.newPlainText("Error information", errorInformation);
    clipboard.setPrimaryClip(clip);
  }
}
