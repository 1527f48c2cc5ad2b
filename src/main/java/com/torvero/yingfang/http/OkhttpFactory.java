/*
 * Caches one OkhttpHelper per key made of the first argument plus the service class name, so
 * repeated create calls reuse one client and proxy. init() must run first, since only the
 * constructor it triggers assigns helperMap. setHeader must come before create, because each
 * helper keeps the interceptor present when it was built.
 */
package com.torvero.yingfang.http;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;

public class OkhttpFactory {
    private static Interceptor mHeaderInterceptor;
    private static OkhttpHelper.DealBackCodeCallBack mDealBackCodeCallBack;

    public static Map<String, OkhttpHelper> helperMap;

    private OkhttpFactory() {
        helperMap = new TreeMap<>();
    }

    public static OkhttpFactory init() {
        return OkhttpFactoryHolder.mIns;
    }

    public static final class OkhttpFactoryHolder {
        public static final OkhttpFactory mIns = new OkhttpFactory();
    }

    /**
     * The first argument reaches OkhttpHelper as the build type that getHost maps to a host.
     */
    public static <T> OkhttpHelper<T> create(String baseUrl, Class<T> clazz) {
        OkhttpHelper<T> retrofitHelper = helperMap.get(baseUrl + clazz.getName());
        if (retrofitHelper == null) {
            retrofitHelper = new OkhttpHelper<T>(baseUrl, clazz, mHeaderInterceptor);
            helperMap.put(baseUrl + clazz.getName(), retrofitHelper);
        }
        return retrofitHelper;
    }


    public OkhttpFactory dealBackCode(OkhttpHelper.DealBackCodeCallBack dealBackCodeCallBack) {
        mDealBackCodeCallBack = dealBackCodeCallBack;
        return this;
    }

    public interface DealBackCodeCallBack {
        void getResCode(int code);
    }


    public OkhttpFactory setHeader(Interceptor interceptor) {
        mHeaderInterceptor = interceptor;
        return this;
    }
}
