/*
 * Declares the views and form state of the address entry layout for data binding, and leaves view
 * lookup and binding logic to an implementing class. The constructor stores the views it is given.
 * Each AddressInputViewModel item and the address type has a protected field and an abstract
 * setter that the implementation supplies. The base class itself reads none of that state.
 */
package com.zenvitor.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.module.address.input.AddressInputViewModel;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.EditPhoneView;

/**
 * 地址表单绑定
 */
public abstract class AddressFormBinding extends ViewDataBinding {

    /**
     * View references, set once in the constructor and public so callers reach the views without
     * any lookup. Nothing here checks them for null, so each holds whatever the implementing class
     * passed.
     */
    public final AppCompatEditText addressInput;
    public final AppCompatImageView clearEmailIcon;
    public final RelativeLayout switchLayout;
    public final CustomRegularTextView regionText;
    public final MySimpleDraweeView avatarImage;
    public final AppCompatEditText noteInput;
    public final LinearLayout defaultLayout;
    public final SwitchCompat switchToggle;
    public final FrameLayout topLayout;
    public final ConstraintLayout rootLayout;
    public final LinearLayout regionLayout;
    public final AppCompatImageView clearPhoneIcon;
    public final View divider;
    /**
     * TextInputLayout containers kept alongside the edit fields declared below, so callers can
     * reach both the container and the input.
     */
    public final TextInputLayout firstNameLayout;
    public final TextInputLayout lastNameLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout addressLayout;
    public final TextInputLayout cityLayout;
    public final TextInputLayout stateLayout;
    public final TextInputLayout zipLayout;
    public final TextInputLayout companyLayout;
    public final TextInputLayout aptLayout;
    /**
     * Two separate EditPhoneView instances that arrive as distinct constructor parameters of the
     * same type, so swapping them would go unnoticed.
     */
    public final EditPhoneView phoneCodeView;
    public final EditPhoneView altPhoneCodeView;
    public final CustomStateView stateView;
    public final ScrollView scrollView;
    public final FrameLayout bottomLayout;
    public final AppCompatButton submitButton;
    public final CustomRegularTextView saveText;
    public final LinearLayout saveLayout;
    public final AppCompatEditText firstNameInput;
    public final AppCompatEditText lastNameInput;
    public final AppCompatEditText phoneInput;
    public final AppCompatEditText emailInput;
    public final AppCompatEditText cityInput;
    public final AppCompatEditText stateInput;
    public final AppCompatEditText zipInput;
    public final AppCompatEditText companyInput;
    public final AppCompatEditText aptInput;
    public final CustomRegularTextView helperText;

    /**
     * Protected state for the implementing class. Each field starts null, and this class never
     * reads or writes it.
     */
    protected AddressInputViewModel mEmailItem;
    protected AddressInputViewModel mCountryItem;
    protected AddressInputViewModel mAddressItem;
    protected AddressInputViewModel mStateItem;
    protected AddressInputViewModel mZipItem;
    protected AddressInputViewModel mAptItem;
    protected AddressInputViewModel mFirstNameItem;
    protected AddressInputViewModel mLastNameItem;
    protected AddressInputViewModel mPhoneItem;
    protected AddressInputViewModel mCompanyItem;
    protected AddressInputViewModel mCityItem;
    /**
     * A boxed Integer, so it can be null as well as a number; any code that unboxes it must handle
     * null.
     */
    protected Integer mAddressType;

    /**
     * Takes the views in a fixed parameter order that the implementing class must follow exactly.
     * Many arguments share a type, such as the AppCompatEditText inputs and TextInputLayout
     * containers, so a misplaced argument would bind the wrong view with no error. The body only
     * stores references and passes localFieldCount on to ViewDataBinding.
     */
    protected AddressFormBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton submitButton, ConstraintLayout rootLayout, AppCompatEditText firstNameInput, AppCompatEditText lastNameInput, AppCompatEditText phoneInput, AppCompatEditText emailInput, AppCompatEditText addressInput, AppCompatEditText cityInput, AppCompatEditText stateInput, AppCompatEditText zipInput, AppCompatEditText companyInput, AppCompatEditText aptInput, EditPhoneView phoneCodeView, EditPhoneView altPhoneCodeView, AppCompatImageView iconView, AppCompatImageView clearEmailIcon, MySimpleDraweeView avatarImage, ImageView imageView, AppCompatImageView clearPhoneIcon, AppCompatImageView extraIconView, FrameLayout topLayout, FrameLayout bottomLayout, LinearLayout defaultLayout, LinearLayout regionLayout, LinearLayout saveLayout, RelativeLayout switchLayout, SwitchCompat switchToggle, View divider, CustomStateView stateView, ScrollView scrollView, TextInputLayout firstNameLayout, TextInputLayout extraInputLayout, TextInputLayout lastNameLayout, TextInputLayout phoneLayout, TextInputLayout emailLayout, TextInputLayout addressLayout, TextInputLayout cityLayout, TextInputLayout stateLayout, TextInputLayout zipLayout, TextInputLayout companyLayout, TextInputLayout aptLayout, CustomRegularTextView regionText, CustomRegularTextView saveText, AppCompatEditText noteInput, CustomRegularTextView extraText, CustomRegularTextView helperText) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.rootLayout = rootLayout;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.stateInput = stateInput;
        this.zipInput = zipInput;
        this.companyInput = companyInput;
        this.aptInput = aptInput;
        this.phoneCodeView = phoneCodeView;
        this.altPhoneCodeView = altPhoneCodeView;
        this.clearEmailIcon = clearEmailIcon;
        this.avatarImage = avatarImage;
        this.clearPhoneIcon = clearPhoneIcon;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.defaultLayout = defaultLayout;
        this.regionLayout = regionLayout;
        this.saveLayout = saveLayout;
        this.switchLayout = switchLayout;
        this.switchToggle = switchToggle;
        this.divider = divider;
        this.stateView = stateView;
        this.scrollView = scrollView;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.phoneLayout = phoneLayout;
        this.emailLayout = emailLayout;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
        this.zipLayout = zipLayout;
        this.companyLayout = companyLayout;
        this.aptLayout = aptLayout;
        this.regionText = regionText;
        this.saveText = saveText;
        this.noteInput = noteInput;
        this.helperText = helperText;
    }

    /**
     * Abstract: what setting an item does to the views depends on the implementation. Assigning
     * the protected m-field directly skips whatever that setter does.
     */
    public abstract void setEmailItem(AddressInputViewModel emailItem);

    public abstract void setCountryItem(AddressInputViewModel countryItem);

    public abstract void setAddressItem(AddressInputViewModel addressItem);

    public abstract void setStateItem(AddressInputViewModel stateItem);

    public abstract void setZipItem(AddressInputViewModel zipItem);

    public abstract void setAptItem(AddressInputViewModel aptItem);

    public abstract void setFirstNameItem(AddressInputViewModel firstNameItem);

    public abstract void setLastNameItem(AddressInputViewModel lastNameItem);

    public abstract void setPhoneItem(AddressInputViewModel phoneItem);

    public abstract void setCompanyItem(AddressInputViewModel companyItem);

    public abstract void setCityItem(AddressInputViewModel cityItem);

    /**
     * Takes a boxed Integer, so null is a valid argument, matching the mAddressType field.
     */
    public abstract void setAddressType(Integer addressType);
}
