/*
 * The data-binding runtime asks this mapper for a binding by layout id or by root tag. Three
 * parallel tables drive it: LAYOUTS and TAGS share an index, and the switch in getDataBinder
 * builds the binding class for that same index. BR_NAMES turns variable ids back into names.
 */
package com.zenvitor.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvitor.app.databinding.AccountBindingImpl;
import com.zenvitor.app.databinding.AddressFormBindingImpl;
import com.zenvitor.app.databinding.ContactItemBindingImpl;
import com.zenvitor.app.databinding.ContactPairBindingImpl;
import com.zenvitor.app.databinding.CouponCenterBindingImpl;
import com.zenvitor.app.databinding.LocationSearchBindingImpl;
import com.zenvitor.app.databinding.SettingsBindingImpl;

/** Maps each data-binding layout (its root tag "layout/NAME_0") to the binding class of databinding/. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The order of these seven entries must match TAGS and the switch cases; a new layout goes at
     * the same index in all three.
     */
    private static final int[] LAYOUTS = {
            R.layout.account_fragment_my_account, R.layout.activity_address_edit, R.layout.item_contact,
            R.layout.contact_activity_contact, R.layout.coupon_activity_center, R.layout.activity_address_map,
            R.layout.setting_activity};
    private static final String[] TAGS = {
            "layout/account_fragment_my_account_0", "layout/activity_address_edit_0", "layout/item_contact_0",
            "layout/contact_activity_contact_0", "layout/coupon_activity_center_0", "layout/activity_address_map_0",
            "layout/setting_activity_0"};
    /**
     * Each position equals the value of its BR constant, so this list must stay in BR order.
     */
    private static final String[] BR_NAMES = {"_all", "addressType", "cityItem", "phoneItem", "addressItem",
            "stateItem", "iconResId", "lastNameItem", "companyItem", "aptItem", "firstNameItem", "title", "zipItem",
            "subtitle", "countryItem", "clickHandler", "emailItem", "clickListener"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.item_contact is index 2, so the view's tag must be
        // layout/item_contact_0 and the result is a ContactItemBindingImpl; a layout not in the
        // table gives null.
        int index = indexOf(layoutId);
        if (index < 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // A view tagged for another layout is refused rather than bound with the wrong class.
        if (!TAGS[index].equals(tag)) {
            throw new IllegalArgumentException("The tag for " + TAGS[index] + " is invalid. Received: " + tag);
        }
        switch (index) {
            case 0: return new AccountBindingImpl(component, view);
            case 1: return new AddressFormBindingImpl(component, view);
            case 2: return new ContactItemBindingImpl(component, view);
            case 3: return new ContactPairBindingImpl(component, view);
            case 4: return new CouponCenterBindingImpl(component, view);
            case 5: return new LocationSearchBindingImpl(component, view);
            // The default branch only ever sees index 6, setting_activity.
            default: return new SettingsBindingImpl(component, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the first root view is checked and bound; a null or empty array gives null.
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return LAYOUTS[i];
            }
        }
        // An unknown or null tag gives 0; equals is called on the table entry, so a null tag does
        // not throw.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Example: 15 gives clickHandler, while -1 or 18 gives null.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    private static int indexOf(int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] == layoutId) {
                return i;
            }
        }
        return -1;
    }
}
