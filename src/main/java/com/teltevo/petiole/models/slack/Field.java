/*
 * One title/value entry of a Slack attachment; Gson writes short_name under the JSON key "short".
 */
package com.teltevo.petiole.models.slack;

import com.google.gson.annotations.SerializedName;

public class Field {

    final String title;
    final String value;

    @SerializedName("short")
    final Boolean short_name;

    public Field(String title, String value, Boolean short_name) {
        this.title = title;
        this.value = value;
        this.short_name = short_name;
    }
}
