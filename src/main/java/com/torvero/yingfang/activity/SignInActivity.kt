/*
 * Runs the phone-number registration screen: it checks the typed phone number, a four-character
 * picture code drawn by Code, an SMS code, two matching passwords and an agreement checkbox before
 * sending the registration request. The picture code's bitmap is generated after layout, and both
 * the SMS-code request and the register button compare the typed text with Code's current code. A
 * successful SMS-code request starts a 60-second countdown on the resend button. A successful
 * registration closes this screen and asks the login activity held in GlobalObjects to log in with
 * the same phone number and password. An invitation code can be pre-filled from OpenInstall
 * install data.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallListener
import com.fm.openinstall.model.AppData
import com.fm.openinstall.model.Error
import com.google.gson.Gson
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.InvitationBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommonLoadingDialog
import com.torvero.yingfang.dialog.CommonServiceDialog
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.IntelligenceEduUrlConstant
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.Code
import com.torvero.yingfang.util.EmojiExcludeFilter
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.MD5Util
import com.torvero.yingfang.util.OnDelayClickListener
import com.torvero.yingfang.util.SpUtil
import com.torvero.yingfang.util.TextUtilsHelper
import com.torvero.yingfang.util.ToastHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_sign_in.*

class SignInActivity : BaseActivity() {

    // Read by changePwdStatus to pick the next icon and transformation, then flipped. False means
    // the next tap reveals the first password field's text.
    private var isOpen = false
    // Same role as isOpen, but for the confirmation field through changePwdStatussecond.
    private var isOpensecond = false
    private var commonTipsDialog: CommonTipsDialog? = null
    // Created lazily by showDialog and then reused; dissMissDialog hides it without clearing the
    // reference.
    internal var commonLoadingDialog: CommonLoadingDialog? = null
    private var commonServiceDialog: CommonServiceDialog? = null
    // Holds the verify-code request's subscription so onDestroy can dispose of it before the views
    // go away.
    private val disposables = CompositeDisposable()

    override fun getLayoutId(): Int = R.layout.activity_sign_in


    override fun getPageId(): String = "0.1"

    override fun hasTitle(): Boolean = false

    override fun initData() {
    }

    override fun initView() {
        // Both password fields drop the characters EmojiExcludeFilter rejects and stop at 20
        // characters. checkPwd and isLetterDigit run later on whatever these filters let through.
        et_first_password.filters = arrayOf(EmojiExcludeFilter(), InputFilter.LengthFilter(20))
        et_second_password.filters = arrayOf(EmojiExcludeFilter(), InputFilter.LengthFilter(20))
        // The install callback only logs when the error asks for a retry. With no error, or one
        // that needs no retry, it goes on to read appData. Any missing or empty step along the
        // chain ends it quietly, leaving the invitation field untouched.
        OpenInstall.getInstall(object : AppInstallListener {
            override fun onInstallFinish(appData: AppData?, error: Error?) {
                if (error != null && error.shouldRetry()) {
                    LogUtils.e(error.errorMsg.toString())
                } else {
                    //获取渠道数据
                    if (appData == null) {
                        return
                    }
                    val channelCode = appData.channel
                    LogUtils.e(channelCode)
                    //获取自定义数据
                    val bindData = appData.data
                    LogUtils.e(bindData)
                    if (appData.data == null) {
                        return
                    }
                    if (TextUtils.isEmpty(appData.data.toString())) {
                        return
                    }
                    // The custom data is expected to be JSON carrying an invitation field, which
                    // Gson maps onto InvitationBean.
                    val invitationBean =
                        Gson().fromJson(appData.data.toString(), InvitationBean::class.java)
                    if (invitationBean == null) {
                        return
                    }
                    if (TextUtils.isEmpty(invitationBean.invitation)) {
                        return
                    }
                    // The invitation text is written into et_yaoqingren, which toRegister later
                    // sends as the "invitation" parameter.
                    et_yaoqingren.setText(invitationBean.invitation.toString())
                }

            }
        })

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun initListener() {
        // Deferred with post so the ImageView has its laid-out width and height when the bitmap is
        // sized. The code length is set to 4 before the first bitmap is drawn.
        img_imgcode.post {
            Code.setDefaultCodeLength(4)
            img_imgcode.setImageBitmap(Code.getInstance().createBitmap(img_imgcode.width, img_imgcode.height))
        }
        // Each tap draws a new bitmap from the shared Code instance, so the code that getCode
        // returns changes with it.
        img_imgcode.setOnClickListener {
            img_imgcode.setImageBitmap(Code.getInstance().createBitmap(img_imgcode.width, img_imgcode.height))
        }
        img_back.setOnClickListener { finish() }
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reformats the number with spaces on every edit. formatPhoneCodeForRegisterPhone
                // only calls setText when the text differs, so this watcher re-enters once and
                // then stops.
                formatPhoneCodeForRegisterPhone(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any edit clears the phone error state that get_ver_code or doRegiste may have set.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ll_input_phone.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
                txt_error_phone_hint.setText("")
                txt_error_phone_hint.visibility = View.GONE
            }
        })
        et_graphic_ver_code.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ll_input_graphic_ver_code.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
                txt_error_graphic_ver_code_hint.setText("")
                txt_error_graphic_ver_code_hint.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        // Checks run in a fixed order: phone format, then a non-empty picture code, then a
        // picture-code match. The first failure marks its field and returns without sending a
        // request.
        get_ver_code.setOnClickListener {
            val phone = TextUtilsHelper.getStrWithoutSpace(et_phone)
            if (!TextUtilsHelper.checkPhone(phone)) {
                ll_input_phone.background = resources.getDrawable(R.drawable.login_input_error_bg)
                txt_error_phone_hint.setText(getString(R.string.intelliedu_str_tips_phoneerror))
                txt_error_phone_hint.visibility = View.VISIBLE
                return@setOnClickListener
            } else {
                ll_input_phone.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
                txt_error_phone_hint.visibility = View.GONE
                txt_error_phone_hint.setText("")
            }
            if (TextUtils.isEmpty(TextUtilsHelper.getStrWithoutSpace(et_graphic_ver_code))) {
                ll_input_graphic_ver_code.background = resources.getDrawable(R.drawable.login_input_error_bg)
                txt_error_graphic_ver_code_hint.setText(getString(R.string.intelliedu_str_tips_verifycodeerror))
                txt_error_graphic_ver_code_hint.visibility = View.VISIBLE
                return@setOnClickListener
            }
            // The comparison ignores case, so "aB3x" matches a drawn "AB3X". Spaces are removed
            // from the typed text first.
            if (!Code.getInstance().getCode().equals(TextUtilsHelper.getStrWithoutSpace(et_graphic_ver_code), ignoreCase = true)) {
                ll_input_graphic_ver_code.background = resources.getDrawable(R.drawable.login_input_error_bg)
                txt_error_graphic_ver_code_hint.setText(getString(R.string.intelliedu_str_tips_verifycodeerror))
                txt_error_graphic_ver_code_hint.visibility = View.VISIBLE
                return@setOnClickListener
            } else {
                ll_input_graphic_ver_code.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
                txt_error_graphic_ver_code_hint.visibility = View.GONE
                txt_error_graphic_ver_code_hint.setText("")
            }
            // The phone number is sent without its display spaces, e.g. "138 1234 5678" becomes
            // "13812345678".
            getVerifyCode(TextUtilsHelper.getStrWithoutSpace(et_phone))
        }

        et_ver_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Editing the SMS code clears the error doRegiste shows when checkCode fails.
            override fun afterTextChanged(s: Editable?) {
                txt_error_ver_code_hint.setText("")
                ll_input_ver_code.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
                txt_error_ver_code_hint.visibility = View.GONE
            }
        })
        et_first_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                txt_error_first_password_hint.setText("")
                txt_error_first_password_hint.visibility = View.GONE
                ll_input_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        img_first_pwd_status.setOnClickListener(object : OnDelayClickListener(0) {
            override fun onMultiClick(v: View?) {
                changePwdStatus()
            }
        })
        et_second_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                txt_error_second_password_hint.setText("")
                txt_error_second_password_hint.visibility = View.GONE
                ll_input_second_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        img_second_pwd_status.setOnClickListener(object : OnDelayClickListener(0) {
            override fun onMultiClick(v: View?) {
                changePwdStatussecond()
            }
        })
        // Registration is started only through doRegiste, which validates every field first.
        btn_sign_in.setOnClickListener(object : OnDelayClickListener() {
            override fun onMultiClick(v: View?) {
                doRegiste()
            }
        })
        // Turns txt_user_service into the agreement text with two tappable titles.
        onInitFaceAgreeView(txt_user_service)
    }

    // Starting from isOpen false: the eye icon becomes icon_openeye and the text is shown plainly,
    // then isOpen becomes true. The next tap sets icon_closeeye and masks the text again.
    private fun changePwdStatus() {
        img_first_pwd_status.setImageResource(if (isOpen == true) R.mipmap.icon_closeeye else R.mipmap.icon_openeye)
        et_first_password.transformationMethod = if (isOpen == true) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        isOpen = !isOpen
        // Moves the cursor back to the end of the text after the transformation method is swapped.
        et_first_password.setSelection(et_first_password.text.length)
    }

    private fun changePwdStatussecond() {
        img_second_pwd_status.setImageResource(if (isOpensecond == true) R.mipmap.icon_closeeye else R.mipmap.icon_openeye)
        et_second_password.transformationMethod = if (isOpensecond == true) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        isOpensecond = !isOpensecond
        et_second_password.setSelection(et_second_password.text.length)
    }

    private fun onInitFaceAgreeView(tvLivingAgreement: TextView) {
        // A transparent highlight removes the coloured background a ClickableSpan would otherwise
        // flash when tapped.
        tvLivingAgreement.highlightColor = Color.TRANSPARENT
        val agreement = "注册即表示您已阅读并同意《二八营坊用户协议》《二八营坊隐私政策》"
        val ss = SpannableStringBuilder()
        ss.append(agreement)
        // indexOf and lastIndexOf find the first and second bracketed titles. The +1 makes each
        // end exclusive so the closing 》 is included, so each span covers a whole title with both
        // brackets.
        val start1 = agreement.indexOf("《")
        val end1 = agreement.indexOf("》") + 1
        val start2 = agreement.lastIndexOf("《")
        val end2 = agreement.lastIndexOf("》") + 1
        // The first title opens the user agreement in X5WebViewActivity. The underline is turned
        // off so only the green colour set below marks the link.
        ss.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val mIntent = Intent(this@SignInActivity, X5WebViewActivity::class.java)
                mIntent.putExtra("weburl", IntelligenceEduUrlConstant.BASE_USER_URL_H5)
                mIntent.putExtra("title", "二八营坊用户协议")
                startActivity(mIntent)
            }
        }, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#439B1F")), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The second title opens the privacy policy the same way, using BASE_PRIVACY_URL_H5 and
        // its own page title.
        ss.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val mIntent = Intent(this@SignInActivity, X5WebViewActivity::class.java)
                mIntent.putExtra("weburl", IntelligenceEduUrlConstant.BASE_PRIVACY_URL_H5)
                mIntent.putExtra("title", "二八营坊隐私政策")
                startActivity(mIntent)
            }
        }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#439B1F")), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置TextView开始支持点击触摸事件
        tvLivingAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvLivingAgreement.text = ss
    }

    // Opens the register-protocol page. It passes the URL and title like the agreement spans, plus
    // hasTitle and changeAPI flags for X5WebViewActivity.
    private fun goRegistProtocalPage() {
        val intent = Intent(this, X5WebViewActivity::class.java)
        intent.putExtra("weburl", IntelligenceEduUrlConstant.BASE_REGISTER_URL_H5)
        intent.putExtra("title", "注册协议")
        intent.putExtra("hasTitle", true)
        intent.putExtra("changeAPI", true)
        startActivity(intent)
    }

    // The button is disabled before the request goes out. It is enabled again on failure, on a
    // false result from HttpUtils.ShowSelectDialog, or when the countdown finishes.
    fun getVerifyCode(phone: String) {
        val params = TreeMap<String, Any>()
        params["phone"] = phone
        get_ver_code.isEnabled = false
        var commonApi = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        // The network call runs on a new thread and its results come back on the main thread,
        // because every branch touches views.
        commonApi.getVerifyCode(params)!!.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // When ShowSelectDialog returns false, the response is not handled
                        // further; the button is just enabled again.
                        if (!HttpUtils.ShowSelectDialog(this@SignInActivity, stringResponseBean.code)) { get_ver_code.isEnabled = true; return }
                        // Only code 200 starts the countdown. Any other code shows the server's
                        // message and restores the resend text.
                        if (stringResponseBean.code == 200) {
                            getVerifyCodeSuccess(stringResponseBean.msg)
                        } else {
                            getVerifyCodeFailed(stringResponseBean.code, stringResponseBean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e(e.toString())
                        // Network failures are reported with code 0 and a fixed message, and the
                        // button is enabled again through getVerifyCodeFailed.
                        getVerifyCodeFailed(0, "网络连接错误")
                    }

                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) { disposables.add(d) }
                })
    }

    // Validation repeats the picture-code checks from get_ver_code, then checks the SMS code, the
    // passwords and the checkbox. Each check returns at its first failure, so only the earliest
    // bad field shows an error.
    private fun doRegiste() {
        val phone = TextUtilsHelper.getStrWithoutSpace(et_phone)
        if (!TextUtilsHelper.checkPhone(phone)) {
            ll_input_phone.background = resources.getDrawable(R.drawable.login_input_error_bg)
            txt_error_phone_hint.setText(getString(R.string.intelliedu_str_tips_phoneerror))
            txt_error_phone_hint.visibility = View.VISIBLE
            return
        } else {
            ll_input_phone.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            txt_error_phone_hint.visibility = View.GONE
            txt_error_phone_hint.setText("")
        }
        if (TextUtils.isEmpty(TextUtilsHelper.getStrWithoutSpace(et_graphic_ver_code))) {
            ll_input_graphic_ver_code.background = resources.getDrawable(R.drawable.login_input_error_bg)
            txt_error_graphic_ver_code_hint.setText(getString(R.string.intelliedu_str_tips_verifycodeerror))
            txt_error_graphic_ver_code_hint.visibility = View.VISIBLE
            return
        }
        if (!Code.getInstance().getCode().equals(TextUtilsHelper.getStrWithoutSpace(et_graphic_ver_code), ignoreCase = true)) {
            ll_input_graphic_ver_code.background = resources.getDrawable(R.drawable.login_input_error_bg)
            txt_error_graphic_ver_code_hint.setText(getString(R.string.intelliedu_str_tips_verifycodeerror))
            txt_error_graphic_ver_code_hint.visibility = View.VISIBLE
            return
        } else {
            ll_input_graphic_ver_code.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            txt_error_graphic_ver_code_hint.visibility = View.GONE
            txt_error_graphic_ver_code_hint.setText("")
        }
        // The SMS code is read without removing spaces, unlike the phone and picture-code fields.
        if (!TextUtilsHelper.checkCode(et_ver_code.text.toString())) {
            ll_input_ver_code.background = resources.getDrawable(R.drawable.login_input_error_bg)
            txt_error_ver_code_hint.setText(getString(R.string.intelliedu_str_tips_verifycodeerror))
            txt_error_ver_code_hint.visibility = View.VISIBLE
            return
        } else {
            ll_input_ver_code.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            txt_error_ver_code_hint.setText("")
            txt_error_ver_code_hint.visibility = View.GONE
        }
        if (!verifyPwdFormat()) {
            return
        }
        // With the checkbox unchecked, registration waits for the service dialog. Its right button
        // continues with the same showDialog and toRegister calls as below.
        if (!checkbox.isChecked) {
            showServiceDialog()
            return
        }
        // The loading dialog is shown before the request. Every result path calls dissMissDialog,
        // through onRegisterSuccess or onRegisterFailed or directly.
        showDialog()
        toRegister()
    }

    // Builds sorted parameters from the current field values and posts them. It assumes doRegiste
    // or the service dialog has already validated them.
    fun toRegister() {
        val params = TreeMap<String, Any>()
        // Only the MD5 hash of the first password is sent. The plain text stays in the field for
        // the auto-login after success.
        params["pwd"] = MD5Util.getMD5(et_first_password.text.toString())
        params["code"] = et_ver_code.text.toString()
        params["phone"] = TextUtilsHelper.getStrWithoutSpace(et_phone)
        // The invitation may be empty when neither the user nor OpenInstall filled it in.
        params["invitation"] = TextUtilsHelper.getStrWithoutSpace(et_yaoqingren)
        OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.toRegister(params)!!
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@SignInActivity, stringResponseBean.code)) {
                            dissMissDialog()
                            return
                        }

                        if (stringResponseBean.code == 200) {
                            // The stored flag is set before the success handling and is left for
                            // other screens to read.
                            SpUtil.getIns().putBoolContent("showSelectIdentityDialog", true)
                            onRegisterSuccess(stringResponseBean.msg)
                        } else {
                            onRegisterFailed(stringResponseBean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Any transport error ends in the same fixed message and closes the
                        // loading dialog.
                        onRegisterFailed("网络错误，请检查网络")
                    }

                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                })
    }

    // Returns false at the first failing rule: checkPwd, then isLetterDigit, then equality of the
    // two fields. The first two rules report on the first field, while a mismatch is reported on
    // the confirmation field.
    private fun verifyPwdFormat(): Boolean {
        if (!TextUtilsHelper.checkPwd(et_first_password.text.toString())) {
            ll_input_password.background = resources.getDrawable(R.drawable.login_input_error_bg)
            txt_error_first_password_hint.setText(getString(R.string.intelliedu_str_tips_pwderror))
            txt_error_first_password_hint.visibility = View.VISIBLE
            return false
        } else {
            ll_input_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            txt_error_first_password_hint.setText("")
            txt_error_first_password_hint.visibility = View.GONE
        }
        if (!TextUtilsHelper.isLetterDigit(et_first_password.text.toString())) {
            ll_input_password.background = resources.getDrawable(R.drawable.login_input_error_bg)
            txt_error_first_password_hint.setText(getString(R.string.intelliedu_str_tips_pwderror))
            txt_error_first_password_hint.visibility = View.VISIBLE
            return false
        } else {
            ll_input_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            txt_error_first_password_hint.setText("")
            txt_error_first_password_hint.visibility = View.GONE
        }
        // Compares the raw texts, so "abc123" and "abc123 " count as different.
        if (et_first_password.text.toString() != et_second_password.text.toString()) {
            ll_input_second_password.background = resources.getDrawable(R.drawable.login_input_error_bg)
            txt_error_second_password_hint.setText(getString(R.string.intelliedu_str_tips_pwdconfirmerror))
            txt_error_second_password_hint.visibility = View.VISIBLE
            return false
        } else {
            ll_input_second_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            txt_error_second_password_hint.setText("")
            txt_error_second_password_hint.visibility = View.GONE
        }
        return true
    }

    /**
     * 处理输入的手机号
     * @param editable
     */
    private fun formatPhoneCodeForRegisterPhone(editable: Editable?) {
        // Rebuilds the number as 3-4-4 groups from the digits without spaces. "13812345678"
        // becomes "138 1234 5678" (the second space goes at index 8 because the first shifted the
        // text). "1381" becomes "138 1", and fewer than 4 characters stay unchanged.
        var content = editable.toString()
        LogUtils.d(content)
        txt_error_phone_hint.setText("")
        val sb = StringBuffer(content.replace(" ", ""))
        if (sb.length >= 8) {
            sb.insert(3, " ")
            sb.insert(8, " ")
        } else if (sb.length >= 4) {
            sb.insert(3, " ")
        }
        // The register button is enabled only while the phone field has any text.
        btn_sign_in.isEnabled = et_phone.text.toString().isNotEmpty()
        // The text is only replaced when formatting changed it, which stops the watcher's
        // re-entry. The cursor is then moved to the end.
        if (sb.toString() != et_phone.text.toString()) {
            et_phone.setText(sb.toString())
            et_phone.setSelection(et_phone.text.toString().length)
        }
    }

    /**
     * 名字隐私协议弹窗
     */
    private fun showServiceDialog() {
        // The dialog is created once, but the listener is set again on every call. Its right
        // button continues registration and its left button only closes it.
        if (commonServiceDialog == null) {
            commonServiceDialog = CommonServiceDialog(this)
        }
        commonServiceDialog!!.setOnClickListener(object : CommonServiceDialog.TipsClickListener {
            override fun onRightClick() {
                commonServiceDialog!!.dismiss()
                showDialog()
                toRegister()
            }

            override fun onLeftClick() {

                commonServiceDialog!!.dismiss()
            }
        })
        commonServiceDialog!!.showTips()
    }


    // The loading dialog cannot be cancelled by the user, and show is skipped if it is already
    // visible, so repeated calls do not stack it.
    private fun showDialog() {
        if (commonLoadingDialog == null) {
            commonLoadingDialog = CommonLoadingDialog(this)
            commonLoadingDialog!!.setCancelable(false)
        }
        if (!commonLoadingDialog!!.isShowing) {
            commonLoadingDialog!!.show()
        }
    }

    // Only assigned once a verify-code request succeeds, which is why onDestroy checks
    // isInitialized before cancelling it.
    lateinit var verifyCodeTimer: CountDownTimer
    private fun countTime() {
        // Counts down 60 seconds in 1-second ticks. Each successful request replaces the field
        // with a fresh timer.
        verifyCodeTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                get_ver_code.isEnabled = false
                // Integer division turns 59000 ms into "59s". The button is kept disabled on every
                // tick.
                get_ver_code.text = "" + (millisUntilFinished / 1000).toInt() + "s"
            }

            override fun onFinish() {
                get_ver_code.isEnabled = true
                get_ver_code.text = getString(R.string.intelliedu_str_resendcode)
            }
        }
        verifyCodeTimer.start()
    }


    // Closes the loading dialog, shows the server message and, 200 ms later, finishes this screen.
    // It then asks the login activity, when one is set in GlobalObjects, to log in with the
    // space-free phone number and the plain password.
    fun onRegisterSuccess(obj: Any) {
        dissMissDialog()
        Handler().postDelayed({
            finish()
            GlobalObjects.sLoginActivity?.AutoLogin(TextUtilsHelper.getStrWithoutSpace(et_phone), et_first_password.text.toString())
        }, 200)
        // The message is cast to String before it is shown in the toast.
        ToastHelper.toastMultiShortCenter(obj as String)
    }
    fun onRegisterFailed(msg: String) {
        dissMissDialog()
        ToastHelper.toastMultiShortCenter(msg)
    }
    // Success only closes any loading dialog and starts the resend countdown; the message argument
    // is not used.
    fun getVerifyCodeSuccess(obj: String) {
        dissMissDialog()
        countTime()
    }
    // Restores the resend label and re-enables the button so the user can request again, then
    // shows the message. The code argument is not used.
    fun getVerifyCodeFailed(code: Int, msg: String) {
        dissMissDialog()
        get_ver_code.text = getString(R.string.intelliedu_str_resendcode)
        get_ver_code.isEnabled = true
        ToastHelper.toastMultiShortCenter(msg)
    }

    // Null and visibility checks let every result path call this whether or not a loading dialog
    // was shown.
    private fun dissMissDialog() {
        if (commonLoadingDialog != null) {
            if (commonLoadingDialog!!.isShowing) {
                commonLoadingDialog!!.dismiss()
            }
        }
    }

    companion object {
        private val TAG = "RegisterActivity"
    }


    // Disposes of the verify-code subscription and cancels any running countdown before the
    // activity is destroyed, so neither touches the views of a finished screen.
    override fun onDestroy() {
        disposables.dispose()
        if (::verifyCodeTimer.isInitialized) {
            verifyCodeTimer.cancel()
        }
        super.onDestroy()
    }
}
