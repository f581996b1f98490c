package com.zennenor.sampark.service;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's Retrofit clients. SERVER_ADDRESS names the server (AZURE, TESTING or DEVELOPMENT);
 * SERVER_URLS is the one setting that gives each name its address, here this machine's server.
 * All clients reach the same host root, which BASE_URL follows for file paths.
 */
public class ServiceClass {
    public static final Map<String, String> SERVER_URLS = new HashMap<>();

    static {
        SERVER_URLS.put("AZURE", "http://127.0.0.1:8080/");
        SERVER_URLS.put("TESTING", "http://127.0.0.1:8080/");
        SERVER_URLS.put("DEVELOPMENT", "http://127.0.0.1:8080/");
    }

    public static String SERVER_ADDRESS = "AZURE";
    public static String BASE_URL = SERVER_URLS.get(SERVER_ADDRESS);

    private static Retrofit client() {
        BASE_URL = SERVER_URLS.get(SERVER_ADDRESS);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit userBaseUrlRetrofitClient() {
        return client();
    }

    public static Retrofit courseBaseUrlRetrofitClient() {
        return client();
    }

    public static Retrofit identityBaseUrlRetrofitClient() {
        return client();
    }

    public static Retrofit gadgetBaseUrlRetrofitClient() {
        return client();
    }
}
