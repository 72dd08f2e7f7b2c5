/*
 * Takes the sender, subject and text from CalibrationPadEmail and sends them as a form-encoded
 * POST to the given address. WebService sends the request asynchronously, and the event is then
 * logged.
 */
package com.teltevo.petiole.services;

import android.content.Context;

import com.teltevo.petiole.R;
import com.teltevo.petiole.models.CalibrationPadEmail;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Mails the calibration pad through Mailgun's messages API.
 */
public class MailGunEmailSender {

    public void send_calibration_pad_email(Context context, String email) {
        CalibrationPadEmail pad_email = new CalibrationPadEmail(context);

        FormBody form = new FormBody.Builder()
                .add("from", pad_email.from())
                .add("to", email)
                .add("subject", pad_email.subject())
                .add("text", pad_email.message())
                .build();

        // Mailgun takes the key as the password of the user "api".
        Request request = new Request.Builder()
                .url(WebService.setting(context, R.string.mailgun_base_url)
                        + WebService.setting(context, R.string.mailgun_domain) + "/messages")
                .header("Authorization", Credentials.basic("api", WebService.setting(context, R.string.mailgun_api_key)))
                .post(form)
                .build();

        // post only queues the call, so the event below is logged whether or not the mail goes
        // out.
        WebService.post(request);
        FabricLogger.calibration_email_event(context, email);
    }
}
