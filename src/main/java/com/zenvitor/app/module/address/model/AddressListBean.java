/*
 * Holds a list of AddressModel entries with a getter only; getList returns null when the field was
 * never filled.
 */
package com.zenvitor.app.module.address.model;

import java.io.Serializable;
import java.util.List;

/**
 * The address book as returned by the address list endpoint.
 */
public class AddressListBean implements Serializable {
    private List<AddressModel> list;

    public List<AddressModel> getList() {
        return list;
    }
}
