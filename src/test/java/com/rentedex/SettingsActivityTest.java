/*
 * Runs SettingsActivity over served Remote Config data. The first test picks Uganda and its second
 * network on a first run, saves, and checks the stored codes, the start of the main screen and
 * that a later visit preselects the same pair; the second shows that with no country list the
 * spinners stay empty and Save only closes.
 */
package com.rentedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.rentedex.common.CommonVariables;
import com.rentedex.common.PreferenceSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void firstRunSavesTheChosenNetworkOpensMainAndPreselectsItLater() throws Exception {
        // The country list is served under its Remote Config key, and the intent's true flag marks
        // a first run.
        TestData.serve(tmp, TestData.DATABASE, CommonVariables.REMOTE_CONFIG_KEY_COUNTRY_LIST, TestData.COUNTRIES);
        Intent intent = new Intent().putExtra("showMainActivity", true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Spinner countries = settings.findViewById(R.id.spinnerCountry);
        Spinner networks = settings.findViewById(R.id.spinnerNetwork);
        assertEquals(2, countries.getCount());

        countries.setSelection(1);
        // Idling lets the country listener refill the network spinner before it is read, so
        // position 0 is now Nile.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nile", networks.getItemAtPosition(0).toString());
        networks.setSelection(1);
        // Position 1 of Uganda's networks is Pearl, code PT.
        settings.findViewById(R.id.btnSave).performClick();

        assertEquals("PT", PreferenceSettings.getData(settings).getNetworkCode());
        assertEquals("UG", PreferenceSettings.getDataCountry(settings).getCountryCode());
        assertEquals(Main2Activity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());

        // A new instance without the flag must preselect the pair just stored.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Uganda", ((Spinner) reopened.findViewById(R.id.spinnerCountry)).getSelectedItem().toString());
        assertEquals("Pearl", ((Spinner) reopened.findViewById(R.id.spinnerNetwork)).getSelectedItem().toString());
    }

    @Test
    public void noCountryListGivesEmptySpinnersAndSavingOnlyCloses() throws Exception {
        // No country key is served, so both spinners have nothing to show.
        TestData.serve(tmp, TestData.DATABASE);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(0, ((Spinner) settings.findViewById(R.id.spinnerCountry)).getCount());

        settings.findViewById(R.id.btnSave).performClick();

        assertNull(PreferenceSettings.getData(settings));
        // Nothing is saved and no main screen starts, since the spinners held no selection and no
        // flag was passed.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(settings.isFinishing());
    }
}
