/*
 * Builds the Slack attachment describing a newly signed-up user: a fixed color and caption plus
 * six short title/value fields taken from the user's name and email, the instance ID, the default
 * locale language, the network country code and the default time zone.
 */
package com.teltevo.petiole.models.slack;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;
import com.teltevo.petiole.models.UserCredentials;
import com.teltevo.petiole.services.DeviceUtils;

import java.util.ArrayList;
import java.util.Locale;

public class Attachment {

    final String color = "#36a64f";
    final String text = "Краткая информация о новом пользователе";
    final ArrayList<Field> fields = new ArrayList<>();

    public Attachment(Context context, UserCredentials user) {
        Boolean is_short;

        // is_short is set to true inside this first call, and every later field reuses that value.
        fields.add(new Field("Имя и фамилия", user.getName(), is_short=true));
        fields.add(new Field("Имейл", user.getEmail(), is_short));
        fields.add(new Field("instance_id", InstanceID.getInstance(context).getId(), is_short));
        fields.add(new Field("locale", Locale.getDefault().getLanguage(), is_short));
        fields.add(new Field("country_code", DeviceUtils.country_code(context), is_short));
        fields.add(new Field("time_zone", DeviceUtils.time_zone(), is_short));
    }
}
