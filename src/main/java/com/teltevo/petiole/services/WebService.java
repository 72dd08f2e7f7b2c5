package com.teltevo.petiole.services;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests to the outside services whose addresses and keys are settings.
 */
public class WebService {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * A setting is the string resource res_id, unless a value is stored in the default
     * SharedPreferences under the resource's name.
     */
    public static String setting(Context context, int res_id) {
        String name = context.getResources().getResourceEntryName(res_id);

        return PreferenceManager.getDefaultSharedPreferences(context).getString(name, context.getString(res_id));
    }

    // Sent off the calling thread; nothing waits for the answer, which is only closed.
    public static void post(Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) { }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
