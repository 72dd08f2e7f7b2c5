// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (Firebase is not served here): sign-in state in memory for the process.
package com.google.firebase.auth;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static volatile FirebaseUser currentUser;

    private FirebaseAuth() { }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    // Test hook (not in Firebase's API): signs the given user in.
    public void signIn(FirebaseUser user) {
        currentUser = user;
    }
}
