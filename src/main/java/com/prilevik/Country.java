/*
 * Holds a country code together with a list of hidden app names; the getters return exactly the
 * references last stored by a constructor or setter.
 */
package com.prilevik;

import java.util.ArrayList;

public class Country {
    private String mCountryCode;
    private ArrayList<String> mHiddenAppList;

    public Country(String countryCode, ArrayList<String> hiddenAppList) {
        mCountryCode = countryCode;
        mHiddenAppList = hiddenAppList;
    }

    /**
     * Leaves the hidden app list null until setHiddenAppList is called.
     */
    public Country(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public ArrayList<String> getHiddenAppList() {
        return mHiddenAppList;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setHiddenAppList(ArrayList<String> hiddenAppList) {
        mHiddenAppList = hiddenAppList;
    }
}
