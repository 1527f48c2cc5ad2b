/*
 * Lets a signed-in user change their password through three fields: the old password, the new one
 * and a repeat of it. Each field has its own eye icon that toggles between plain and masked text.
 * Editing a field clears that field's error state and decides whether btn_ok is enabled. Pressing
 * btn_ok runs verifyPwdFormat, and only when every check passes does toRegister send both
 * passwords, MD5-hashed, together with the stored phone number. The request runs off the main
 * thread, and its result comes back on the main thread, where the loading dialog is dismissed and
 * either a success toast with finish() or a failure toast follows.
 */
package com.torvero.yingfang.activity

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommonLoadingDialog
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.EmojiExcludeFilter
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.MD5Util
import com.torvero.yingfang.util.OnDelayClickListener
import com.torvero.yingfang.util.TextUtilsHelper
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_setting_new_password.*

class SettingNewPasswordActivity : BaseActivity() {

    internal var commonLoadingDialog: CommonLoadingDialog? = null
    private var commonTipsDialog: CommonTipsDialog? = null
    // Each isOpen flag starts false, meaning its field is masked, and is flipped on every tap of
    // the matching eye icon, so it tells whether that field's text is currently shown in plain
    // form.
    private var isOpen_oldPassword = false
    private var isOpen_newPassword = false
    private var isOpen_againPassword = false

    override fun initView() {

        // Each field drops emoji and truncates typed or pasted text longer than 20 characters, so
        // the checks in verifyPwdFormat work on at most 20 characters.
        et_old_password.filters =  arrayOf<InputFilter>(EmojiExcludeFilter(), InputFilter.LengthFilter(20) )
        et_new_password.filters = arrayOf<InputFilter>(EmojiExcludeFilter(), InputFilter.LengthFilter(20) )
        et_again_new_password.filters = arrayOf<InputFilter>(EmojiExcludeFilter(), InputFilter.LengthFilter(20) )

    }

    override fun initListener() {

        // Each watcher acts only after the text has changed. It resets its own field's border and
        // hides its own hint, so an error shown by verifyPwdFormat disappears as soon as the user
        // edits that field.
        et_old_password.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {


            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                ll_input_old_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
                txt_error_phone_hint.text = ""
                txt_error_phone_hint.visibility = View.GONE

                // btn_ok follows only the field edited last. Emptying this field disables the
                // button even if the other two hold text, and typing one character here re-enables
                // it whatever the other fields contain.
                btn_ok.isEnabled = et_old_password.text.toString().length > 0

            }

        })

        et_new_password.addTextChangedListener(object : TextWatcher{

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                ll_input_new_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
                txt_error_new_password_hint.text = ""
                txt_error_new_password_hint.visibility = View.GONE

                btn_ok.isEnabled = et_new_password.text.toString().length > 0

            }

        })

        et_again_new_password.addTextChangedListener(object : TextWatcher{

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                ll_input_again_new_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
                txt_error_again_new_password_hint.text = ""
                txt_error_again_new_password_hint.visibility = View.GONE

                btn_ok.isEnabled = et_again_new_password.text.toString().length > 0

            }

        })

        //旧密码明暗切换
        img_old_password_status.setOnClickListener(object : OnDelayClickListener(0) {
            override fun onMultiClick(v: View?) {
                changePwdStatus()
            }
        })

        //新密码明暗切换
        img_new_password_status.setOnClickListener(object : OnDelayClickListener(0) {
            override fun onMultiClick(v: View?) {
                changePwdStatus2()
            }
        })

        //确认密码明暗切换
        img_again_new_password_status.setOnClickListener(object : OnDelayClickListener(0) {
            override fun onMultiClick(v: View?) {
                changePwdStatus3()
            }
        })


        //确定按钮校验后提交新密码
        btn_ok.setOnClickListener(object : OnDelayClickListener() {
            override fun onMultiClick(v: View?) {

                // Validation shows its own error hints and nothing is sent when it fails, so the
                // request starts only after all five checks in verifyPwdFormat have passed.
                if (!verifyPwdFormat()) {
                    return
                }

                toRegister()
            }
        })
    }
    /**
     * 验证新老密码格式是否正确
     */
    private fun verifyPwdFormat() : Boolean{
        // Checks run in a fixed order and stop at the first failure: old password format, new
        // password format, new password letters and digits, new differs from old, and repeat
        // matches new. Only the failing field is marked, and the fields after it keep whatever
        // state they had. Example: the old password is valid and the new one equals it, so the new
        // field gets the error border and a fixed message, and the repeat field is never checked.
        if (!TextUtilsHelper.checkPwd(et_old_password.text.toString())) {
            ll_input_old_password.background = resources.getDrawable(R.drawable.login_input_error_bg)
            txt_error_phone_hint.text = getString(R.string.intelliedu_str_tips_pwderror)
            txt_error_phone_hint.visibility = View.VISIBLE
            return false
        } else {
            ll_input_old_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            txt_error_phone_hint.text = ""
            txt_error_phone_hint.visibility = View.GONE
        }

        if (!TextUtilsHelper.checkPwd(et_new_password.text.toString())) {
            ll_input_new_password.background = resources.getDrawable(R.drawable.login_input_error_bg)
            txt_error_new_password_hint.text = getString(R.string.intelliedu_str_tips_pwderror)
            txt_error_new_password_hint.visibility = View.VISIBLE
            return false
        } else {
            ll_input_new_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            txt_error_new_password_hint.text = ""
            txt_error_new_password_hint.visibility = View.GONE
        }
        // The new password must pass both checkPwd and isLetterDigit, and both failures show the
        // same string, so the hint does not say which rule failed.
        if (!TextUtilsHelper.isLetterDigit(et_new_password.text.toString())) {
            ll_input_new_password.background = resources.getDrawable(R.drawable.login_input_error_bg)
            txt_error_new_password_hint.text = getString(R.string.intelliedu_str_tips_pwderror)
            txt_error_new_password_hint.visibility = View.VISIBLE
            return false
        } else {
            ll_input_new_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            txt_error_new_password_hint.text = ""
            txt_error_new_password_hint.visibility = View.GONE
        }

        // The raw texts are compared, so a new password that differs from the old one only in
        // letter case passes this check.
        if (et_new_password.text.toString() == et_old_password.text.toString()){
            ll_input_new_password.background = resources.getDrawable(R.drawable.login_input_error_bg)
            txt_error_new_password_hint.text = "新密码不能与老密码相同"
            txt_error_new_password_hint.visibility = View.VISIBLE
            return false
        } else {
            ll_input_new_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            txt_error_new_password_hint.text = ""
            txt_error_new_password_hint.visibility = View.GONE
        }
        // This check runs last, so the repeat field is flagged only once the new password itself
        // has been accepted.
        if (et_new_password.text.toString() != et_again_new_password.text.toString()) {
            ll_input_again_new_password.background = resources.getDrawable(R.drawable.login_input_error_bg)
            txt_error_again_new_password_hint.text = getString(R.string.intelliedu_str_tips_pwdconfirmerror)
            txt_error_again_new_password_hint.visibility = View.VISIBLE
            return false
        } else {
            ll_input_again_new_password.background = resources.getDrawable(R.drawable.login_input_normal_transparent_bg)
            txt_error_again_new_password_hint.text = ""
            txt_error_again_new_password_hint.visibility = View.GONE
        }

        return true
    }

    fun toRegister() {
        // The loading dialog shown here is dismissed on every outcome below: the ShowSelectDialog
        // false branch, onRegisterSuccess, and onRegisterFailed, which both the non-200 branch and
        // onError reach.
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        // TreeMap keeps its keys sorted as newPwd, oldPwd, phone, whatever order they are put in.
        // Both passwords are sent as MD5Util.getMD5 results, and phone comes from the user info
        // held by UserInfoManager.
        val params = TreeMap<String, Any>()
        params["newPwd"] = MD5Util.getMD5(et_new_password.text.toString())
        params["oldPwd"] = MD5Util.getMD5(et_old_password.text.toString())
        params["phone"] = UserInfoManager.getIns().userInfo.phone
        val call = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
                .changePwd(params)
        // The call is subscribed on a new thread and observed on the Android main thread, so the
        // callbacks below can touch views and dialogs and call finish().
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // When ShowSelectDialog returns false for the response code, only the
                        // loading dialog is dismissed, and neither toast appears.
                        if (!HttpUtils.ShowSelectDialog(this@SettingNewPasswordActivity, stringResponseBean.code)) {
                            UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                            return
                        }
                        // Only code 200 counts as success. Any other code shows the server's msg
                        // as a toast and leaves the screen open so the user can retry.
                        if (stringResponseBean.code == 200) {
                            onRegisterSuccess(stringResponseBean.msg)
                            ToastHelper.toastMultiShortCenter("修改成功")
                            finish()
                        } else {
                            onRegisterFailed(stringResponseBean.msg)
                        }
                    }

                    override fun onComplete() {

                    }

                    // Any error in the stream ends here and shows a fixed network message instead
                    // of a server msg. onSubscribe and onComplete do nothing.
                    override fun onError(e: Throwable) {
                        onRegisterFailed("网络错误，请检查网络")
                    }
                })
    }

    // obj is not used. This method only dismisses the loading dialog; the success toast and
    // finish() come from onNext.
    fun onRegisterSuccess(obj: Any) {
        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
    }

    fun onRegisterFailed(msg: String) {
        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
        ToastHelper.toastMultiShortCenter(msg)
    }

    // The icon and the transformation method are chosen from the flag before it flips. Trace: with
    // isOpen_oldPassword false (masked), a tap sets the open-eye icon, switches to
    // HideReturnsTransformationMethod so the text shows plainly, then sets the flag to true; the
    // next tap reverses all three.
    private fun changePwdStatus() {
        if (isOpen_oldPassword) {
            img_old_password_status.setImageResource(R.mipmap.icon_closeeye)
        } else {
            img_old_password_status.setImageResource(R.mipmap.icon_openeye)
        }
        //切换EditText文本的明文/密文显示
        et_old_password.transformationMethod = if (isOpen_oldPassword) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        isOpen_oldPassword = !isOpen_oldPassword
        //切换后将EditText光标置于文本末尾
        et_old_password.setSelection(et_old_password.text.length)
    }
    // Same toggle as changePwdStatus, applied to the new-password field and isOpen_newPassword.
    private fun changePwdStatus2() {
        if (isOpen_newPassword) {
            img_new_password_status.setImageResource(R.mipmap.icon_closeeye)
        } else {
            img_new_password_status.setImageResource(R.mipmap.icon_openeye)
        }
        //切换EditText文本的明文/密文显示
        et_new_password.transformationMethod = if (isOpen_newPassword) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        isOpen_newPassword = !isOpen_newPassword
        //切换后将EditText光标置于文本末尾
        et_new_password.setSelection(et_new_password.text.length)
    }

    // Same toggle again, applied to the repeat field and isOpen_againPassword.
    private fun changePwdStatus3() {
        if (isOpen_againPassword) {
            img_again_new_password_status.setImageResource(R.mipmap.icon_closeeye)
        } else {
            img_again_new_password_status.setImageResource(R.mipmap.icon_openeye)
        }
        //切换EditText文本的明文/密文显示
        et_again_new_password.transformationMethod = if (isOpen_againPassword) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        isOpen_againPassword = !isOpen_againPassword
        //切换后将EditText光标置于文本末尾
        et_again_new_password.setSelection(et_again_new_password.text.length)
    }

    // These BaseActivity hooks describe the screen: back type, layout, a fixed title, common
    // loading enabled, and a title bar shown.
    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_new_password
    }


    override fun getTitleStr(): String {
        return "设置新密码"
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return true
    }

    private fun formatPhoneCodeForRegisterPhone(s: Editable?) {
    }

    // Nothing loads at start; the phone number is read from UserInfoManager only when toRegister
    // builds its request.
    override fun initData() {

    }
}
