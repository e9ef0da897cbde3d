/*
 * Serializable id and name of a state within a Country, filled by CountryLoader.
 */
package com.dallatix.countrylayout.model;

import java.io.Serializable;

public class State implements Serializable{
    public String stateId;

    public String stateName;

}
