/*
 * Builds Retrofit service proxies for a given base URL. Each proxy is backed by a new OkHttpClient
 * with ParamInterceptor, a logging interceptor that writes through HttpLog, 25-second timeouts and
 * a TLS socket factory from the platform's default setup. Responses go through the Gson and
 * scalars converters. createServiceFrom delivers callbacks through a Handler created when the
 * class loads, so the class must first be used on a thread with a Looper. Two of the methods store
 * their builder in the shared static retrofitBuilder, and each call replaces it.
 */
package com.sytador.sharelib.data.http.basic;

import android.os.Handler;

import com.sytador.sharelib.constant.UrlConstant;

import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * describe:服务工厂
 */
public class ServiceFactory {
    /**
     * The no-argument Handler binds to the Looper of the thread that loads the class and throws if
     * that thread has none; mHandler::post then runs each Retrofit callback on that thread.
     */
    private static Handler mHandler = new Handler();

    /**
     * Sets no callbackExecutor, unlike createServiceFrom, and stores the builder in the shared
     * retrofitBuilder field before building the service from it.
     */
    public static <T> T createServiceNewBaseUrlFrom(final Class<T> serviceClass, final String appUrl) {
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl(appUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create()) //设置使用ScalarsConverterFactory解析
                .client(getHttpsNotVerifierClient());
        return retrofitBuilder.build().create(serviceClass);
    }
    //动态设置BASEURL
    private static Retrofit.Builder retrofitBuilder;

    /**
     * 改变返回baseurl
     */
    public static void changeApiBaseUrl(String baseUrl) {
        ServiceFactory.retrofitBuilder = new Retrofit.Builder()
                .baseUrl(UrlConstant.BOSS_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(getHttpsNotVerifierClient());
    }

    public static <T> T createServiceFrom(final Class<T> serviceClass, final String appUrl) {
        return new Retrofit.Builder()
                .baseUrl(appUrl)
                .callbackExecutor(mHandler::post) //回调在创建本类的线程（主线程）执行
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create()) //设置使用ScalarsConverterFactory解析
                .client(getHttpsNotVerifierClient())
                .build()
                .create(serviceClass);
    }

    //普通请求验证
    private static OkHttpClient getHttpsNotVerifierClient() {
        // Each call builds a new client, so no client, interceptor or socket factory is shared
        // between services.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so the logger sees each
        // request after ParamInterceptor has handled it.
        builder.addInterceptor(new ParamInterceptor()).addInterceptor(getHttpLoggingInterceptor());
        return builder.readTimeout(25, TimeUnit.SECONDS)//读取超时
                .writeTimeout(25, TimeUnit.SECONDS)//写超时
                .connectTimeout(25, TimeUnit.SECONDS)//连接超时
                .sslSocketFactory(getDefaultSSLSocketFactory())
                .build();
    }

    //获取日志拦截器
    private static Interceptor getHttpLoggingInterceptor() {
        return new HttpLoggingInterceptor(new HttpLog());
    }

    //使用系统默认信任证书的ssl认证
    private synchronized static SSLSocketFactory getDefaultSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null key managers, null trust managers and a null random source makes
            // SSLContext use the platform defaults for each.
            sslContext.init(null, null, null);

            return sslContext.getSocketFactory();

        } catch (GeneralSecurityException e) {
            // Callers never get a checked exception: if TLS is unavailable, the failure surfaces
            // as an AssertionError when the client is built.
            throw new AssertionError(); // The system has no TLS. Just give up.
        }
    }
}
