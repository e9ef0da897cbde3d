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

/**
 * Static factories for MessageDialog, MaterialDialog and DatePickerDialog prompts built from a
 * Context.
 */
public class DialogHelper {
  public static MessageDialog showCustomDialog(Context context, String msg,
      final View.OnClickListener positiveClickListener) {
    MessageDialog dialog = new MessageDialog(context);
    dialog.setMessage(msg);
    dialog.setNegativeText(R.string.dialog_negative_cancel);
    dialog.setPositiveText(R.string.dialog_positive_ok);
    dialog.setOnNegativeClickListener(positiveClickListener);
    dialog.show();
    return dialog;
  }

  public static MessageDialog showMessageDialog(Context context, String title, String content,
      String cancel, View.OnClickListener cancelCallback, View.OnClickListener confirmCallback) {
    MessageDialog dialog = new MessageDialog(context);
    dialog.setMessage(title);
    dialog.setNegativeText(content);
    dialog.setPositiveText(cancel);
    dialog.setOnPositiveClickListener(confirmCallback);
    dialog.setOnNegativeClickListener(cancelCallback);
    dialog.show();
    return dialog;
  }

  /**
   * OK and cancel each get their own listener, and the dialog is already shown when returned.
   */
  public static MessageDialog showTwoButtonDialog(Context context, String content,
      View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
    MessageDialog dialog = new MessageDialog(context);
    dialog.setMessage(content);
    dialog.setNegativeText(R.string.dialog_negative_cancel);
    dialog.setPositiveText(R.string.dialog_positive_ok);
    dialog.setOnPositiveClickListener(positiveListener);
    dialog.setOnNegativeClickListener(negativeListener);
    dialog.show();
    return dialog;
  }

  public static MaterialDialog showOkCancelDialog(Context context, String title, String msg,
      final MaterialDialog.SingleButtonCallback handler) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.d(context.getString(R.string.dialog_positive_ok));
    builder.b(context.getString(R.string.dialog_negative_cancel));
    builder.e(title);
    builder.a(msg);
    // A null handler is never passed to the builder; the buttons then have no callback from here.
    if (handler != null) {
      builder.c(handler);
      builder.a(handler);
    }
    return builder.c();
  }

  public static MaterialDialog showSimpleDialog(Context context, String title,
      final MaterialDialog.SingleButtonCallback handler) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.d(context.getString(R.string.dialog_positive_ok));
    builder.b(context.getString(R.string.dialog_negative_cancel));
    builder.d(ContextCompat.getColor(context,R.color.positive_color));
    builder.c(ContextCompat.getColor(context,R.color.negative_color));
    builder.a(title);
    builder.c(handler);
    builder.a(handler);
    return builder.c();
  }

  public static MaterialDialog showDialogWithoutCancel(Context context, String title,
      String content, String positive, String negative,
      final MaterialDialog.SingleButtonCallback handler) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.d(negative);
    builder.b(positive);
    builder.d(ContextCompat.getColor(context,R.color.positive_color));
    builder.c(ContextCompat.getColor(context,R.color.negative_color));
    builder.a(content);
    builder.c(handler);
    builder.a(handler);
    builder.e(title);
    builder.a(false);
    return builder.c();
  }

  public static MaterialDialog showProgressDialogWithoutCancel(Context context, String title) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.d(context.getString(R.string.dialog_positive_ok));
    builder.d(ContextCompat.getColor(context,R.color.positive_color));
    builder.c(ContextCompat.getColor(context,R.color.negative_color));
    builder.a(title);
    builder.a(false);
    return builder.c();
  }

  public static void showStartAlignedDialog(Context context, String title,
      String msg) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.d(context.getString(R.string.dialog_positive_ok));
    builder.d(ContextCompat.getColor(context,R.color.positive_color));
    builder.c(ContextCompat.getColor(context,R.color.negative_color));
    builder.c(GravityEnum.START);
    builder.a(GravityEnum.START);
    builder.b(GravityEnum.START);
    builder.e(title);
    builder.a(msg);
    builder.c();
  }

  public static MaterialDialog showCharSequenceDialog(Context context, CharSequence msg,
      final MaterialDialog.SingleButtonCallback handler) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.d(context.getString(R.string.dialog_positive_ok));
    builder.d(ContextCompat.getColor(context,R.color.positive_color));
    builder.c(ContextCompat.getColor(context,R.color.negative_color));
    builder.a(msg);
    if (handler != null) {
      builder.c(handler);
      builder.a(handler);
    }
    return builder.c();
  }

  public static MaterialDialog showTitledConfirmDialog(Context context, String title, String msg,
      String confirm, final MaterialDialog.SingleButtonCallback handler) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.d(confirm);
    builder.b(msg);
    builder.d(ContextCompat.getColor(context,R.color.positive_color));
    builder.c(ContextCompat.getColor(context,R.color.negative_color));
    builder.a(ContextCompat.getColor(context,R.color.text_grey_333333));
    builder.a(title);
    builder.c(handler);
    builder.a(handler);
    return builder.c();
  }

  public static MaterialDialog showConfirmDialogWithCaps(Context context, String title, String msg,
      String confirm, boolean setAllCaps, final MaterialDialog.SingleButtonCallback handler) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.d(confirm);
    builder.b(msg);
    builder.d(ContextCompat.getColor(context,R.color.positive_color));
    builder.c(ContextCompat.getColor(context,R.color.negative_color));
    builder.a(ContextCompat.getColor(context,R.color.text_grey_333333));
    builder.a(title);
    builder.c(handler);
    builder.a(handler);
    MaterialDialog dialog = builder.a();
    // Caps are switched off on the dialog's own action buttons before show(), so the first display
    // already uses the original case.
    if (!setAllCaps) {
      TextView buttonNegative = dialog.getActionButton(DialogAction.NEGATIVE);
      TextView buttonPositive = dialog.getActionButton(DialogAction.POSITIVE);
      buttonNegative.setAllCaps(false);
      buttonPositive.setAllCaps(false);
    }
    dialog.show();
    return dialog;
  }

  public static MaterialDialog.Builder createDialogBuilder(Context context) {
    final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.e(ContextCompat.getColor(context, R.color.text_grey_333333));
    builder.f(ContextCompat.getColor(context, R.color.widget_color));
    builder.d(ContextCompat.getColor(context, R.color.positive_color));
    builder.c(ContextCompat.getColor(context, R.color.negative_color));
    return builder;
  }

  /**
   * Same as showUpdateDialogWithCallback with no button callback.
   */
  public static void showUpdateDialog(Context context, int icon, String title, String content,
      final MaterialDialog.InputCallback inputCallback) {
    showUpdateDialogWithCallback(context, icon, title, content, null, inputCallback);
  }

  public static void showUpdateDialogWithCallback(Context context, int icon, String title,
      String content, final MaterialDialog.SingleButtonCallback callback,
      final MaterialDialog.InputCallback inputCallback) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.e(title);
    builder.e(ContextCompat.getColor(context, R.color.text_grey_333333));
    builder.f(ContextCompat.getColor(context, R.color.widget_color));
    builder.d(ContextCompat.getColor(context, R.color.positive_color));
    builder.c(ContextCompat.getColor(context, R.color.negative_color));
    builder.d(context.getString(R.string.dialog_positive_ok));
    builder.b(context.getString(R.string.dialog_app_update_cancel));
    builder.b(icon);
    builder.a(callback);
    // content pre-fills the input field with no hint, and empty input is not accepted.
    builder.input(null, content, false, inputCallback);
    MaterialDialog dialog = builder.a();
    // Both action buttons keep their text's case; this runs before show() so it applies on first
    // display.
    TextView buttonNegative = dialog.getActionButton(DialogAction.NEGATIVE);
    TextView buttonPositive = dialog.getActionButton(DialogAction.POSITIVE);
    buttonNegative.setAllCaps(false);
    buttonPositive.setAllCaps(false);
    dialog.show();
  }

  public static MaterialDialog showListDialog(Context context, Collection items,final MaterialDialog.g_2 handler) {
    final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.items(items);
    builder.a(handler);
    return builder.c();
  }

  public static MaterialDialog showAdapterDialog(Context context,String title, final RecyclerView.Adapter<?> adapter) {
    final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.e(title);
    builder.e(ContextCompat.getColor(context, R.color.text_grey_333333));
    // Items are laid out in a vertical, non-reversed list.
    builder.adapter(adapter, new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    builder.d(context.getString(R.string.dialog_positive_close));
    return builder.c();
  }

  /**
   * Calls show() only when the dialog exists and is not already showing. A failure from show() is
   * recorded rather than thrown to the caller.
   */
  public static void showProgressDialog(ProgressDialog dialog) {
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
    // Calendar.MONTH is zero-based (January is 0), which is the form DatePickerDialog expects.
    int currentMonth = calendar.get(Calendar.MONTH);
    int currentDay = calendar.get(Calendar.DATE);

    DatePickerDialog datePickerDialog = new DatePickerDialog(context,listener,
            currentYear, currentMonth, currentDay);
    // The picker is already shown when returned; it opens on today's date in the default time
    // zone.
    datePickerDialog.show();

    return datePickerDialog;
  }
}
