/*
 * Converts an HTML string into styled text, using the legacy flag-based parser on Android N and
 * later and the older one-argument call before that.
 */
package com.teltevo.petiole.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class TextUtils 
{
    public static Spanned fromHtml(String html)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        else
            return Html.fromHtml(html);
    }
}
