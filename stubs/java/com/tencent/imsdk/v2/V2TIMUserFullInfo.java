// Stand-in for the Tencent IM SDK (V2TIM): the user's own profile.
package com.tencent.imsdk.v2;

/**
 * Setters only store the values, which nothing reads back; the SDK class also has getters.
 */
public class V2TIMUserFullInfo {
    public static final int V2TIM_GENDER_UNKNOWN = 0;
    public static final int V2TIM_GENDER_MALE = 1;
    public static final int V2TIM_GENDER_FEMALE = 2;

    private String nickname;
    private String faceUrl;
    private String selfSignature;
    private int gender;
    private long birthday;

    public void setNickname(String nickname) { this.nickname = nickname; }

    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }

    public void setSelfSignature(String selfSignature) { this.selfSignature = selfSignature; }

    public void setGender(int gender) { this.gender = gender; }

    public void setBirthday(long birthday) { this.birthday = birthday; }
}
