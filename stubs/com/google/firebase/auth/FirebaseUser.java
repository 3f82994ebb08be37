/*
 * Stand-in for Firebase Authentication (not served here; a sign-in service is not rebuilt). No
 * user is signed in, so the app runs its local paths, until a test calls signInForTest.
 */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
