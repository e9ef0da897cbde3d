/*
 * Static helpers that build and show dialogs. The MessageDialog ones set a message, two button
 * labels and listeners. The MaterialDialog ones configure a Builder with shared colour resources
 * and string labels. Most call show() at once and return the dialog so callers can dismiss it; the
 * two that change the action buttons call build() first, turn off all-caps where asked, then show.
 * A SingleButtonCallback is usually wired to both the positive and negative buttons, so the
 * handler must check which action it received. The last helpers show a ProgressDialog only if
 * hidden, and a date picker set to today.
 */
package com.zenvitor.app.util;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renveno.common.url.CrashUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvitor.app.R;
import com.zenvitor.app.widget.MessageDialog;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class DialogHelper {
  /**
   * Only the right button gets a listener; the left cancel button is given none here.
   */
  public static MessageDialog showCustomDialog(Context context, String msg,
      final View.OnClickListener positiveClickListener) {
    MessageDialog dialog = new MessageDialog(context);
    dialog.setMessage(msg);
    dialog.setLeftText(R.string.dialog_negative_cancel);
    dialog.setRightText(R.string.dialog_positive_ok);
    dialog.setRightListener(positiveClickListener);
    dialog.show();
    return dialog;
  }

  /**
   * The title argument is shown as the message body, and both button labels come from the caller
   * rather than string resources.
   */
  public static MessageDialog showMessageDialog(Context context, String title, String cancel,
      String confirm, View.OnClickListener confirmCallback, View.OnClickListener cancelCallback) {
    MessageDialog dialog = new MessageDialog(context);
    dialog.setMessage(title);
    dialog.setLeftText(cancel);
    dialog.setRightText(confirm);
    dialog.setRightListener(confirmCallback);
    dialog.setLeftListener(cancelCallback);
    dialog.show();
    return dialog;
  }

  public static MessageDialog showTwoButtonDialog(Context context, String content,
      View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
    MessageDialog dialog = new MessageDialog(context);
    dialog.setMessage(content);
    dialog.setLeftText(R.string.dialog_negative_cancel);
    dialog.setRightText(R.string.dialog_positive_ok);
    dialog.setRightListener(positiveListener);
    dialog.setLeftListener(negativeListener);
    dialog.show();
    return dialog;
  }

  public static MaterialDialog showOkCancelDialog(Context context, String title, String msg,
      final MaterialDialog.SingleButtonCallback handler) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.positiveText(context.getString(R.string.dialog_positive_ok));
    builder.negativeText(context.getString(R.string.dialog_negative_cancel));
    builder.title(title);
    builder.content(msg);
    // A null handler leaves both buttons without callbacks; most other helpers here wire the
    // handler without this check.
    if (handler != null) {
      builder.onPositive(handler);
      builder.onNegative(handler);
    }
    // show() builds and displays in one step and returns the visible dialog.
    return builder.show();
  }

  public static MaterialDialog showSimpleDialog(Context context, String title,
      final MaterialDialog.SingleButtonCallback handler) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.positiveText(context.getString(R.string.dialog_positive_ok));
    builder.negativeText(context.getString(R.string.dialog_negative_cancel));
    builder.positiveColor(ContextCompat.getColor(context,R.color.positive_color));
    builder.negativeColor(ContextCompat.getColor(context,R.color.negative_color));
    // The title argument becomes the body text; no dialog title is set.
    builder.content(title);
    builder.onPositive(handler);
    builder.onNegative(handler);
    return builder.show();
  }

  public static MaterialDialog showDialogWithoutCancel(Context context, String title,
      String content, String positive, String negative,
      final MaterialDialog.SingleButtonCallback handler) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.positiveText(negative);
    builder.negativeText(positive);
    builder.positiveColor(ContextCompat.getColor(context,R.color.positive_color));
    builder.negativeColor(ContextCompat.getColor(context,R.color.negative_color));
    builder.content(content);
    builder.onPositive(handler);
    builder.onNegative(handler);
    builder.title(title);
    // With cancelable false, back presses and outside taps do not dismiss the dialog, so only its
    // buttons close it.
    builder.cancelable(false);
    return builder.show();
  }

  public static MaterialDialog showProgressDialogWithoutCancel(Context context, String title) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    // Shows a plain text message with a single OK button and no callback. Back and outside taps
    // cannot cancel it.
    builder.positiveText(context.getString(R.string.dialog_positive_ok));
    builder.positiveColor(ContextCompat.getColor(context,R.color.positive_color));
    builder.negativeColor(ContextCompat.getColor(context,R.color.negative_color));
    builder.content(title);
    builder.cancelable(false);
    return builder.show();
  }

  public static void showStartAlignedDialog(Context context, String title,
      String msg) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.positiveText(context.getString(R.string.dialog_positive_ok));
    builder.positiveColor(ContextCompat.getColor(context,R.color.positive_color));
    builder.negativeColor(ContextCompat.getColor(context,R.color.negative_color));
    // Title, body and buttons align to the start edge, which follows right-to-left layouts.
    // Nothing is returned, so callers cannot dismiss it themselves.
    builder.titleGravity(GravityEnum.START);
    builder.contentGravity(GravityEnum.START);
    builder.buttonsGravity(GravityEnum.START);
    builder.title(title);
    builder.content(msg);
    builder.show();
  }

  public static MaterialDialog showCharSequenceDialog(Context context, CharSequence msg,
      final MaterialDialog.SingleButtonCallback handler) {
    // Taking a CharSequence lets styled text such as spans be shown; a null handler is allowed.
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.positiveText(context.getString(R.string.dialog_positive_ok));
    builder.positiveColor(ContextCompat.getColor(context,R.color.positive_color));
    builder.negativeColor(ContextCompat.getColor(context,R.color.negative_color));
    builder.content(msg);
    if (handler != null) {
      builder.onPositive(handler);
      builder.onNegative(handler);
    }
    return builder.show();
  }

  public static MaterialDialog showTitledConfirmDialog(Context context, String title, String msg,
      String confirm, final MaterialDialog.SingleButtonCallback handler) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.positiveText(confirm);
    builder.negativeText(msg);
    builder.positiveColor(ContextCompat.getColor(context,R.color.positive_color));
    builder.negativeColor(ContextCompat.getColor(context,R.color.negative_color));
    builder.contentColor(ContextCompat.getColor(context,R.color.text_grey_333333));
    builder.content(title);
    builder.onPositive(handler);
    builder.onNegative(handler);
    return builder.show();
  }

  public static MaterialDialog showConfirmDialogWithCaps(Context context, String title, String msg,
      String confirm, boolean setAllCaps, final MaterialDialog.SingleButtonCallback handler) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.positiveText(confirm);
    builder.negativeText(msg);
    builder.positiveColor(ContextCompat.getColor(context,R.color.positive_color));
    builder.negativeColor(ContextCompat.getColor(context,R.color.negative_color));
    builder.contentColor(ContextCompat.getColor(context,R.color.text_grey_333333));
    builder.content(title);
    builder.onPositive(handler);
    builder.onNegative(handler);
    // build() is used so the action buttons can be changed before the dialog appears. With
    // setAllCaps false, their labels keep the caller's case; true leaves the library's styling.
    MaterialDialog dialog = builder.build();
    if (!setAllCaps) {
      TextView buttonNegative = dialog.getActionButton(DialogAction.NEGATIVE);
      TextView buttonPositive = dialog.getActionButton(DialogAction.POSITIVE);
      buttonNegative.setAllCaps(false);
      buttonPositive.setAllCaps(false);
    }
    dialog.show();
    return dialog;
  }

  /**
   * Returns an unshown builder with the shared title, widget and button colours, for callers that
   * add their own content and call show themselves.
   */
  public static MaterialDialog.Builder createDialogBuilder(Context context) {
    final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.titleColor(ContextCompat.getColor(context, R.color.text_grey_333333));
    builder.widgetColor(ContextCompat.getColor(context, R.color.widget_color));
    builder.positiveColor(ContextCompat.getColor(context, R.color.positive_color));
    builder.negativeColor(ContextCompat.getColor(context, R.color.negative_color));
    return builder;
  }

  public static void showUpdateDialog(Context context, int inputType, String title, String content,
      final MaterialDialog.InputCallback inputCallback) {
    // Delegates with null as the negative-button callback, so only inputCallback reports back.
    showUpdateDialogWithCallback(context, inputType, title, content, null, inputCallback);
  }

  public static void showUpdateDialogWithCallback(Context context, int inputType, String title,
      String content, final MaterialDialog.SingleButtonCallback callback,
      final MaterialDialog.InputCallback inputCallback) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.title(title);
    builder.titleColor(ContextCompat.getColor(context, R.color.text_grey_333333));
    builder.widgetColor(ContextCompat.getColor(context, R.color.widget_color));
    builder.positiveColor(ContextCompat.getColor(context, R.color.positive_color));
    builder.negativeColor(ContextCompat.getColor(context, R.color.negative_color));
    builder.positiveText(context.getString(R.string.dialog_positive_ok));
    builder.negativeText(context.getString(R.string.dialog_app_update_cancel));
    builder.inputType(inputType);
    builder.onNegative(callback);
    // The arguments are hint, prefill, allowEmpty and callback. No hint is set, content pre-fills
    // the field, and false keeps the positive button disabled while the field is empty.
    // inputCallback receives the entered text.
    builder.input(null, content, false, inputCallback);
    MaterialDialog dialog = builder.build();
    // The buttons are taken from the built dialog and set to mixed case before show, as in
    // showConfirmDialogWithCaps.
    TextView buttonNegative = dialog.getActionButton(DialogAction.NEGATIVE);
    TextView buttonPositive = dialog.getActionButton(DialogAction.POSITIVE);
    buttonNegative.setAllCaps(false);
    buttonPositive.setAllCaps(false);
    dialog.show();
  }

  /**
   * Items appear as a plain list, and the handler gets the tapped position and text.
   */
  public static MaterialDialog showListDialog(Context context, Collection items,final MaterialDialog.ListCallback handler) {
    final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.items(items);
    builder.itemsCallback(handler);
    return builder.show();
  }

  public static MaterialDialog showAdapterDialog(Context context,String title, final RecyclerView.Adapter<?> adapter) {
    final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.title(title);
    builder.titleColor(ContextCompat.getColor(context, R.color.text_grey_333333));
    // The caller's adapter supplies the rows, laid out vertically, under a single close button
    // with no callback.
    builder.adapter(adapter, new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    builder.positiveText(context.getString(R.string.dialog_positive_close));
    return builder.show();
  }

  public static void showProgressDialog(ProgressDialog dialog) {
    // Skips null and already visible dialogs, so repeated calls do not show it twice. A failing
    // show is recorded, not thrown.
    if (dialog != null && !dialog.isShowing()) {
      try {
        dialog.show();
      } catch (Throwable e) {
        CrashUtils.recordException(e);
      }
    }
  }

  public static DatePickerDialog showDatePicker(Context context,final DatePickerDialog.OnDateSetListener listener){
    // 获取当前年月日
    Date date = new Date();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int currentYear = calendar.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, which DatePickerDialog also expects, so March passes as 2
    // unchanged.
    int currentMonth = calendar.get(Calendar.MONTH);
    int currentDay = calendar.get(Calendar.DATE);

    DatePickerDialog datePickerDialog = new DatePickerDialog(context,listener,
            currentYear, currentMonth, currentDay);
    // The picker opens on today's date; the listener receives the chosen year, zero-based month
    // and day.
    datePickerDialog.show();

    return datePickerDialog;
  }
}
