/*
 * Enables the supplied continue button only while the edited text is a well-formed email address.
 * It checks again after every edit using Android's Patterns.EMAIL_ADDRESS, and the before-change
 * and on-change callbacks do nothing.
 */
package com.teltevo.petiole.services;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.Button;

public class EmailTextWatcher implements TextWatcher {

    private Button continue_button;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Null gives false; otherwise the whole text must match the pattern, so an address with spaces
     * around it is rejected.
     */
    private static final boolean valid_email(CharSequence target) {

        if (target == null)
            return false;

        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (valid_email(s)) {
            continue_button.setEnabled(true);
        } else {
            continue_button.setEnabled(false);
        }
    }

    public EmailTextWatcher(Button continue_button) {
        this.continue_button = continue_button;
    }
}
