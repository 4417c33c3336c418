/*
 * Shows one tab's list of balance-check short codes, chosen by a menu code and a column count
 * passed in as arguments. onCreate reads those arguments and onCreateView sets up the
 * RecyclerView. While the fragment is started, a Firebase query listener loads the saved network
 * operator's codes. If that read is cancelled, LoadAsync fetches codes from a config key in the
 * background. Both paths end in BindData, which filters the list and installs a fresh adapter.
 * onStop removes the listener, so the next onStart can add a new one without the two overlapping.
 */
package com.rentedex.ui.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.rentedex.BusinessObjects.BalanceCheckData;
import com.rentedex.BusinessObjects.Country;
import com.rentedex.BusinessObjects.FirebaseUtils;
import com.rentedex.BusinessObjects.NetworkOperator;
import com.rentedex.BusinessObjects.OnListFragmentInteractionListener;
import com.rentedex.R;
import com.rentedex.adapter.BalanceCheckAdapter;
import com.rentedex.common.CommonMethods;
import com.rentedex.common.CommonVariables;
import com.rentedex.common.PreferenceSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class BalanceCheckFragment extends Fragment {

    /**
     * Bundle keys for the two arguments; they match the keys BalanceCheckFragmentArgs reads and
     * writes, so the two classes can share one bundle.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_DATA_MENU_CODE = "data-menu-code";
    /**
     * With no arguments this stays 1, so onCreateView picks a linear layout.
     */
    private int mColumnCount = 1;
    /**
     * Kept only when the fragment has no arguments bundle; it is part of the config key and of the
     * filter in BindData.
     */
    private String mDataMenuCode = "home";
    /**
     * Set in onAttach and cleared in onDetach; each adapter built by BindData receives it.
     */
    private OnListFragmentInteractionListener mListener;
    private DatabaseReference mDatabase;
    /**
     * Stays null when the inflated root is not a RecyclerView, and then onStart and BindData do
     * nothing.
     */
    private RecyclerView recyclerView ;
    private DatabaseReference mReferenceBalanceCheck;
    /**
     * The query and listener are kept so onStop can detach exactly the listener that onStart
     * added; the query is set back to null after removal.
     */
    private Query mBalanceCheckQuery;
    private ValueEventListener mBalanceCheckListener;


    /**
     * The framework re-creates fragments through this no-argument constructor, so state must come
     * from the arguments bundle.
     */
    public BalanceCheckFragment() {
    }

    @SuppressWarnings("unused")
    public static BalanceCheckFragment newInstance(int columnCount, String dataMenuCode) {
        BalanceCheckFragment fragment = new BalanceCheckFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putString(ARG_DATA_MENU_CODE, dataMenuCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt gives 0 when the key is absent, which still leads to a linear layout because
            // 0 is not above 1.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            mDataMenuCode = getArguments().getString(ARG_DATA_MENU_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CommonMethods.logMessage("onCreateView");
        View view = inflater.inflate(R.layout.fragment_balance_check, container, false);
        // Set the layout manager and item dividers
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            // For example, a count of 0 or 1 gives a single-column list, and a count of 3 gives a
            // grid of 3 spans.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        CommonMethods.logMessage("context");
        super.onAttach(context);
        // The cast only runs when the host implements the interface, so mListener is never null
        // while the fragment is attached.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonMethods.logMessage("onStart");
        //bind the shortcode data, if there is
        if (recyclerView != null) {
            // Nothing is queried when no operator or network code is saved, and the list then
            // stays empty.
            NetworkOperator networkOperator = PreferenceSettings.getData(getActivity());
            if (networkOperator != null && networkOperator.getNetworkCode() != null && getActivity() != null) {
                mReferenceBalanceCheck = FirebaseUtils.getDatabaseRef();
                // The server filters shortCodes to entries whose NetworkCode equals the operator's
                // code. The listener fires on the first load and on every later change until onStop
                // removes it, and each call rebuilds the adapter.
                mBalanceCheckQuery = mReferenceBalanceCheck.child("BalanceCheckData").child("shortCodes")
                        .orderByChild("NetworkCode")
                        .equalTo(networkOperator.getNetworkCode());
                // addValueEventListener returns the same listener it was given, and that listener
                // is stored for removal in onStop.
                mBalanceCheckListener = mBalanceCheckQuery
                        .addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                // Result will be held here
                                List<BalanceCheckData> _data = new ArrayList<>();
                                List<String> _dataKeys = new ArrayList<>();
                                // When nothing matches, an empty list is still bound, which clears
                                // rows left from an earlier load.
                                if (snapshot.exists()) {
                                    for (DataSnapshot data : snapshot.getChildren()) {
                                        BalanceCheckData checkData = data.getValue(BalanceCheckData.class);
                                        _data.add(checkData);
                                        Log.d(CommonVariables.TAG, "data.getName() => " + checkData.getName());
                                        // The keys are gathered only for the log line below.
                                        _dataKeys.add(data.getKey());
                                    }
                                }
                                Log.d(CommonVariables.TAG, " key => " + _dataKeys);

                                BindData(_data);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // The database can't be read: this tab's codes come from Remote Config instead.
                                Country country = PreferenceSettings.getDataCountry(getActivity());
                                // Without a saved country no config key can be built, so nothing
                                // is bound.
                                if (country != null) {
                                    // The config key is built from the country code, the network
                                    // code and this tab's menu code.
                                    new LoadAsync(BalanceCheckFragment.this).execute(CommonMethods.getDataKeyName(
                                            country.getCountryCode(), networkOperator.getNetworkCode(), mDataMenuCode));
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart adds a new listener, so the old one must not keep firing.
        if (mBalanceCheckQuery != null) {
            mBalanceCheckQuery.removeEventListener(mBalanceCheckListener);
            // Clearing the query makes a second onStop skip the removal.
            mBalanceCheckQuery = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /*
    Bind All Shortcode Data Here, either the fetched data or default values
     */
    private void BindData(List<BalanceCheckData> balanceCheckDataList) {
        // A null list or a missing view leaves the current adapter untouched.
        if (balanceCheckDataList != null && this.recyclerView != null) {
            // If no operator is saved, this empty list is bound and the tab shows no rows.
            List<BalanceCheckData> _data = new ArrayList<>();
            NetworkOperator networkOperator = PreferenceSettings.getData(getActivity());
            if (networkOperator != null && networkOperator.getNetworkCode() != null) {
                CommonMethods.logMessage("BindData. networkOperator.NetworkCode=" + networkOperator.getNetworkCode());
                // The rows become whatever CommonMethods.GetFilteredData returns for this list,
                // network code and menu code.
                _data = CommonMethods.GetFilteredData(balanceCheckDataList, networkOperator.getNetworkCode(), this.mDataMenuCode);
            }

            // A new adapter replaces the old one on every call instead of updating it in place.
            BalanceCheckAdapter adapter = new BalanceCheckAdapter(this, _data, mListener);
            this.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * doInBackground runs off the main thread, and its result reaches onPostExecute back on the
     * main thread, where the view is updated.
     */
    private static class LoadAsync extends AsyncTask<String, Integer, List<BalanceCheckData>> {
        private WeakReference<BalanceCheckFragment> fragmentReference;

        // only retain a weak reference to the fragment
        LoadAsync(BalanceCheckFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected List<BalanceCheckData> doInBackground(String... remoteConfigKeys) {
            // This empty list is handed to getBalanceCheckDataFromConfig, and that method's return
            // value becomes the task's result.
            ArrayList<BalanceCheckData> result = new ArrayList<>();
            CommonMethods commonMethods = new CommonMethods();
            // Only the first key passed to execute is used.
            return commonMethods.getBalanceCheckDataFromConfig(result, remoteConfigKeys[0]);
        }

        @Override
        protected void onPostExecute(List<BalanceCheckData> balanceCheckDataList) {
            CommonMethods.logMessage("onPostExecute");
            // If the fragment has already been collected, the loaded list is dropped.
            BalanceCheckFragment fragment = fragmentReference.get();
            if (fragment != null) {
                fragment.BindData(balanceCheckDataList);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }
}
