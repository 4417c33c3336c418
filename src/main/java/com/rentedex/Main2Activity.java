/*
 * Opens on the saved network's short codes or, when nothing has been saved yet, redirects to
 * Settings and closes itself before any layout exists. Otherwise a ViewPager is given a
 * SectionsPagerAdapter built from this activity and its fragment manager. The options menu opens
 * Settings or About, and a tapped list row comes back through the listener interface to
 * CommonMethods.doAction.
 */
package com.rentedex;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rentedex.BusinessObjects.BalanceCheckData;
import com.rentedex.BusinessObjects.OnListFragmentInteractionListener;
import com.rentedex.common.CommonMethods;
import com.rentedex.common.PreferenceSettings;
import com.rentedex.ui.main.SectionsPagerAdapter;

/**
 * The main screen: one tab of short codes for each menu of the saved network.
 */
public class Main2Activity extends FragmentActivity implements OnListFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing chosen yet: the user picks a network first, and Settings opens this screen again.
        if (PreferenceSettings.getData(this) == null) {
            // True asks Settings to start this screen after saving, since this instance is
            // finishing and will be gone.
            CommonMethods.showSettingsActivity(this, true);
            // The return after finish keeps setContentView and the pager from running for a screen
            // that is about to close.
            finish();
            return;
        }
        setContentView(R.layout.activity_main2);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // False: Settings only finishes after saving, which uncovers this screen still
            // underneath.
            CommonMethods.showSettingsActivity(this, false);
            return true;
        } else if (item.getItemId() == R.id.action_about) {
            CommonMethods.showAboutActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onListFragmentInteraction(BalanceCheckData item) {
        // The tests show doAction dialling, texting or browsing according to the item's type.
        CommonMethods.doAction(this, item);
    }
}
