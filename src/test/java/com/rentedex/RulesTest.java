/*
 * Checks the shared helpers directly, without a full screen: filtering and sorting of short codes,
 * the Remote Config fallback when the key is missing or the JSON is bad, how the saved choice is
 * found in a parsed country list, the fragment argument round trip, and the URL and keyboard
 * helpers.
 */
package com.rentedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentedex.BusinessObjects.BalanceCheckData;
import com.rentedex.BusinessObjects.Country;
import com.rentedex.common.CommonMethods;
import com.rentedex.common.PreferenceSettings;
import com.rentedex.ui.main.BalanceCheckFragment;
import com.rentedex.ui.main.BalanceCheckFragmentArgs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void filteredDataKeepsTheMenuIgnoringCaseDropsInfoAndSortsByName() {
        List<BalanceCheckData> items = TestData.codes("[{'Menu':'Vas','Type':'sms','Name':'b'},{'Menu':'vas','Type':'INFO','Name':'c'},"
                + "{'Menu':'home','Type':'call','Name':'d'},{'Type':'call','Name':'e'},{'Menu':'VAS','Type':'web','Name':'a'}]");

        // Only a and b remain for "vas": "Vas" and "VAS" match ignoring case, the INFO entry is
        // dropped whatever its case, and "home" and the entry with no menu don't match; sorting
        // puts a before b.
        List<BalanceCheckData> vas = CommonMethods.GetFilteredData(items, "KC", "vas");
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(vas.get(0).getName(), vas.get(1).getName()));
        assertEquals(2, vas.size());
        // Any null among the list, network code and menu code gives an empty list rather than null
        // or an exception.
        assertTrue(CommonMethods.GetFilteredData(null, "KC", "vas").isEmpty());
        assertTrue(CommonMethods.GetFilteredData(items, null, "vas").isEmpty());
        assertTrue(CommonMethods.GetFilteredData(items, "KC", null).isEmpty());
    }

    @Test
    public void remoteConfigCodesKeepTheGivenListForAnEmptyKeyOrBadJson() throws Exception {
        // Only the key "bad" is served, holding truncated JSON; "missing" is absent from the file.
        TestData.serve(tmp, null, "bad", "[{'Name':");
        List<BalanceCheckData> given = new ArrayList<>();

        // assertSame checks that the very list passed in comes back, not a new empty one, both for
        // a missing key and for JSON that can't be parsed.
        assertSame(given, new CommonMethods().getBalanceCheckDataFromConfig(given, "missing"));
        assertSame(given, new CommonMethods().getBalanceCheckDataFromConfig(given, "bad"));
    }

    @Test
    public void spinnerChoiceIsTheSavedNetworkInTheCountryList() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Country> countries = new Gson().fromJson(TestData.COUNTRIES, new TypeToken<List<Country>>() {
        }.getType());
        // A country with null networks is put first so the lookups have to pass over it; Uganda
        // moves to index 2, with Pearl at network index 1.
        countries.add(0, new Country("XX", "No networks", null));
        assertNull(PreferenceSettings.getData(activity));
        assertNull(PreferenceSettings.getNetworkOperatorForSpinner(activity, countries));
        assertNull(PreferenceSettings.getCountryForSpinner(activity, countries));

        TestData.save("UG", "PT");

        // assertSame: the lookups return the objects held in the given list, which is what lets
        // SettingsActivity's indexOf find them.
        assertSame(countries.get(2).getNetworks().get(1), PreferenceSettings.getNetworkOperatorForSpinner(activity, countries));
        assertSame(countries.get(2), PreferenceSettings.getCountryForSpinner(activity, countries));
        // A null country list gives null rather than an exception.
        assertNull(PreferenceSettings.getCountryForSpinner(activity, null));
    }

    @Test
    public void publicHelpersWorkForTheirCallers() {
        Bundle fragmentArgs = BalanceCheckFragment.newInstance(2, "vas").getArguments();
        // The bundle from newInstance must read back with the same column count and menu code and
        // equal one built through the Builder.
        BalanceCheckFragmentArgs args = BalanceCheckFragmentArgs.fromBundle(fragmentArgs);
        assertEquals(2, args.getColumnCount());
        assertEquals("vas", args.getDataMenuCode());
        assertEquals(args, new BalanceCheckFragmentArgs.Builder().setColumnCount(2).setDataMenuCode("vas").build());
        // A bundle without the key falls back to the menu code "others"; an explicit null under
        // the key is rejected with IllegalArgumentException.
        assertEquals("others", BalanceCheckFragmentArgs.fromBundle(new Bundle()).toBundle().getString("data-menu-code"));
        Bundle nullMenu = new Bundle();
        nullMenu.putString("data-menu-code", null);
        try {
            BalanceCheckFragmentArgs.fromBundle(nullMenu);
            throw new AssertionError("a null menu code was taken");
        } catch (IllegalArgumentException expected) {
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // goToUrl starts a plain ACTION_VIEW intent whose data is the URL as given.
        CommonMethods.goToUrl(activity, "https://example.com");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com", view.getDataString());

        EditText field = new EditText(activity);
        activity.setContentView(field);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that hideSoftKeyboard has something to hide; otherwise
        // the final assert would hold without it.
        keyboard.showSoftInput(field, 0);
        CommonMethods.hideSoftKeyboard(activity, field);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
