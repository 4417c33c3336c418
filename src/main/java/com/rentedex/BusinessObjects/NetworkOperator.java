/*
 * Describes one mobile network: its code, its display name and the balance-check entries that
 * belong to it. It is shaped for Firebase Realtime Database mapping, with unknown properties
 * ignored. PreferenceSettings matches operators by code alone to restore the saved selection.
 */
package com.rentedex.BusinessObjects;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class NetworkOperator {
    private String NetworkCode;
    private String NetworkName;
    private List<BalanceCheckData> ShortCodes;

    public String getNetworkName() {
        return NetworkName;
    }

    public void setNetworkName(String networkName) {
        NetworkName = networkName;
    }

    public String getNetworkCode() {
        return NetworkCode;
    }

    public void setNetworkCode(String networkCode) {
        NetworkCode = networkCode;
    }

    public List<BalanceCheckData> getShortCodes() {
        return ShortCodes;
    }

    public void setShortCodes(List<BalanceCheckData> shortCodes) {
        ShortCodes = shortCodes;
    }

    /**
     * Firebase needs this constructor to create the bean before setting its fields.
     */
    public NetworkOperator() {
    }

    /**
     * Arguments come name first, then code, the reverse of the field order.
     */
    public NetworkOperator(String networkName, String networkCode, List<BalanceCheckData> shortCodes) {
        NetworkName = networkName;
        NetworkCode = networkCode;
        ShortCodes = shortCodes;
    }

    @Override
    public String toString() {
        return NetworkName;
    }
}
