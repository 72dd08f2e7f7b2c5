/*
 * Signs the user in with a Google account: the login button launches the sign-in intent, and the
 * result comes back through onActivityResult under RC_SIGN_IN. A successful result stores the
 * email and a logged-in flag through AuthService, records the user as a lead, logs a LOGIN
 * analytics event and moves to the welcome screen. A failed result leaves the user on this screen.
 */
package com.teltevo.petiole.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.amplitude.api.Amplitude;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.teltevo.petiole.R;
import com.teltevo.petiole.services.AuthService;
import com.teltevo.petiole.services.NavigationService;
import com.teltevo.petiole.services.firestore.LeadsCloudCollection;

public class GoogleLoginActivity extends AppCompatActivity {

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that pairs the startActivityForResult call in login with the check in
     * onActivityResult; results with any other code are ignored here.
     */
    private int RC_SIGN_IN = 111;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_login);

        Button login_button = findViewById(R.id.login_button);
        login_button.setOnClickListener(v -> login());

        // Configure sign-in to request the user's basic profile like name and email
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Returns the account's photo address as text, or a fixed placeholder image address when the
     * account has no photo, so the lead record always receives a value.
     */
    private String accountPhotoUrl(Uri url){
        return (url != null) ?
                url.toString() : "https://picsum.photos/g/200/200";
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed, which skips every step
            // below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully, show authenticated UI.
            String userEmail = account.getEmail();
            String displayName = account.getDisplayName();
            account.getGivenName();
            String account_photo_url = accountPhotoUrl(account.getPhotoUrl());

            // persist authentication
            AuthService.userEmail(this, userEmail);
            AuthService.isUserLoggedIn(this, true);

            LeadsCloudCollection.add(displayName, userEmail, account_photo_url);
            Amplitude.getInstance().logEvent("LOGIN");
            NavigationService.goWelcome(this);

        } catch (ApiException e) {
            // sign-in failed; stay on the login screen
        }
    }

    private void login() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
}
