// Stand-in for the Firebase SDK's Analytics (no registry here serves it): it sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * There is no analytics service here to receive the property, so it goes nowhere.
     */
    public void setUserProperty(String name, String value) {
    }
}
