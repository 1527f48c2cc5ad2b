// Stand-in for VasSonic (com.tencent.sonic.sdk): session options.
package com.tencent.sonic.sdk;

/**
 * Holds only local serving and the two interceptors; Sonic's other session options, such as
 * timeouts, are absent.
 */
public class SonicSessionConfig {
    boolean supportLocalServer;
    SonicCacheInterceptor cacheInterceptor;
    SonicSessionConnectionInterceptor connectionInterceptor;

    private SonicSessionConfig() {
    }

    public static class Builder {
        private final SonicSessionConfig config = new SonicSessionConfig();

        public Builder setSupportLocalServer(boolean supportLocalServer) {
            config.supportLocalServer = supportLocalServer;
            return this;
        }

        public Builder setCacheInterceptor(SonicCacheInterceptor interceptor) {
            config.cacheInterceptor = interceptor;
            return this;
        }

        public Builder setConnectionInterceptor(SonicSessionConnectionInterceptor interceptor) {
            config.connectionInterceptor = interceptor;
            return this;
        }

        public SonicSessionConfig build() {
            return config;
        }
    }
}
