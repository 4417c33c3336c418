/*
 * Callback that receives a row's entry when its button is tapped.
 */
package com.rentedex.BusinessObjects;

public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(BalanceCheckData item);

}
