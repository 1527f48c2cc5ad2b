/*
 * Builds, per instance, one OkHttpClient and one Retrofit service proxy for the given interface.
 * The client uses TLS from an SSLContext set up with the system's default trust managers, an
 * optional header interceptor and a body-level logger. Retrofit converts JSON with a lenient Gson
 * and returns RxJava 2 types. The base URL is resolved once, in the constructor.
 */
package com.torvero.yingfang.http;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OkhttpHelper<T> {
    public Application mApplication;
    private static Map<String, OkhttpHelper> sRetrofitManager = new HashMap<>();
    public Retrofit retrofit;
    public T mLuxgenApiServiceV2;
    private DealBackCodeCallBack mDealBackCodeCallBack;
    private Interceptor mHeaderInterceptor;
    /**
     * Applied with TimeUnit.MILLISECONDS: 30 * 1000 = 30000 ms, i.e. 30 seconds.
     */
    public static final int READ_TIMEOUT = 30 * 1000;
    public static final int CONNECT_TIMEOUT = 30 * 1000;
    public static final int MAX_ERROR_RETRIES = 3;
    public static final int MAX_ERROR_RETRIES_DELAY_TIME = 3;


    //使用系统默认的证书信任管理器
    TrustManager[] trustManagers = defaultTrustManagers();


    /**
     * Field initialisers run before the constructor body, so trustManagers is already filled when
     * this is initialised.
     */
    SSLContext sslContext = null;//SSLContext对象表示一个安全套接字协议的实现


    /**
     * 设置拦截器
     *
     * @param interceptor
     * @return
     */
    public OkhttpHelper setHeader(Interceptor interceptor) {
        mHeaderInterceptor = interceptor;
        return this;
    }

    public OkhttpHelper(String buildType, Class tClass, Interceptor header) {

        try {
            // Any exception here is only printed. sslContext then stays null, and getSocketFactory
            // below throws a NullPointerException.
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }

        SSLSocketFactory mSSLSocketFactory = sslContext.getSocketFactory();

        OkHttpClient client;
        if (header != null) {
            // The header interceptor is added before the logger, so the logged request already
            // shows the added headers.
            client = new OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(header)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    .sslSocketFactory(mSSLSocketFactory, (X509TrustManager) trustManagers[0])
                    .build();
        } else {
            // Both branches cast trustManagers[0], so they need the first default trust manager to
            // be an X509TrustManager; otherwise a ClassCastException ends construction.
            client = new OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)

                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))

                    .sslSocketFactory(mSSLSocketFactory, (X509TrustManager) trustManagers[0])

                    .build();
        }
        // Lenient parsing accepts some malformed JSON. Maps with complex keys are written as
        // arrays of key-value pairs. Dates use a numeric zone offset such as +0800.
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .setLenient()
                .create();
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create( gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(IntelligenceEduHostConstant.getHost(buildType))
                .build();

        // Unchecked cast of the proxy Retrofit generates; tClass must be an interface.
        mLuxgenApiServiceV2 = (T) retrofit.create(tClass);
    }

    public T getMLuxgenApiServiceV2() {
        return mLuxgenApiServiceV2;
    }

    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore selects the platform's default CA store. A failure becomes an
            // IllegalStateException thrown while the instance is created.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void init(Application application) {
        mApplication = application;

    }

    public OkhttpHelper dealBackCode(DealBackCodeCallBack dealBackCodeCallBack) {
        mDealBackCodeCallBack = dealBackCodeCallBack;
        return this;
    }

    public interface DealBackCodeCallBack {
        void getResCode(int code);
    }

}
