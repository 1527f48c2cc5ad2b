/*
 * Keeps the signed-in user's profile JSON, token, IM signature and an IM phone entry in SpUtil
 * storage, and copies the profile into the Tencent IM SDK. putUserInfo stores the JSON and then
 * either pushes the profile to IM directly or first logs into IM with the signature saved earlier
 * by putUserSign. getUserInfo parses the stored JSON into a static cached UserBean. logout clears
 * the stored values, signs out of IM and drops that cache. Login state depends only on whether a
 * non-empty token is stored.
 */
package com.torvero.yingfang.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.torvero.yingfang.MApplication;
import com.torvero.yingfang.bean.UserBean;
import com.torvero.yingfang.http.IntelligenceEduHostConstant;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class UserInfoManager {
    private static final String TAG = "UserInfoManager";
    /**
     * The nested holder class is initialised on the first getIns call, so the single instance is
     * created lazily, and JVM class initialisation guarantees it is created once even with
     * concurrent callers.
     */
    private static final class UserManagerHolder{
        public static final UserInfoManager USER_INFO_MANAGER = new UserInfoManager();
    }

    public static UserInfoManager getIns(){
        return UserManagerHolder.USER_INFO_MANAGER;
    }


    /**
     * Static cache shared by getUserInfo and logout. cleanUserInfo empties storage but leaves this
     * field, so getUserInfo keeps returning the last parsed bean until logout sets it to null.
     */
    private static UserBean userInfo;

    private UserInfoManager(){

    }
    //保存用户信息
    public void putUserInfo(String json,UserBean bean) {
        SpUtil.Companion.getIns().putContent("intelliedu_sp_userinfo_key",json);
        if (TUILogin.isUserLogined()){
            setUserInfoToIm(bean);
        }else {
            // IM is not logged in here, so the login uses the uid as IM user ID and the signature
            // from putUserSign, which must already be stored. The profile is pushed only from the
            // success callback, and a failed login just logs the code and message.
            TUILogin.login(MApplication.getInstance(), IntelligenceEduHostConstant.getHostIMAPP("release"), bean.getUid().toString(), getUserSign(), new TUICallback() {
                @Override
                public void onSuccess() {
                    LogUtils.Companion.e("登录IM成功，");
                    setUserInfoToIm(bean);
                }

                @Override
                public void onError(int i, String s) {
                    LogUtils.Companion.e("登录IM失败，" + i + "  " + s);
                }
            });
        }

    }

    public void setUserInfoToIm(UserBean userInfo) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userInfo.getNickName());
        info.setFaceUrl(userInfo.getAvatar());
        info.setSelfSignature(userInfo.getAutograph());
        // Sex code 1 maps to male, 2 to female, and any other value, such as 0, to unknown.
        if (userInfo.getSex() == 1) {
            info.setGender(V2TIMUserFullInfo.V2TIM_GENDER_MALE);
        } else if (userInfo.getSex() == 2) {
            info.setGender(V2TIMUserFullInfo.V2TIM_GENDER_FEMALE);
        } else {
            info.setGender(V2TIMUserFullInfo.V2TIM_GENDER_UNKNOWN);
        }
        // A null birthday or 0 is treated as unset and is not sent.
        if (userInfo.getBirthday() != null && userInfo.getBirthday() != 0) {
            info.setBirthday(userInfo.getBirthday());
        }
        // The update is asynchronous and both outcomes are only logged, so callers get no result
        // back.
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.Companion.e("设置用户信息成功");
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.Companion.e("设置用户信息失败，" + i + "  " + s);
            }
        });

    }
    //清除用户信息
    public void cleanUserInfo(){
        SpUtil.Companion.getIns().putContent("intelliedu_sp_userinfo_key","");
        cleanImPhone();
    }
    public void logout(){
        // The token is cleared first, so isLogin returns false right away, before the IM logout
        // callback arrives.
        UserInfoManager.getIns().putToken("");
        SpUtil.Companion.getIns().putContent("intelliedu_sp_userinfo_key","");
        cleanImPhone();
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
        // With the cache reset, the next getUserInfo either reparses storage or returns a fresh
        // empty bean.
        userInfo = null;
    }
    //清除登录IM的手机号
    public void cleanImPhone(){
        SpUtil.Companion.getIns().putContent("loginImPhoneKey","");
    }
    //获取用户信息
    public UserBean getUserInfo(){
        String userInfoJson = SpUtil.Companion.getIns().getContent("intelliedu_sp_userinfo_key");
        Log.d(TAG, "getUserInfo: "+userInfoJson);
        // When the stored JSON is empty, any previously cached bean is kept rather than replaced.
        if (!TextUtils.isEmpty(userInfoJson)){
            Gson gson = new Gson();
            userInfo = gson.fromJson(userInfoJson,UserBean.class);
        }
        // This method never returns null. With nothing stored and no cache, a new empty UserBean
        // is created and cached, and later calls return that same object until logout.
        if (userInfo!=null){
            Log.d(TAG, "getUserInfo: "+SpUtil.Companion.getIns().getContent("intelliedu_sp_userinfo_key"));
            return userInfo;
        }
        userInfo = new UserBean();
        Log.d(TAG, "getUserInfo: 用户信息为空");
        return userInfo;
    }

    //保存TOKEN
    public void putToken(String token){
        SpUtil.Companion.getIns().putContent("intelliedu_sp_token_key",token);
    }
    //保存UserSign
    public void putUserSign(String usersign){
        SpUtil.Companion.getIns().putContent("intelliedu_sp_userSig_key",usersign);
    }
    //获取UserSign
    public String getUserSign(){
        return SpUtil.Companion.getIns().getContent("intelliedu_sp_userSig_key");
    }
    //获取 token
    public String getToken(){
        return SpUtil.Companion.getIns().getContent("intelliedu_sp_token_key");
    }

    //判断是否登录，true登录了
    public boolean isLogin(){
        // An empty or missing token gives false, and any non-empty string gives true, with no
        // check of its validity.
        String token = getToken();
        Log.d(TAG, "isLogin: "+!TextUtils.isEmpty(token));
        if (TextUtils.isEmpty(token)){
            //未登录
            return false;
        }else {
            //已登录
            return true;
        }
    }
}
