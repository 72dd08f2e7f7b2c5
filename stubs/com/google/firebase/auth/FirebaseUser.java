// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser (Firebase is not served here): a plain user record.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private volatile String displayName;

    public FirebaseUser(String uid, String email, String display_name) {
        this.uid = uid;
        this.email = email;
        this.displayName = display_name;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.getDisplayName() != null) {
            this.displayName = request.getDisplayName();
        }
        // The change is applied at once and a null name is ignored here. In Firebase the task
        // completes after a server call.
        return Tasks.forResult(null);
    }
}
