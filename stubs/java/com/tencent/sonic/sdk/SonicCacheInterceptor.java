// Stand-in for VasSonic (com.tencent.sonic.sdk): supplies cached page html for a session; asks the next one when it has none.
package com.tencent.sonic.sdk;

public abstract class SonicCacheInterceptor {
    private final SonicCacheInterceptor next;

    public SonicCacheInterceptor(SonicCacheInterceptor next) {
        this.next = next;
    }

    public abstract String getCacheData(SonicSession session);

    static String findCacheData(SonicCacheInterceptor interceptor, SonicSession session) {
        for (; interceptor != null; interceptor = interceptor.next) {
            String data = interceptor.getCacheData(session);
            if (data != null) return data;
        }
        return null;
    }
}
