/*
 * Opens a chooser of mail apps with a prefilled message to the support address, for ordering a
 * pad, ordering calibration or sending feedback. Each method builds an ACTION_SENDTO intent and
 * fills its subject and body from string resources. It then wraps the intent in a chooser whose
 * title also comes from resources. If no activity can handle the chooser, the
 * ActivityNotFoundException is caught and a short toast with the no_email_clients string is shown
 * instead.
 */
package com.teltevo.petiole.services;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.teltevo.petiole.R;

public class EmailSender {

    public void send_buy_pad_request(Context context) {

            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
            // The mailto data URI is what limits ACTION_SENDTO to email clients; the subject and
            // body travel as extras, not in the URI.
            emailIntent.setData(Uri.parse("mailto: support@mail.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject_pad));
            emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.email_text_pad));

            try {
                context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.email_intent)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context,
                        context.getString(R.string.no_email_clients), Toast.LENGTH_SHORT).show();
            }
    }

    public void send_buy_calibration_request(Context context) {

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto: support@mail.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject_calibration));
        emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.email_text_calibration));

        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.email_intent)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context,
                    context.getString(R.string.no_email_clients), Toast.LENGTH_SHORT).show();
        }
    }

    public void send_feedback(Context context) {

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto: support@mail.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject_feedback));
        emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.email_text_feedback));

        try {
            // Feedback uses its own chooser title resource, unlike the two purchase requests.
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.email_feedback_intent)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context,
                    context.getString(R.string.no_email_clients), Toast.LENGTH_SHORT).show();
        }
    }
}
