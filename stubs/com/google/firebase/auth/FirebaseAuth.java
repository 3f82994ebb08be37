/*
 * Stand-in for Firebase Authentication (not served here; a sign-in service is not rebuilt). No
 * user is signed in, so the app runs its local paths, until a test calls signInForTest.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Stand-in only: a test's own call signs in the user with this uid. */
    public void signInForTest(String uid) {
        currentUser = new FirebaseUser(uid);
    }

    public void signOut() {
        currentUser = null;
    }
}
