/*
 * Builds a single Retrofit instance the first time it is needed and returns API interfaces bound
 * to it. The HTTP client gives up after one second while connecting or reading. JSON bodies are
 * parsed with Gson.
 */
package ru.talnefen.metro.network;

import androidx.annotation.Keep;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.talnefen.metro.network.entities.APIService;

@Keep
public class RetrofitClient {
    /**
     * Stays null until the first getApiService call, and the same instance is used for every later
     * call.
     */
    private static Retrofit mBaseRetrofit = null;

    private static Retrofit getBaseRetrofitInstance() {
        if (mBaseRetrofit == null) {
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(1, TimeUnit.SECONDS)
                    .readTimeout(1, TimeUnit.SECONDS)
                    .build();
            // The system property "metro.api.url" points runs and tests at a local server.
            mBaseRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("metro.api.url", "https://api.transit-maps.example/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mBaseRetrofit;
    }

    public static APIService getApiService() {
        // Each call returns a new proxy, but all proxies share one client and one base URL.
        return getBaseRetrofitInstance().create(APIService.class);
    }
}
