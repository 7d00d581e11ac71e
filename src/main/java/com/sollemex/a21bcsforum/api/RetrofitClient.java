package com.sollemex.a21bcsforum.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the app. The server's address is the system property "forum.server.url"
 * (ending in '/'), so a run can point it at another server. On Android, callbacks arrive on the
 * main thread.
 */
public class RetrofitClient {
    public static final String BASE_URL_PROPERTY = "forum.server.url";
    private static final String DEFAULT_BASE_URL = "http://forum.example/api/";
    private static RetrofitClient instance;
    private final Api api;

    private RetrofitClient() {
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Api getApi() {
        return api;
    }
}
