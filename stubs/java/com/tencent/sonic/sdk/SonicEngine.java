// Stand-in for VasSonic (com.tencent.sonic.sdk): holds the runtime and creates sessions.
package com.tencent.sonic.sdk;

/**
 * The config is ignored, and createSession always returns a new session, while Sonic can return
 * null, for example for a duplicate session.
 */
public class SonicEngine {
    private static SonicEngine instance;
    private final SonicRuntime runtime;

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) instance = new SonicEngine(runtime);
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) throw new IllegalStateException("SonicEngine::createInstance() needs to be called first");
        return instance;
    }

    public SonicRuntime getRuntime() {
        return runtime;
    }

    public SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        return new SonicSession(url, sessionConfig);
    }
}
