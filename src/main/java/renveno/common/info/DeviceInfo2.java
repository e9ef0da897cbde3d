/*
 * Snapshot of device and app details, filled once by the static collect method from Build
 * constants, AppUtils lookups and the default display size. Callers read the public fields
 * directly; they are never updated after collect returns.
 */
package renveno.common.info;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import org.apache.commons.lang3.StringUtils;

/**
 * Class contain information from device and app
 */
public class DeviceInfo2 {

  public String manufacturer;
  public String deviceId;
  public String osVersion;
  public String appVersion;
  public int screenWidth;
  public int screenHeight;

  /**
   * Screen width and height stay 0 when no WindowManager is returned or reading the display
   * throws, because the error is only logged and the object is still returned.
   */
  public static DeviceInfo2 collect(Context context) {
    DeviceInfo2 deviceInfo2 = new DeviceInfo2();
    // Android OS
    String androidOS = Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT]
        .getName();
    deviceInfo2.osVersion = Build.VERSION.RELEASE;
    deviceInfo2.manufacturer = Build.MANUFACTURER;

    // defaultString turns a null version name into "", so appVersion and deviceId are never null.
    deviceInfo2.appVersion = StringUtils.defaultString(renveno.common.url.AppUtils.getVersionName(context));
    int versionCode = renveno.common.url.AppUtils.getVersionCode(context);

    deviceInfo2.deviceId = StringUtils.defaultString(renveno.common.url.AppUtils.getDeviceId(context));

    // Get the display manager
    WindowManager windowManager = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);

    if (windowManager != null) {
      Point size = null;
      try {
        Display display = windowManager.getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        deviceInfo2.screenWidth = size.x;
        deviceInfo2.screenHeight = size.y;
      } catch (Exception e) {
        logging.core.AppLogger.logError(e);
      }
    }
    return deviceInfo2;
  }

  @Override
  public String toString() {
    // Returns only the device model, not any of the collected fields.
    return android.os.Build.MODEL;
  }
}
