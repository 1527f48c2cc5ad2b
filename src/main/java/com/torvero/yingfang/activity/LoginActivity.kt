/*
 * Signs a user in with a phone number and password and, on success, stores the account data before
 * closing the screen. Input flows from the two fields through doLogin. doLogin validates them and
 * checks the agreement box, then hands off to login1 and loginPassword, which send the account and
 * an MD5 digest of the password. A 200 response yields a token that starts two parallel requests,
 * one for the user profile and one for a signature, and the profile handler finishes the activity.
 * One lazily created loading dialog is shared by every step and is dismissed on success, on
 * failure, or when HttpUtils.ShowSelectDialog rejects a response code. While alive, the activity
 * registers itself in GlobalObjects, and AutoLogin fills the fields and enters the same path.
 */
package com.torvero.yingfang.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.Editable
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
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import com.torvero.yingfang.Constant
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.UserBean
import com.torvero.yingfang.dialog.CommonLoadingDialog
import com.torvero.yingfang.dialog.CommonServiceDialog
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.IntelligenceEduUrlConstant
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.MD5Util
import com.torvero.yingfang.util.OnDelayClickListener
import com.torvero.yingfang.util.SpUtil
import com.torvero.yingfang.util.TextUtilsHelper
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UserInfoManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

/**
 * Implements TextWatcher itself to format the phone field as the user types; the separate
 * anonymous watchers in initListener only clear error states.
 */
class LoginActivity : BaseActivity(), TextWatcher {
    /**
     * Selects the request in login1; it starts as Constant.LOGIN_PASSWORD and no code in this
     * class reassigns it, so loginPassword is the login request sent.
     */
    private var loginWay: Int = Constant.LOGIN_PASSWORD

    /**
     * True while the password is shown as plain text; changePwdStatus picks the icon and
     * transformation from the old value, then flips it.
     */
    private var isOpen: Boolean = false
    /**
     * Read only in getUserInfoOnSuccess, where the value 111 makes the activity return result code
     * 2 before finishing.
     */
    private var loginStatus = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_login_new
    }


    override fun hasTitle(): Boolean {
        return false
    }

    /**
     * Clears the global reference only when it still points at this instance, so destroying an
     * older login screen does not unregister a newer one that has since set itself.
     */
    override fun onDestroy() {
        if (GlobalObjects.sLoginActivity === this) {
            GlobalObjects.sLoginActivity = null
        }
        super.onDestroy()
    }

    override fun initData() {

    }

    /**
     * Attaches this activity's afterTextChanged formatter to the phone field; the anonymous
     * watcher added in initListener is a second, independent listener on the same field.
     */
    override fun initView() {
        val etPwd = findViewById<EditText>(R.id.et_phone)
        etPwd.addTextChangedListener(this)


    }

    override fun initListener() {
        // Publishes this instance globally; onDestroy removes it again.
        GlobalObjects.sLoginActivity = this
        val etPwd = findViewById<EditText>(R.id.et_password)
        etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        //返回
        val ivBack = findViewById<ImageView>(R.id.img_back)
        ivBack.setOnClickListener { finish() }

        val etPhone = findViewById<EditText>(R.id.et_phone)
        // Any edit to the phone field removes the error background and hides the error hint that
        // doLogin may have shown.
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val layout = findViewById<LinearLayout>(R.id.ll_input_phone)
                layout.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
                val error = findViewById<TextView>(R.id.txt_error_phone_hint)
                error.text = ""
                error.visibility = View.GONE
            }

        })

        // Clearing the text fires both phone watchers, so the formatter runs on an empty string
        // and disables the login button.
        val ivDlete = findViewById<ImageView>(R.id.img_delete_iphone)
        ivDlete.setOnClickListener {
            val etphone = findViewById<EditText>(R.id.et_phone)
            etphone.text.clear()
        }

        // Same reset as the phone field, for the password error state.
        val etPwd2 = findViewById<EditText>(R.id.et_password)
        etPwd2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val layout = findViewById<LinearLayout>(R.id.ll_input_password)
                layout.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
                val error = findViewById<TextView>(R.id.txt_error_password_hint)
                error.text = ""
                error.visibility = View.GONE
            }
        })

        val pwdStatus = findViewById<ImageView>(R.id.img_pwdstatus)
        pwdStatus.setOnClickListener(object : OnDelayClickListener(0) {
            override fun onMultiClick(v: View?) {
                changePwdStatus()
            }
        })
        val btnLogin = findViewById<Button>(R.id.btn_login)
        btnLogin.setOnClickListener(object : OnDelayClickListener() {
            override fun onMultiClick(v: View?) {
                doLogin()
            }
        })

        //快速注册
        findViewById<TextView>(R.id.tv_account_sign_in).setOnClickListener {
            startActivity(Intent(this, SignInActivity::class.java))
        }

        findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener {
            startActivity(Intent(this, FoundPasswordActivity::class.java))
        }

        val tvUserProtocal = findViewById<TextView>(R.id.txt_user_service)
        onInitFaceAgreeView(tvUserProtocal)
    }

    /**
     * 初始化用户协议和隐私政策
     */
    private fun onInitFaceAgreeView(tvLivingAgreement: TextView) {
        // A transparent highlight stops the TextView from tinting the tapped link region.
        tvLivingAgreement.highlightColor = Color.TRANSPARENT
        val builder = SpannableStringBuilder()
        // The text holds exactly two bracketed titles, and the index arithmetic below depends on
        // that.
        val text = "我已阅读并同意《二八营坊用户协议》《二八营坊隐私政策》"
        builder.append(text)

        // 协议
        val protocolPrivacyClickPositionStart = text.indexOf("《")
        // Span ends are exclusive, so adding 1 to the first closing bracket's index includes that
        // bracket; the first span covers the first bracketed title with both brackets.
        val protocolPrivacyClickPositionEnd = text.indexOf("》") + 1
        //隐私政策
        val privacyClickPositionStart = text.lastIndexOf("《")
        // lastIndexOf picks the second pair of brackets; with only one pair in the text both spans
        // would cover the same range.
        val privacyClickPositionEnd = text.lastIndexOf("》") + 1

        // Opens the user agreement in X5WebViewActivity, passing the address and title as the
        // "weburl" and "title" extras.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val livingAgreement = Intent(this@LoginActivity, X5WebViewActivity::class.java)
                livingAgreement.putExtra("weburl", IntelligenceEduUrlConstant.BASE_USER_URL_H5)
                livingAgreement.putExtra("title", "二八营坊用户协议")
                startActivity(livingAgreement)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 去掉下划线
            }
        }, protocolPrivacyClickPositionStart, protocolPrivacyClickPositionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#439B1F")), protocolPrivacyClickPositionStart,
                protocolPrivacyClickPositionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        // Same construction for the privacy policy, using BASE_PRIVACY_URL_H5.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val livingAgreement = Intent(this@LoginActivity, X5WebViewActivity::class.java)
                livingAgreement.putExtra("weburl", IntelligenceEduUrlConstant.BASE_PRIVACY_URL_H5)
                livingAgreement.putExtra("title", "二八营坊隐私政策")
                startActivity(livingAgreement)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 去掉下划线
            }
        }, privacyClickPositionStart, privacyClickPositionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#439B1F")), privacyClickPositionStart, privacyClickPositionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvLivingAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvLivingAgreement.text = builder
    }

    /**
     * When fine location is not granted, asks for location and phone-state permissions before
     * logging in; otherwise logs in at once.
     */
    fun checkLocalAddress() {
        val permissiondata: MutableList<String> = ArrayList()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The explanatory toast appears only when the permission library reports the pair as
            // not granted.
            val permissionsGranted = XXPermissions.isGranted(this, listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION))
            if (!permissionsGranted) {
                ToastHelper.toastMultiShortTop("登录权限使用说明:快捷登录、用于了解登录位置等场盘")
            }
            permissiondata.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissiondata.add(Manifest.permission.READ_PHONE_STATE)
            // Request code 20001 is matched in onRequestPermissionsResult; both permissions are
            // asked for together even if phone state was already granted.
            ActivityCompat.requestPermissions(this,
                    permissiondata.toTypedArray(), 20001)
        } else {
            doLogin()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtils.e("request-->$requestCode")
        // For code 20001, doLogin runs whatever the user chose, since grantResults is not
        // examined; other codes are only logged.
        when (requestCode) {
            20001 -> {
                doLogin()
            }
        }
    }

    /**
     * Checks the phone, then the password, stopping at the first invalid field and marking it with
     * the error background and hint; a valid field has its error state cleared. Only when both
     * pass does the checkbox decide between the agreement dialog and login1.
     */
    private fun doLogin() {
        val etPhone = findViewById<EditText>(R.id.et_phone)
        // Spaces inserted by the formatter are stripped, so "138 1234 5678" is checked as
        // "13812345678".
        val phone = TextUtilsHelper.getStrWithoutSpace(etPhone)
        if (!TextUtilsHelper.checkPhone(phone)) {
            val layout = findViewById<LinearLayout>(R.id.ll_input_phone)
            layout.background = resources.getDrawable(R.drawable.login_input_error_bg)
            val error = findViewById<TextView>(R.id.txt_error_phone_hint)
            error.text = getString(R.string.intelliedu_str_tips_phoneerror)
            error.visibility = View.VISIBLE
            return
        } else {
            val layout = findViewById<LinearLayout>(R.id.ll_input_phone)
            layout.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            val error = findViewById<TextView>(R.id.txt_error_phone_hint)
            error.text = ""
            error.visibility = View.GONE

        }
        val password = findViewById<EditText>(R.id.et_password)
        // Only emptiness is checked; a password of a single space passes.
        if (TextUtils.isEmpty(password.text.toString())) {
            val layout = findViewById<LinearLayout>(R.id.ll_input_password)
            layout.background = resources.getDrawable(R.drawable.login_input_error_bg)
            val error = findViewById<TextView>(R.id.txt_error_password_hint)
            error.text = "密码不能为空"
            error.visibility = View.VISIBLE
            return
        } else {
            val layout = findViewById<LinearLayout>(R.id.ll_input_password)
            layout.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            val error = findViewById<TextView>(R.id.txt_error_password_hint)
            error.text = ""
            error.visibility = View.GONE

        }
        // An unchecked box does not end the attempt: the agreement dialog lets the user accept and
        // continue.
        val checkbox = findViewById<CheckBox>(R.id.checkbox)
        if (!checkbox.isChecked) {
            showServiceDialog()
        } else {
            login1()
        }
    }


    /**
     * Reuses one CommonServiceDialog, setting its listener again on every call.
     */
    private fun showServiceDialog() {
        if (commonServiceDialog == null) {
            commonServiceDialog = CommonServiceDialog(this)
        }
        commonServiceDialog!!.setOnClickListener(object : CommonServiceDialog.TipsClickListener {
            override fun onRightClick() {
                commonServiceDialog!!.dismiss()
                val checkbox = findViewById<CheckBox>(R.id.checkbox)
                // Ticking the box makes a later doLogin go straight to login1. showDialog runs
                // first: if no loading dialog exists yet it creates a non-cancelable one, and
                // login1 then finds it showing and leaves it as is.
                checkbox.isChecked = true
                showDialog()
                login1()
            }

            override fun onLeftClick() {
                commonServiceDialog!!.dismiss()
            }
        })
        commonServiceDialog!!.showTips()
    }


    /**
     * Shows the shared loading dialog, creating it cancelable if absent; a dialog already made by
     * showDialog keeps its non-cancelable setting. Then dispatches on loginWay.
     */
    private fun login1() {
        if (commonLoadingDialog == null) {
            commonLoadingDialog = CommonLoadingDialog(this)
            commonLoadingDialog!!.setCancelable(true)
        }
        if (!commonLoadingDialog!!.isShowing) {
            commonLoadingDialog!!.show()
        }
        if (loginWay == Constant.LOGIN_PASSWORD) {
            loginPassword()
        }
    }

    /**
     * The loading and service dialogs are created on first use and reused for later attempts.
     */
    private var commonLoadingDialog: CommonLoadingDialog? = null
    private var commonServiceDialog: CommonServiceDialog? = null
    private var commonTipsDialog: CommonTipsDialog? = null


    //2.请求账号密码登录接口
    fun loginPassword() {

        // TreeMap keeps the parameters sorted by key, "account" before "pwd".
        val params: TreeMap<String, Any> = TreeMap()
        val etPhone = findViewById<EditText>(R.id.et_phone)
        val phone = TextUtilsHelper.getStrWithoutSpace(etPhone)
        params["account"] = phone
        val etPwd = findViewById<EditText>(R.id.et_password)
        // The password leaves this method only as its MD5 digest.
        params["pwd"] = MD5Util.getMD5(etPwd.text.toString())

        val loginPassword = (OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi)
                .loginPassword(params)
        // The request runs on a new thread and its callbacks run on the main thread, where the
        // views and dialog are touched.
        loginPassword.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    // When ShowSelectDialog returns false, only the loading dialog is dismissed;
                    // no failure toast is shown.
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@LoginActivity, stringResponseBean.code)) { dissMissDialog(); return }
                        // On code 200 the data field is taken as the token and passed on to
                        // LoginonSucess.
                        if (stringResponseBean.code == 200) {
                            LoginonSucess(stringResponseBean.data!!)
                        } else {
                            // Non-200 codes that passed ShowSelectDialog toast the server's msg
                            // and close the loading dialog.
                            Loginonfailed(stringResponseBean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Loginonfailed("网络错误，请检查网络")
                    }

                    override fun onComplete() {}
                })
    }

    //3.获取用户信息接口
    fun getUserInfo(token: String) {
        // Fetches the profile for the token; on success getUserInfoOnSuccess stores everything and
        // finishes the activity.
        val params: TreeMap<String, Any> = TreeMap()
        params["token"] = token
        val userInfo = (OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).getUserInfo(params)
        userInfo.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    // Same handling as the login response: rejected codes only dismiss the dialog,
                    // other non-200 codes toast the server message.
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@LoginActivity, stringResponseBean.code)) { dissMissDialog(); return }
                        if (stringResponseBean.code == 200) {
                            getUserInfoOnSuccess(stringResponseBean.data!!, token)
                        } else {
                            Loginonfailed(stringResponseBean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Loginonfailed("网络错误，请检查网络")
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * 获取imUsersign
     */
    fun getUserSig(token: String) {
        // Fetches a signature for the token; the result is stored through UserInfoManager and
        // changes nothing on screen.
        val params: TreeMap<String, Any> = TreeMap()
        params["token"] = token
        val userSig = (OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).getUserSig(params)
        userSig.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: ResponseBean<Any>) {
                        // Unlike the other two responses, a rejected code here leaves the loading
                        // dialog alone.
                        if (!HttpUtils.ShowSelectDialog(this@LoginActivity, t.code)) return
                        if (t.code == 200) {
                            UserInfoManager.getIns().putUserSign(t.data!!.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A network failure here also toasts and closes the dialog, even when the
                        // profile request succeeds.
                        Loginonfailed("网络错误，请检查网络")
                    }

                    override fun onComplete() {
                    }

                })
    }

    //登录成功
    fun LoginonSucess(token: Any) {
        // Both requests start at once and their responses can arrive in either order, so the
        // activity may already be finishing when the signature arrives.
        getUserInfo(token.toString())
        getUserSig(token.toString())
    }

    //登录失败
    fun Loginonfailed(msg: String) {
        // Failure path shared by all three requests: a toast with the message, then the loading
        // dialog is closed if showing.
        ToastHelper.toastMultiShortCenter(msg)
        if (commonLoadingDialog != null) {
            if (commonLoadingDialog!!.isShowing) {
                commonLoadingDialog!!.dismiss()
            }
        }
    }

    /**
     * 获取用户信息成功回调
     * @param data 数据
     */
    fun getUserInfoOnSuccess(data: Any, token: String) {

        // Round-trips the untyped data through Gson JSON to turn it into a UserBean.
        val userBean = Gson().fromJson(Gson().toJson(data), UserBean::class.java)
        // The phone is read from the field when the profile arrives, not when the login request
        // was sent, and is stored without spaces.
        SpUtil.getIns().putContent("loginImPhoneKey", TextUtilsHelper.getStrWithoutSpace(findViewById<EditText>(R.id.et_phone)))
        UserInfoManager.getIns().putToken(token)
        UserInfoManager.getIns().putUserInfo(Gson().toJson(userBean), userBean)
        // Worked cases: isSoldierFamily 2 stores identity 1; otherwise a nonzero isProcess stores
        // 0; isSoldierFamily 1 with isProcess 0 writes nothing and leaves any earlier stored
        // identity.
        if (userBean.isSoldierFamily == 2) { //是-军属
            SpUtil.getIns().putIntConent("identity", 1)
        } else if (userBean.isProcess != 0) {
            SpUtil.getIns().putIntConent("identity", 0)
        }
        ToastHelper.toastMultiShortCenter(getString(R.string.intelliedu_str_login_success))
        if (commonLoadingDialog != null) {
            if (commonLoadingDialog!!.isShowing) {
                commonLoadingDialog!!.dismiss()
            }
        }
        // After a successful login, a referenced maintenance screen is closed and the reference
        // dropped.
        if (mSystemMaintenanceActivity != null) {
            mSystemMaintenanceActivity!!.finish()
            mSystemMaintenanceActivity = null
        }
        // Result code 2 is set only when loginStatus is 111; otherwise the caller gets the default
        // result.
        if (loginStatus == 111) {
            setResult(2)
        }
        finish()
    }

    /**
     * From hidden (isOpen false) it shows the open-eye icon and plain text, then isOpen becomes
     * true; the next tap reverses both.
     */
    private fun changePwdStatus() {
        val pwdStatus = findViewById<ImageView>(R.id.img_pwdstatus)
        pwdStatus.setImageResource(if (isOpen) R.mipmap.icon_closeeye else R.mipmap.icon_openeye)
        val etPwd = findViewById<EditText>(R.id.et_password)
        etPwd.transformationMethod = if (isOpen) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        isOpen = !isOpen
        val etPwd2 = findViewById<EditText>(R.id.et_password)
        // Moves the cursor to the end after the transformation change.
        etPwd2.setSelection(etPwd2.text.length)
    }

    /**
     * Unlike login1, this creates the loading dialog non-cancelable; whichever of the two runs
     * first fixes that setting for the activity's lifetime.
     */
    private fun showDialog() {
        if (this.commonLoadingDialog == null) {
            this.commonLoadingDialog = CommonLoadingDialog(this)
            this.commonLoadingDialog!!.setCancelable(false)
        }
        if (!this.commonLoadingDialog!!.isShowing()) {
            this.commonLoadingDialog!!.show()

        }
    }

    /**
     * Closes the loading dialog if it exists and is showing; used when ShowSelectDialog rejects a
     * response.
     */
    private fun dissMissDialog() {
        if (commonLoadingDialog != null) {
            if (commonLoadingDialog!!.isShowing()) {
                commonLoadingDialog!!.dismiss()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Formats the phone field as 3-4-4 groups. Spaces are stripped first, then a space is inserted
     * at index 3 and, for 8 or more digits, again at index 8, which is after the fourth digit of
     * the middle group. For example, "13812345678" becomes "138 1234 5678" and "1381" becomes "138
     * 1".
     */
    override fun afterTextChanged(editable: Editable?) {
        var s = editable.toString()
        LogUtils.d(s)
        // Removing spaces first makes the formatting repeatable: feeding "138 1234 5678" back in
        // yields the same string.
        val sb = StringBuffer(s.replace(" ", ""))
        if (sb.length >= 8) {
            sb.insert(3, " ")
            sb.insert(8, " ")
        } else if (sb.length >= 4) {
            sb.insert(3, " ")
        }
        val btnLogin = findViewById<Button>(R.id.btn_login)
        val etPhone = findViewById<EditText>(R.id.et_phone)
        // The button follows the field's current text before any reformatting, so a single digit
        // already enables it.
        btnLogin.isEnabled = etPhone.text.toString().length > 0

        // setText calls this watcher again; the second pass produces the same string, so the
        // comparison ends the recursion. The cursor is then placed at the end.
        if (sb.toString() != findViewById<EditText>(R.id.et_phone).text.toString()) {
            findViewById<EditText>(R.id.et_phone).setText(sb.toString())
            findViewById<EditText>(R.id.et_phone).setSelection(findViewById<EditText>(R.id.et_phone).text.toString().length)
        }
    }

    /**
     * Opens a registration agreement page in X5WebViewActivity with the "hasTitle" and "changeAPI"
     * extras set to true.
     */
    private fun goRegistProtocalPage() {

        val intent = Intent(this, X5WebViewActivity::class.java)
        intent.putExtra("weburl", "https://baijiahao.baidu.com/s?id=1821233600038821011")
        intent.putExtra("title", "注册协议")
        intent.putExtra("hasTitle", true)
        intent.putExtra("changeAPI", true)
        startActivity(intent)
    }

    /**
     * Replaces both fields, ticks the agreement box and runs doLogin, so the agreement dialog is
     * skipped but validation still applies. Setting the phone text triggers the formatter, so the
     * field holds spaces, which doLogin strips again.
     */
    fun AutoLogin(account: String, password: String) {
        findViewById<EditText>(R.id.et_phone).text.clear()
        findViewById<EditText>(R.id.et_password).text.clear()
        findViewById<EditText>(R.id.et_phone).setText(account)
        findViewById<EditText>(R.id.et_password).setText(password)
        findViewById<CheckBox>(R.id.checkbox).isChecked = true
        doLogin()
    }

}
