package com.rentedex.BusinessObjects;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseUtils {
    private static DatabaseReference mReferenceBalanceCheck;

    /**
     * Returns the shared root database reference, creating it on first use.
     */
    public static DatabaseReference getDatabaseRef() {
        // Persistence can only be enabled before the first reference is taken, so it runs once
        // here and the reference is cached after that.
        if (mReferenceBalanceCheck == null) {
            FirebaseDatabase mFirebaseInstance = FirebaseDatabase.getInstance();
            mFirebaseInstance.setPersistenceEnabled(true); // this line must come before creating reference
            mReferenceBalanceCheck = mFirebaseInstance.getReference();
        }
        return mReferenceBalanceCheck;
    }
}
