// Stand-in for Firebase Authentication: phone verification. The "SMS" with the code goes to the
// Android log under FirebaseAuth.LOG_TAG.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static PhoneAuthProvider instance;
    private final SecureRandom random = new SecureRandom();
    /** Verification id to the number and the code sent to it. */
    private final Map<String, String[]> sent = new HashMap<>();

    public static synchronized PhoneAuthProvider getInstance() {
        if (instance == null) {
            instance = new PhoneAuthProvider();
        }
        return instance;
    }

    /**
     * The timeout, unit and activity are ignored, no SMS is sent, and only onCodeSent is ever
     * called. The real provider sends an SMS and can also report onVerificationCompleted or
     * onVerificationFailed.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        sent.put(verificationId, new String[]{phoneNumber, code});
        Log.i(FirebaseAuth.LOG_TAG, "SMS to " + phoneNumber + ": your code is " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        if (verificationId == null || verificationId.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The number the credential's code was sent to, or null when it is not that code. */
    String check(PhoneAuthCredential credential) {
        String[] numberAndCode = sent.get(credential.verificationId);
        return numberAndCode != null && numberAndCode[1].equals(credential.code) ? numberAndCode[0] : null;
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
