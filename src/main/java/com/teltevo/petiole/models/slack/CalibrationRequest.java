/*
 * Top-level Slack message for a calibration result: its text is the device's instance ID followed
 * by " calibration success", and its single attachment carries the quality and plate number.
 */
package com.teltevo.petiole.models.slack;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;
import com.teltevo.petiole.models.Homography;

import java.util.ArrayList;

public class CalibrationRequest {

    final String text;
    final ArrayList<CalibrationAttachment> attachments;

    public CalibrationRequest(Context context, Homography homography, int plate_number) {
        text = InstanceID.getInstance(context).getId() + " calibration success";
        this.attachments = new ArrayList<>();
        this.attachments.add(new CalibrationAttachment(homography, plate_number));
    }
}
