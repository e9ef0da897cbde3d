/*
 * An EditText that shows a tinted clear icon in the end slot only while it is focused and holds
 * text, and that empties itself when the icon is tapped. It registers itself as its own touch,
 * focus and text listener. The public listener setters are overridden to store outside listeners,
 * which the view calls after its own handling. Any text change clears the error on an enclosing
 * TextInputLayout.
 */
package com.zenvitor.app.widget.textedit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.zenvitor.app.R;

import java.util.Locale;

/**
 * 仿{@link com.google.android.material.textfield.TextInputEditText}，增加文字删除按钮，
 * 内部使用{@link android.widget.TextView#setCompoundDrawablesRelativeWithIntrinsicBounds(Drawable, Drawable, Drawable, Drawable)}，而不是
 * {@link android.widget.TextView#setCompoundDrawablesWithIntrinsicBounds(Drawable, Drawable, Drawable, Drawable)}
 * 实现对rtl的兼容
 */

public class ClearEditText extends AppCompatEditText
        implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIcon;
    /**
     * Outside listeners stored by the overridden setters; the view stays the listener it
     * registered with super.
     */
    private OnFocusChangeListener focusListener;
    private OnTouchListener touchListener;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Drawable clear = ContextCompat.getDrawable(context, R.mipmap.ic_log_input_delete);
        clear = DrawableCompat.wrap(clear);
        DrawableCompat.setTint(clear, getCurrentHintTextColor());
        clearIcon = clear;
        setClearIconVisible(false);

        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * Keeps the start, top and bottom relative drawables and swaps only the end slot. The
     * drawable's visible flag is what onTouch checks before treating a tap as a clear.
     */
    private void setClearIconVisible(boolean visible) {
        clearIcon.setVisible(visible, false);
        Drawable[] compounds = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(compounds[0], compounds[1],
                visible ? clearIcon : null, compounds[3]);
    }

    /**
     * 如果父View是TextInputLayout，返回父View，否则返回null
     */
    public TextInputLayout getTextInputLayoutParent() {
        // Looks two levels up rather than at the direct parent; with no parent it returns null.
        if (getParent() == null) {
            return null;
        }
        if (getParent().getParent() instanceof TextInputLayout) {
            return (TextInputLayout) (getParent().getParent());
        } else {
            return null;
        }
    }

    /**
     * Shows the icon on gaining focus only if text exists, hides it on losing focus, then forwards
     * the event.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while unfocused does not show the icon.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
        // A null argument resolves to the more specific setError(String) overload below, so the
        // parent layout's error is cleared.
        setError(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean touchClearIcon;
        int x = (int) event.getX();
        // A right-to-left layout puts the hit zone at the left edge without padding. Otherwise it
        // sits before the end padding. This follows the view's layout direction.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            touchClearIcon = x < clearIcon.getIntrinsicWidth();
        } else {
            touchClearIcon = x > getWidth() - getPaddingEnd() - clearIcon.getIntrinsicWidth();
        }
        // While the icon is visible, every event in the zone is consumed, so neither the outside
        // listener nor the cursor sees it; the text clears only on ACTION_UP.
        if (clearIcon.isVisible() && touchClearIcon) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
            }
            return true;
        } else {
            // Returning false lets the default EditText touch handling run.
            return touchListener != null && touchListener.onTouch(v, event);
        }
    }

    public void setError(String error) {
        TextInputLayout parent = getTextInputLayoutParent();
        if (parent != null) {
            // An empty or null error disables the layout's error area; without a TextInputLayout
            // grandparent nothing happens.
            parent.setErrorEnabled(!TextUtils.isEmpty(error));
            parent.setError(error);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
