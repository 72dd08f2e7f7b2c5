/*
 * Finishes a sign-up once Firebase reports a signed-in user. It sets that user's display name to
 * the name given at construction. Only after that profile update succeeds does it save a User
 * record through UserCloudSaver and open SignUpSuccessActivity. The constructor's name feeds both
 * the profile request and the saved record, while the uid and email come from the Firebase user.
 */
package com.teltevo.petiole.firebase;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.teltevo.petiole.activity.SignUpSuccessActivity;
import com.teltevo.petiole.models.User;
import com.teltevo.petiole.services.firebase.UserCloudSaver;

public class SignUpStateListener implements FirebaseAuth.AuthStateListener {

    private Context context;
    private String name;
    private Intent intent;

    public SignUpStateListener(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        FirebaseUser user = firebaseAuth.getCurrentUser();

        if (user != null) {
            UserProfileChangeRequest profileUpdates =
                    new UserProfileChangeRequest.Builder()
                            .setDisplayName(this.name)
                            .build();

            // Built before the update starts, and final so the completion callback below can
            // capture it.
            final User cloud_user = new User();
            cloud_user.setUid(user.getUid());
            cloud_user.setName(this.name);
            cloud_user.setEmail(user.getEmail());

            user.updateProfile(profileUpdates)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // A failed profile update neither saves the record nor starts the success
                    // activity.
                    if (task.isSuccessful()) {
                        UserCloudSaver user_saver = new UserCloudSaver(context);
                        user_saver.set_user(cloud_user);
                        user_saver.save();

                        intent = new Intent(context, SignUpSuccessActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

}
