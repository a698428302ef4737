/*
 * Keeps one static Retrofit instance, based on the server URL that App.getServerUrl reads for the
 * given context. The URL is normalised to end in "/" and compared with the cached instance's base
 * URL, so changing the setting leads to a rebuild on the next call.
 */
package com.miteza.kanonrelief.Retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miteza.kanonrelief.Utils.App;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared REST client. Its base is the server setting (App.getServerUrl); it is built again
 * when retrofit is cleared or the setting has changed. Replies are handed to the main thread, as
 * Retrofit does by itself on a phone, since the callbacks draw on the screens.
 */
public class APIClient {
    /**
     * Shared by all callers. Setting it to null forces a rebuild on the next getClient call.
     */
    public static Retrofit retrofit = null;

    public static Retrofit getClient(Context context) {
        String baseUrl = App.getServerUrl(context);
        if (!baseUrl.endsWith("/"))
            baseUrl = baseUrl + "/";
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Lenient parsing lets Gson accept slightly malformed JSON from the server.
            Gson gson = new GsonBuilder().setLenient().create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
