/*
 * Builds a CalibrationRequest from the context, homography and plate number. Gson turns it into
 * JSON, and the JSON is posted to the webhook URL setting without waiting for a reply.
 */
package com.teltevo.petiole.services;

import android.content.Context;

import com.google.gson.Gson;
import com.teltevo.petiole.R;
import com.teltevo.petiole.models.Homography;
import com.teltevo.petiole.models.slack.CalibrationRequest;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts messages to the developers' Slack channel through its incoming webhook.
 */
public class SlackNotificator {

    /**
     * RequestBody.create uses this charset to encode the JSON string.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private Context context;

    public SlackNotificator(Context context) {
        this.context = context;
    }

    public void calibrate_success(Homography homography, int plate_number) {
        CalibrationRequest message = new CalibrationRequest(context, homography, plate_number);

        Request request = new Request.Builder()
                .url(WebService.setting(context, R.string.slack_webhook_url))
                .post(RequestBody.create(new Gson().toJson(message), JSON))
                .build();

        // Failures are ignored by WebService.post, so a calibration goes ahead whether or not the
        // notification arrives.
        WebService.post(request);
    }
}
