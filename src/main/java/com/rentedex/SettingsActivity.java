/*
 * Parses the country list from a Remote Config JSON string, fills the country spinner, and refills
 * the network spinner from whichever country is selected. The saved choice, looked up in that same
 * parsed list, preselects both spinners. Save stores the selected pair, starts the main screen
 * only when the intent asked for it, and then finishes.
 */
package com.rentedex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentedex.BusinessObjects.Country;
import com.rentedex.BusinessObjects.NetworkOperator;
import com.rentedex.common.CommonMethods;
import com.rentedex.common.CommonVariables;
import com.rentedex.common.PreferenceSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose a country and one of its networks, and saves the choice.
 */
public class SettingsActivity extends Activity {
    private Spinner spinnerCountry;
    private Spinner spinnerNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        spinnerCountry = findViewById(R.id.spinnerCountry);
        spinnerNetwork = findViewById(R.id.spinnerNetwork);

        // An empty value gives no countries rather than a null list.
        List<Country> countries = new Gson().fromJson(
                FirebaseRemoteConfig.getInstance().getString(CommonVariables.REMOTE_CONFIG_KEY_COUNTRY_LIST),
                new TypeToken<List<Country>>() {
                }.getType());
        final List<Country> countryList = countries != null ? countries : new ArrayList<Country>();
        // Looked up once and captured by the listener, so every refill of the network spinner
        // compares against an object from this same countryList; with nothing saved it is null and
        // index 0 is used.
        final NetworkOperator savedNetwork = PreferenceSettings.getNetworkOperatorForSpinner(this, countryList);

        spinnerCountry.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, countryList));
        // indexOf gives -1 when nothing is saved or the saved country isn't in the list; Math.max
        // turns that into 0, the first country.
        spinnerCountry.setSelection(Math.max(0, countryList.indexOf(PreferenceSettings.getCountryForSpinner(this, countryList))));
        // The spinner reports its initial selection once laid out, and that call is what first
        // fills the network spinner.
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes countryList directly because the adapter was built from it; a
                // country with no networks gets an empty list instead of a null one.
                List<NetworkOperator> networks = countryList.get(position).getNetworks();
                if (networks == null) {
                    networks = new ArrayList<>();
                }
                spinnerNetwork.setAdapter(new ArrayAdapter<>(SettingsActivity.this, android.R.layout.simple_spinner_dropdown_item, networks));
                // The saved network is found by identity, so it is selected only in its own country.
                spinnerNetwork.setSelection(Math.max(0, networks.indexOf(savedNetwork)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With empty spinners both selected items are null, and the tests expect nothing
                // to be saved then.
                PreferenceSettings.setData(FirebaseAnalytics.getInstance(SettingsActivity.this), SettingsActivity.this,
                        (Country) spinnerCountry.getSelectedItem(), (NetworkOperator) spinnerNetwork.getSelectedItem());
                // Only the first run passes true, because the main screen finished itself before
                // opening Settings.
                if (getIntent().getBooleanExtra("showMainActivity", false)) {
                    CommonMethods.showMainActivity(SettingsActivity.this);
                }
                finish();
            }
        });
    }
}
