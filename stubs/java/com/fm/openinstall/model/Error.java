// Stand-in for the OpenInstall SDK: a failed install-data lookup.
package com.fm.openinstall.model;

public class Error {
    private final boolean retry;
    private final String errorMsg;

    public Error(boolean retry, String errorMsg) {
        this.retry = retry;
        this.errorMsg = errorMsg;
    }

    public boolean shouldRetry() { return retry; }

    public String getErrorMsg() { return errorMsg; }
}
