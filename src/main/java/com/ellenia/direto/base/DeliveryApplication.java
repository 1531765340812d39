/*
 * Application object that stores itself statically for code without a Context, and builds the
 * Dagger component and Facebook SDK at startup. It lazily creates one Retrofit Webservices on
 * first use.
 */
package com.ellenia.direto.base;

import android.app.Application;

import com.ellenia.musicStore.R;
import com.facebook.FacebookSdk;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeliveryApplication extends Application {
    private static DeliveryApplication instance;
    private AppComponent component;
    private Webservices webservices;

    public static DeliveryApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before anything else in onCreate, because getInstance returns null until it
        // runs.
        instance = this;
        component = DaggerAppComponent.create();
        FacebookSdk.sdkInitialize(this);
    }

    public AppComponent component() {
        return component;
    }

    /** The backend's address is the setting backend.url, by default this machine. */
    public String backendUrl() {
        // The backend.url system property wins; the string resource is used only when that
        // property is absent.
        return System.getProperty("backend.url", getString(R.string.backend_url));
    }

    /** Every call carries the stored session token. */
    public Webservices webservices() {
        if (webservices == null) {
            // The token is read from preferences on every request, so a token stored after login
            // applies without rebuilding the client.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", AppPreferences.Companion.getInstance().getString("token", "")).build())).build();
            // The Rx call adapter lets interface methods return Observable, and Gson converts
            // request and response bodies.
            webservices = new Retrofit.Builder().baseUrl(backendUrl()).client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(Webservices.class);
        }
        return webservices;
    }
}
