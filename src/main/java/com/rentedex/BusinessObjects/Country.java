/*
 * Holds one country's code, name and list of network operators as a plain bean that Firebase
 * Realtime Database can fill from a snapshot, ignoring unknown properties. PreferenceSettings
 * stores the code and name, and searches the network lists to restore a saved choice.
 */
package com.rentedex.BusinessObjects;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.List;

@IgnoreExtraProperties
public class Country {
    private String CountryCode;
    private String CountryName;
    private ArrayList<NetworkOperator> Networks;

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public ArrayList<NetworkOperator> getNetworks() {
        return Networks;
    }

    public void setNetworks(ArrayList<NetworkOperator> networks) {
        Networks = networks;
    }

    /**
     * Firebase needs this no-argument constructor to create the object before it calls the
     * setters.
     */
    public Country() {
    }

    public Country(String countryCode, String countryName, ArrayList<NetworkOperator> networks) {
        CountryCode = countryCode;
        CountryName = countryName;
        Networks = networks;
    }


    public void StoreDetails(List<NetworkOperator> listOfNetworks) {
        Networks = new ArrayList<>();
    }

    /**
     * Returning only the name lets any view that renders items through toString, such as a
     * spinner's ArrayAdapter, show the country name.
     */
    @Override
    public String toString() {
        return CountryName;
    }
}
