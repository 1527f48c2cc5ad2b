// Stand-in for VasSonic (com.tencent.sonic.sdk): supplies the connection a session serves its page from.
package com.tencent.sonic.sdk;

import android.content.Intent;

public abstract class SonicSessionConnectionInterceptor {
    public abstract SonicSessionConnection getConnection(SonicSession session, Intent intent);
}
