/*
 * Verifies the phone number of a cash-on-delivery address with an SMS code. The constructor binds
 * the views and attaches their listeners. updateAddressAndShow must then be called to set the
 * address, fill the phone fields and tips through initViews, and show the dialog. The send button
 * asks the server for a code and, on success, starts a 120-second countdown on that button. The
 * confirm button posts the code with the address book id; on success it broadcasts a ResultWrapper
 * with code 500 and closes. The edit link opens the address editor for the same address.
 */
package com.zenvitor.app.module.order.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.zenvitor.app.R;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.dialog.BaseDialog;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.address.AddressEditActivity;
import com.zenvitor.app.module.address.model.AddressModel;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.ArabicNumberUtil;
import com.zenvitor.app.util.ButtonCountdownTimer;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.List;
import java.util.regex.Pattern;

import logging.core.AppLogger;

public class CodPhoneVerifyDialog extends BaseDialog {
    AppCompatImageView mIvClose;
    AppCompatEditText mEdtPhoneNumber;
    AppCompatEditText mEdtVerifyCode;
    AppCompatButton mBtnSendCode;
    AppCompatButton mBtnVerifyCode;
    AppCompatEditText mEdtPhoneCode;
    CustomRegularTextView mTvClickEdit;
    TextView mTvVerifyTips;

    private AddressModel addressModel;
    /**
     * Attached to both network requests sent from this dialog.
     */
    private String tag = CodPhoneVerifyDialog.class.getSimpleName();

    /**
     * Set to the wall-clock time in milliseconds each time a code request succeeds.
     */
    private long lastSendTime;
    /**
     * Null until the first successful send. Each later success replaces it with a new timer.
     */
    private ButtonCountdownTimer countDownTimer;
    private List<String> tips;

    /**
     * The fields are not filled here. The views stay empty until updateAddressAndShow runs
     * initViews.
     */
    public CodPhoneVerifyDialog(Context context,
                                AddressModel addressModel,
                                List<String> tips) {
        super(context);
        setContentView(R.layout.order_dialog_cod_phone_verify);
        ButterKnife.bind(this);
        this.addressModel = addressModel;
        this.tips = tips;
        bindListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // 监听输入手机号，状态处理
        mEdtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AppLogger.debug(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While a countdown is running, typing leaves the send button's selected state
                // untouched.
                if (null != countDownTimer && countDownTimer.getCounting()) {
                    return;
                }

                // Selection only marks the button as active for display. onViewClicked does not
                // check it; an empty phone is stopped in sendVerifyCode instead.
                if (StringUtils.isEmpty(s.toString())) {
                    mBtnSendCode.setSelected(false);
                } else {
                    mBtnSendCode.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppLogger.debug(s.toString());
            }
        });

        // 当用户编辑手机号码时触发
        mEdtPhoneNumber.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                TrackingEvents.trackPlaceOrder(getContext(), "CODSMS", "EditPhone");
            }
            // Returning false lets the EditText still take the touch itself for focus and cursor
            // placement.
            return false;
        });

        // 设置验证码输入框的输入类型
        mEdtVerifyCode.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false) {
            @Override
            public int getInputType() {
                return 15;
            }
        });

        // 监听输入验证码，状态处理
        mEdtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The rewrite below edits the same Editable, which would call this watcher again.
                // The watcher is therefore removed first and added back at the end.
                mEdtVerifyCode.removeTextChangedListener(this);
                StringBuilder builder = new StringBuilder();
                String resultNumber = editable.toString();
                int resultLen = editable.length();
                // Each character is checked on its own. An ASCII digit 0–9 is kept, and any other
                // character goes through ArabicNumberUtil.convertToWesternDigit. Typing "12"
                // leaves "12" unchanged.
                for (int i = 0; i < resultLen; i++) {
                    Pattern p = Pattern.compile("^[0-9]\\d*$");
                    String subStr = resultNumber.substring(i, i + 1);
                    boolean match = p.matcher(subStr).matches();
                    if (match) {
                        builder.append(subStr);
                    } else {
                        builder.append(ArabicNumberUtil.convertToWesternDigit(subStr));
                    }
                }
                editable.clear();
                editable.append(builder.toString());
                String phoneNumber = mEdtPhoneNumber.getText().toString();
                // The confirm button is marked active only when both the code and the phone field
                // are non-empty.
                if (StringUtils.isEmpty(editable.toString()) || StringUtils.isEmpty(phoneNumber)) {
                    mBtnVerifyCode.setSelected(false);
                } else {
                    mBtnVerifyCode.setSelected(true);
                }
                mEdtVerifyCode.addTextChangedListener(this);
            }
        });

        // 当用户点击编辑 编辑手机号
        mTvClickEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingEvents.trackPlaceOrder(getContext(), "CODSMS", "ClickPhone");
                // Opens the address editor in edit mode for this same address, passing
                // "checkout_page" as the source, and closes the dialog after starting it.
                Intent intent = AddressEditActivity.createIntent(context,
                        AddressEditActivity.Type.EDIT, addressModel, "checkout_page");
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    private void initViews() {
        // Prefills the stored phone and puts the cursor at its end, so typing continues after the
        // existing digits.
        String entryPhone = addressModel.getEntryPhone();
        if (StringUtils.isNotEmpty(entryPhone)) {
            mEdtPhoneNumber.setText(entryPhone);
            mEdtPhoneNumber.setSelection(entryPhone.length());
        }
        // The country-code field is display only and cannot take focus. A phone code of "20" shows
        // as "+20".
        mEdtPhoneCode.setFocusable(false);
        mEdtPhoneCode.setFocusableInTouchMode(false);
        mEdtPhoneCode.setText(String.format("+%s", addressModel.getEntryPhoneCode()));

        // The edit label is drawn in colour followed by ">>", and the phone label follows in
        // normal text. Html.fromHtml renders the markup.
        String htmlText = String.format("<font color='#2e9fff'>%s >></font> %s",
                context.getString(R.string.click_for_edit),
                context.getString(R.string.your_phone_number));
        mTvClickEdit.setText(Html.fromHtml(htmlText));

        // Two tips "A" and "B" give the tips label, a colon, then "\n• A\n• B". With a null or
        // empty list the tips view keeps its layout text.
        if (tips != null && tips.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(getContext().getString(R.string.tips));
            sb.append(":");
            for (String s : tips) {
                sb.append("\n");
                sb.append("\u2022 ");
                sb.append(s);
            }
            mTvVerifyTips.setText(sb.toString());
        }
    }

    private void sendVerifyCode() {
        // The server receives the address's phone code, its country code and the number as typed.
        // An empty number sends nothing.
        String areaCode = addressModel.getEntryPhoneCountryCode();
        String phone = mEdtPhoneNumber.getText().toString();
        String phoneCode = addressModel.getEntryPhoneCode();
        if (StringUtils.isEmpty(phone)) return;

        // 获取验证码
        JmHttp.apis()
                .getPhoneVerifyCode(phoneCode, areaCode, phone)
                .tag(tag)
                .enqueue(new DialogBgCallback<BaseResp>(context) {
                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.show(context, errorMsg);
                    }

                    @Override
                    public void onResult(BaseResp result) {
                        // 记录发送验证码的时间
                        lastSendTime = System.currentTimeMillis();
                        // 120000 ms with the 1000 ms tick passed in startCountDown gives 120
                        // one-second ticks on the send button.
                        startCountDown(120_000L);

                    }
                });
    }

    private void verifyCode() {
        // The request carries both the phone stored on the address and the one now in the field.
        String entryPhone = addressModel.getEntryPhone();
        String phone = mEdtPhoneNumber.getText().toString();
        String verifyCode = mEdtVerifyCode.getText().toString();
        String addressBookId = addressModel.getAddressBookId();
        if (StringUtils.isEmpty(phone)) return;
        // An empty phone returns silently, while an empty code shows a toast. In both cases no
        // request is sent.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(context, getContext().getString(R.string.tips_sms_verification), false);
            return;
        }
        JmHttp.apis()
                .verifyPhone(entryPhone, phone, verifyCode, addressBookId)
                .tag(tag)
                .enqueue(new DialogBgCallback<BaseResp>(getContext()) {
                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.show(context, errorMsg);

                    }

                    @Override
                    public void onResult(BaseResp result) {
                        // The event is posted before dismiss, so event-bus subscribers receive
                        // code 500 only after the server accepts the code.
                        EventBusUtils.post(new ResultWrapper(500));
                        dismiss();
                    }
                });
    }

    /**
     * Called by the view binding's debounced listeners for the close, send and confirm views. Each
     * tap is recorded under "CODSMS" before its action runs.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                TrackingEvents.trackPlaceOrder(getContext(), "CODSMS", "ClosedCode");
                dismiss();
                break;
            case R.id.btn_send_code:
                TrackingEvents.trackPlaceOrder(getContext(), "CODSMS", "ReceiveCode");
                sendVerifyCode();
                break;
            case R.id.btn_verify_code:
                TrackingEvents.trackPlaceOrder(getContext(), "CODSMS", "ConfirmCode");
                verifyCode();
                break;
            default:
                break;
        }
    }

    private void startCountDown(long countDownTimes) {
        // Builds a fresh timer on every call, ticking every 1000 ms on the send button, and stores
        // it in countDownTimer.
        countDownTimer = new ButtonCountdownTimer(context, mBtnSendCode, countDownTimes, 1000L);
        countDownTimer.start();
    }

    /**
     * addressModel must not be null, because initViews reads its phone fields straight away.
     */
    public void updateAddressAndShow(AddressModel addressModel) {
        this.addressModel = addressModel;
        initViews();
        showWithParams(0.9f, 0.6f, Gravity.CENTER, false, -1);
    }
}
