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
     * Created on first use and shared by every later call.
     */
    private static Retrofit mBaseRetrofit = null;

    private static Retrofit getBaseRetrofitInstance() {
        // The client and Retrofit are built only once, and later calls return the same instance.
        if (mBaseRetrofit == null) {
            OkHttpClient client = new OkHttpClient().t()
                    .b(1, TimeUnit.SECONDS)
                    .c(1, TimeUnit.SECONDS)
                    .a();
            mBaseRetrofit = new Retrofit.Builder()
                    .b("https://api.transit-maps.example/")
                    .f(client)
                    .a(GsonConverterFactory.f())
                    .d();
        }
        return mBaseRetrofit;
    }

    public static APIService getApiService() {
        return getBaseRetrofitInstance().b(APIService.class);
    }
}
