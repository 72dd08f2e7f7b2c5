/*
 * Builds the Slack attachment for a successful calibration: a fixed color and caption with two
 * short fields, the homography quality and the plate number, both written as decimal strings.
 */
package com.teltevo.petiole.models.slack;

import com.teltevo.petiole.models.Homography;

import java.util.ArrayList;

public class CalibrationAttachment {

    final String color = "#36a64f";
    final String text = "Краткая информация о результате калибровки";
    final ArrayList<Field> fields = new ArrayList<>();

    public CalibrationAttachment(Homography homography, int plate_number) {
        Boolean is_short;

        fields.add(new Field("Качество", Double.toString(homography.getQuality()), is_short=true));
        fields.add(new Field("Номер пластины", Integer.toString(plate_number), is_short));
    }
}
