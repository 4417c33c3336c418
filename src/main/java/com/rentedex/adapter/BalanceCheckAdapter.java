/*
 * Turns a list of balance-check entries into RecyclerView rows, each showing a name, a one-line
 * description of how the check is made and an action button. The row's look depends on the entry's
 * type, compared ignoring case against the CommonVariables constants, and the button icon comes
 * from CommonMethods.getImageId. Button taps are not acted on here: the bound entry is passed to
 * the listener, which decides what to do.
 */
package com.rentedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rentedex.BusinessObjects.BalanceCheckData;
import com.rentedex.BusinessObjects.OnListFragmentInteractionListener;
import com.rentedex.R;
import com.rentedex.common.CommonMethods;
import com.rentedex.common.CommonVariables;

import java.util.ArrayList;
import java.util.List;

public class BalanceCheckAdapter extends RecyclerView.Adapter<BalanceCheckAdapter.ViewHolder> {

    int selected_position = 0;

    private final List<BalanceCheckData> mValues;
    private final OnListFragmentInteractionListener mListener;
    private final Fragment fragment;

    /**
     * A null list becomes an empty one so getItemCount and binding never see null; a non-null list
     * is kept by reference, not copied.
     */
    public BalanceCheckAdapter(Fragment f, List<BalanceCheckData> items, OnListFragmentInteractionListener listener) {
        if (items != null) {
            mValues = items;
        } else {
            this.mValues = new ArrayList<>();
        }
        this.mListener = listener;
        this.fragment = f;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder stores the entry so the click listener set below can hand it on later.
        holder.mItem = mValues.get(position);
        // A recycled holder may still show the last entry's hidden button or description.
        holder.btnButton.setVisibility(View.VISIBLE);
        holder.tvDesc.setText("");

        if (holder.mItem != null) {
            holder.mContentView.setText(holder.mItem.getName());

            // Call rows read "dial " plus the phone, or just "dial " when no phone is set.
            if (holder.mItem.getType().equalsIgnoreCase(CommonVariables.BALANCE_CHECK_TYPE_CALL)) {
                holder.btnButton.setText(R.string.button_title_call);
                holder.tvDesc.setText("dial " + (holder.mItem.getPhone() != null ? holder.mItem.getPhone() : ""));
            } else if (holder.mItem.getType().equalsIgnoreCase(CommonVariables.BALANCE_CHECK_TYPE_SMS)) {
                // For example, sms BAL and phone 123 give: send "BAL" to 123.
                holder.tvDesc.setText("send " + '"' + holder.mItem.getSms() + '"' + " to " + holder.mItem.getPhone());
                holder.btnButton.setText(R.string.button_title_sms);
            } else if (holder.mItem.getType().equalsIgnoreCase(CommonVariables.BALANCE_CHECK_TYPE_WEB)) {
                holder.tvDesc.setText(holder.mItem.getUrl() + "");
                holder.btnButton.setText(R.string.button_title_web);
            } else if (holder.mItem.getType().equalsIgnoreCase(CommonVariables.BALANCE_CHECK_TYPE_INFO)) {
                // Info rows have no action, so the button is hidden and the description tells the
                // user what to do by hand: the SMS and phone together, the phone alone or the SMS
                // alone; with neither, it stays empty from the reset above.
                holder.btnButton.setVisibility(View.GONE);
                holder.tvDesc.setVisibility(View.VISIBLE);
                if ((holder.mItem.getPhone() != null && !holder.mItem.getPhone().equals(""))) {
                    if (holder.mItem.getSms() != null && !holder.mItem.getSms().equals("")) {
                        holder.tvDesc.setText("send " + '"' + holder.mItem.getSms() + '"' + " to " + holder.mItem.getPhone());
                    } else {
                        holder.tvDesc.setText(holder.mItem.getPhone());
                    }
                } else if ((holder.mItem.getSms() != null && !holder.mItem.getSms().equals(""))) {
                    holder.tvDesc.setText(holder.mItem.getSms());
                }
            } else {
                // Any unrecognised type is labelled as a call, matching CommonMethods.doAction,
                // which dials for every type other than sms and web.
                holder.btnButton.setText(R.string.button_title_call);
            }
            holder.btnButton.setCompoundDrawablesWithIntrinsicBounds(CommonMethods.getImageId(holder.mItem), 0, 0, 0);
        } else {
            holder.mContentView.setText(" ");
        }

        // The listener reads holder.mItem at click time rather than capturing the entry, so it
        // acts on whatever the holder was last bound to; with a null listener the button does
        // nothing.
        holder.btnButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mContentView;
        public final TextView tvDesc;
        public final Button btnButton;
        public BalanceCheckData mItem;

        /**
         * Looks up the row views once so every bind can reuse them; the layout must contain
         * content, tvDesc and btnButton.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = view.findViewById(R.id.content);
            tvDesc = view.findViewById(R.id.tvDesc);
            btnButton = view.findViewById(R.id.btnButton);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
