// Stand-in for Umeng analytics: no analytics service here, so nothing is collected.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
