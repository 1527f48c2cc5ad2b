/*
 * Adds a fixed set of device, app, token and location headers to every request that passes through
 * it. It then reads the whole response body to check for a JSON code of 401, and hands back a copy
 * of that body. Each call also starts a short-lived thread that reads the location and stores it.
 * The location headers therefore carry whatever an earlier thread saved, not the fix taken for
 * this request. Requests to one particular host also get an "/education-service" path prefix
 * inserted after the host.
 */
package com.torvero.yingfang.http;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.torvero.yingfang.MApplication;
import com.torvero.yingfang.activity.LoginActivity;
import com.torvero.yingfang.bean.ResponseBean;
import com.torvero.yingfang.util.DeviceUtil;
import com.torvero.yingfang.util.LocationUtils;
import com.torvero.yingfang.util.SpUtil;
import com.torvero.yingfang.util.UniqueIDUtils;
import com.torvero.yingfang.util.UserInfoManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class IntellieduHeaderInteceptor implements Interceptor {


    /**
     * Start at "0" and hold the last fix as text. Only getAddressThread writes them; the headers
     * read the stored SpUtil copies instead.
     */
    private String latitude = "0";
    private String Longitude = "0";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = null;
        Request.Builder builder = null;
        originalRequest = chain.request();

        // Not joined, so the headers below read SpUtil before this thread can store anything.
        new getAddressThread().start();

        // The SpUtil keys "Longitude" and "latitude" must match, case included, the keys
        // getAddressThread writes. The token goes out twice, as "token" and "x-access-token".
        // timestamp is milliseconds divided by 1000, so 1234567 ms gives "1234".
        builder = originalRequest
                .newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("deviceType", "0")
                .addHeader("deviceName", Build.BRAND)//设备名称
                .addHeader("deviceVersion", Build.VERSION.RELEASE)
                .addHeader("appVersionName", DeviceUtil.getVersionName(MApplication.getInstance()))
                .addHeader("token", UserInfoManager.getIns().getToken())
                .addHeader("brand",  Build.BRAND)//手机品牌
                .addHeader("longitude", SpUtil.Companion.getIns().getContent("Longitude"))
                .addHeader("latitude", SpUtil.Companion.getIns().getContent("latitude"))
                .addHeader("deviceId",  DeviceUtil.getMac(MApplication.getInstance()))
                .addHeader("imei", DeviceUtil.getDeviceIMEI(MApplication.getInstance()))
                .addHeader("android-uuid", UniqueIDUtils.getUniqueID(MApplication.getInstance()))//标识符
                .addHeader("applicationType", "0")
                .addHeader("x-access-device", "2")
                .addHeader("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .addHeader("x-access-token", UserInfoManager.getIns().getToken());


        Request updateOriginalRequest = null;

        HttpUrl httpOldUrl = originalRequest.url();
        // The plain text replace puts the prefix right after the host, so a path "/api/x" becomes
        // "/education-service/api/x".
        if (httpOldUrl.host().contains("192.168.1.73")) {
            String url = httpOldUrl.url().toString();
            Log.d("httpUrlold", httpOldUrl.url().toString());
            updateOriginalRequest = builder.url(url.replace("192.168.1.73", "192.168.1.73/education-service")).build();
            Response originalResponse = chain.proceed(updateOriginalRequest);
            // string() consumes the body, so the response is rebuilt with a new body made from the
            // same text and the original media type. Returning originalResponse itself would hand
            // callers an already-read body.
            String str = getContent(originalResponse);
            MediaType mediaType = originalResponse.body().contentType();
            return originalResponse.newBuilder().
                    body(ResponseBody.create(mediaType, str))
                    .build();
        } else {
            updateOriginalRequest = builder.build();
            Response originalResponse = chain.proceed(updateOriginalRequest);
            String str = getContent(originalResponse);
            MediaType mediaType = originalResponse.body().contentType();
            return originalResponse.newBuilder().
                    body(ResponseBody.create(mediaType, str))
                    .build();
        }


    }

    private String getContent(Response originalResponse) throws IOException {
        String string = originalResponse.body().string();
        ResponseBean responseBean;
        Gson gson = new Gson();
        try {
            responseBean = gson.fromJson(string, ResponseBean.class);
        } catch (Exception e) {
            // A body that is not valid JSON for ResponseBean fails the whole call with a
            // message-less IOException, whatever the HTTP status.
            throw new IOException();
        }
        // Gson yields null for an empty body, hence the null check. FLAG_ACTIVITY_NEW_TASK is
        // needed because the activity is started from the application context. The body is still
        // returned as it was.
        if (responseBean != null && responseBean.getCode() == 401) {
            UserInfoManager.getIns().logout();
            Intent intent = new Intent(MApplication.getInstance(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            MApplication.getInstance().startActivity(intent);
        }
        return string;
    }

    /**
     * Runs with its own Looper. loop() handles what was queued while the location was read, then
     * returns, as the looper is already quitting, so the thread ends.
     */
    private class getAddressThread extends Thread {

        @Override
        public void run() {
            Looper.prepare();
            // A null location leaves both stored values unchanged.
            Location l = LocationUtils.getInstance(MApplication.getInstance()).showLocation();
            if (l != null) {
                // Decimal text, e.g. 31.25 becomes "31.25".
                latitude = l.getLatitude() + "";
                SpUtil.Companion.getIns().putContent("latitude", latitude);

                Longitude = l.getLongitude() + "";
                SpUtil.Companion.getIns().putContent("Longitude", Longitude);

            }
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    }

}
