// Stand-in for Firebase Authentication: no account has that e-mail.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidUserException extends FirebaseException {

    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
