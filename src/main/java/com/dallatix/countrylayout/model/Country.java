/*
 * Serializable record of one country, filled from the zones JSON by CountryLoader. Each field
 * stays null when its key is absent, and statesList is null for a country without states. toString
 * prints every field.
 */
package com.dallatix.countrylayout.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Country implements Serializable {

    public String countryId;

    public String conntryName;

    public String simpleName;

    public ArrayList<State> statesList;

    public String phoneZoneId;

    @Override
    public String toString() {
        return "Country{" +
                "countryId='" + countryId + '\'' +
                ", conntryName='" + conntryName + '\'' +
                ", simpleName='" + simpleName + '\'' +
                ", statesList=" + statesList +
                ", phoneZoneId='" + phoneZoneId + '\'' +
                '}';
    }
}
