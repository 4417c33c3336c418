/*
 * Saves and restores the user's chosen country and network operator in the default
 * SharedPreferences, using the key names from CommonMethods, and copies the choice into Firebase
 * Analytics user properties. setData writes the choice; getData and getDataCountry read it back as
 * bare objects with only code and name filled. The two ForSpinner methods take the saved network
 * code and look it up in a loaded country list, so they return the list's own instances rather
 * than bare copies. Preference and analytics errors are logged rather than thrown.
 */
package com.rentedex.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rentedex.BusinessObjects.Country;
import com.rentedex.BusinessObjects.NetworkOperator;

import java.util.List;

public class PreferenceSettings {
    public static void setData(FirebaseAnalytics mFirebaseAnalytics, Activity f, Country country, NetworkOperator networkOperator) {
        try {
            // Null arguments become empty objects so the writes below run with null fields instead
            // of throwing.
            if(country == null)
            {
                country = new Country();
            }
            if(networkOperator == null)
            {
                networkOperator = new NetworkOperator();
            }
            SharedPreferences actSetting = PreferenceManager.getDefaultSharedPreferences(f);
            // Each key is written with its own editor and applied asynchronously, and apply does
            // not report failures.
            actSetting.edit().putString(CommonMethods.PREF_KEY_COUNTRY_NAME, country.getCountryName()).apply();
            actSetting.edit().putString(CommonMethods.PREF_KEY_COUNTRY_CODE, country.getCountryCode()).apply();
            actSetting.edit().putString(CommonMethods.PREF_KEY_NETWORK_CODE, networkOperator.getNetworkCode()).apply();
            actSetting.edit().putString(CommonMethods.PREF_KEY_NETWORK_NAME, networkOperator.getNetworkName()).apply();

            if(mFirebaseAnalytics != null)
            {
                // An analytics failure is caught on its own and only logged.
                try
                {
                    mFirebaseAnalytics.setUserProperty("COUNTRY_NAME", country.getCountryName());
                    mFirebaseAnalytics.setUserProperty("COUNTRY_CODE", country.getCountryCode());
                    mFirebaseAnalytics.setUserProperty("NETWORK_CODE", networkOperator.getNetworkCode());
                    mFirebaseAnalytics.setUserProperty("NETWORK_NAME", networkOperator.getNetworkName());
                }catch (Exception ex){
                    Log.e(CommonMethods.APP_NAME, ex.getMessage() != null ? ex.getMessage() : "");
                }
            }

        } catch (Exception ex) {
            Log.e(CommonMethods.APP_NAME, ex.getMessage() != null ? ex.getMessage() : "");
        }
    }

    public static NetworkOperator getData(Activity f) {
        NetworkOperator networkOperator = new NetworkOperator();
        try {
            if (f != null) {
                SharedPreferences actSetting = PreferenceManager.getDefaultSharedPreferences(f);
                // Missing keys read as empty strings, so a choice that was never saved shows up as
                // an empty code.
                networkOperator.setNetworkCode(actSetting.getString(CommonMethods.PREF_KEY_NETWORK_CODE, ""));
                networkOperator.setNetworkName(actSetting.getString(CommonMethods.PREF_KEY_NETWORK_NAME, ""));
            }
        } catch (Exception ex) {
            Log.e(CommonMethods.APP_NAME, ex.getMessage() != null ? ex.getMessage() : "");
        }

        // An empty code means no network has been chosen, so callers get null rather than a blank
        // operator.
        if (networkOperator.getNetworkCode() == null || networkOperator.getNetworkCode().isEmpty()) {
            return null;
        }
        return networkOperator;
    }

    public static Country getDataCountry(Activity f) {
        Country country = new Country();
        try {
            if (f != null) {
                SharedPreferences actSetting = PreferenceManager.getDefaultSharedPreferences(f);
                country.setCountryName(actSetting.getString(CommonMethods.PREF_KEY_COUNTRY_NAME, ""));
                country.setCountryCode(actSetting.getString(CommonMethods.PREF_KEY_COUNTRY_CODE, ""));
            }
        } catch (Exception ex) {
            Log.e(CommonMethods.APP_NAME, ex.getMessage() != null ? ex.getMessage() : "");
        }

        // When f is null the name stays null and this returns null before the code is read;
        // otherwise a saved country with an empty code also returns null.
        if (country.getCountryName() == null || country.getCountryCode().isEmpty()) {
            return null;
        }
        return country;
    }

    public static NetworkOperator getNetworkOperatorForSpinner(Activity f, List<Country> countries ) {
        NetworkOperator networkOperatorPref = getData(f);
        // Matches by network code only, scanning countries in list order, and returns the first
        // operator with that code; the saved name is not compared.
        if (networkOperatorPref != null && countries != null) {

            for (Country country : countries) {
                if (country.getNetworks() != null) {
                    for (NetworkOperator networkOperator : country.getNetworks()) {
                        if (networkOperator.getNetworkCode() != null &&
                                networkOperator.getNetworkCode().equals(networkOperatorPref.getNetworkCode())) {
                            return networkOperator;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static Country getCountryForSpinner(Activity f, List<Country> countries ) {
        NetworkOperator networkOperatorPref = getData(f);
        // Uses the same search as getNetworkOperatorForSpinner but returns the country that
        // contains the matching network, so the saved country code is never consulted.
        if (networkOperatorPref != null && countries != null) {

            for (Country country : countries) {
                if (country.getNetworks() != null) {
                    for (NetworkOperator networkOperator : country.getNetworks()) {
                        if (networkOperator.getNetworkCode() != null &&
                                networkOperator.getNetworkCode().equals(networkOperatorPref.getNetworkCode())) {
                            return country;
                        }
                    }
                }
            }
        }
        return null;
    }


}
