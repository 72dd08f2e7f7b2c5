/*
 * Holds an email's sender, subject and body, each loaded once from string resources in the
 * constructor and never changed afterwards.
 */
package com.teltevo.petiole.models;

import android.content.Context;

import com.teltevo.petiole.R;

public class CalibrationPadEmail {

    private String from;
    private String subject;
    private String message;

    public CalibrationPadEmail(Context context) {
        this.from = context.getString(R.string.calibration_email_from);
        this.subject = context.getString(R.string.calibration_email_subject);
        this.message = context.getString(R.string.calibration_email_body);
    }

    public String from() {
        return this.from;
    }

    public String subject() {
        return this.subject;
    }

    public String message() {
        return this.message;
    }

}
