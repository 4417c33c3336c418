/*
 * Exercises the main screen over served Firebase files: TestData.serve writes the database and
 * Remote Config data, TestData.save stores a chosen country and network, and each test builds
 * Main2Activity with Robolectric and reads its tabs back. list finds a tab's fragment by the tag
 * its pager gives it, and rows turns every bound row into "name | description | button". Between
 * them the tests cover the first-run redirect, per-menu filtering and name order, reloading after
 * a change of network, the three row actions, row reuse, the Remote Config fallback and the
 * options menu.
 */
package com.rentedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentedex.BusinessObjects.BalanceCheckData;
import com.rentedex.adapter.BalanceCheckAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Holds the files serve writes; each test gets a new folder, removed after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startWithNothingSavedOpensSettingsForTheFirstRun() throws Exception {
        TestData.serve(tmp, TestData.DATABASE);
        // By the end of setup() onCreate has already started Settings and finished, so only the
        // recorded intent is left to check.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("showMainActivity", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTabListsTheSavedNetworksHomeCodesInNameOrder() throws Exception {
        TestData.serve(tmp, TestData.DATABASE);
        TestData.save("KE", "KC");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();

        // Tab 0 holds KC's home entries: "HOME" matches ignoring case, the info entry Care is
        // dropped, PT's Airtime is left out, and the names sort B, C, M.
        assertEquals(Arrays.asList(
                "Balance by SMS | send \"BAL\" to 144 | SMS",
                "Check balance | dial *144# | Call",
                "My account | https://example.com/me | Web"), rows(main, 0));
        // Tab 1 holds the single bundles entry of KC.
        assertEquals(Arrays.asList("Data | dial *544# | Call"), rows(main, 1));
    }

    @Test
    public void comingBackFromSettingsListsTheNewNetwork() throws Exception {
        TestData.serve(tmp, TestData.DATABASE);
        TestData.save("KE", "KC");
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        // The new choice is saved while the screen is alive; the stop and restart that follow
        // stand for a trip to Settings and back, after which tab 0 must show PT's code.
        TestData.save("UG", "PT");
        controller.pause().stop().restart().start().resume();

        assertEquals(Arrays.asList("Airtime | dial *156# | Call"), rows(controller.get(), 0));
    }

    @Test
    public void rowButtonsDialTextOrBrowse() throws Exception {
        TestData.serve(tmp, TestData.DATABASE);
        TestData.save("KE", "KC");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Rows are in name order, so children 0, 1 and 2 are the SMS, call and web entries.
        RecyclerView list = list(main, 0);

        list.getChildAt(0).findViewById(R.id.btnButton).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:144", sms.getDataString());
        assertEquals("BAL", sms.getStringExtra("sms_body"));

        list.getChildAt(1).findViewById(R.id.btnButton).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The # of *144# is percent-encoded as %23, since a raw # would start a URI fragment and
        // cut the code short.
        assertEquals("tel:*144%23", call.getDataString());

        list.getChildAt(2).findViewById(R.id.btnButton).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/me", web.getDataString());
    }

    @Test
    public void rowReusedAfterAnInfoEntryShowsItsButtonAgain() {
        // Binding an info entry and then a call entry into the same holder mirrors RecyclerView
        // reusing a row; the call binding must make the button visible again.
        List<BalanceCheckData> entries = TestData.codes(
                "[{'Type':'info','Name':'Care','Phone':'100'},{'Type':'call','Name':'Check','Phone':'*144#'}]");
        // The first and last arguments are null; only view creation and binding run here.
        BalanceCheckAdapter adapter = new BalanceCheckAdapter(null, entries, null);
        BalanceCheckAdapter.ViewHolder row = adapter.onCreateViewHolder(
                new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);

        assertEquals(View.VISIBLE, row.btnButton.getVisibility());
    }

    @Test
    public void unreadableDatabaseShowsTheRemoteConfigCodes() throws Exception {
        // With no database file the database read fails, and the served Remote Config codes are
        // shown instead, with their info entry filtered out as database entries are.
        TestData.serve(tmp, null, "data_ke_kc_home", TestData.json(
                "[{'Menu':'home','Type':'call','Name':'From config','Phone':'*100#'},"
                        + "{'Menu':'home','Type':'info','Name':'Hidden','Phone':'1'}]"));
        TestData.save("KE", "KC");
        // Background tasks run inline and the looper is idled so the fallback's result reaches the
        // list before rows are read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("From config | dial *100# | Call"), rows(main, 0));
    }

    @Test
    public void menuOpensSettingsAndAbout() throws Exception {
        TestData.serve(tmp, TestData.DATABASE);
        TestData.save("KE", "KC");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The default of true makes this pass only when the extra is actually present and false.
        assertFalse(settings.getBooleanExtra("showMainActivity", true));

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_about));
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Finding the app name in the content view is enough to show that the about layout
        // inflated.
        aboutActivity.findViewById(android.R.id.content).findViewsWithText(found, "RenteDex", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    private static RecyclerView list(Main2Activity main, int tab) {
        // Idling first lets the pager attach its fragments and the lists lay out before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView();
    }

    private static List<String> rows(Main2Activity main, int tab) {
        RecyclerView list = list(main, tab);
        List<String> rows = new ArrayList<>();
        // Only rows currently laid out are children, which is every row for these short lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.content) + " | " + text(row, R.id.tvDesc) + " | " + text(row, R.id.btnButton));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
