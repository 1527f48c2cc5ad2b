// Stand-in for the Tencent IM SDK (V2TIM): SDK options (none are used).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
