/*
 * Shared constants: the balance-check type names, compared ignoring case by the adapter and
 * CommonMethods, a log tag, and the Remote Config keys for the network and country lists.
 */
package com.rentedex.common;

public class CommonVariables {
    public static final String TAG = "RenteDex";
    public static final String BALANCE_CHECK_TYPE_CALL = "call";
    public static final String BALANCE_CHECK_TYPE_SMS = "sms";
    public static final String BALANCE_CHECK_TYPE_WEB = "web";
    public static final String BALANCE_CHECK_TYPE_INFO = "info";
    public final static String REMOTE_CONFIG_KEY_NETWORK_LIST = "data_networks";
    public final static String REMOTE_CONFIG_KEY_COUNTRY_LIST = "data_country";
}
