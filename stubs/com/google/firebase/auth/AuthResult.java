// Stand-in for Firebase Authentication: the result of a sign-in that succeeded.
package com.google.firebase.auth;

public interface AuthResult {
}
