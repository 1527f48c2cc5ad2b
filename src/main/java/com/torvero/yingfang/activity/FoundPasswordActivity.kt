/*
 * Runs a password-recovery screen with a phone field, a verification-code field and two
 * new-password fields, each paired with an error hint and a background that switches to an error
 * style when its check fails. Tapping the get-code label checks the phone, disables the label and
 * calls retrieveVerifyCode. A success starts a 61-second countdown that re-enables the label, and
 * a failure re-enables it at once. The submit button runs doRegiste, which checks the phone, the
 * code and both passwords in that order, shows a loading dialog that cannot be cancelled, and
 * calls toRegister to send the MD5 digest of the password together with the code and the phone.
 * Responses are handled on the main thread, pass through HttpUtils.ShowSelectDialog first and then
 * branch on code 200, and onDestroy disposes tracked subscriptions and cancels the countdown.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommonLoadingDialog
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.dialog.FoundPwdSuccessDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.EmojiExcludeFilter
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.MD5Util
import com.torvero.yingfang.util.OnDelayClickListener
import com.torvero.yingfang.util.TextUtilsHelper
import com.torvero.yingfang.util.ToastHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class FoundPasswordActivity : BaseActivity() {

    companion object {
        private val TAG: String = "RegisterActivity"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_found_password;
    }

    /**
     * Created on first use by showDialog and reused after that. dissMissDialog returns early while
     * it is still null, which is the case when a code request answers before any submit.
     */
    internal var commonLoadingDialog:CommonLoadingDialog? = null
    private var commonTipsDialog: CommonTipsDialog? = null
    private var foundPwdSuccessDialog: FoundPwdSuccessDialog? = null

    /**
     * Assigned only in countTime, so it stays uninitialized until a code request succeeds;
     * onDestroy checks isInitialized before cancelling it.
     */
    lateinit var verifyCodeTimer : CountDownTimer

    /**
     * Collects the subscriptions made by getVerifyCode. onDestroy clears the container, which
     * disposes them, so their callbacks stop running against this activity's views.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun getPageId(): String {
        return "0.1";
    }

    override fun initView() {
        val editableFirstPassword = findViewById<EditText>(R.id.et_first_password);
        // Input that EmojiExcludeFilter rejects is dropped, and the length filter truncates
        // anything beyond 20 characters. The second password field gets the same pair of filters.
        editableFirstPassword.setFilters(arrayOf(EmojiExcludeFilter(), InputFilter.LengthFilter(20)));

        val editableSecondPassword = findViewById<EditText>(R.id.et_second_password);
        editableSecondPassword.setFilters(arrayOf(EmojiExcludeFilter(), InputFilter.LengthFilter(20)));

    }


    override fun initData() {

    }


    override fun hasTitle(): Boolean {
        return false;
    }

    override fun initListener() {

        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish();
        }


        // Each edit reformats the number. The setText inside formatPhoneCodeForRegisterPhone
        // triggers this watcher again, and the equality check there ends that second pass.
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                formatPhoneCodeForRegisterPhone(p0);
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        });

        findViewById<EditText>(R.id.et_ver_code).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Typing in the code field clears the error background and hint that doRegiste may
                // have set. The two password watchers below do the same for their own fields.
                findViewById<LinearLayout>(R.id.ll_input_ver_code).setBackground(
                    resources.getDrawable(
                        R.drawable.login_input_normal_transparent_bg
                    )
                );
                findViewById<TextView>(R.id.txt_error_ver_code_hint).setText("");
                findViewById<TextView>(R.id.txt_error_ver_code_hint).setVisibility(View.GONE);
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        });

        findViewById<EditText>(R.id.et_first_password).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                findViewById<LinearLayout>(R.id.ll_input_password).setBackground(
                    resources.getDrawable(
                        R.drawable.login_input_normal_transparent_bg
                    )
                );
                findViewById<TextView>(R.id.txt_error_first_password_hint).setText("");
                findViewById<TextView>(R.id.txt_error_first_password_hint).setVisibility(
                    View.GONE
                );
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        });

        // Each eye icon toggles only its own field and keeps its own flag, so the two password
        // fields can be revealed independently.
        findViewById<ImageView>(R.id.img_first_pwd_status).setOnClickListener(object :
            OnDelayClickListener(0) {
            override fun onMultiClick(v: View) {
                changePwdStatus();
            }
        });

        findViewById<ImageView>(R.id.img_second_pwd_status).setOnClickListener(object :
            OnDelayClickListener(0) {
            override fun onMultiClick(v: View) {
                changePwdStatus2();
            }
        });

        findViewById<EditText>(R.id.et_second_password).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                findViewById<LinearLayout>(R.id.ll_input_second_password).setBackground(
                    resources.getDrawable(
                        R.drawable.login_input_normal_transparent_bg
                    )
                );
                findViewById<TextView>(R.id.txt_error_second_password_hint).setText("");
                findViewById<TextView>(R.id.txt_error_second_password_hint).setVisibility(
                    View.GONE
                );
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        });

        findViewById<TextView>(R.id.get_ver_code).setOnClickListener {
            // The number is checked with its grouping spaces removed. On failure the phone field
            // shows its error style and no request is sent.
            if (!TextUtilsHelper.checkPhone(
                    TextUtilsHelper.getStrWithoutSpace(findViewById<EditText>(R.id.et_phone)))
            ) {
                findViewById<LinearLayout>(R.id.ll_input_phone).setBackground(
                    resources.getDrawable(
                        R.drawable.login_input_error_bg
                    )
                );
                findViewById<TextView>(R.id.txt_error_phone_hint).setText(
                    getString(
                        R.string.intelliedu_str_tips_phoneerror
                    )
                );
                findViewById<TextView>(R.id.txt_error_phone_hint).setVisibility(View.VISIBLE);
                return@setOnClickListener
            }

            findViewById<LinearLayout>(R.id.ll_input_phone).setBackground(
                resources.getDrawable(
                    R.drawable.login_input_normal_transparent_bg
                )
            );
            findViewById<TextView>(R.id.txt_error_phone_hint).setVisibility(View.GONE);
            findViewById<TextView>(R.id.txt_error_phone_hint).setText("");

            // The phone is read a second time, again without spaces, so the request carries bare
            // digits such as 12345678901 rather than the displayed 123 4567 8901.
            var phone = TextUtilsHelper.getStrWithoutSpace(findViewById<EditText>(R.id.et_phone));
            getVerifyCode(phone);
        }

        // Every step of a submit, from validation through the network call, starts from doRegiste.
        findViewById<Button>(R.id.btn_sign_in).setOnClickListener(object :
            OnDelayClickListener() {
            override fun onMultiClick(v: View) {
                doRegiste()
            }
        });

    }

    /**
     * false means the first password is masked. changePwdStatus flips the flag after it applies
     * the new look.
     */
    private var isOpen = false;
    private var isOpen2 = false;

    private fun changePwdStatus() {
        // Both choices use the state before the flip. When isOpen is false, the icon becomes the
        // open eye and HideReturnsTransformationMethod reveals the text; then isOpen turns true.
        findViewById<ImageView>(R.id.img_first_pwd_status).setImageResource(if (isOpen) R.mipmap.icon_closeeye else R.mipmap.icon_openeye)
        findViewById<EditText>(R.id.et_first_password).setTransformationMethod(if (isOpen) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance())
        isOpen = !isOpen

        // Puts the cursor back at the end of the text after the transformation change, so typing
        // continues after the last character.
        findViewById<EditText>(R.id.et_first_password).setSelection(findViewById<EditText>(R.id.et_first_password).getText().length)
    }


    /**
     * Same toggle as changePwdStatus, but for the second password field and the isOpen2 flag.
     */
    private fun changePwdStatus2() {
        findViewById<ImageView>(R.id.img_second_pwd_status).setImageResource(if (isOpen2) R.mipmap.icon_closeeye else R.mipmap.icon_openeye)
        findViewById<EditText>(R.id.et_second_password).setTransformationMethod(if (isOpen2) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance())
        isOpen2 = !isOpen2

        findViewById<EditText>(R.id.et_second_password).setSelection(findViewById<EditText>(R.id.et_second_password).getText().length)
    }

    fun getVerifyCode(phone: String) {
        // A TreeMap keeps the parameters sorted by key; here it holds only the phone.
        val params = TreeMap<String, Any>()
        params.put("phone", phone)

        // The label stays disabled while the request is pending, so repeated taps cannot send
        // duplicate requests. It is enabled again only by getVerifyCodeFailed, by the
        // ShowSelectDialog branch below, or by the countdown's onFinish.
        findViewById<TextView>(R.id.get_ver_code).setEnabled(false);
        var observable =
            OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.retrieveVerifyCode(
                params
            )
        // The request runs on a new thread, and results are delivered on the main thread because
        // every callback touches views.
        observable!!.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>>{
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onError(e: Throwable) {
                    LogUtils.e(e.toString())
                    // Code 0 never matches 10001, so a transport error always ends in a toast with
                    // the fixed message.
                    getVerifyCodeFailed(0,"网络连接错误")
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // When ShowSelectDialog returns false, handling stops there; the label is
                    // re-enabled first so the user can request a code again.
                    if (!HttpUtils.ShowSelectDialog(this@FoundPasswordActivity,stringResponseBean.code)){findViewById<TextView>(R.id.get_ver_code).setEnabled(true); return}
                    if (stringResponseBean.code == 200) {
                        getVerifyCodeSuccess(stringResponseBean.msg)
                    } else {
                        getVerifyCodeFailed(stringResponseBean.code, stringResponseBean.msg)
                    }
                }

            })
    }


    private fun goRegistProtocalPage() {
        // Opens X5WebViewActivity with a fixed page address, a title, and two boolean flags passed
        // as extras.
        val intent = Intent(this, X5WebViewActivity::class.java)
        intent.putExtra("weburl", "https://baijiahao.baidu.com/s?id=1821233600038821011")
        intent.putExtra("title", "注册协议")
        intent.putExtra("hasTitle", true)
        intent.putExtra("changeAPI", true)
        startActivity(intent)

    }

    /**
     * Checks run in order and stop at the first failure: phone, code, then the password rules.
     * Each check that passes resets its own field to the normal style, so after a failed submit
     * only the first failing field shows an error.
     */
    private fun doRegiste() {
        if (!TextUtilsHelper.checkPhone(
                TextUtilsHelper.getStrWithoutSpace(findViewById<EditText>(R.id.et_phone)))
        ) {
            findViewById<LinearLayout>(R.id.ll_input_phone).setBackground(
                resources.getDrawable(
                    R.drawable.login_input_error_bg
                )
            );
            findViewById<TextView>(R.id.txt_error_phone_hint).setText(
                getString(
                    R.string.intelliedu_str_tips_phoneerror
                )
            );
            findViewById<TextView>(R.id.txt_error_phone_hint).setVisibility(View.VISIBLE);
            return
        }

        findViewById<LinearLayout>(R.id.ll_input_phone).setBackground(
            resources.getDrawable(
                R.drawable.login_input_normal_transparent_bg
            )
        );
        findViewById<TextView>(R.id.txt_error_phone_hint).setVisibility(View.GONE);
        findViewById<TextView>(R.id.txt_error_phone_hint).setText("");


        // The code is checked as typed, without removing spaces, unlike the phone.
        if (!TextUtilsHelper.checkCode(findViewById<EditText>(R.id.et_ver_code).getText().toString())) {
            findViewById<LinearLayout>(R.id.ll_input_ver_code).setBackground(
                resources.getDrawable(
                    R.drawable.login_input_error_bg
                )
            );
            findViewById<TextView>(R.id.txt_error_ver_code_hint).setText(
                getString(
                    R.string.intelliedu_str_tips_verifycodeerror
                )
            );
            findViewById<TextView>(R.id.txt_error_ver_code_hint).setVisibility(View.VISIBLE);
            return;
        } else {
            findViewById<LinearLayout>(R.id.ll_input_ver_code).setBackground(
                resources.getDrawable(
                    R.drawable.login_input_normal_transparent_bg
                )
            );
            findViewById<TextView>(R.id.txt_error_ver_code_hint).setText(
                getString(
                    R.string.intelliedu_str_tips_verifycodeerror
                )
            );
            findViewById<TextView>(R.id.txt_error_ver_code_hint).setVisibility(View.GONE);
        }

        // The loading dialog is shown only after every check passes, and every response path in
        // toRegister dismisses it.
        if (!verifyPwdFormat()) {
            return;
        }

        showDialog()

        toRegister()
    }

    /**
     * Returns true only when the first password passes checkPwd and isLetterDigit and the second
     * field matches it exactly. Both format checks report the same pwderror hint on the first
     * field, while the second field is only compared for equality. For example, abc12345 against
     * abc1234 fails at the third check.
     */
    private fun verifyPwdFormat(): Boolean {
        if (!TextUtilsHelper.checkPwd(findViewById<EditText>(R.id.et_first_password).getText().toString())) {
            findViewById<LinearLayout>(R.id.ll_input_password).setBackground(
                resources.getDrawable(
                    R.drawable.login_input_error_bg
                )
            );
            findViewById<TextView>(R.id.txt_error_first_password_hint).setText(
                getString(
                    R.string.intelliedu_str_tips_pwderror
                )
            );
            findViewById<TextView>(R.id.txt_error_first_password_hint).setVisibility(
                View.VISIBLE
            );
            return false;
        } else {
            findViewById<LinearLayout>(R.id.ll_input_password).setBackground(
                resources.getDrawable(
                    R.drawable.login_input_normal_transparent_bg
                )
            );
            findViewById<TextView>(R.id.txt_error_first_password_hint).setText("");
            findViewById<TextView>(R.id.txt_error_first_password_hint).setVisibility(
                View.GONE
            );
        }


        if (!TextUtilsHelper.isLetterDigit(findViewById<EditText>(R.id.et_first_password).getText().toString())) {
            findViewById<LinearLayout>(R.id.ll_input_password).setBackground(
                resources.getDrawable(
                    R.drawable.login_input_error_bg
                )
            );
            findViewById<TextView>(R.id.txt_error_first_password_hint).setText(
                getString(
                    R.string.intelliedu_str_tips_pwderror
                )
            );
            findViewById<TextView>(R.id.txt_error_first_password_hint).setVisibility(
                View.VISIBLE
            );
            return false
        } else {
            findViewById<LinearLayout>(R.id.ll_input_password).setBackground(
                resources.getDrawable(
                    R.drawable.login_input_normal_transparent_bg
                )
            );
            findViewById<TextView>(R.id.txt_error_first_password_hint).setText("");
            findViewById<TextView>(R.id.txt_error_first_password_hint).setVisibility(
                View.GONE
            );
        }


        // Plain string equality, so the comparison is case-sensitive and a single differing
        // character counts as a mismatch.
        if (findViewById<EditText>(R.id.et_first_password).getText().toString() != findViewById<EditText>(
                R.id.et_second_password
            ).getText().toString()
        ) {
            findViewById<LinearLayout>(R.id.ll_input_second_password).setBackground(
                resources.getDrawable(
                    R.drawable.login_input_error_bg
                )
            );
            findViewById<TextView>(R.id.txt_error_second_password_hint).setText(
                getString(
                    R.string.intelliedu_str_tips_pwdconfirmerror
                )
            );
            findViewById<TextView>(R.id.txt_error_second_password_hint).setVisibility(
                View.VISIBLE
            );
            return false
        } else {
            findViewById<LinearLayout>(R.id.ll_input_second_password).setBackground(
                resources.getDrawable(
                    R.drawable.login_input_normal_transparent_bg
                )
            );
            findViewById<TextView>(R.id.txt_error_second_password_hint).setText("");
            findViewById<TextView>(R.id.txt_error_second_password_hint).setVisibility(
                View.GONE
            );
        }

        return true

    }

    /**
     * Sends three parameters, which the TreeMap orders as code, phone, pwd. The password goes out
     * only as its MD5Util.getMD5 digest, the code as typed, and the phone without spaces.
     */
    fun toRegister() {

        val params = TreeMap<String, Any>()
        params.put(
            "pwd",
            MD5Util.getMD5(findViewById<EditText>(R.id.et_first_password).getText().toString())
        );

        params.put(
            "code",
            findViewById<EditText>(R.id.et_ver_code).getText().toString()
        );
        var phone = TextUtilsHelper.getStrWithoutSpace(
            findViewById<EditText>(R.id.et_phone)
        )
        params.put("phone", phone);

        var observable =
            OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.RetrievePassword(
                params
            )
        observable!!.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>>{
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                // The loading dialog is dismissed inside onRegisterFailed, so the screen does not
                // stay blocked after a transport error.
                override fun onError(e: Throwable) {
                    onRegisterFailed("网络错误，请检查网络")
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // When ShowSelectDialog returns false, the loading dialog is still dismissed;
                    // no other path would dismiss it for this response.
                    if (!HttpUtils.ShowSelectDialog(this@FoundPasswordActivity,stringResponseBean.code)){dissMissDialog(); return}
                    if (stringResponseBean.code == 200) {
                        onRegisterSuccess(stringResponseBean.msg)
                    } else {
                        onRegisterFailed(stringResponseBean.msg)
                    }
                }

            })

    }

    //格式化注册手机号码:123 4567 8901
    private fun formatPhoneCodeForRegisterPhone(editable: Editable?) {
        val text = editable.toString()
        LogUtils.d(text)

        // Only the phone hint text is cleared here; the phone field's background and hint
        // visibility are left as they were.
        findViewById<TextView>(R.id.txt_error_phone_hint).setText("");
        // Spaces are removed and the digits regrouped from scratch. With 8 digits, 12345678 gets a
        // space at index 3 (123 45678), then a second one at index 8, which counts the first
        // inserted space, giving 123 4567 8. With 5 digits, 12345 becomes 123 45.
        var newText = text.replace(" ", "")
        var strBuilder = StringBuffer(newText)
        if (strBuilder.length >= 8) {
            //超过7位数字：按3-4-4分组
            strBuilder.insert(3, " ")
            strBuilder.insert(8, " ")
        } else if (strBuilder.length >= 4) {
            //超过3位数字：前三位后加空格
            strBuilder.insert(3, " ")
        }

        // The submit button is enabled whenever the phone field is non-empty. This is judged from
        // the text before reformatting, but regrouping never changes whether the text is empty.
        findViewById<Button>(R.id.btn_sign_in).setEnabled(
            findViewById<EditText>(R.id.et_phone).getText().toString().length > 0
        )

        val newStr = strBuilder.toString()
        // On the re-entrant pass triggered by setText, regrouping gives back the same string, so
        // this branch is skipped and the recursion ends.
        if (newStr != findViewById<EditText>(R.id.et_phone).getText()
                .toString()
        ) {//防止进入死循环
            findViewById<EditText>(R.id.et_phone).setText(strBuilder.toString())
            //防止光标出现在您输入的手机号之间
            findViewById<EditText>(R.id.et_phone).setSelection(
                findViewById<EditText>(R.id.et_phone).getText().toString().length
            )
        }
    }

    private fun showDialog() {
        // Builds the dialog only on the first call and stores it in the field. Later calls reuse
        // the same instance.
        commonLoadingDialog ?:let {
            commonLoadingDialog = CommonLoadingDialog(this@FoundPasswordActivity)
            //点击空白处不消失
            commonLoadingDialog!!.setCancelable(false)
            commonLoadingDialog
        }
        // A dialog that is already showing is left alone, so repeated calls do not show it twice.
        if (commonLoadingDialog!!.isShowing) {

        } else {
            commonLoadingDialog!!.show()
        }
    }

    private fun countTime(){

        // 61 seconds in 1-second steps. The label shows whole seconds, truncated by integer
        // division, so 60995 ms shows as 60s.
        verifyCodeTimer = object : CountDownTimer(61000, 1000){
            override fun onTick(millisUntilFinished: Long) {
                // The label is disabled again on every tick, so it stays unusable until onFinish.
                findViewById<TextView>(R.id.get_ver_code).setEnabled(false)
                findViewById<TextView>(R.id.get_ver_code).setText("${(millisUntilFinished / 1000).toInt()}s")
            }

            // After a successful request this re-enables the get-code label that getVerifyCode
            // disabled. The countdown is started only from getVerifyCodeSuccess.
            override fun onFinish() {
                findViewById<TextView>(R.id.get_ver_code).setEnabled(true)
                findViewById<TextView>(R.id.get_ver_code).setText(
                    getString(
                        R.string.intelliedu_str_resendcode
                    )
                )
            }
        }
        verifyCodeTimer.start()

    }


    private fun showFoundPwdSuccessDialog() {
        // The dialog is created once, but its listener is attached again on every call.
        if(foundPwdSuccessDialog == null) {
            foundPwdSuccessDialog = FoundPwdSuccessDialog(this)
        }
        foundPwdSuccessDialog!!.setOnClickListener(object : FoundPwdSuccessDialog.TipsClickListener {
            override fun onRightClick() {
                foundPwdSuccessDialog!!.dismiss()
            }

            // The left button dismisses the dialog and then finishes the activity 200 ms later
            // through a Handler on the main thread. The right button only dismisses, leaving the
            // user on this screen.
            override fun onLeftClick() {
                foundPwdSuccessDialog!!.dismiss()
                var handler = Handler()
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        finish()
                    }
                }, 200)

            }

        })
        foundPwdSuccessDialog!!.showTips()
    }



    /**
     * 验证码发送成功
     */
    fun getVerifyCodeSuccess(obj: String) {
        // dissMissDialog returns early when no loading dialog exists yet, and otherwise dismisses
        // it only if it is showing.
        dissMissDialog()
        countTime()
        // A toast appears only when the server message is non-empty.
        if(!TextUtils.isEmpty(obj)){
            ToastHelper.toastMultiShortCenter(obj)
        }

    }

    /**
     * 验证码获取失败
     */
    fun getVerifyCodeFailed(code: Int, msg: String) {
        dissMissDialog()
        findViewById<TextView>(R.id.get_ver_code).setEnabled(true)
        // Code 10001 opens a reused two-button tips dialog. Its right button dismisses the dialog
        // and finishes the activity, and its left button only dismisses it; any other code shows
        // the message as a toast.
        if (code == 10001){
            if(commonTipsDialog==null){
                commonTipsDialog = CommonTipsDialog(this)
            }
            commonTipsDialog!!.showTips().setTitle("提示").setTipsContent("该手机号已经在“幺鸡短剧”注册，获取验证码失败")
                .setLeftButtonVisiable(View.VISIBLE)
                .setRightButtonVisiable(View.VISIBLE)
                .setLeftButtonText("取消")
                .setRightButtonText("去登录")
                .setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                    override fun onRightClick() {
                        commonTipsDialog!!.dismiss()
                        finish()
                    }

                    override fun onLeftClick() {
                        commonTipsDialog!!.dismiss()
                    }
                })
        }else{
            ToastHelper.toastMultiShortCenter(msg)
        }
    }

    fun onRegisterSuccess(obj: Any) {
        // The loading dialog is removed before the success dialog opens, so the two are never
        // shown together.
        dissMissDialog()
        showFoundPwdSuccessDialog()
    }

    fun onRegisterFailed(msg: String) {
        dissMissDialog()
        ToastHelper.toastMultiShortCenter(msg)
    }

    private fun dissMissDialog() {
        // Does nothing when the dialog was never created, which is the case if no submit has
        // happened yet.
        if (commonLoadingDialog == null) return
        if (commonLoadingDialog!!.isShowing) {
            commonLoadingDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy. The countdown is cancelled only if countTime ever created
        // it, since the lateinit timer cannot be read before assignment.
        compositeDisposable.clear()
        if (::verifyCodeTimer.isInitialized) {
            verifyCodeTimer.cancel()
        }
        super.onDestroy()
    }
}
