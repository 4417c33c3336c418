// Stand-in for the Firebase SDK's Realtime Database (no registry here serves it).
package com.google.firebase.database;

import java.io.File;
import java.util.Collections;

/**
 * Plays the server from a JSON file: database.json in the folder named by the system property
 * firebase.stub.dir (stubs/data when unset). The file is read anew for every listener added.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * Nothing is cached here: every read goes to the file, as if always online.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    static File dataFile() {
        return new File(System.getProperty("firebase.stub.dir", "stubs/data"), "database.json");
    }
}
