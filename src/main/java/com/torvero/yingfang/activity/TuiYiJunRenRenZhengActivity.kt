/*
 * Walks a user through a three-step veteran verification: real-name check, veteran submission,
 * then the review result. Each time the screen resumes, getUserInfo fetches the profile with the
 * stored token. On a 200 reply, onfreshUserInfoSucess caches the parsed UserBean in
 * UserInfoManager, and loadRenZhengStatus redraws the three step panels from its isIdentification
 * and isProcess flags. userInfoDisposable holds the pending request between onSubscribe and
 * onPause. Both the title-bar back button and the hardware back key go through destoryActivity,
 * which asks for confirmation while verification is incomplete.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.UserBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UserInfoManager

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

/**
 * Implements LeftOnBackCallBack so that BaseActivity can hand title-bar back clicks to onLeft once
 * initView has registered this instance.
 */
class TuiYiJunRenRenZhengActivity : BaseActivity(), BaseActivity.LeftOnBackCallBack {
    override fun initView() {
        // Without this registration, the title-bar back button would not reach onLeft and would
        // skip the confirmation check.
        addOnLeftCallBack(this)
        // Each click checks the login state, so a logged-out user is sent to login instead of
        // real-name verification; setStep1Data(3) hides this button once step 1 is done.
        findViewById<TextView>(R.id.txt_step_1_goto_renzheng).setOnClickListener {
            if (UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this@TuiYiJunRenRenZhengActivity, ShiMingRenZhengActivity::class.java))
            } else {
                startActivity(Intent(this@TuiYiJunRenRenZhengActivity, LoginActivity::class.java))
            }
        }
        // The same login check applies here; while step 1 is unfinished, setStep2Data(1) leaves
        // this button visible but disabled, so the listener cannot fire.
        findViewById<TextView>(R.id.txt_step_2_goto_renzheng).setOnClickListener {
            if (UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this@TuiYiJunRenRenZhengActivity, JunRenRenZhengActivity::class.java))
            } else {
                startActivity(Intent(this@TuiYiJunRenRenZhengActivity, LoginActivity::class.java))
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tuiyi_junren_renzheng
    }

    override fun getTitleStr(): String {
        return "退役军人认证"
    }

    override fun getBackType(): Int {
        return BaseActivity.BACKTYPE_NEED_CONFIRM
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * Holds the user-info request that is currently running; onSubscribe sets it, and onPause
     * disposes and clears it.
     */
    private var userInfoDisposable: Disposable? = null

    override fun onPause() {
        super.onPause()
        // Disposing stops onNext and onError from touching the views of a paused screen; onResume
        // then starts a fresh request.
        userInfoDisposable?.dispose()
        userInfoDisposable = null
    }

    override fun onResume() {
        super.onResume()
        // The request is sent even when the user is logged out; in that case, the guards at the
        // top of loadRenZhengStatus stop any redraw.
        val token = UserInfoManager.getIns().getToken()
        getUserInfo(token)
    }

    /**
     * Maps the cached flags to step states. isIdentification 0 gives step 1 active and step 2
     * locked. isIdentification 1 marks step 1 done and lets isProcess choose the rest. Example:
     * isIdentification 1 and isProcess 3 lead to setStep1Data(3), setStep2Data(2) and
     * setStep3Data(4, reviewer notes), so step 2 can be resubmitted while the failure is shown.
     */
    fun loadRenZhengStatus() {
        if (!UserInfoManager.getIns().isLogin()) {
            return
        }
        if (TextUtils.isEmpty(UserInfoManager.getIns().getToken())) {
            return
        }
        if (UserInfoManager.getIns().userInfo.getIsIdentification() == 0) {
            setStep1Data(2)
            setStep2Data(1)
        } else if (UserInfoManager.getIns().userInfo.getIsIdentification() != null && UserInfoManager.getIns().userInfo.getIsIdentification() == 1) {
            setStep1Data(3)
            val processTag = UserInfoManager.getIns().userInfo.getIsProcess()
            // isProcess 0 means not submitted, 1 under review, 2 approved, 3 rejected; any other
            // value, null included, leaves steps 2 and 3 as they were.
            if (processTag == 0) {
                setStep2Data(2)
                setStep3Data(1, "")
            } else if (processTag == 1) {
                setStep2Data(3)
                setStep3Data(2, "")
            } else if (processTag == 2) {
                setStep2Data(3)
                setStep3Data(3, "")
            } else if (processTag == 3) {
                setStep2Data(2)
                val reasonStr = UserInfoManager.getIns().userInfo.getReviewerNotes()
                setStep3Data(4, reasonStr)
            }
        }
    }

    /**
     * Tag 2 styles step 1 as pending with its button shown; tag 3 shows the success icon and hides
     * and disables the button; any other tag changes nothing.
     */
    fun setStep1Data(tag: Int) {
        if (tag == 2) {
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_renzheng_step_1_click)).into(findViewById<ImageView>(R.id.img_step_1))
            findViewById<TextView>(R.id.txt_step_1).setTextColor(resources.getColor(R.color.common_text_black_328610))
            findViewById<TextView>(R.id.txt_step_1_goto_renzheng).setEnabled(true)
            findViewById<TextView>(R.id.txt_step_1_goto_renzheng).setVisibility(View.VISIBLE)

        } else if (tag == 3) {
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_step_success)).into(findViewById<ImageView>(R.id.img_step_1))
            findViewById<TextView>(R.id.txt_step_1).setTextColor(resources.getColor(R.color.common_text_black_171A1D))
            findViewById<TextView>(R.id.txt_step_1_goto_renzheng).setEnabled(false)
            findViewById<TextView>(R.id.txt_step_1_goto_renzheng).setVisibility(View.GONE)

        }
    }

    /**
     * Tag 1 is locked: grey styling, with the button visible but disabled. Tag 2 is active: green
     * styling with an enabled button. Tag 3 keeps the tag 2 styling but swaps in the success icon
     * and hides the button.
     */
    fun setStep2Data(tag: Int) {
        if (tag == 1) {
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_renzheng_step_2_unclick)).into(findViewById<ImageView>(R.id.img_step_2))
            findViewById<TextView>(R.id.txt_step_2).setTextColor(resources.getColor(R.color.common_text_black_60_171A1D))
            findViewById<RelativeLayout>(R.id.rtl_step_2).setBackground(resources.getDrawable(R.drawable.bg_renzheng_unclick_step_view))
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.img_junren_view_unclick)).into(findViewById<ImageView>(R.id.img_bg_hint_step_2))
            findViewById<TextView>(R.id.txt_step_2_hint_2).setTextColor(resources.getColor(R.color.common_text_black_40_171A1D))
            findViewById<TextView>(R.id.txt_step_2_reward_hint).setTextColor(resources.getColor(R.color.common_text_black_40_171A1D))

            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_xuefen_unenable)).into(findViewById<ImageView>(R.id.img_reward_icon_step_2_1_1))
            findViewById<TextView>(R.id.txt_reward_step_2_1_1).setTextColor(resources.getColor(R.color.common_text_black_40_171A1D))
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_zhengshu_unenable)).into(findViewById<ImageView>(R.id.img_reward_icon_step_2_2_1))
            findViewById<TextView>(R.id.txt_reward_step_2_2_1).setTextColor(resources.getColor(R.color.common_text_black_40_171A1D))
            findViewById<TextView>(R.id.txt_step_2_goto_renzheng).setEnabled(false)
            findViewById<TextView>(R.id.txt_step_2_goto_renzheng).setVisibility(View.VISIBLE)

        } else if (tag == 2) {
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_renzheng_step_2_click)).into(findViewById<ImageView>(R.id.img_step_2))
            findViewById<TextView>(R.id.txt_step_2).setTextColor(resources.getColor(R.color.common_text_black_328610))
            findViewById<RelativeLayout>(R.id.rtl_step_2).setBackground(resources.getDrawable(R.drawable.bg_renzheng_click_step_view))
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.img_junren_view_click)).into(findViewById<ImageView>(R.id.img_bg_hint_step_2))
            findViewById<TextView>(R.id.txt_step_2_hint_2).setTextColor(resources.getColor(R.color.common_text_black_206F00))
            findViewById<TextView>(R.id.txt_step_2_reward_hint).setTextColor(resources.getColor(R.color.common_text_black_60_171A1D))

            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_xuefen_enable)).into(findViewById<ImageView>(R.id.img_reward_icon_step_2_1_1))
            findViewById<TextView>(R.id.txt_reward_step_2_1_1).setTextColor(resources.getColor(R.color.common_text_black_206F00))
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_zhengshu_enable)).into(findViewById<ImageView>(R.id.img_reward_icon_step_2_2_1))
            findViewById<TextView>(R.id.txt_reward_step_2_2_1).setTextColor(resources.getColor(R.color.common_text_black_206F00))
            findViewById<TextView>(R.id.txt_step_2_goto_renzheng).setEnabled(true)
            findViewById<TextView>(R.id.txt_step_2_goto_renzheng).setVisibility(View.VISIBLE)


        } else if (tag == 3) {
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_step_success)).into(findViewById<ImageView>(R.id.img_step_2))
            findViewById<TextView>(R.id.txt_step_2).setTextColor(resources.getColor(R.color.common_text_black_171A1D))
            findViewById<RelativeLayout>(R.id.rtl_step_2).setBackground(resources.getDrawable(R.drawable.bg_renzheng_click_step_view))
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.img_junren_view_click)).into(findViewById<ImageView>(R.id.img_bg_hint_step_2))
            findViewById<TextView>(R.id.txt_step_2_hint_2).setTextColor(resources.getColor(R.color.common_text_black_206F00))
            findViewById<TextView>(R.id.txt_step_2_reward_hint).setTextColor(resources.getColor(R.color.common_text_black_60_171A1D))

            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_xuefen_enable)).into(findViewById<ImageView>(R.id.img_reward_icon_step_2_1_1))
            findViewById<TextView>(R.id.txt_reward_step_2_1_1).setTextColor(resources.getColor(R.color.common_text_black_206F00))
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_zhengshu_enable)).into(findViewById<ImageView>(R.id.img_reward_icon_step_2_2_1))
            findViewById<TextView>(R.id.txt_reward_step_2_2_1).setTextColor(resources.getColor(R.color.common_text_black_206F00))
            findViewById<TextView>(R.id.txt_step_2_goto_renzheng).setEnabled(true)
            findViewById<TextView>(R.id.txt_step_2_goto_renzheng).setVisibility(View.GONE)


        }
    }

    /**
     * Takes tags 1 to 4; the string argument is only read for tag 4, where it becomes the failure
     * reason shown under the title.
     */
    fun setStep3Data(tag: Int, string: String) {
        if (tag == 1) {
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_renzheng_step_3_unclick)).into(findViewById<ImageView>(R.id.img_step_3))
            findViewById<TextView>(R.id.txt_step_3).setTextColor(resources.getColor(R.color.common_text_black_60_171A1D))
            // Tag 1 clears only the result text and leaves the step title text as set in the
            // layout.
            findViewById<TextView>(R.id.txt_step_3_result).setText("")
        } else if (tag == 2) {
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_renzheng_step_3_click)).into(findViewById<ImageView>(R.id.img_step_3))
            findViewById<TextView>(R.id.txt_step_3).setText("正在审核")
            findViewById<TextView>(R.id.txt_step_3).setTextColor(resources.getColor(R.color.common_text_black_328610))
            findViewById<TextView>(R.id.txt_step_3_result).setText("预计3个工作日内完成审核，请耐心等待!\n退出后，可在“我的-设置-认证信息”查看审核结果。")
        } else if (tag == 3) {
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_step_success)).into(findViewById<ImageView>(R.id.img_step_3))
            findViewById<TextView>(R.id.txt_step_3).setText("认证成功")
            findViewById<TextView>(R.id.txt_step_3).setTextColor(resources.getColor(R.color.common_text_black_328610))
            findViewById<TextView>(R.id.txt_step_3_result).setText("认证奖励已发放，可在“我的财富”中查看,退役军人专属权益已开启，快去体验吧!")
        } else if (tag == 4) {
            Glide.with(this@TuiYiJunRenRenZhengActivity).load(resources.getDrawable(R.mipmap.icon_renzheng_step_3_click)).into(findViewById<ImageView>(R.id.img_step_3))
            findViewById<TextView>(R.id.txt_step_3).setText("认证失败")
            findViewById<TextView>(R.id.txt_step_3).setTextColor(resources.getColor(R.color.text_red))
            // The reviewer notes are appended after a fixed prefix and a line break, so an empty
            // note still shows the prefix.
            findViewById<TextView>(R.id.txt_step_3_result).setText("原因说明：\n " + string)
        }
    }


    /**
     * Sends the token in a sorted map through the CommonApi service from OkhttpFactory and
     * delivers the reply on the main thread. Only the 200 path reaches loadRenZhengStatus.
     */
    fun getUserInfo(token: String) {
        val lTreeMap = TreeMap<String, Any>()
        lTreeMap["token"] = token
        val lOkhttpFactory = OkhttpFactory.create("release", CommonApi::class.java)
        val lTokenMsgObservable: Observable<ResponseBean<Any>> = (lOkhttpFactory.mLuxgenApiServiceV2 as CommonApi).getUserInfo(lTreeMap)
        // Work runs on a new thread and callbacks run on the Android main thread, which the view
        // updates in the success path need.
        lTokenMsgObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {
            override fun onSubscribe(d: Disposable) {
                userInfoDisposable = d
            }

            override fun onNext(stringResponseBean: ResponseBean<Any>) {
                // When HttpUtils.ShowSelectDialog returns false for this code, the response is
                // dropped, with neither the success nor the failure handler called.
                if (!HttpUtils.ShowSelectDialog(this@TuiYiJunRenRenZhengActivity, stringResponseBean.code)) {
                    return
                }
                // Only code 200 counts as success; any other code shows the server's msg as a
                // toast.
                if (stringResponseBean.code == 200) {
                    onfreshUserInfoSucess(stringResponseBean.data)
                } else {
                    onfreshUserInfofailed(stringResponseBean.msg)
                }
            }

            override fun onError(e: Throwable) {
                // Any transport or parsing error shows the same fixed network-error toast, and the
                // step views stay unchanged.
                onfreshUserInfofailed("网络错误，请检查网络")
            }

            // Nothing happens on completion; the disposable stays in the field until onPause
            // disposes it.
            override fun onComplete() {}
        })
    }

    /**
     * data arrives as an untyped value, so it is serialised back to JSON and parsed as UserBean.
     * The result is then stored both as a JSON string and as an object before the redraw.
     */
    fun onfreshUserInfoSucess(data: Any) {
        val gson: Gson = Gson()
        val userBean: UserBean = gson.fromJson(gson.toJson(data), UserBean::class.java)
        UserInfoManager.getIns().putUserInfo(gson.toJson(userBean), userBean)
        loadRenZhengStatus()
    }

    fun onfreshUserInfofailed(msg: String) {
        // Failure only shows a toast, so the step panels keep whatever state the last successful
        // load drew.
        ToastHelper.toastMultiShortCenter(msg)
    }

    override fun initData() {}
    /**
     * Logs both verification flags, then applies the same exit check as the hardware back key.
     */
    override fun onLeft() {
        LogUtils.e("实名认证的状态:" + UserInfoManager.getIns().userInfo.isAttestation)
        LogUtils.e("退役军人认证的状态:" + UserInfoManager.getIns().userInfo.getIsProcess())
        destoryActivity()
    }

    /**
     * 点击返回的时候需要检测该页面的功能是否全部功能完成
     */
    fun destoryActivity() { /*实名认证或退役军人认证没做完，则提示需要全部完成*/
        // Prompts when real-name verification is missing, or when isProcess is null or 0 (veteran
        // data not yet submitted). Example: isAttestation true and isProcess 3 (rejected) exit at
        // once, with no dialog.
        if (!UserInfoManager.getIns().userInfo.isAttestation || (UserInfoManager.getIns().userInfo.getIsProcess() == null || UserInfoManager.getIns().userInfo.getIsProcess() == 0)) {
            val dialog = CommonTipsDialog(this@TuiYiJunRenRenZhengActivity)
            // The dialog cannot be dismissed by touching outside it, so the user must pick one of
            // the two buttons.
            dialog.showTips().setTitle("您还未完成退役军人认证").setTitleVisiable(true).setTipsContent("请继续完成退役军人认证，此时退出将不能享有退役军人专属权益!").setContentVisiable(true).setCanceledOnTouchOutside_(false).setLeftButtonText("退出").setRightButtonText("继续认证").setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                // The continue button only closes the dialog, leaving the user on this screen.
                override fun onRightClick() {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }

                // The exit button closes the dialog first and then finishes the activity.
                override fun onLeftClick() {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    finish()
                }
            })
        } else {
            finish()
        }
    }

    /**
     * super is not called, so back only closes the screen through finish inside destoryActivity.
     */
    override fun onBackPressed() {
        destoryActivity()
    }
}
