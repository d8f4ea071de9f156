package br.com.elrotor.presenters;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared base for the REST controllers: one OkHttp client per instance and a Retrofit built
 * against the base URL (the system property elrotor.api.url, else the production URL).
 */
public class AppController implements Serializable {
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    /**
     * Timeouts are sixty minutes each, so a stalled request takes that long before onFailure sees
     * a SocketTimeoutException.
     */
    final OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.MINUTES)
            .connectTimeout(60, TimeUnit.MINUTES)
            .writeTimeout(60, TimeUnit.MINUTES)
            .addInterceptor(loggingInterceptor)
            .build();

    public Retrofit retrofit;

    /**
     * Builds a new Retrofit on every call and overwrites the public field; callers keep no cached
     * instance.
     */
    public Retrofit getRetrofit() {
        // BASIC keeps headers and bodies (tokens, passwords) out of the log
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        retrofit = new Retrofit.Builder()
                .baseUrl(getUrlBase())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit;
    }

    public static String getUrlBase() {
        return System.getProperty("elrotor.api.url", "https://api.fitness-backend.example/");
    }

    public void Dao() {

    }


}
