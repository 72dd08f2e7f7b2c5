/*
 * Top-level Slack message for a new signup: its text is the user's name_email() string, and one
 * Attachment carries the user and device details.
 */
package com.teltevo.petiole.models.slack;

import android.content.Context;

import com.teltevo.petiole.models.UserCredentials;

import java.util.ArrayList;

public class SignupRequest {

    final String text;
    final ArrayList<Attachment> attachments;

    public SignupRequest(Context context, UserCredentials user) {
        this.text = user.name_email();
        this.attachments = new ArrayList<>();
        this.attachments.add(new Attachment(context, user));
    }
}
