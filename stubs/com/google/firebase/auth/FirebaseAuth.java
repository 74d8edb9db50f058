// Stand-in for Firebase Authentication: phone sign-in with a code "sent" to the Android log, and
// e-mail sign-in against the accounts in the file named by the system property
// "firebase.auth.accounts" (one "e-mail password" pair a line).
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

public class FirebaseAuth {

    /** The tag under which the "SMS" and "mail" this stand-in sends are logged. */
    static final String LOG_TAG = "FirebaseAuthStandIn";

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phoneNumber = PhoneAuthProvider.getInstance().check(credential);
        if (phoneNumber == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
        }
        return signIn("phone:" + phoneNumber);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String known = password(email);
        if (known == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user with this e-mail."));
        }
        if (!known.equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password is invalid."));
        }
        return signIn("email:" + email);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (password(email) == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user with this e-mail."));
        }
        Log.i(LOG_TAG, "Mail to " + email + ": follow the link to reset your password");
        return Tasks.forResult(null);
    }

    /** The same account always gets the same uid. */
    private Task<AuthResult> signIn(String account) {
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString());
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }

    /** The account's password, or null when the accounts file has no such e-mail. */
    private static String password(String email) {
        String file = System.getProperty("firebase.auth.accounts");
        if (file == null) {
            return null;
        }
        try {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                String[] account = line.trim().split("\\s+", 2);
                if (account.length == 2 && account[0].equals(email)) {
                    return account[1];
                }
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Can't read " + file, e);
        }
        return null;
    }
}
