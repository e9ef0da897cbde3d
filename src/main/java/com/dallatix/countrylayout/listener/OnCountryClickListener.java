/*
 * Callback through which the adapter reports the Country behind a tapped row.
 */
package com.dallatix.countrylayout.listener;

import com.dallatix.countrylayout.model.Country;

public interface OnCountryClickListener {
    void onCountryClick(Country country);
}
