/*
 * Phone entry widget that inflates its own layout with a flag image, zone code text, hint-bearing
 * input field and separate error text. initView inflates and finds these children before any
 * public method can use them; the hint comes from a styled attribute when attrs exist. Callers
 * read the trimmed number, set the number, zone and flag, attach watchers, and toggle an error
 * shown below the field.
 */
package com.zenvitor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.StyleableAttributes;
import com.zenvitor.app.framework.image.ImageUtils;

/**
 * 手机号码输入视图
 */

public class EditPhoneView extends FrameLayout {

    private ImageView countryLogo;
    private TextView zoneIdView;
    private TextInputLayout phoneInputLayout;
    private AppCompatEditText phoneEditText;
    private TextView errorView;

    public EditPhoneView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public EditPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public EditPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attaching to this FrameLayout makes the inflated children reachable by the findViewById
        // calls below.
        LayoutInflater.from(getContext()).inflate(R.layout.view_edit_phone, this, true);

        countryLogo = findViewById(R.id.iv_country_logo);
        zoneIdView = findViewById(R.id.edt_phone_zone_id);
        phoneInputLayout = findViewById(R.id.til_mobile);
        phoneEditText = findViewById(R.id.edt_mobile);
        errorView = findViewById(R.id.tv_mobile_error);

        if (attrs != null) {
            // Reads index 0 of the styleable array as the hint; the array is recycled right after.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttributes.EditPhoneView, defStyleAttr, 0);
            String hint = typedArray.getString(0);
            phoneInputLayout.setHint(hint);
            typedArray.recycle();
        }
    }

    public void requestPhoneFocus() {
        phoneEditText.requestFocus();
    }

    public void clearPhoneFocus() {
        phoneEditText.clearFocus();
    }

    public String getPhoneNumber() {
        Editable text = phoneEditText.getText();
        // Returns null only when the field holds no Editable. Otherwise surrounding spaces are
        // trimmed, so "  12345 " gives "12345".
        if (text == null) return null;
        return text.toString().trim();
    }

    public void setErrorTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            phoneInputLayout.setError(null);
            phoneInputLayout.setErrorEnabled(false);
            errorView.setVisibility(GONE);
        } else {
            // A single space puts the input layout into its error state while the real message
            // goes to errorView. Null or empty tips clear both.
            phoneInputLayout.setError(" ");
            phoneInputLayout.setErrorEnabled(true);

            errorView.setText(tips);
            errorView.setVisibility(VISIBLE);
        }
    }

    public void setHintText(String text) {
        phoneInputLayout.setHint(text);
    }

    public void setPhoneCountryLogo(String countryCode) {
        // The code is used verbatim, so "cn" loads the asset "country/cn.png".
        String path = "country/" + countryCode + ".png";
        ImageUtils.displayAsset(getContext(),path, countryLogo);
    }

    public void setPhoneNumber(String phone) {
        phoneEditText.setText(phone);
    }

    public void setPhoneZoneId(String zoneId) {
        zoneIdView.setText(zoneId);
    }

    public void addPhoneTextWatcher(TextWatcher textWatcher) {
        // Each call adds another watcher; setPhoneNumber also triggers them.
        phoneEditText.addTextChangedListener(textWatcher);
    }
}
