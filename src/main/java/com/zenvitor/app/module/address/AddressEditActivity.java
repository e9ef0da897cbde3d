/*
 * Lets a user create or edit a delivery address in a form of AddressInputViewModel fields, then
 * submits it through JmHttp.apis().editAddress. Input comes from intent extras, from a deeplink
 * address id fetched with getAddressInfo, from a map screen, and from picker screens. Post-code,
 * contact-time and map results return through onActivityResult. Country, zone, city and block
 * choices return through an event-bus ResultWrapper with code 600. The chosen country, zone, city,
 * block, post code and contact time are kept in fields and read at submit by getters that fall
 * back to "0" when nothing is selected. bindAddressFields must create the fields before any method
 * that writes to them runs.
 */
package com.zenvitor.app.module.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import renveno.common.analytics.EventBuilder;

import com.zenvitor.app.R;
import com.zenvitor.app.autoupdate.AutoUpdateUtils;
import com.zenvitor.app.cache.CacheManager;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.databinding.AddressFormBinding;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.KeyboardUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BasePageResp;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.account.model.CountryModel;
import com.zenvitor.app.module.account.model.PostCodeModel;
import com.zenvitor.app.module.address.input.AddressInputViewModel;
import com.zenvitor.app.module.address.model.AddressModel;
import com.zenvitor.app.module.address.model.BlockModel;
import com.zenvitor.app.module.address.model.CheckAddressModel;
import com.zenvitor.app.module.address.model.CityModel;
import com.zenvitor.app.module.address.model.ContactTimeModel;
import com.zenvitor.app.module.address.model.ZoneModel;
import com.zenvitor.app.module.common.model.CommonDataModel;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.DialogHelper;
import com.library.areaselectview.model.Area;
import app.core.ActivityRecorder;

import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * @desc 新增/编辑收货地址
 */
public class AddressEditActivity extends CustomActivity {

    /**
     * Chooses between editing and adding; it sets the toolbar title and the tracking activity
     * name, and createIntent attaches the address only for EDIT.
     */
    public enum Type {
        EDIT,
        NEW
    }

    /**
     * Set from the "address_type" extra and overridden by a deeplink: NEW when the deeplink has no
     * aid, EDIT otherwise.
     */
    private Type addressType;
    /**
     * Server id of the address; empty makes submitAddress send "create", otherwise "update".
     * Filled from the deeplink aid or from the loaded address in fillFormFromAddress.
     */
    private String addressBookId;
    /**
     * Null for a new address, which is what makes loadCountries pick a default country; its latlng
     * is sent on submit and cleared when the region is changed by hand.
     */
    private AddressModel addressModel;
    private CountryModel countryModel; // 国家列表对象
    private CountryModel.CountryInfoModel selectedCountry; // 选中的国家对象
    private ZoneModel.ZoneInfoModel selectedZone; // 选中的州对象
    private CityModel.CityInfoModel selectedCity; // 选中的城市对象
    private BlockModel.BlockInfoModel selectedBlock; // 选中的分区信息
    /**
     * Chosen contact time; null makes getContactTimeId send "1" and the label show the all-time
     * text.
     */
    private ContactTimeModel contactTime;
    /**
     * Post code last picked from SelectPostCodeActivity; getPostCodeId sends its id only while the
     * post-code text still equals its code.
     */
    private PostCodeModel postCode;

    /**
     * Post codes for the selected city, filled by loadPostCodes and cleared when a new city is
     * chosen; while empty, the post-code picker does not open.
     */
    private List<PostCodeModel> postCodeList = new ArrayList<>();

    /**
     * Server validation error passed in by createIntentWithCheck; applyCheckAddress shows its
     * message on the field whose name matches.
     */
    private CheckAddressModel checkAddress;

    private AddressFormBinding formBinding;

    /**
     * Caller tag from the extras; "checkout_page" changes what submitAddress posts after a
     * successful save.
     */
    private String from;

    private AddressInputViewModel firstNameField;   // 名
    private AddressInputViewModel lastNameField;    // 姓
    private AddressInputViewModel streetField;    // 街道
    private AddressInputViewModel street2Field;   // 地区、社区
    private AddressInputViewModel landmarkField;    // 地标
    private AddressInputViewModel countryField; // 国家
    private AddressInputViewModel cityField;    // 区
    private AddressInputViewModel zoneField;    // 州
    private AddressInputViewModel postCodeField;    // 邮编
    private AddressInputViewModel phoneField;   // 手机号
    private AddressInputViewModel altPhoneField;    // 可替代手机号

    /**
     * Every field in creation order; validateFields walks this list and stops at the first
     * failure, and applyCheckAddress searches it by field name.
     */
    private final List<AddressInputViewModel> addressFields = new ArrayList<>();
    /**
     * createField gives every field this getCountryId method reference as its validator.
     */
    private AddressInputViewModel.Validator fieldListener = this::getCountryId;
    // 邮编为空时默认填 "0000" 的国家id
    private final List<String> zeroPostcodeCountryIds = Arrays.asList("184", "221", "161", "17", "114");

    /**
     * Reads the extras first and fills the form from any passed address, then lets a deeplink
     * override the type: an empty aid means a new address, otherwise the address is fetched by id.
     * fillFormFromAddress runs even without an address, because it also hides the default switch
     * for logged-out users and starts the country list request.
     */
    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            addressType = (Type) extras.getSerializable("address_type");
            from = extras.getString("from");
            addressModel = (AddressModel) extras.getSerializable("address_info");
            fillFormFromAddress();
            // Applied only when present; applyCheckAddress then marks the field named in the
            // error.
            if (extras.getSerializable("check_address") != null) {
                checkAddress = (CheckAddressModel) extras.getSerializable("check_address");
                applyCheckAddress(); // 地址校验的错误
            }
        }
        // deeplink过来
        if (parseDeeplinkUri()) {
            addressBookId = deeplinkUri.getQueryParameter("aid"); // 多地址id
            if (StringUtils.isEmpty(addressBookId)) {
                addressType = Type.NEW;
            } else {
                addressType = Type.EDIT;
                loadAddressInfo();
            }
        }
        // The tracking activity name depends on the final type, so this runs after the deeplink
        // override.
        if (addressType == Type.EDIT) {
            EventBuilder builder = getRequestManager();
            builder.setActivityName("AddressEditActivity");
            builder.dispatchEvent("CDA_CUBE");
        } else {
            EventBuilder builder = getRequestManager();
            builder.setActivityName("AddressNewActivity");
            builder.dispatchEvent("CDA_CUBE");
        }
    }

    /**
     * Routes the form's clickable views to onClick, wires the toolbar menu and back arrow, and
     * makes the state view's retry click repeat loadAddressInfo.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        formBinding.scrollView.setOnClickListener(this);
        formBinding.rootLayout.setOnClickListener(this); // 谷歌地图
        formBinding.switchLayout.setOnClickListener(this);
        formBinding.noteInput.setOnClickListener(this);
        formBinding.submitButton.setOnClickListener(this);
        formBinding.saveText.setOnClickListener(this); // 联系时间
        formBinding.saveLayout.setOnClickListener(this);
        formBinding.aptInput.setOnClickListener(this);
        formBinding.topLayout.setOnClickListener(this); // 分区
        formBinding.lastNameInput.setOnClickListener(this); // 分区
        formBinding.clearEmailIcon.setOnClickListener(this);
        formBinding.clearPhoneIcon.setOnClickListener(this);
        // Every menu click is reported as handled, including ids other than tips and save.
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_tips:
                    showTips();
                    break;
                case R.id.menu_save:
                    submitAddress();
                    break;
            }
            return true;
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back arrow reports RESULT_CANCELED; a successful save finishes
                // without setting a result and reports through the event bus instead.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        formBinding.stateView.setOnStateClickListener(v -> loadAddressInfo());
    }

    /**
     * The toolbar starts with the add-new title and switches to the edit title only for EDIT, so
     * addressType must already be set.
     */
    @Override
    public void initViews() {
        setupBackToolbar(getString(R.string.account_address_add_new), R.menu.menu_tips);
        if (addressType == Type.EDIT) {
            toolbar.setTitle(R.string.account_address_edit);
        }
        // Shows or hides the region hint from whatever country, zone and city the form already
        // holds.
        updateDependentVisibility();
        ViewCompat.setElevation(formBinding.regionLayout, getResources().getDimension(R.dimen.space_6));
        // Keeps the map entry only when cached common data allows the map and Play Services are
        // available.
        checkGoogleMapEnabled();
    }

    /**
     * Inflates the data-binding layout, registers for event-bus delivery so onEventMainThread
     * receives area selections, reports the screen name, and then creates the form fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 布局
        formBinding = DataBindingUtil.setContentView(this, R.layout.activity_address_edit);
        // eventbus
        registerEventBus();
        ActivityRecorder.getCubeClient().sendAction(AddressEditActivity.class.getSimpleName());
        // Must come after setContentView, because createField reads views from formBinding.
        bindAddressFields();
    }

    /**
     * Only code 600 is handled. Its data must be an Area array ordered country, zone, city, block,
     * because onAreaSelected casts each item by position. A default post code is applied
     * afterwards because the country may have changed.
     */
    @Subscribe
    public void onEventMainThread(ResultWrapper event) {
        if (event.getCode() == 600) {
            onAreaSelected((Area[]) event.getData());
            // 输入了州，如果有默认的邮编自动填上
            applyDefaultPostCode();
        }
    }

    /**
     * enabled starts false, so a missing cache hides the map entry just as an explicit disable or
     * missing Play Services does.
     */
    private void checkGoogleMapEnabled() {
        CommonDataModel model = CacheManager.getInstance().commonDataCache.getCached();
        boolean enabled = false;
        if (model != null) {
            enabled = !model.isDisableGoogleMap();
        }
        if (!AutoUpdateUtils.isPlayServicesAvailable(this) || !enabled) {
            hideMapEntry();
        } else {
            formBinding.rootLayout.setEnabled(true);
        }
    }

    /**
     * Finds each field whose name equals the error's field, sets the message on it and scrolls the
     * form to that field's anchor.
     */
    private void applyCheckAddress() {
        if (checkAddress == null) return;
        String field = checkAddress.getField();
        for (AddressInputViewModel input : addressFields) {
            if (input.getFieldName().equals(field)) {
                input.errorTips.set(checkAddress.getMsg());
                // Set to false before true so the flag changes value even when it was already
                // true, and observers that react only to a changed value still see one.
                input.errorVisible.set(false);
                input.errorVisible.set(true);
                // Posted so the scroll runs after pending layout, when the anchor's getTop gives
                // its laid-out position.
                formBinding.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        formBinding.scrollView.scrollTo(0, input.getAnchorView().getTop());
                    }
                });
            }
        }
    }

    /** 初始化表单输入项 */
    private void bindAddressFields() {
        // Binding setter names do not match the fields; for example the country field goes to
        // setEmailItem. The fieldName string is the key that applyCheckAddress matches and the
        // view-model store uses, and the order of the calls here sets the validation order.
        countryField = createField(formBinding.switchLayout, "entry_country_id");
        formBinding.setEmailItem(countryField);

        zoneField = createField(formBinding.saveLayout, "entry_zone_id");
        formBinding.setCompanyItem(zoneField);
        // Re-evaluates the region hint only when the zone text becomes non-empty; clearing the
        // text leaves the hint as it was.
        zoneField.text.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!TextUtils.isEmpty(zoneField.getTrimmedText())) {
                    updateDependentVisibility();
                }
            }
        });

        cityField = createField(formBinding.bottomLayout, "entry_city");
        formBinding.setPhoneItem(cityField);
        // Same rule for the city text: only a non-empty value triggers updateDependentVisibility.
        cityField.text.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!TextUtils.isEmpty(cityField.getTrimmedText())) {
                    updateDependentVisibility();
                }
            }
        });

        streetField = createField(formBinding.firstNameLayout, "entry_street_address");
        formBinding.setFirstNameItem(streetField);

        street2Field = createField(formBinding.companyLayout, "entry_street_address2");
        formBinding.setCountryItem(street2Field);

        landmarkField = createField(formBinding.addressLayout, "entry_landmark");
        formBinding.setCityItem(landmarkField);

        postCodeField = createField(formBinding.zipLayout, "entry_postcode");
        formBinding.setZipItem(postCodeField);

        firstNameField = createField(formBinding.emailLayout, "entry_firstname");
        formBinding.setAddressItem(firstNameField);

        lastNameField = createField(formBinding.cityLayout, "entry_lastname");
        formBinding.setStateItem(lastNameField);

        phoneField = createField(formBinding.phoneCodeView, "entry_phone");
        formBinding.setAptItem(phoneField);

        altPhoneField = createField(formBinding.phoneInput, "alternative_phone_number");
        formBinding.setLastNameItem(altPhoneField);
    }

    /** 校验表单 */
    private boolean validateFields() {
        // validate(true) is called field by field in creation order, and the loop returns at the
        // first failure, so later fields are not checked in that pass.
        for (AddressInputViewModel addressField : addressFields) {
            if (!addressField.validate(true)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
    }

    /**
     * Handles request codes 10, 11 and 12 set by the openers below and ignores cancelled results
     * or missing data. The area pickers use request codes 0 to 3, which fall to the default
     * branch; onAreaSelected is called only from onEventMainThread.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) return;
        if (data == null) return;
        switch (requestCode) {
            case 10: // 联系时间选择
                ContactTimeModel mode = (ContactTimeModel) data.getSerializableExtra("contact_time_mode");
                if (mode != null) {
                    contactTime = mode;
                    updateContactTimeText();
                }
                break;
            case 11: // 邮编选择
                PostCodeModel postCodeModel = (PostCodeModel) data.getSerializableExtra("post_code_mode");
                if (postCodeModel != null) {
                    // Stored before applyPostCode so getPostCodeId can send this id while the text
                    // still matches its code.
                    postCode = postCodeModel;
                    applyPostCode(postCodeModel);
                }
                break;
            case 12: // 谷歌地图地址
                AddressModel address = (AddressModel) data.getSerializableExtra("current_address");
                // If the returned address reports the map as disabled, the entry is hidden and the
                // form is left as it was.
                if (address != null && address.isDisableGoogleMap()) {
                    hideMapEntry();
                    return;
                }
                restoreAddress(address);
                break;
            default:
                break;
        }
    }

    /** 隐藏谷歌地图入口 */
    private void hideMapEntry() {
        // Hides the entry and its divider and disables the row; only checkGoogleMapEnabled turns
        // the row back on.
        formBinding.rootLayout.setVisibility(View.GONE);
        formBinding.divider.setVisibility(View.GONE);
        formBinding.rootLayout.setEnabled(false);
    }

    /**
     * Country, zone and block each answer to two view ids. The index passed to openAreaSelect is 0
     * for country, 1 for zone, 2 for city and 3 for block, the same order as its keys array.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cl_map: // 谷歌地图
                openMap();
                break;
            case R.id.tv_contact_time: // 联系时间
                openContactTimePicker();
                break;
            case R.id.iv_post_code_arrow: // 邮编
                openPostCodePicker();
                break;
            case R.id.edt_block: // 分区
            case R.id.ll_block: // 分区
                openAreaSelect(3);
                break;
            case R.id.rl_country: // 国家
            case R.id.tv_country: // 国家
                openAreaSelect(0);
                break;
            case R.id.edt_zone: // 州
            case R.id.ll_zone: // 州
                openAreaSelect(1);
                break;
            case R.id.iv_city_arrow: // 城市
                openAreaSelect(2);
                break;
            case R.id.btn_save: // 提交
                // The save button logs a tracking event before submitting; the toolbar save item
                // submits without it.
                TrackingEvents.trackAddress(this, "Edit", "save", null);
                submitAddress();
                break;
            default:
                break;
        }
    }

    /** 打开谷歌地图 */
    private void openMap() {
        // Passes the current address, which may be null, and expects request code 12 back.
        Intent intent = new Intent(this, AddressMapActivity.class);
        intent.putExtra("current_address", addressModel);
        startActivityForResult(intent, 12);
    }

    /** 打开到店时间选择页面 */
    private void openContactTimePicker() {
        openActivityForResult(SelectContactTimeActivity.class, new Bundle(), 10);
    }

    /** 打开邮编选择页面 */
    private void openPostCodePicker() {
        // The picker opens only after loadPostCodes has filled the list for a city.
        if (StringUtils.isEmpty(postCodeList)) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("post_code_list", (Serializable) postCodeList);
        openActivityForResult(SelectPostCodeActivity.class, bundle, 11);
    }

    /** 选择地址 */
    private void openAreaSelect(int index) {
        // Sends every selection made so far plus the loaded country model, and uses the index both
        // as the select_index extra and as the request code.
        String[] keys = {"country", "zone", "city", "block"};
        Intent intent = new Intent(this, SelectAreaActivity.class);
        if (this.selectedCountry != null) {
            intent.putExtra(keys[0], selectedCountry);
        }
        if (this.selectedZone != null) {
            intent.putExtra(keys[1], selectedZone);
        }
        if (this.selectedCity != null) {
            intent.putExtra(keys[2], selectedCity);
        }
        if (this.selectedBlock != null) {
            intent.putExtra(keys[3], selectedBlock);
        }
        if (countryModel != null) {
            intent.putExtra("countrymodel", countryModel);
        }
        intent.putExtra("select_index", index);
        startActivityForResult(intent, index);
    }

    /**
     * 选择地址回调
     * @param areas 区域列表
     */
    private void onAreaSelected(Area[] areas) {
        // Each position is cast to the model for its level, so the array must be ordered country,
        // zone, city, block. The helper text is built back to front with sb.insert(0, ...): for
        // country A, zone B and city C it becomes "A", then "B,A", then "C,B,A". The block is not
        // added.
        if (areas == null || areas.length == 0) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < areas.length; ++i) {
            Area item = areas[i];
            String value = "";
            if (item != null) {
                value = item.getName();
            }
            switch (i) {
                case 0: // 国家
                    // A null item clears the selection; showCountry then returns early and the old
                    // country text stays.
                    selectedCountry = (CountryModel.CountryInfoModel) item;
                    showCountry();
                    if (StringUtils.isNotEmpty(value)) {
                        sb.insert(0, value);
                    }
                    break;
                case 1: // 州
                    selectedZone = (ZoneModel.ZoneInfoModel) item;
                    zoneField.setText(value);
                    if (StringUtils.isNotEmpty(value)) {
                        sb.insert(0, ",");
                        sb.insert(0, value);
                    }
                    break;
                case 2: // 城市
                    // A chosen city puts the city input into picker mode; a null city turns it
                    // back into free text.
                    if (item != null) {
                        selectedCity = (CityModel.CityInfoModel) item;
                        toggleCityPicker(true);
                    } else {
                        selectedCity = null;
                        toggleCityPicker(false);
                    }
                    cityField.setText(value);
                    // Post codes from the previous city no longer apply, so the list and text are
                    // cleared before updatePostcodeVisibility may fetch new ones.
                    postCodeList.clear();
                    postCodeField.setText("");
                    updatePostcodeVisibility();
                    if (StringUtils.isNotEmpty(value)) {
                        sb.insert(0, ",");
                        sb.insert(0, value);
                    }
                    break;
                case 3: // 分区
                    selectedBlock = (BlockModel.BlockInfoModel) item;
                    if (item != null) {
                        // The block text is written only when a block is chosen; a null block
                        // hides the row but keeps the old text.
                        formBinding.lastNameInput.setText(value);
                        formBinding.topLayout.setVisibility(View.VISIBLE);
                    } else {
                        formBinding.topLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        formBinding.helperText.setText(sb.toString());
        updateDependentVisibility();

        // With latlng cleared, submitAddress sends null coordinates for this address.
        if (addressModel != null) {
            // 修改地址，要清除掉google地图选择的地址
            addressModel.setLatlng(null);
        }
    }

    /** 恢复地址 */
    private void restoreAddress(AddressModel address) {
        // Applies an address returned from the map screen. It needs both a country id and a
        // country name; without either, nothing changes.
        if (address == null) {
            return;
        }
        if (StringUtils.isEmpty(address.getEntryCountryId()) || StringUtils.isEmpty(address.getCountriesName())) {
            return;
        }
        // applyAddressModel rebuilds the selections first, so the city text below comes from
        // selectedCity, not from the address's city string.
        applyAddressModel(address);
        countryField.setText(address.getCountriesName());
        zoneField.setText(address.getEntryState());
        if (selectedCity != null) {
            cityField.setText(selectedCity.getName());
        } else {
            cityField.setText(null);
        }
        streetField.setText(address.getEntryStreetAddress());
        // An empty post code clears the field and then gets the country's default, if it has one.
        if (StringUtils.isNotEmpty(address.getEntryPostcode())) {
            postCodeField.setText(address.getEntryPostcode());
        } else {
            postCodeField.setText("");
            applyDefaultPostCode();
        }
        updatePostcodeVisibility();
        showFormattedAddress();
        updateDependentVisibility();
        showCountry();
        // When state, zone id or city is missing, or getIsIdentical returns 1, the binding gets
        // address type 0 and the region hint shows. Otherwise it gets 8 and the hint hides,
        // overriding what updateDependentVisibility set above.
        if (StringUtils.isEmpty(address.getEntryState())
                || StringUtils.isEmpty(address.getEntryZoneId())
                || StringUtils.isEmpty(address.getEntryCity())
                || address.getIsIdentical() == 1) {
            formBinding.setAddressType(0);
            formBinding.regionText.setVisibility(View.VISIBLE);
        } else {
            formBinding.setAddressType(8);
            formBinding.regionText.setVisibility(View.GONE);
        }
    }

    /**
     * 创建编辑页面
     * @param context 上下文
     * @param type    页面类型，编辑或者新增
     * @param address 编辑地址
     * @param from    来源
     * @return Intent
     */
    public static Intent createIntent(Context context, Type type, AddressModel address, String from) {
        // The address is attached only for EDIT; for NEW it is dropped, so the screen starts with
        // no address.
        Intent intent = new Intent(context, AddressEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("address_type", type);
        bundle.putString("from", from);
        if (type == Type.EDIT) {
            if (address != null) {
                bundle.putSerializable("address_info", address);
            }
        }
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Same extras as createIntent plus check_address, which is added even when null; initData
     * skips it in that case.
     */
    public static Intent createIntentWithCheck(Context context, Type type, AddressModel address, CheckAddressModel checkAddressModel, String from) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("address_type", type);
        bundle.putString("from", from);
        if (type == Type.EDIT) {
            if (address != null) {
                bundle.putSerializable("address_info", address);
            }
        }
        bundle.putSerializable("check_address", checkAddressModel);
        intent.putExtras(bundle);
        return intent;
    }

    /** 提交 */
    private void submitAddress() {
        // An invalid field stops the submit, and no request is sent.
        if (!validateFields()) {
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        // An empty address id means a new record; fillFormFromAddress copies the id from a loaded
        // address, which turns this into an update.
        String operation = TextUtils.isEmpty(addressBookId) ? "create" : "update";
        // Coordinates come only from addressModel, so they are null for a new address with no map
        // input and after onAreaSelected clears them.
        String latlng = addressModel == null ? null : addressModel.getLatlng();
        // Id arguments come from getters that return "0" when nothing is selected; for city and
        // post code they also return "0" once the text no longer matches the selection.
        JmHttp.apis().editAddress(operation, addressBookId, getFirstName(), getLastName(), getCountryId(), getZoneId(), getCityId(), getCityName(), getBlockId(), getBlockName(), getStreetAddress(), getStreetAddress2(), getLandmark(), getPostCodeId(), getPostCode2(), getCountryId(), getPhone(), getAlternativePhone(), latlng, getContactTimeId(), getDefaultFlag())
                .tag(tag)
                .enqueue(new DialogBgCallback<BaseResp<AddressModel>>(this) {
                    @Override
                    public void onFail(String msg) {
                        showMessage(msg);
                    }

                    @Override
                    public void onResult(BaseResp<AddressModel> data) {
                        // From checkout, the saved address goes back in a 602 event with no
                        // message shown; every other caller gets the server message and a 601
                        // event. Both paths finish the screen.
                        if (StringUtils.isNotEmpty(from) && from.equals("checkout_page")) {
                            EventBusUtils.post(new ResultWrapper(602, data.getData()));
                            finish();
                            return;
                        }
                        showMessage(data.msg);
                        EventBusUtils.post(new ResultWrapper(601));
                        finish();
                    }
                });
    }

    /** 加载地址信息 */
    private void loadAddressInfo() {
        // Used for deeplinks and for the state view's retry. The region layout is hidden while
        // loading and shown again only on success; a failure leaves it hidden behind the error
        // state.
        JmHttp.apis().getAddressInfo(addressBookId)
                .tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<AddressModel>>() {
                    @Override
                    public void onStart(Call<BaseResp<AddressModel>> call) {
                        super.onStart(call);
                        formBinding.stateView.showLoading();
                        formBinding.regionLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResult(BaseResp<AddressModel> data) {
                        // The loaded model replaces any passed one, and fillFormFromAddress copies
                        // its id into addressBookId.
                        addressModel = data.data;
                        fillFormFromAddress(); // 填充表单
                        formBinding.stateView.showContent();
                        formBinding.regionLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(String msg) {
                        formBinding.stateView.showError();
                    }
                });
    }

    /** 是否默认收货地址 */
    private int getDefaultFlag() {
        // A logged-out user always sends 1 whatever the switch shows; fillFormFromAddress hides
        // the switch row in that case.
        boolean checked = formBinding.switchToggle.isChecked();
        int value = checked ? 1 : 0;
        if (!AppState.getInstance().loggedIn) {
            // 没有登录
            return 1;
        }
        return value;
    }

    /**
     * 从地址领域模型填充表单
     */
    private void fillFormFromAddress() {
        // Only non-empty values are written, so an empty value in the model leaves existing text
        // in place. The default switch is only ever turned on here, never off.
        if (addressModel != null) {
            if (StringUtils.isNotEmpty(addressModel.getEntryFirstname())) {
                firstNameField.setText(addressModel.getEntryFirstname());
            }
            if (StringUtils.isNotEmpty(addressModel.getEntryLastname())) {
                lastNameField.setText(addressModel.getEntryLastname());
            }
            if (StringUtils.isNotEmpty(addressModel.getEntryStreetAddress())) {
                // The street address goes to companyInput here as well as to streetField below.
                formBinding.companyInput.setText(addressModel.getEntryStreetAddress());
            }
            if (StringUtils.isNotEmpty(addressModel.getEntryStreetAddress())) {
                streetField.setText(addressModel.getEntryStreetAddress());
            }
            if (StringUtils.isNotEmpty(addressModel.getEntryStreetAddress2())) {
                street2Field.setText(addressModel.getEntryStreetAddress2());
            }
            if (StringUtils.isNotEmpty(addressModel.getEntryLandmark())) {
                landmarkField.setText(addressModel.getEntryLandmark());
            }
            if (StringUtils.isNotEmpty(addressModel.getCountriesName())) {
                countryField.setText(addressModel.getCountriesName());
            }
            if (StringUtils.isNotEmpty(addressModel.getEntryCity())) {
                cityField.setText(addressModel.getEntryCity());
            }
            if (StringUtils.isNotEmpty(addressModel.getEntryState())) {
                zoneField.setText(addressModel.getEntryState());
            }
            if (StringUtils.isNotEmpty(addressModel.getEntryPostcode())) {
                postCodeField.setText(addressModel.getEntryPostcode());
            }
            if (StringUtils.isNotEmpty(addressModel.getEntryPhone())) {
                phoneField.setText(addressModel.getEntryPhone());
            }
            if (StringUtils.isNotEmpty(addressModel.getAlternativePhone())) {
                altPhoneField.setText(addressModel.getAlternativePhone());
            }
            if (addressModel.getDefaultX() == 1) {
                formBinding.switchToggle.setChecked(true);
            }
            addressBookId = addressModel.getAddressBookId();
            // Rebuilds the country, zone and city selection objects from the flat model.
            applyAddressModel(addressModel);
            // 分区信息
            String blockId = addressModel.getEntryBlocksId();
            // A block id of "0" counts as no block, and the contact time below treats "0" the same
            // way.
            if (StringUtils.isNotEmpty(blockId) && !blockId.equals("0")) {
                selectedBlock = new BlockModel.BlockInfoModel();
                selectedBlock.setBlocksId(addressModel.getEntryBlocksId());
                selectedBlock.setCitysId(addressModel.getEntryCityId());
                selectedBlock.setCountriesId(addressModel.getEntryCountryId());
                selectedBlock.setBlockName(addressModel.getEntryBlocks());
                formBinding.lastNameInput.setText(selectedBlock.getBlockName());
                formBinding.topLayout.setVisibility(View.VISIBLE);
            }
            // 联系时间
            String contactTimeId = addressModel.getEntryContactTime();
            if (StringUtils.isNotEmpty(contactTimeId) && !contactTimeId.equals("0")) {
                contactTime = new ContactTimeModel();
                contactTime.setId(addressModel.getEntryContactTime());
                contactTime.setTime(addressModel.getEntryContactTimeValue());
            }

            showCountry();
            updatePostcodeVisibility();
            updateContactTimeText();
            showFormattedAddress();
            updateDependentVisibility();
        }
        // These steps run even without an address, so a new address also gets the login check, the
        // contact time label and the country request. Because loadAddressInfo calls this method
        // again, the country list is fetched once more after each load.
        if (!AppState.getInstance().loggedIn) {
            formBinding.defaultLayout.setVisibility(View.GONE);
        }
        updateContactTimeText();
        loadCountries(); // 国家列表
    }

    /** 加载国家列表 */
    private void loadCountries() {
        // Stores the country model for the area picker. Only for a new address, when addressModel
        // is null, does it choose a country: the one whose id equals AppState's country, or else
        // the model's default.
        JmHttp.apis().getCountryList()
                .tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<CountryModel>>() {
                    @Override
                    public void onFail(String msg) {
                    }

                    @Override
                    public void onResult(BaseResp<CountryModel> data) {
                        countryModel = data.getData();
                        if (addressModel == null) {
                            if (AppState.getInstance().country != null) {
                                String appStateCountryId = AppState.getInstance().country.countryId;
                                for (CountryModel.CountriesModel countriesModel : countryModel.getCountries()) {
                                    for (CountryModel.CountryInfoModel item : countriesModel.getList()) {
                                        // break leaves only the inner loop, so later groups are
                                        // still scanned and a later match would replace this one.
                                        if (TextUtils.equals(item.getCountriesId(), appStateCountryId)) {
                                            selectedCountry = item;
                                            break;
                                        }
                                    }
                                }
                            }
                            // 获取默认国家
                            if (selectedCountry == null) {
                                // Also reached when AppState has no country or no list contains
                                // its id.
                                selectedCountry = countryModel.getDeafultCountry();
                            }
                            showCountry();
                            applyDefaultPostCode();
                            showFormattedAddress();
                        }
                    }
                });
    }

    /** 获取邮编列表 */
    private void loadPostCodes() {
        // Does nothing without a selected city. The reply replaces postCodeList, and when the
        // post-code text is empty the first entry is written in.
        if (selectedCity == null) return;
        String cityId = selectedCity.getCitysId();
        JmHttp.apis().getPostCode(cityId)
                .tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<BasePageResp.DataModel<PostCodeModel>>>() {
                    @Override
                    public void onResult(BaseResp<BasePageResp.DataModel<PostCodeModel>> data) {
                        postCodeList = data.getData().getList();
                        if (addressModel != null) {
                            addressModel.getEntryCityId();
                        }
                        // applyPostCode writes only the text and leaves postCode unchanged, so
                        // getPostCodeId sends "0" unless an earlier pick has the same code.
                        if (StringUtils.isNotEmpty(postCodeList) && TextUtils.isEmpty(getPostCode2())) {
                            // 自动填上list的第一个
                            applyPostCode(postCodeList.get(0));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    /** 更新联系时间显示 */
    private void updateContactTimeText() {
        // With no time chosen, the all-time string is shown in upper case using Locale.US, and
        // getContactTimeId sends "1" for it.
        String defaultTime = getString(R.string.all_time).toUpperCase(Locale.US); // 全天
        String timeText = defaultTime;
        if (contactTime != null) {
            timeText = contactTime.getTime();
        }
        formBinding.saveText.setText(getString(R.string.contact_time_item, timeText));
    }

    /** 显示国家信息 */
    private void showCountry() {
        // Returns without touching the form when no country is selected. The flag comes from the
        // asset path country/<iso2>.png, for example country/GB.png for code GB.
        if (selectedCountry == null) {
            return;
        }
        countryField.setText(selectedCountry.getCountriesName());
        String fileName = "country/" + selectedCountry.getCountriesIsoCode2() + ".png";
        ImageUtils.displayAsset(getContext(), fileName, formBinding.avatarImage);
        updatePhoneZone();
    }

    @SuppressLint("SetTextI18n")
    private void applyDefaultPostCode() {
        // Never overwrites a post code already in the field and needs a country id. getCountryId's
        // "0" passes the empty check but is not in the list, so no default is written for it.
        if (!TextUtils.isEmpty(getPostCode2())) return;
        String countryId = getCountryId();
        if (StringUtils.isEmpty(countryId)) return;
        if (zeroPostcodeCountryIds.contains(countryId)) {
            postCodeField.setText("0000");
        }
    }

    /** 展示综合地址 */
    private void showFormattedAddress() {
        if (addressModel != null) {
            // Replaces the helper text built by onAreaSelected with the model's formatted address.
            formBinding.helperText.setText(addressModel.getFormatAddress(3));
        }
    }

    /** 更新手机国家代码 */
    private void updatePhoneZone() {
        // Reads selectedCountry without a null check, so it is called only from showCountry after
        // that method's own check. Both phone code views get the same prefix; for example phone
        // code 44 becomes +44.
        formBinding.phoneCodeView.setPhoneZoneId(String.format("+%s", selectedCountry.getCountriesPhoneCode()));
        formBinding.phoneCodeView.setPhoneCountryLogo(selectedCountry.getCountriesIsoCode2());
        formBinding.altPhoneCodeView.setPhoneZoneId(String.format("+%s", selectedCountry.getCountriesPhoneCode()));
        formBinding.altPhoneCodeView.setPhoneCountryLogo(selectedCountry.getCountriesIsoCode2());
    }

    /** 更新邮编输入框状态 */
    private void updatePostcodeVisibility() {
        // With no city or no post-code type, the input is editable, the list icon is hidden and no
        // list is fetched.
        if (selectedCity == null || StringUtils.isEmpty(selectedCity.getPostcodeType())) {
            formBinding.clearPhoneIcon.setVisibility(View.GONE);
            formBinding.zipInput.setEnabled(true);
            formBinding.zipInput.setFocusableInTouchMode(true);
            return;
        }
        // Type "1" allows typing only. "2" shows the list icon and fetches codes with typing off.
        // "3" does both. Any other value turns typing off and hides the icon.
        String postcodeType = selectedCity.getPostcodeType();
        boolean enabled = postcodeType.equals("1") || postcodeType.equals("3");
        formBinding.zipInput.setEnabled(enabled);
        formBinding.zipInput.setFocusableInTouchMode(enabled);
        boolean visibility = postcodeType.equals("2") || postcodeType.equals("3");
        formBinding.clearPhoneIcon.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (visibility) {
            loadPostCodes();
        }
    }

    /** 更新依赖是否显示 */
    private void updateDependentVisibility() {
        // The hint hides only when the country id is not empty and not "0" and the zone and city
        // texts are both non-empty.
        if (!StringUtils.isEmpty(getCountryId())
                && !"0".equals(getCountryId())
                && !StringUtils.isEmpty(getZoneName())
                && !StringUtils.isEmpty(getCityName())) {
            formBinding.regionText.setVisibility(View.GONE);
        } else {
            formBinding.regionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the input focusable and writes the code into the post-code field; the caller decides
     * whether postCode is updated.
     */
    private void applyPostCode(PostCodeModel postCodeModel) {
        formBinding.zipInput.setFocusable(true);
        postCodeField.setText(postCodeModel.getCode());
    }

    /**
     * Replaces addressModel and rebuilds selectedCountry and selectedZone from its flat fields. A
     * city id that is neither empty nor "0" gives a full city in picker mode. Otherwise a city
     * type other than "2" or "3" gives free-text mode, with a city lacking an id for type "1" and
     * no city for the rest. Types "2" and "3" without an id give an empty city object in picker
     * mode.
     */
    private void applyAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
        selectedCountry = new CountryModel.CountryInfoModel();
        selectedCountry.setCountriesId(addressModel.getEntryCountryId());
        selectedCountry.setCountriesIsoCode2(addressModel.getCountriesIsoCode2());
        selectedCountry.setCountriesName(addressModel.getCountriesName());
        selectedCountry.setCountriesPhoneCode(addressModel.getCountriesPhoneCode());
        selectedZone = new ZoneModel.ZoneInfoModel();
        selectedZone.setZoneCountryId(addressModel.getEntryCountryId());
        selectedZone.setZoneName(addressModel.getEntryState());
        selectedZone.setZoneId(addressModel.getEntryZoneId());
        selectedZone.setCityType(addressModel.getCityType());
        String cityId = addressModel.getEntryCityId();
        boolean visible = true;
        if (StringUtils.isNotEmpty(cityId) && !cityId.equals("0")) {
            selectedCity = new CityModel.CityInfoModel();
            selectedCity.setName(addressModel.getEntryCity());
            selectedCity.setCitysId(addressModel.getEntryCityId());
            selectedCity.setBlockType(addressModel.getBlockType());
            selectedCity.setPostcodeType(addressModel.getPostCodeType());
        } else if (!"2".equals(addressModel.getCityType()) && !"3".equals(addressModel.getCityType())) {
            if ("1".equals(addressModel.getCityType())) {
                selectedCity = new CityModel.CityInfoModel();
                selectedCity.setName(addressModel.getEntryCity());
                selectedCity.setBlockType(addressModel.getBlockType());
                selectedCity.setPostcodeType(addressModel.getPostCodeType());
            } else {
                selectedCity = null;
            }
            visible = false;
        } else {
            selectedCity = new CityModel.CityInfoModel();
        }
        toggleCityPicker(visible);
    }

    /** 切换城市文本的编辑模式 */
    private void toggleCityPicker(boolean visible) {
        // In picker mode the city input cannot take focus and a tap opens the area picker at the
        // city level; free-text mode removes that listener and restores focus. Only the free-text
        // branch calls setEnabled.
        if (visible) {
            formBinding.clearEmailIcon.setVisibility(View.VISIBLE);
            formBinding.cityInput.setFocusableInTouchMode(false);
            formBinding.cityInput.setFocusable(false);
            formBinding.cityInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAreaSelect(2);
                }
            });
        } else {
            formBinding.clearEmailIcon.setVisibility(View.GONE);
            formBinding.cityInput.setEnabled(true);
            formBinding.cityInput.setFocusableInTouchMode(true);
            formBinding.cityInput.setOnClickListener(null);
        }
    }

    /** 显示提示弹窗 */
    private void showTips() {
        // Joins the two tip strings with a newline and shows them in one start-aligned dialog.
        String tips = getString(R.string.address_tips_1) + "\n" + getString(R.string.address_tips_2);
        DialogHelper.showStartAlignedDialog(this, getString(R.string.title_address_tips), tips);
    }

    /** 创建一个表单input对象 */
    private AddressInputViewModel createField(View anchor, String fieldName) {
        // Keyed by fieldName in the activity's ViewModel store, so a repeated call or a recreated
        // activity returns the same instance; the contains check keeps addressFields free of
        // duplicates.
        AddressInputViewModel obj = ViewModelProviders.of(this).get(fieldName, AddressInputViewModel.class);
        obj.setFieldName(fieldName);
        obj.setValidator(fieldListener);
        obj.setAnchor(anchor, formBinding.scrollView);
        if (!addressFields.contains(obj)) {
            addressFields.add(obj);
        }
        return obj;
    }

    private String getFirstName() {
        return firstNameField.getTrimmedText();
    }

    private String getLastName() {
        return lastNameField.getTrimmedText();
    }

    private String getCountryId() {
        // Returns "0" when no country is chosen; callers treat "0" as not chosen.
        if (selectedCountry == null) return "0";
        return selectedCountry.getCountriesId();
    }

    private String getCityId() {
        if (selectedCity == null) return "0";
        // A city whose text was edited away from the chosen name sends "0": Alpha chosen with id
        // 5, then Beta typed, gives "0".
        if (!TextUtils.equals(selectedCity.getName(), getCityName())) {
            return "0";
        } else {
            return selectedCity.getCitysId();
        }
    }

    private String getCityName() {
        return cityField.getTrimmedText();
    }

    private String getZoneId() {
        if (selectedZone == null) return "0";
        return selectedZone.getZoneId();
    }

    private String getZoneName() {
        return zoneField.getTrimmedText();
    }

    private String getPostCodeId() {
        if (postCode == null) return "0";
        // Same rule for post codes: the id is sent only while the text equals the picked code.
        if (!postCode.getCode().equals(getPostCode2())) {
            return "0";
        } else {
            return postCode.getId();
        }
    }

    private String getBlockId() {
        // With no block selected, the id is "0" and the name is empty.
        if (selectedBlock == null) return "0";
        if (!selectedBlock.getBlockName().equals(getBlockName())) {
            return "0";
        } else {
            return selectedBlock.getBlocksId();
        }
    }

    private String getBlockName() {
        if (selectedBlock == null) return "";
        return selectedBlock.getBlockName();
    }

    private String getPhone() {
        return phoneField.getTrimmedText();
    }

    private String getAlternativePhone() {
        return altPhoneField.getTrimmedText();
    }

    private String getContactTimeId() {
        // Without a chosen contact time, "1" is sent.
        return contactTime == null ? "1" : contactTime.getId();
    }

    private String getStreetAddress() {
        return streetField.getTrimmedText();
    }

    private String getStreetAddress2() {
        return street2Field.getTrimmedText();
    }

    private String getLandmark() {
        return landmarkField.getTrimmedText();
    }

    private String getPostCode2() {
        // Trimmed post-code text; applyDefaultPostCode and loadPostCodes treat an empty result as
        // no post code.
        return postCodeField.getTrimmedText();
    }

}
