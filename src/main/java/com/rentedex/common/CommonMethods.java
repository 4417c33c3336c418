/*
 * Collects static helpers used across the screens: launching the dialer, SMS app or browser,
 * opening the settings, about and main screens, building data keys, logging, and filtering entries
 * for a menu. doAction dispatches an entry by its type to makeCall, openSMSApp or openUrl. The
 * preference key names defined here are read and written by PreferenceSettings in the same
 * package. Reading entries from Firebase Remote Config is the one instance method, so it needs a
 * CommonMethods object.
 */
package com.rentedex.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentedex.AboutActivity;
import com.rentedex.BusinessObjects.BalanceCheckData;
import com.rentedex.Main2Activity;
import com.rentedex.R;
import com.rentedex.SettingsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonMethods {
    public static String APP_NAME = "rentedex";
    private static final int INTENT_ABOUT = 2;
    private static final int INTENT_MAIN = 4;
    private static final int INTENT_SETTINGS = 3;
    /**
     * These keys are shared with PreferenceSettings for the default SharedPreferences file;
     * changing a value makes earlier saved choices look unset.
     */
    final static String PREF_KEY_NETWORK_CODE = "NetworkOperatorCode";
    final static String PREF_KEY_COUNTRY_CODE = "CountryCode";
    public final static String PREF_KEY_COUNTRY_NAME = "CountryName";
    final static String PREF_KEY_NETWORK_NAME = "NetworkOperatorName";

    public static void goToUrl(Context f, String url) {
        // Any failure, such as a malformed URL or no app to open it, is swallowed and nothing is
        // shown to the user.
        try {
            Uri uriUrl = Uri.parse(url);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            f.startActivity(launchBrowser);
        } catch (Exception ex) {
            // do nothing
        }

    }

    public static void hideSoftKeyboard(Activity f, View v) {
        InputMethodManager imm = (InputMethodManager) f.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Types are compared ignoring case with literal strings equal to the CommonVariables
     * constants; every other type, including call and info, gets the phone icon.
     */
    public static int getImageId(BalanceCheckData data) {
        if (data.getType().equalsIgnoreCase("sms")) {
            return R.drawable.ic_sms;
        } else if (data.getType().equalsIgnoreCase("web")) {
            return R.drawable.ic_worldwide;
        } else {
            return R.drawable.ic_call;
        }
    }

    public static void logMessage(String msg) {
        Log.v(APP_NAME, "mymessage::" + msg);
    }

    public static String getDataKeyName(String countryCode, String networkCode, String menuCode) {
        // Lower-cases each part, so country KE, network SAF and menu Main give data_ke_saf_main; a
        // null argument throws.
        String dataKeyName = "data_" + countryCode.toLowerCase() + "_" + networkCode.toLowerCase() + "_" + menuCode.toLowerCase();
        logMessage("dataKeyName:" + dataKeyName);
        return dataKeyName;
    }

    /**
     * Any type other than sms or web, including call, info and unknown types, is treated as a
     * phone number to dial.
     */
    public static void doAction(Activity f, BalanceCheckData data) {
        if (data.getType().equalsIgnoreCase(CommonVariables.BALANCE_CHECK_TYPE_SMS)) {
            openSMSApp(f, data.getPhone(), data.getSms());
        } else if (data.getType().equalsIgnoreCase(CommonVariables.BALANCE_CHECK_TYPE_WEB)) {
            openUrl(f, data.getUrl());
        } else {
            makeCall(f, data.getPhone());
        }
    }

    public static void makeCall(Activity f, String phoneNumber) {
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            try {
                // A # in a tel: URI would start a fragment and be cut off, so it is
                // percent-encoded; for example *144# becomes tel:*144%23.
                phoneNumber = phoneNumber.replace("#", Uri.encode("#"));
                Uri uriPhone = Uri.parse("tel:" + phoneNumber);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent launchCall = new Intent(Intent.ACTION_DIAL);
                launchCall.setData(uriPhone);
                f.startActivity(launchCall);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(f, "Call failed, please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static void openSMSApp(Activity f, String phone, String message) {
        if (phone != null && !phone.isEmpty()) {
            Uri smsUri = Uri.parse("sms:" + phone);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsUri);
            // The sms_body extra pre-fills the message only when there is text; the user still
            // sends it.
            if (!message.isEmpty()) {
                sendIntent.putExtra("sms_body", message);
            }

            try {
                f.startActivity(sendIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(f, "SMS failed, please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static void openUrl(Activity f, String url) {
        if (url != null && !url.isEmpty()) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse(url));
            f.startActivity(sendIntent);
        }
    }

    /**
     * this methods call settings activity
     * @param f This has to be an activity. For different fragments pass the relevant activity
     */
    public static void showSettingsActivity(Activity f, boolean showMainActivity) {
        Intent intent = new Intent(f, SettingsActivity.class);
        // This is passed as the showMainActivity extra; the result comes back to the caller's
        // onActivityResult under request code INTENT_SETTINGS.
        intent.putExtra("showMainActivity", showMainActivity);
        f.startActivityForResult(intent, INTENT_SETTINGS);
    }

    /**
     * this methods call about activity
     * @param f This has to be an activity. For different fragments pass the relevant activity
     */
    public static void showAboutActivity(Activity f) {
        Intent intent = new Intent(f, AboutActivity.class);
        f.startActivity(intent);
    }

    public static void showMainActivity(Activity f) {
        Intent intent = new Intent(f, Main2Activity.class);
        // Started for a result under request code INTENT_MAIN.
        f.startActivityForResult(intent, INTENT_MAIN);
    }

    /**
     * Items are kept by menu code alone, ignoring case, and info entries are dropped. A null
     * networkCode or menuCode gives an empty list. The result is sorted by BalanceCheckData's
     * natural order.
     */
    public static List<BalanceCheckData> GetFilteredData(List<BalanceCheckData> items, String networkCode, String menuCode) {
        logMessage("GetFilteredData. NetworkCode=" + networkCode + ", MenuCode=" + menuCode);

        List<BalanceCheckData> filteredItems = new ArrayList<>();
        if (items != null && networkCode != null) {
            for (BalanceCheckData item : items) {
                if (item.getMenu() != null && item.getMenu().equalsIgnoreCase(menuCode) && !item.getType().equalsIgnoreCase(CommonVariables.BALANCE_CHECK_TYPE_INFO)) {
                    filteredItems.add(item);
                }
            }
        }
        // Sorting uses BalanceCheckData's compareTo; a null items list returns a new empty list
        // rather than null.
        Collections.sort(filteredItems);
        return filteredItems;
    }


    public List<BalanceCheckData> getBalanceCheckDataFromConfig(List<BalanceCheckData> balanceCheckData, String remoteConfigKey) {
        List<BalanceCheckData> balanceCheckDataFinal = balanceCheckData;
        try {
            // Read from remote config, keeping the given data when the key is empty
            final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            String json = mFirebaseRemoteConfig.getString(remoteConfigKey);
            if (!json.isEmpty()) {
                Gson gson = new Gson();

                // The TypeToken carries the List<BalanceCheckData> element type, which a plain
                // class literal would lose to erasure, so Gson builds real BalanceCheckData
                // objects.
                balanceCheckDataFinal = gson.fromJson(json, new TypeToken<List<BalanceCheckData>>() {
                }.getType());
            }
        } catch (Exception ex) {
            // Any Remote Config or JSON failure is only printed, and the caller gets back the list
            // it passed in.
            ex.printStackTrace();
        }

        return balanceCheckDataFinal;
    }
}
