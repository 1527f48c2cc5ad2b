// Stand-in for VasSonic (com.tencent.sonic.sdk): engine options (none are used).
package com.tencent.sonic.sdk;

public class SonicConfig {
    private SonicConfig() {
    }

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
