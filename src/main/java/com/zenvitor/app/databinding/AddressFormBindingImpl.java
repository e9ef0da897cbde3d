/*
 * Binds eleven AddressInputViewModel items and an Integer addressType to the views of an address
 * form, in both directions. Setters and observable callbacks only OR bits into the shared
 * mDirtyFlags word and ask for a rebind. executeBindings later takes and clears that word under
 * the lock, reloads only the values whose bits are set, moves listeners onto them and pushes them
 * into the views. Bits 0 to 32 each mark one observable field, matching its localFieldId; bits 33
 * to 44 mark a whole variable; bit 45 marks a full refresh. Edits typed into the inputs flow back
 * through the InverseBindingListener fields into the matching item's text field, which raises a
 * field change and another pass.
 */
package com.zenvitor.app.databinding;

import com.zenvitor.app.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvitor.app.R;
import com.zenvitor.app.module.address.input.AddressInputViewModel;

/**
 * Each item contributes three observables (text, errorVisible and errorTips), and each is wired in
 * four places that must agree: its watcher, its onFieldChange case, its block in executeBindings
 * and the view updates that reuse that block's masks. The pairing of items to views is set here,
 * for example emailItem drives noteInput and phoneLayout, so changing a pairing means changing the
 * watcher and the update lines together.
 */
public class AddressFormBindingImpl extends AddressFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts, so mapBindings has no nested bindings to build.
        sIncludes = null;
        // Maps each view id that carries no binding expression to its slot in the array
        // mapBindings fills. Slots 26 to 48 come from this table, while slots 0 to 25 are found
        // through the binding tags on the bound views. The constructor casts by these same slots,
        // for example R.id.btn_save at 48 becomes the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stateView, 26);
        sViewsWithIds.put(R.id.sv_content, 27);
        sViewsWithIds.put(R.id.space_map, 28);
        sViewsWithIds.put(R.id.cl_map, 29);
        sViewsWithIds.put(R.id.tv_set_from_map, 30);
        sViewsWithIds.put(R.id.tv_set_from_map_content, 31);
        sViewsWithIds.put(R.id.iv_map, 32);
        sViewsWithIds.put(R.id.tv_address_tips, 33);
        sViewsWithIds.put(R.id.iv_arrow, 34);
        sViewsWithIds.put(R.id.iv_country_logo, 35);
        sViewsWithIds.put(R.id.iv_zone_skip, 36);
        sViewsWithIds.put(R.id.iv_city_arrow, 37);
        sViewsWithIds.put(R.id.ll_block, 38);
        sViewsWithIds.put(R.id.til_block, 39);
        sViewsWithIds.put(R.id.edt_block, 40);
        sViewsWithIds.put(R.id.til_street_address, 41);
        sViewsWithIds.put(R.id.edt_street_address, 42);
        sViewsWithIds.put(R.id.iv_post_code_arrow, 43);
        sViewsWithIds.put(R.id.tv_contact_time, 44);
        sViewsWithIds.put(R.id.ll_default_address, 45);
        sViewsWithIds.put(R.id.sc_select_default, 46);
        sViewsWithIds.put(R.id.ll_save_address, 47);
        sViewsWithIds.put(R.id.btn_save, 48);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView4 and mboundView8 are plain Views from slots 4 and 8 with no field in the base
     * class; they are held here only so their visibility can follow addressType.
     */
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView8;
    // inverse bindings: each listener writes the edited text back into its item's text field
    private InverseBindingListener mNoteInputWatcher = new InverseBindingListener() {
        // Runs after noteInput's text changes and copies it into emailItem.text. The item is read
        // from mEmailItem at call time, so after setEmailItem later edits go to the new item.
        // While the item or its text field is null, the edit is dropped.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(noteInput);
            AddressInputViewModel item = mEmailItem;
            if (item != null) {
                ObservableField<String> content = item.text;
                if (content != null) {
                    // Setting the field fires its change callback with field id 0, which arrives
                    // as localFieldId 24 and sets bit 24. The next pass calls setText on noteInput
                    // with the same text, which TextViewBindingAdapter.setText skips because it
                    // already matches, so the round trip stops there.
                    content.set(text);
                }
            }
        }
    };
    /**
     * Feeds aptInput's text into companyItem.text. That field is registered under id 32, so the
     * edit comes back as bit 32 (0x100000000) and refreshes aptInput in the next pass.
     */
    private InverseBindingListener mAptInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(aptInput);
            AddressInputViewModel item = mCompanyItem;
            if (item != null) {
                ObservableField<String> content = item.text;
                if (content != null) {
                    content.set(text);
                }
            }
        }
    };
    /**
     * Feeds cityInput's text into phoneItem.text, registered as id 5 (bit 0x20). A null phoneItem
     * makes the edit go nowhere.
     */
    private InverseBindingListener mCityInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(cityInput);
            AddressInputViewModel item = mPhoneItem;
            if (item != null) {
                ObservableField<String> content = item.text;
                if (content != null) {
                    content.set(text);
                }
            }
        }
    };
    /**
     * Feeds firstNameInput's text into firstNameItem.text, registered as id 1, so the edit sets
     * bit 0x2.
     */
    private InverseBindingListener mFirstNameInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(firstNameInput);
            AddressInputViewModel item = mFirstNameItem;
            if (item != null) {
                ObservableField<String> content = item.text;
                if (content != null) {
                    content.set(text);
                }
            }
        }
    };
    /**
     * Feeds stateInput's text into countryItem.text, registered as id 0, so the edit sets bit 0x1.
     */
    private InverseBindingListener mStateInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(stateInput);
            AddressInputViewModel item = mCountryItem;
            if (item != null) {
                ObservableField<String> content = item.text;
                if (content != null) {
                    content.set(text);
                }
            }
        }
    };
    /**
     * Feeds addressInput's text into cityItem.text, registered as id 13, so the edit sets bit
     * 0x2000.
     */
    private InverseBindingListener mAddressInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(addressInput);
            AddressInputViewModel item = mCityItem;
            if (item != null) {
                ObservableField<String> content = item.text;
                if (content != null) {
                    content.set(text);
                }
            }
        }
    };
    /**
     * Feeds zipInput's text into zipItem.text, registered as id 12, so the edit sets bit 0x1000.
     */
    private InverseBindingListener mZipInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(zipInput);
            AddressInputViewModel item = mZipItem;
            if (item != null) {
                ObservableField<String> content = item.text;
                if (content != null) {
                    content.set(text);
                }
            }
        }
    };
    /**
     * Feeds emailInput's text into addressItem.text, registered as id 18, so the edit sets bit
     * 0x40000.
     */
    private InverseBindingListener mEmailInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(emailInput);
            AddressInputViewModel item = mAddressItem;
            if (item != null) {
                ObservableField<String> content = item.text;
                if (content != null) {
                    content.set(text);
                }
            }
        }
    };
    /**
     * Feeds phoneInput's text into stateItem.text, registered as id 2, so the edit sets bit 0x4.
     */
    private InverseBindingListener mPhoneInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(phoneInput);
            AddressInputViewModel item = mStateItem;
            if (item != null) {
                ObservableField<String> content = item.text;
                if (content != null) {
                    content.set(text);
                }
            }
        }
    };
    /**
     * Feeds phoneCodeView's number into aptItem.text, registered as id 29 (bit 0x20000000). The
     * value is read through EditPhoneBindingAdapter.getPhoneNumber because the view is an
     * EditPhoneView, not a TextView, and the returned string is stored unchanged.
     */
    private InverseBindingListener mPhoneCodeViewWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = com.zenvitor.app.databinding.EditPhoneBindingAdapter.getPhoneNumber(phoneCodeView);
            AddressInputViewModel item = mAptItem;
            if (item != null) {
                ObservableField<String> content = item.text;
                if (content != null) {
                    content.set(text);
                }
            }
        }
    };
    /**
     * Feeds altPhoneCodeView's number into lastNameItem.text, registered as id 8 (bit 0x100). It
     * reads through the same phone adapter as the watcher above.
     */
    private InverseBindingListener mAltPhoneCodeViewWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = com.zenvitor.app.databinding.EditPhoneBindingAdapter.getPhoneNumber(altPhoneCodeView);
            AddressInputViewModel item = mLastNameItem;
            if (item != null) {
                ObservableField<String> content = item.text;
                if (content != null) {
                    content.set(text);
                }
            }
        }
    };
    /**
     * One bit per tracked source: bits 0 to 32 for single observables, 33 to 44 for variables and
     * 45 for a full refresh. It starts as all ones, so the binding counts as pending from the
     * moment the fields exist. The constructor's invalidateAll then replaces it with bit 45 alone.
     * After construction, every read and write takes synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and returns 49 slots, 0 to 48. It fills tagged
     * bound views and the ids listed in sViewsWithIds, and the private constructor hands them out
     * by index.
     */
    public AddressFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private AddressFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 33 is the number of observable ids this binding uses, 0 to 32, which matches the cases
        // in onFieldChange. Each following cast picks one slot, for example slot 26 is stateView
        // and slot 48 is btn_save.
        super(bindingComponent, root, 33
            , (androidx.appcompat.widget.AppCompatButton) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[13]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[40]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[23]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[21]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[17]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[15]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[19]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[42]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (com.zenvitor.app.widget.EditPhoneView) bindings[25]
            , (com.zenvitor.app.widget.EditPhoneView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (com.zenvitor.app.framework.image.MySimpleDraweeView) bindings[35]
            , (android.widget.ImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[46]
            , (android.view.View) bindings[28]
            , (com.zenvitor.app.widget.CustomStateView) bindings[26]
            , (android.widget.ScrollView) bindings[27]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[39]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[41]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.zenvitor.app.widget.CustomRegularTextView) bindings[33]
            , (com.zenvitor.app.widget.CustomRegularTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (com.zenvitor.app.widget.CustomRegularTextView) bindings[30]
            , (com.zenvitor.app.widget.CustomRegularTextView) bindings[31]
            );
        // Bound views carried layout tags only so mapBindings could find them. Each tag is cleared
        // once the view is held in a field.
        this.switchLayout.setTag(null);
        this.phoneLayout.setTag(null);
        this.noteInput.setTag(null);
        this.saveLayout.setTag(null);
        this.aptLayout.setTag(null);
        this.aptInput.setTag(null);
        this.bottomLayout.setTag(null);
        this.lastNameLayout.setTag(null);
        this.cityInput.setTag(null);
        this.firstNameLayout.setTag(null);
        this.firstNameInput.setTag(null);
        this.companyLayout.setTag(null);
        this.stateInput.setTag(null);
        this.addressLayout.setTag(null);
        this.addressInput.setTag(null);
        this.zipLayout.setTag(null);
        this.zipInput.setTag(null);
        this.emailLayout.setTag(null);
        this.emailInput.setTag(null);
        this.cityLayout.setTag(null);
        this.phoneInput.setTag(null);
        this.altPhoneCodeView.setTag(null);
        this.phoneCodeView.setTag(null);
        // Slot 0 is the root LinearLayout. It has no field in the base class, so it is kept here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        // setRootTag links the root view back to this binding. invalidateAll then marks bit 45 so
        // the first pass sets every value and attaches the text watchers.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because bit 45 is in every mask in executeBindings.
                // It alone makes the next pass reload and re-register every observable, reset the
                // five visibilities and attach all eleven watchers, so other pending bits add
                // nothing.
                mDirtyFlags = 0x200000000000L;
        }
        // requestRebind schedules executeBindings for later instead of running it now, so several
        // setter calls in a row collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count; with no included layouts there is no child binding
        // to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each setter ORs in its own variable bit: bit 40 for cityItem. The next pass then reloads and
     * re-registers all three observables of the new item (text, errorVisible, errorTips) and drops
     * listeners on the old one. The number passed to notifyPropertyChanged is this variable's BR
     * id.
     */
    @Override
    public void setCityItem(@Nullable AddressInputViewModel CityItem) {
        this.mCityItem = CityItem;
        synchronized(this) {
            // Passing null is allowed. The next pass then sends null text to addressInput, a null
            // error to addressLayout and false to setFocused.
            mDirtyFlags |= 0x10000000000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 36. addressItem feeds emailInput and emailLayout.
     */
    @Override
    public void setAddressItem(@Nullable AddressInputViewModel AddressItem) {
        this.mAddressItem = AddressItem;
        synchronized(this) {
            // Bit 36 also falls inside the full-item masks 0x201000040000, 0x201004000000 and
            // 0x201080000000, so all three emailInput and emailLayout updates run.
            mDirtyFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setAptItem(@Nullable AddressInputViewModel AptItem) {
        this.mAptItem = AptItem;
        synchronized(this) {
            // Bit 34 marks the whole aptItem. It drives phoneCodeView, whose number, focus state
            // and error tips are all set through EditPhoneBindingAdapter.
            mDirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setCountryItem(@Nullable AddressInputViewModel CountryItem) {
        this.mCountryItem = CountryItem;
        synchronized(this) {
            // Bit 42 marks the whole countryItem, which drives stateInput and companyLayout.
            mDirtyFlags |= 0x40000000000L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setStateItem(@Nullable AddressInputViewModel StateItem) {
        this.mStateItem = StateItem;
        synchronized(this) {
            // Bit 33 marks the whole stateItem, which drives phoneInput and cityLayout.
            mDirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setFirstNameItem(@Nullable AddressInputViewModel FirstNameItem) {
        this.mFirstNameItem = FirstNameItem;
        synchronized(this) {
            // Bit 41 marks the whole firstNameItem, which drives firstNameInput and
            // firstNameLayout.
            mDirtyFlags |= 0x20000000000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setZipItem(@Nullable AddressInputViewModel ZipItem) {
        this.mZipItem = ZipItem;
        synchronized(this) {
            // Bit 37 marks the whole zipItem, which drives zipInput and zipLayout.
            mDirtyFlags |= 0x2000000000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setPhoneItem(@Nullable AddressInputViewModel PhoneItem) {
        this.mPhoneItem = PhoneItem;
        synchronized(this) {
            // Bit 44 marks the whole phoneItem, which drives cityInput and lastNameLayout.
            mDirtyFlags |= 0x100000000000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 35. companyItem feeds aptInput and aptLayout.
     */
    @Override
    public void setCompanyItem(@Nullable AddressInputViewModel CompanyItem) {
        this.mCompanyItem = CompanyItem;
        synchronized(this) {
            // Bit 35 falls inside all three company masks, so a new item refreshes aptInput's text
            // and focus and aptLayout's error together.
            mDirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setEmailItem(@Nullable AddressInputViewModel EmailItem) {
        this.mEmailItem = EmailItem;
        synchronized(this) {
            // Bit 39 marks the whole emailItem, which drives noteInput and phoneLayout.
            mDirtyFlags |= 0x8000000000L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setLastNameItem(@Nullable AddressInputViewModel LastNameItem) {
        this.mLastNameItem = LastNameItem;
        synchronized(this) {
            // Bit 38 marks the whole lastNameItem, which drives altPhoneCodeView's number, focus
            // state and error tips.
            mDirtyFlags |= 0x4000000000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setAddressType(@Nullable Integer AddressType) {
        this.mAddressType = AddressType;
        synchronized(this) {
            // Bit 43 touches no observable registration; it only gates the visibility step for
            // five views.
            mDirtyFlags |= 0x80000000000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when an observable registered under localFieldId changes. Ids must match the
     * updateRegistration calls in executeBindings; for example, stateItem.text is registered as
     * 2 and handled by case 2. A true result sets a dirty bit and leads to a rebind. Unknown ids
     * return false, so nothing is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Each case casts to the type registered under that id in executeBindings. text and
            // errorTips are ObservableField<String> and errorVisible is ObservableBoolean, so a
            // mismatch would throw ClassCastException.
            case 0 :
                return onCountryItemContentChange((ObservableField<String>) object, fieldId);
            case 1 :
                return onFirstNameItemContentChange((ObservableField<String>) object, fieldId);
            case 2 :
                return onStateItemContentChange((ObservableField<String>) object, fieldId);
            case 3 :
                return onCityItemErrorTextChange((ObservableField<String>) object, fieldId);
            case 4 :
                return onZipItemErrorTextChange((ObservableField<String>) object, fieldId);
            case 5 :
                return onPhoneItemContentChange((ObservableField<String>) object, fieldId);
            case 6 :
                return onZipItemFocusedChange((ObservableBoolean) object, fieldId);
            case 7 :
                return onFirstNameItemErrorTextChange((ObservableField<String>) object, fieldId);
            case 8 :
                return onLastNameItemContentChange((ObservableField<String>) object, fieldId);
            case 9 :
                return onAptItemErrorTextChange((ObservableField<String>) object, fieldId);
            case 10 :
                return onCityItemFocusedChange((ObservableBoolean) object, fieldId);
            case 11 :
                return onEmailItemErrorTextChange((ObservableField<String>) object, fieldId);
            case 12 :
                return onZipItemContentChange((ObservableField<String>) object, fieldId);
            case 13 :
                return onCityItemContentChange((ObservableField<String>) object, fieldId);
            case 14 :
                return onStateItemFocusedChange((ObservableBoolean) object, fieldId);
            case 15 :
                return onCountryItemFocusedChange((ObservableBoolean) object, fieldId);
            case 16 :
                return onCompanyItemErrorTextChange((ObservableField<String>) object, fieldId);
            case 17 :
                return onFirstNameItemFocusedChange((ObservableBoolean) object, fieldId);
            case 18 :
                return onAddressItemContentChange((ObservableField<String>) object, fieldId);
            case 19 :
                return onPhoneItemErrorTextChange((ObservableField<String>) object, fieldId);
            case 20 :
                return onLastNameItemFocusedChange((ObservableBoolean) object, fieldId);
            case 21 :
                return onStateItemErrorTextChange((ObservableField<String>) object, fieldId);
            case 22 :
                return onPhoneItemFocusedChange((ObservableBoolean) object, fieldId);
            case 23 :
                return onLastNameItemErrorTextChange((ObservableField<String>) object, fieldId);
            case 24 :
                return onEmailItemContentChange((ObservableField<String>) object, fieldId);
            case 25 :
                return onEmailItemFocusedChange((ObservableBoolean) object, fieldId);
            case 26 :
                return onAddressItemErrorTextChange((ObservableField<String>) object, fieldId);
            case 27 :
                return onCountryItemErrorTextChange((ObservableField<String>) object, fieldId);
            case 28 :
                return onAptItemFocusedChange((ObservableBoolean) object, fieldId);
            case 29 :
                return onAptItemContentChange((ObservableField<String>) object, fieldId);
            case 30 :
                return onCompanyItemFocusedChange((ObservableBoolean) object, fieldId);
            case 31 :
                return onAddressItemFocusedChange((ObservableBoolean) object, fieldId);
            case 32 :
                return onCompanyItemContentChange((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField and ObservableBoolean report each change with field id 0, so that is the
     * only id that marks the value. The bit is 1 shifted left by the localFieldId, here id 0 gives
     * 0x1, which refreshes stateInput's text.
     */
    private boolean onCountryItemContentChange(ObservableField<String> CountryItemContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 1 gives bit 0x2, firstNameItem.text, which refreshes firstNameInput's text.
     */
    private boolean onFirstNameItemContentChange(ObservableField<String> FirstNameItemContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 2 gives bit 0x4, stateItem.text, which refreshes phoneInput's text.
     */
    private boolean onStateItemContentChange(ObservableField<String> StateItemContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 3 gives bit 0x8, cityItem.errorTips, which refreshes addressLayout's error.
     */
    private boolean onCityItemErrorTextChange(ObservableField<String> CityItemErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 4 gives bit 0x10, zipItem.errorTips, which refreshes zipLayout's error.
     */
    private boolean onZipItemErrorTextChange(ObservableField<String> ZipItemErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 5 gives bit 0x20, phoneItem.text, which refreshes cityInput's text.
     */
    private boolean onPhoneItemContentChange(ObservableField<String> PhoneItemContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 6 gives bit 0x40, zipItem.errorVisible, which is passed to setFocused on zipInput.
     */
    private boolean onZipItemFocusedChange(ObservableBoolean ZipItemFocused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 7 gives bit 0x80, firstNameItem.errorTips, which refreshes firstNameLayout's error.
     */
    private boolean onFirstNameItemErrorTextChange(ObservableField<String> FirstNameItemErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 8 gives bit 0x100, lastNameItem.text, which refreshes altPhoneCodeView's number.
     */
    private boolean onLastNameItemContentChange(ObservableField<String> LastNameItemContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 9 gives bit 0x200, aptItem.errorTips, which refreshes phoneCodeView's error tips.
     */
    private boolean onAptItemErrorTextChange(ObservableField<String> AptItemErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 10 gives bit 0x400, cityItem.errorVisible, which is passed to setFocused on addressInput.
     */
    private boolean onCityItemFocusedChange(ObservableBoolean CityItemFocused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 11 gives bit 0x800, emailItem.errorTips, which refreshes phoneLayout's error.
     */
    private boolean onEmailItemErrorTextChange(ObservableField<String> EmailItemErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 12 gives bit 0x1000, zipItem.text, which refreshes zipInput's text.
     */
    private boolean onZipItemContentChange(ObservableField<String> ZipItemContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 13 gives bit 0x2000, cityItem.text, which refreshes addressInput's text.
     */
    private boolean onCityItemContentChange(ObservableField<String> CityItemContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 14 gives bit 0x4000, stateItem.errorVisible, which is passed to setFocused on phoneInput.
     */
    private boolean onStateItemFocusedChange(ObservableBoolean StateItemFocused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 15 gives bit 0x8000, countryItem.errorVisible, which is passed to setFocused on
     * stateInput.
     */
    private boolean onCountryItemFocusedChange(ObservableBoolean CountryItemFocused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 16 gives bit 0x10000, companyItem.errorTips, which refreshes aptLayout's error.
     */
    private boolean onCompanyItemErrorTextChange(ObservableField<String> CompanyItemErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 17 gives bit 0x20000, firstNameItem.errorVisible, which is passed to setFocused on
     * firstNameInput.
     */
    private boolean onFirstNameItemFocusedChange(ObservableBoolean FirstNameItemFocused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 18 gives bit 0x40000, addressItem.text, which refreshes emailInput's text.
     */
    private boolean onAddressItemContentChange(ObservableField<String> AddressItemContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 19 gives bit 0x80000, phoneItem.errorTips, which refreshes lastNameLayout's error.
     */
    private boolean onPhoneItemErrorTextChange(ObservableField<String> PhoneItemErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 20 gives bit 0x100000, lastNameItem.errorVisible, which is passed to setFocusState on
     * altPhoneCodeView.
     */
    private boolean onLastNameItemFocusedChange(ObservableBoolean LastNameItemFocused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 21 gives bit 0x200000, stateItem.errorTips, which refreshes cityLayout's error.
     */
    private boolean onStateItemErrorTextChange(ObservableField<String> StateItemErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 22 gives bit 0x400000, phoneItem.errorVisible, which is passed to setFocused on
     * cityInput.
     */
    private boolean onPhoneItemFocusedChange(ObservableBoolean PhoneItemFocused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 23 gives bit 0x800000, lastNameItem.errorTips, which refreshes altPhoneCodeView's error
     * tips.
     */
    private boolean onLastNameItemErrorTextChange(ObservableField<String> LastNameItemErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 24 gives bit 0x1000000, emailItem.text, which refreshes noteInput's text.
     */
    private boolean onEmailItemContentChange(ObservableField<String> EmailItemContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 25 gives bit 0x2000000, emailItem.errorVisible, which is passed to setFocused on
     * noteInput.
     */
    private boolean onEmailItemFocusedChange(ObservableBoolean EmailItemFocused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 26 gives bit 0x4000000, addressItem.errorTips, which refreshes emailLayout's error.
     */
    private boolean onAddressItemErrorTextChange(ObservableField<String> AddressItemErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 27 gives bit 0x8000000, countryItem.errorTips, which refreshes companyLayout's error.
     */
    private boolean onCountryItemErrorTextChange(ObservableField<String> CountryItemErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 28 gives bit 0x10000000, aptItem.errorVisible, which is passed to setFocusState on
     * phoneCodeView.
     */
    private boolean onAptItemFocusedChange(ObservableBoolean AptItemFocused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 29 gives bit 0x20000000, aptItem.text, which refreshes phoneCodeView's number.
     */
    private boolean onAptItemContentChange(ObservableField<String> AptItemContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 30 gives bit 0x40000000, companyItem.errorVisible, which is passed to setFocused on
     * aptInput.
     */
    private boolean onCompanyItemFocusedChange(ObservableBoolean CompanyItemFocused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 31 gives bit 0x80000000, addressItem.errorVisible, which is passed to setFocused on
     * emailInput.
     */
    private boolean onAddressItemFocusedChange(ObservableBoolean AddressItemFocused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Id 32 gives bit 0x100000000, the highest observable bit, for companyItem.text, which
     * refreshes aptInput's text.
     */
    private boolean onCompanyItemContentChange(ObservableField<String> CompanyItemContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the typed setter. It returns false for ids this layout
     * does not declare, so the caller knows nothing was set. A value of the wrong type makes the
     * cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.cityItem == variableId) {
            setCityItem((AddressInputViewModel) variable);
        } else if (BR.addressItem == variableId) {
            setAddressItem((AddressInputViewModel) variable);
        } else if (BR.aptItem == variableId) {
            setAptItem((AddressInputViewModel) variable);
        } else if (BR.countryItem == variableId) {
            setCountryItem((AddressInputViewModel) variable);
        } else if (BR.stateItem == variableId) {
            setStateItem((AddressInputViewModel) variable);
        } else if (BR.firstNameItem == variableId) {
            setFirstNameItem((AddressInputViewModel) variable);
        } else if (BR.zipItem == variableId) {
            setZipItem((AddressInputViewModel) variable);
        } else if (BR.phoneItem == variableId) {
            setPhoneItem((AddressInputViewModel) variable);
        } else if (BR.companyItem == variableId) {
            setCompanyItem((AddressInputViewModel) variable);
        } else if (BR.emailItem == variableId) {
            setEmailItem((AddressInputViewModel) variable);
        } else if (BR.lastNameItem == variableId) {
            setLastNameItem((AddressInputViewModel) variable);
        } else if (BR.addressType == variableId) {
            setAddressType((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a change arriving during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals. A setter running mid-pass only matters to the next
        // pass, which its own bit already guarantees.
        AddressInputViewModel stateItem = mStateItem;
        AddressInputViewModel aptItem = mAptItem;
        AddressInputViewModel companyItem = mCompanyItem;
        AddressInputViewModel addressItem = mAddressItem;
        AddressInputViewModel zipItem = mZipItem;
        AddressInputViewModel lastNameItem = mLastNameItem;
        AddressInputViewModel emailItem = mEmailItem;
        AddressInputViewModel cityItem = mCityItem;
        AddressInputViewModel firstNameItem = mFirstNameItem;
        AddressInputViewModel countryItem = mCountryItem;
        Integer addressType = mAddressType;
        AddressInputViewModel phoneItem = mPhoneItem;

        // The defaults (null text, null error, false) stand for a missing item. They reach a view
        // only when that view's update mask matches, and that is the same mask that loaded the
        // value.
        String stateContent = null;
        String stateErrorText = null;
        boolean stateFocused = false;
        // 0x200200204004 is bit 45 (full refresh), bit 33 (stateItem replaced) and bits 21, 14 and
        // 2 (its three observables). Any of these enters the block, and each inner test narrows to
        // one observable plus the two whole-item bits.
        if ((dirtyFlags & 0x200200204004L) != 0) {
            if ((dirtyFlags & 0x200200000004L) != 0) {
                ObservableField<String> stateContentField = stateItem != null ? stateItem.text : null;
                // updateRegistration moves the id-2 listener to the current stateItem.text and
                // drops the one on any earlier field, so a replaced item stops triggering this
                // binding.
                updateRegistration(2, stateContentField);
                stateContent = stateContentField != null ? stateContentField.get() : null;
            }
            if ((dirtyFlags & 0x200200004000L) != 0) {
                ObservableBoolean stateFocusedField = stateItem != null ? stateItem.errorVisible : null;
                updateRegistration(14, stateFocusedField);
                // A null item or null field yields false.
                stateFocused = stateFocusedField != null && stateFocusedField.get();
            }
            if ((dirtyFlags & 0x200200200000L) != 0) {
                ObservableField<String> stateErrorTextField = stateItem != null ? stateItem.errorTips : null;
                updateRegistration(21, stateErrorTextField);
                stateErrorText = stateErrorTextField != null ? stateErrorTextField.get() : null;
            }
        }

        boolean aptFocused = false;
        String aptContent = null;
        String aptErrorText = null;
        // 0x200430000200 is bits 45, 34 (aptItem) and 29, 28 and 9 (text, errorVisible,
        // errorTips).
        if ((dirtyFlags & 0x200430000200L) != 0) {
            if ((dirtyFlags & 0x200400000200L) != 0) {
                ObservableField<String> aptErrorTextField = aptItem != null ? aptItem.errorTips : null;
                updateRegistration(9, aptErrorTextField);
                aptErrorText = aptErrorTextField != null ? aptErrorTextField.get() : null;
            }
            if ((dirtyFlags & 0x200410000000L) != 0) {
                ObservableBoolean aptFocusedField = aptItem != null ? aptItem.errorVisible : null;
                updateRegistration(28, aptFocusedField);
                aptFocused = aptFocusedField != null && aptFocusedField.get();
            }
            if ((dirtyFlags & 0x200420000000L) != 0) {
                ObservableField<String> aptContentField = aptItem != null ? aptItem.text : null;
                updateRegistration(29, aptContentField);
                aptContent = aptContentField != null ? aptContentField.get() : null;
            }
        }

        boolean companyFocused = false;
        String companyContent = null;
        String companyErrorText = null;
        // The company values feed aptInput and aptLayout.
        if ((dirtyFlags & 0x200940010000L) != 0) {
            // 0x200940010000 is bits 45, 35 (companyItem) and 32, 30 and 16. Here errorTips is
            // tested first, but the order of the three reads does not matter since each one is
            // independent.
            if ((dirtyFlags & 0x200800010000L) != 0) {
                ObservableField<String> companyErrorTextField = companyItem != null ? companyItem.errorTips : null;
                updateRegistration(16, companyErrorTextField);
                companyErrorText = companyErrorTextField != null ? companyErrorTextField.get() : null;
            }
            if ((dirtyFlags & 0x200840000000L) != 0) {
                ObservableBoolean companyFocusedField = companyItem != null ? companyItem.errorVisible : null;
                updateRegistration(30, companyFocusedField);
                companyFocused = companyFocusedField != null && companyFocusedField.get();
            }
            if ((dirtyFlags & 0x200900000000L) != 0) {
                ObservableField<String> companyContentField = companyItem != null ? companyItem.text : null;
                updateRegistration(32, companyContentField);
                companyContent = companyContentField != null ? companyContentField.get() : null;
            }
        }

        boolean addressFocused = false;
        String addressContent = null;
        String addressErrorText = null;
        // The address values feed emailInput and emailLayout.
        if ((dirtyFlags & 0x201084040000L) != 0) {
            // 0x201084040000 is bits 45, 36 (addressItem) and 31, 26 and 18 (errorVisible,
            // errorTips, text).
            if ((dirtyFlags & 0x201000040000L) != 0) {
                ObservableField<String> addressContentField = addressItem != null ? addressItem.text : null;
                updateRegistration(18, addressContentField);
                addressContent = addressContentField != null ? addressContentField.get() : null;
            }
            if ((dirtyFlags & 0x201004000000L) != 0) {
                ObservableField<String> addressErrorTextField = addressItem != null ? addressItem.errorTips : null;
                updateRegistration(26, addressErrorTextField);
                addressErrorText = addressErrorTextField != null ? addressErrorTextField.get() : null;
            }
            if ((dirtyFlags & 0x201080000000L) != 0) {
                ObservableBoolean addressFocusedField = addressItem != null ? addressItem.errorVisible : null;
                updateRegistration(31, addressFocusedField);
                addressFocused = addressFocusedField != null && addressFocusedField.get();
            }
        }

        String zipErrorText = null;
        String zipContent = null;
        boolean zipFocused = false;
        // Worked case: typing in zipInput sets zipItem.text, so onFieldChange(12) sets 0x1000.
        // Only the first test below fails and the third passes, so zipContent is reloaded while
        // zipErrorText and zipFocused keep their defaults. Their views are left untouched because
        // their update masks also miss.
        if ((dirtyFlags & 0x202000001050L) != 0) {
            if ((dirtyFlags & 0x202000000010L) != 0) {
                ObservableField<String> zipErrorTextField = zipItem != null ? zipItem.errorTips : null;
                updateRegistration(4, zipErrorTextField);
                zipErrorText = zipErrorTextField != null ? zipErrorTextField.get() : null;
            }
            if ((dirtyFlags & 0x202000000040L) != 0) {
                ObservableBoolean zipFocusedField = zipItem != null ? zipItem.errorVisible : null;
                updateRegistration(6, zipFocusedField);
                zipFocused = zipFocusedField != null && zipFocusedField.get();
            }
            if ((dirtyFlags & 0x202000001000L) != 0) {
                ObservableField<String> zipContentField = zipItem != null ? zipItem.text : null;
                updateRegistration(12, zipContentField);
                zipContent = zipContentField != null ? zipContentField.get() : null;
            }
        }

        boolean lastNameFocused = false;
        String lastNameContent = null;
        String lastNameErrorText = null;
        // 0x204000900100 is bits 45, 38 (lastNameItem) and 23, 20 and 8.
        if ((dirtyFlags & 0x204000900100L) != 0) {
            if ((dirtyFlags & 0x204000000100L) != 0) {
                ObservableField<String> lastNameContentField = lastNameItem != null ? lastNameItem.text : null;
                updateRegistration(8, lastNameContentField);
                lastNameContent = lastNameContentField != null ? lastNameContentField.get() : null;
            }
            if ((dirtyFlags & 0x204000100000L) != 0) {
                ObservableBoolean lastNameFocusedField = lastNameItem != null ? lastNameItem.errorVisible : null;
                updateRegistration(20, lastNameFocusedField);
                lastNameFocused = lastNameFocusedField != null && lastNameFocusedField.get();
            }
            if ((dirtyFlags & 0x204000800000L) != 0) {
                ObservableField<String> lastNameErrorTextField = lastNameItem != null ? lastNameItem.errorTips : null;
                updateRegistration(23, lastNameErrorTextField);
                lastNameErrorText = lastNameErrorTextField != null ? lastNameErrorTextField.get() : null;
            }
        }

        String emailContent = null;
        boolean emailFocused = false;
        String emailErrorText = null;
        // The email values feed noteInput and phoneLayout.
        if ((dirtyFlags & 0x208003000800L) != 0) {
            // 0x208003000800 is bits 45, 39 (emailItem) and 25, 24 and 11.
            if ((dirtyFlags & 0x208000000800L) != 0) {
                ObservableField<String> emailErrorTextField = emailItem != null ? emailItem.errorTips : null;
                updateRegistration(11, emailErrorTextField);
                emailErrorText = emailErrorTextField != null ? emailErrorTextField.get() : null;
            }
            if ((dirtyFlags & 0x208001000000L) != 0) {
                ObservableField<String> emailContentField = emailItem != null ? emailItem.text : null;
                updateRegistration(24, emailContentField);
                emailContent = emailContentField != null ? emailContentField.get() : null;
            }
            if ((dirtyFlags & 0x208002000000L) != 0) {
                ObservableBoolean emailFocusedField = emailItem != null ? emailItem.errorVisible : null;
                updateRegistration(25, emailFocusedField);
                emailFocused = emailFocusedField != null && emailFocusedField.get();
            }
        }

        String cityContent = null;
        String cityErrorText = null;
        boolean cityFocused = false;
        // 0x210000002408 is bits 45, 40 (cityItem) and 13, 10 and 3.
        if ((dirtyFlags & 0x210000002408L) != 0) {
            if ((dirtyFlags & 0x210000000008L) != 0) {
                ObservableField<String> cityErrorTextField = cityItem != null ? cityItem.errorTips : null;
                updateRegistration(3, cityErrorTextField);
                cityErrorText = cityErrorTextField != null ? cityErrorTextField.get() : null;
            }
            if ((dirtyFlags & 0x210000000400L) != 0) {
                ObservableBoolean cityFocusedField = cityItem != null ? cityItem.errorVisible : null;
                updateRegistration(10, cityFocusedField);
                cityFocused = cityFocusedField != null && cityFocusedField.get();
            }
            if ((dirtyFlags & 0x210000002000L) != 0) {
                ObservableField<String> cityContentField = cityItem != null ? cityItem.text : null;
                updateRegistration(13, cityContentField);
                cityContent = cityContentField != null ? cityContentField.get() : null;
            }
        }

        boolean firstNameFocused = false;
        String firstNameContent = null;
        String firstNameErrorText = null;
        // 0x220000020082 is bits 45, 41 (firstNameItem) and 17, 7 and 1.
        if ((dirtyFlags & 0x220000020082L) != 0) {
            if ((dirtyFlags & 0x220000000002L) != 0) {
                ObservableField<String> firstNameContentField = firstNameItem != null ? firstNameItem.text : null;
                updateRegistration(1, firstNameContentField);
                firstNameContent = firstNameContentField != null ? firstNameContentField.get() : null;
            }
            if ((dirtyFlags & 0x220000000080L) != 0) {
                ObservableField<String> firstNameErrorTextField = firstNameItem != null ? firstNameItem.errorTips : null;
                updateRegistration(7, firstNameErrorTextField);
                firstNameErrorText = firstNameErrorTextField != null ? firstNameErrorTextField.get() : null;
            }
            if ((dirtyFlags & 0x220000020000L) != 0) {
                ObservableBoolean firstNameFocusedField = firstNameItem != null ? firstNameItem.errorVisible : null;
                updateRegistration(17, firstNameFocusedField);
                firstNameFocused = firstNameFocusedField != null && firstNameFocusedField.get();
            }
        }

        boolean countryFocused = false;
        String countryContent = null;
        String countryErrorText = null;
        // The country values feed stateInput and companyLayout.
        if ((dirtyFlags & 0x240008008001L) != 0) {
            // 0x240008008001 is bits 45, 42 (countryItem) and 27, 15 and 0.
            if ((dirtyFlags & 0x240000000001L) != 0) {
                ObservableField<String> countryContentField = countryItem != null ? countryItem.text : null;
                updateRegistration(0, countryContentField);
                countryContent = countryContentField != null ? countryContentField.get() : null;
            }
            if ((dirtyFlags & 0x240000008000L) != 0) {
                ObservableBoolean countryFocusedField = countryItem != null ? countryItem.errorVisible : null;
                updateRegistration(15, countryFocusedField);
                countryFocused = countryFocusedField != null && countryFocusedField.get();
            }
            if ((dirtyFlags & 0x240008000000L) != 0) {
                ObservableField<String> countryErrorTextField = countryItem != null ? countryItem.errorTips : null;
                updateRegistration(27, countryErrorTextField);
                countryErrorText = countryErrorTextField != null ? countryErrorTextField.get() : null;
            }
        }

        // the address type decides the visibility of the type dependent sections
        long addressTypeDirty = dirtyFlags & 0x280000000000L;
        int addressTypeVisibility = 0;
        if (addressTypeDirty != 0) {
            // safeUnbox turns a null addressType into 0. The number is passed unchanged to
            // setVisibility below, where 0 is View.VISIBLE, 4 is INVISIBLE and 8 is GONE, so a
            // null type shows the views.
            addressTypeVisibility = ViewDataBinding.safeUnbox(addressType);
        }

        boolean phoneFocused = false;
        String phoneErrorText = null;
        String phoneContent = null;
        // This mask includes bit 44 (0x100000000000, phoneItem). The phone values feed cityInput
        // and lastNameLayout.
        if ((dirtyFlags & 0x300000480020L) != 0) {
            // Within the block, 0x300000000020 narrows to phoneItem.text (id 5), and the next two
            // tests narrow to errorTips (19) and errorVisible (22).
            if ((dirtyFlags & 0x300000000020L) != 0) {
                ObservableField<String> phoneContentField = phoneItem != null ? phoneItem.text : null;
                updateRegistration(5, phoneContentField);
                phoneContent = phoneContentField != null ? phoneContentField.get() : null;
            }
            if ((dirtyFlags & 0x300000080000L) != 0) {
                ObservableField<String> phoneErrorTextField = phoneItem != null ? phoneItem.errorTips : null;
                updateRegistration(19, phoneErrorTextField);
                phoneErrorText = phoneErrorTextField != null ? phoneErrorTextField.get() : null;
            }
            if ((dirtyFlags & 0x300000400000L) != 0) {
                ObservableBoolean phoneFocusedField = phoneItem != null ? phoneItem.errorVisible : null;
                updateRegistration(22, phoneFocusedField);
                phoneFocused = phoneFocusedField != null && phoneFocusedField.get();
            }
        }

        // Each view update uses exactly the mask of the block that loaded its value. Each item's
        // text and focus go to its input and its error text to the TextInputLayout around it (the
        // phone views show their own errors).
        if ((dirtyFlags & 0x208001000000L) != 0) {
            // Runs when bit 45, 39 or 24 is set. A null emailItem or text field sends null text to
            // noteInput.
            TextViewBindingAdapter.setText(this.noteInput, emailContent);
        }
        if ((dirtyFlags & 0x208002000000L) != 0) {
            // The errorVisible value is boxed and handed to InputBindingAdapter.setFocused; a
            // missing item passes false.
            com.zenvitor.app.databinding.InputBindingAdapter.setFocused(this.noteInput, Boolean.valueOf(emailFocused));
        }
        if ((dirtyFlags & 0x208000000800L) != 0) {
            // A missing item or errorTips field sends null as phoneLayout's error message.
            com.zenvitor.app.databinding.InputBindingAdapter.setErrorMessage(this.phoneLayout, emailErrorText);
        }
        if ((dirtyFlags & 0x200900000000L) != 0) {
            // Uses the company text mask 0x200900000000, the same one that loaded companyContent.
            TextViewBindingAdapter.setText(this.aptInput, companyContent);
        }
        if ((dirtyFlags & 0x200840000000L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setFocused(this.aptInput, Boolean.valueOf(companyFocused));
        }
        if ((dirtyFlags & 0x200800010000L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setErrorMessage(this.aptLayout, companyErrorText);
        }
        if ((dirtyFlags & 0x300000000020L) != 0) {
            // Uses the phone text mask 0x300000000020, so a phoneItem swap or a change to its text
            // both refresh cityInput.
            TextViewBindingAdapter.setText(this.cityInput, phoneContent);
        }
        if ((dirtyFlags & 0x300000400000L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setFocused(this.cityInput, Boolean.valueOf(phoneFocused));
        }
        if ((dirtyFlags & 0x300000080000L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setErrorMessage(this.lastNameLayout, phoneErrorText);
        }
        if ((dirtyFlags & 0x220000000002L) != 0) {
            // firstNameInput, firstNameLayout and their item's focus follow the firstName block's
            // three masks.
            TextViewBindingAdapter.setText(this.firstNameInput, firstNameContent);
        }
        if ((dirtyFlags & 0x220000020000L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setFocused(this.firstNameInput, Boolean.valueOf(firstNameFocused));
        }
        if ((dirtyFlags & 0x220000000080L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setErrorMessage(this.firstNameLayout, firstNameErrorText);
        }
        if ((dirtyFlags & 0x240000000001L) != 0) {
            // stateInput takes countryItem's text, and companyLayout below takes its errorTips.
            TextViewBindingAdapter.setText(this.stateInput, countryContent);
        }
        if ((dirtyFlags & 0x240000008000L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setFocused(this.stateInput, Boolean.valueOf(countryFocused));
        }
        if ((dirtyFlags & 0x240008000000L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setErrorMessage(this.companyLayout, countryErrorText);
        }
        if ((dirtyFlags & 0x210000002000L) != 0) {
            // addressInput takes cityItem's text and focus, and addressLayout takes its errorTips.
            TextViewBindingAdapter.setText(this.addressInput, cityContent);
        }
        if ((dirtyFlags & 0x210000000400L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setFocused(this.addressInput, Boolean.valueOf(cityFocused));
        }
        if ((dirtyFlags & 0x210000000008L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setErrorMessage(this.addressLayout, cityErrorText);
        }
        if ((dirtyFlags & 0x202000001000L) != 0) {
            TextViewBindingAdapter.setText(this.zipInput, zipContent);
        }
        if ((dirtyFlags & 0x202000000040L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setFocused(this.zipInput, Boolean.valueOf(zipFocused));
        }
        if ((dirtyFlags & 0x202000000010L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setErrorMessage(this.zipLayout, zipErrorText);
        }
        // emailInput takes addressItem's text and focus, and emailLayout takes its errorTips.
        if ((dirtyFlags & 0x201000040000L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, addressContent);
        }
        if ((dirtyFlags & 0x201080000000L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setFocused(this.emailInput, Boolean.valueOf(addressFocused));
        }
        if ((dirtyFlags & 0x201004000000L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setErrorMessage(this.emailLayout, addressErrorText);
        }
        if ((dirtyFlags & 0x200200000004L) != 0) {
            // phoneInput takes stateItem's text and focus, and cityLayout takes its errorTips.
            TextViewBindingAdapter.setText(this.phoneInput, stateContent);
        }
        if ((dirtyFlags & 0x200200004000L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setFocused(this.phoneInput, Boolean.valueOf(stateFocused));
        }
        if ((dirtyFlags & 0x200200200000L) != 0) {
            com.zenvitor.app.databinding.InputBindingAdapter.setErrorMessage(this.cityLayout, stateErrorText);
        }
        if ((dirtyFlags & 0x200420000000L) != 0) {
            // Phone views go through EditPhoneBindingAdapter for number, focus state and error
            // tips alike; there is no surrounding TextInputLayout update for them.
            com.zenvitor.app.databinding.EditPhoneBindingAdapter.setPhoneNumber(phoneCodeView, aptContent);
        }
        if ((dirtyFlags & 0x200410000000L) != 0) {
            com.zenvitor.app.databinding.EditPhoneBindingAdapter.setFocusState(phoneCodeView, Boolean.valueOf(aptFocused));
        }
        if ((dirtyFlags & 0x200400000200L) != 0) {
            com.zenvitor.app.databinding.EditPhoneBindingAdapter.setErrorTips(phoneCodeView, aptErrorText);
        }
        if ((dirtyFlags & 0x204000000100L) != 0) {
            // altPhoneCodeView mirrors phoneCodeView but reads lastNameItem's three observables.
            com.zenvitor.app.databinding.EditPhoneBindingAdapter.setPhoneNumber(altPhoneCodeView, lastNameContent);
        }
        if ((dirtyFlags & 0x204000100000L) != 0) {
            com.zenvitor.app.databinding.EditPhoneBindingAdapter.setFocusState(altPhoneCodeView, Boolean.valueOf(lastNameFocused));
        }
        if ((dirtyFlags & 0x204000800000L) != 0) {
            com.zenvitor.app.databinding.EditPhoneBindingAdapter.setErrorTips(altPhoneCodeView, lastNameErrorText);
        }
        // Watchers are attached only on a full refresh, which happens after construction and after
        // each invalidateAll. Swapping an item needs no reattachment because each watcher reads
        // its item field when it fires.
        if ((dirtyFlags & 0x200000000000L) != 0) {
            // The three null arguments leave the before, on and after text callbacks unset, so
            // only the inverse listener is installed. TextViewBindingAdapter.setTextWatcher
            // replaces any watcher it put on the same view earlier.
            TextViewBindingAdapter.setTextWatcher(noteInput, null, null, null, mNoteInputWatcher);
            TextViewBindingAdapter.setTextWatcher(aptInput, null, null, null, mAptInputWatcher);
            TextViewBindingAdapter.setTextWatcher(cityInput, null, null, null, mCityInputWatcher);
            TextViewBindingAdapter.setTextWatcher(firstNameInput, null, null, null, mFirstNameInputWatcher);
            TextViewBindingAdapter.setTextWatcher(stateInput, null, null, null, mStateInputWatcher);
            TextViewBindingAdapter.setTextWatcher(addressInput, null, null, null, mAddressInputWatcher);
            TextViewBindingAdapter.setTextWatcher(zipInput, null, null, null, mZipInputWatcher);
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, mEmailInputWatcher);
            TextViewBindingAdapter.setTextWatcher(phoneInput, null, null, null, mPhoneInputWatcher);
            com.zenvitor.app.databinding.EditPhoneBindingAdapter.setPhoneTextWatcher(phoneCodeView, mPhoneCodeViewWatcher);
            com.zenvitor.app.databinding.EditPhoneBindingAdapter.setPhoneTextWatcher(altPhoneCodeView, mAltPhoneCodeViewWatcher);
        }
        // All five views get the same value. For example, an addressType of 8 hides the switch,
        // bottom and save layouts and both plain views, and a change to bit 43 or 45 is the only
        // thing that touches them.
        if (addressTypeDirty != 0) {
            this.switchLayout.setVisibility(addressTypeVisibility);
            this.bottomLayout.setVisibility(addressTypeVisibility);
            this.mboundView4.setVisibility(addressTypeVisibility);
            this.mboundView8.setVisibility(addressTypeVisibility);
            this.saveLayout.setVisibility(addressTypeVisibility);
        }
    }
}
