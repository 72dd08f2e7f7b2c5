package com.teltevo.petiole.services.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.teltevo.petiole.models.User;

public class UserCloudSaver {

    private User user;
    private DatabaseReference db_ref;

    public UserCloudSaver(Context context) {
        this.db_ref = FirebaseDatabase.getInstance().getReference("users");
    }

    public void set_user(User user) {
        this.user = user;
    }

    /**
     * set_user must run first. Writes to users/<uid>, replacing what was stored for that uid.
     */
    public void save() {
        db_ref.child(user.getUid()).setValue(user);
    }
}
