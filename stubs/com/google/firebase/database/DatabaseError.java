// Stand-in for the Firebase SDK's Realtime Database (no registry here serves it).
package com.google.firebase.database;

/**
 * Tells a listener why its read failed.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
