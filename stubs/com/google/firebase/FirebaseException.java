// Stand-in for Firebase Authentication: the base of the errors it reports.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
