/*
 * Shows a three-step status page for a relative-of-veteran verification flow, repainting each
 * step's icon, colors, texts and buttons from the cached user info held by UserInfoManager.
 * onResume calls loadRenZhengStatus on each return to the screen, so the views follow whatever
 * UserInfoManager holds after the login, verification or invitation screens opened by the step
 * buttons. loadRenZhengStatus maps isIdentification and isSoldierFamily to small numeric state
 * codes for setStep1Data, setStep2Data and setStep3Data. Each of these changes views only for the
 * codes it handles. The registered left callback and the system back key both go through
 * destoryActivity, which may ask for confirmation before finishing.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.torvero.yingfang.R
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.util.UserInfoManager

/**
 * Implements LeftOnBackCallBack so that initView can register this activity itself as the
 * left-action handler passed to addOnLeftCallBack.
 */
class TuiYiJunRenQinShuActivity : BaseActivity() , BaseActivity.LeftOnBackCallBack {
    override fun getLayoutId(): Int {
        return R.layout.activity_tuiyi_junren_qinshu_renzheng
    }

    override fun hasTitle(): Boolean {
        return  true
    }

    override fun getTitleStr(): String {
        return "退役军人亲属认证"
    }


    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun initView() {
        // After registration, onLeft runs destoryActivity, which gives the left action the same
        // exit check as the back key.
        addOnLeftCallBack(this)
        // A logged-out user is sent to LoginActivity instead of the step screen;
        // loadRenZhengStatus runs again in onResume, so the steps repaint on return.
        findViewById<TextView>(R.id.txt_step_1_goto_renzheng).setOnClickListener {
            if(UserInfoManager.getIns().isLogin){
                startActivity(Intent(this,ShiMingRenZhengActivity::class.java))
            }else{
                startActivity(Intent(this,LoginActivity::class.java))
            }
        }
        // This button is visible but disabled in step-2 state 1 and hidden in state 3, so clicks
        // only reach this handler in state 2 (or in whatever state the layout starts with).
        findViewById<TextView>(R.id.txt_step_2_goto_renzheng).setOnClickListener {
            if(UserInfoManager.getIns().isLogin){
                startActivity(Intent(this,QinYouYaoQingActivity::class.java))
            }else{
                startActivity(Intent(this,LoginActivity::class.java))
            }
        }

    }

    override fun onResume() {
        super.onResume()
         loadRenZhengStatus()
    }

    override fun getBackType(): Int {
        return BACKTYPE_NEED_CONFIRM
    }

    override fun initData() {

    }


    /**
     * Returns without touching any view when the user is logged out or the token is empty, so the
     * layout's initial look stays. Example: isIdentification 1 and isSoldierFamily 2 give
     * setStep1Data(3), setStep2Data(3) and setStep3Data(3,""), so all three steps show the success
     * icon. Values outside the when branches, such as isIdentification 2, change nothing because
     * neither when has an else branch.
     */
    fun loadRenZhengStatus(){
        if(!UserInfoManager.getIns().isLogin){
            return
        }
        if(TextUtils.isEmpty(UserInfoManager.getIns().token)){
            return
        }

        // Code 0 means step 1 is still open: step 1 becomes active (2) and step 2 is greyed (1),
        // while step 3 is left as it was.
        val isIdentification = UserInfoManager.getIns().userInfo.isIdentification
        when(isIdentification){
            0->{
                setStep1Data(2)
                setStep2Data(1)
            }
            1->{
                setStep1Data(3)
                val isSoldierFamily = UserInfoManager.getIns().userInfo.isSoldierFamily
                // With step 1 done, code 0 opens step 2 and greys step 3, code 1 keeps step 2 open
                // and marks step 3 failed, and code 2 marks steps 2 and 3 as successful.
                when(isSoldierFamily){
                    0->{
                        setStep2Data(2)
                        setStep3Data(1,"")
                    }
                    1->{
                        setStep2Data(2)
                        // In state 4, setStep3Data writes the title "认证失败" itself and sets the
                        // result line to a space plus this string, so the same words appear on
                        // both lines.
                        setStep3Data(4,"认证失败")
                    }
                    2->{
                        setStep2Data(3)
                        setStep3Data(3,"")
                    }
                }
            }
        }
    }

    /**
     * Code 2 is the pending look: clickable-style icon, green title, and the go button enabled and
     * visible. Code 3 is the done look: success icon, dark title, and the button disabled and
     * GONE. Any other code leaves step 1 unchanged.
     */
    fun setStep1Data(enable:Int) {
        when(enable){
            2->{
                (findViewById<ImageView>(R.id.img_step_1)).run {
                    Glide.with(this@TuiYiJunRenQinShuActivity)
                        .load(resources.getDrawable(R.mipmap.icon_renzheng_step_1_click))
                        .into(this)
                }
                findViewById<TextView>(R.id.txt_step_1).run {
                    setTextColor(resources.getColor(R.color.common_text_black_328610))
                }
                findViewById<TextView>(R.id.txt_step_1_goto_renzheng).run {
                    isEnabled = true
                    visibility=View.VISIBLE
                }

            }
            3 ->{
                (findViewById<ImageView>(R.id.img_step_1)).run {
                    Glide.with(this@TuiYiJunRenQinShuActivity)
                        .load(resources.getDrawable(R.mipmap.icon_step_success))
                        .into(this)
                }
                findViewById<TextView>(R.id.txt_step_1).run {
                    setTextColor(resources.getColor(R.color.common_text_black_171A1D))
                }
                findViewById<TextView>(R.id.txt_step_1_goto_renzheng).run {
                    isEnabled = false
                    visibility=View.GONE
                }

            }
        }

    }

    /**
     * Code 1 greys the container, icon, hint image and hint text and shows the button disabled.
     * Code 2 highlights all of these and enables the button. Code 3 keeps the highlighted
     * background and hint but uses the success icon and hides the button.
     */
    fun setStep2Data(enable:Int){
        when(enable){
            1->{
                (findViewById<LinearLayout>(R.id.rtl_step_2)).run {
                    background = resources.getDrawable(R.drawable.bg_renzheng_unclick_step_view)
                }
                (findViewById<ImageView>(R.id.img_step_2)).run {
                    Glide.with(this@TuiYiJunRenQinShuActivity)
                        .load(resources.getDrawable(R.mipmap.icon_renzheng_step_2_unclick))
                        .into(this)
                }
                findViewById<TextView>(R.id.txt_step_2).run {
                    setTextColor(resources.getColor(R.color.common_text_black_60_171A1D))
                }
                (findViewById<ImageView>(R.id.img_bg_hint_step_2)).run {
                    Glide.with(this@TuiYiJunRenQinShuActivity)
                        .load(resources.getDrawable(R.mipmap.img_junren_view_unclick))
                        .into(this)
                }
                findViewById<TextView>(R.id.txt_step_2_hint_2).run {
                    setTextColor(resources.getColor(R.color.common_text_black_40_171A1D))
                }
                // Kept VISIBLE but disabled, so the step is seen but the invitation screen cannot
                // be opened from it.
                findViewById<TextView>(R.id.txt_step_2_goto_renzheng).run {
                    isEnabled = false
                    visibility=View.VISIBLE
                }
            }
            2->{
                (findViewById<LinearLayout>(R.id.rtl_step_2)).run {
                    background = resources.getDrawable(R.drawable.bg_renzheng_click_step_view)
                }
                (findViewById<ImageView>(R.id.img_step_2)).run {
                    Glide.with(this@TuiYiJunRenQinShuActivity)
                        .load(resources.getDrawable(R.mipmap.icon_renzheng_step_2_click))
                        .into(this)
                }
                findViewById<TextView>(R.id.txt_step_2).run {
                    setTextColor(resources.getColor(R.color.common_text_black_328610))
                }
                (findViewById<ImageView>(R.id.img_bg_hint_step_2)).run {
                    Glide.with(this@TuiYiJunRenQinShuActivity)
                        .load(resources.getDrawable(R.mipmap.img_junren_view_click))
                        .into(this)
                }
                findViewById<TextView>(R.id.txt_step_2_hint_2).run {
                    setTextColor(resources.getColor(R.color.common_text_black_206F00))
                }
                findViewById<TextView>(R.id.txt_step_2_goto_renzheng).run {
                    isEnabled = true
                    visibility=View.VISIBLE
                }
            }
            3->{
                (findViewById<LinearLayout>(R.id.rtl_step_2)).run {
                    background = resources.getDrawable(R.drawable.bg_renzheng_click_step_view)
                }
                (findViewById<ImageView>(R.id.img_step_2)).run {
                    Glide.with(this@TuiYiJunRenQinShuActivity)
                        .load(resources.getDrawable(R.mipmap.icon_step_success))
                        .into(this)
                }
                findViewById<TextView>(R.id.txt_step_2).run {
                    setTextColor(resources.getColor(R.color.common_text_black_171A1D))
                }


                (findViewById<ImageView>(R.id.img_bg_hint_step_2)).run {
                    Glide.with(this@TuiYiJunRenQinShuActivity)
                        .load(resources.getDrawable(R.mipmap.img_junren_view_click))
                        .into(this)
                }
                findViewById<TextView>(R.id.txt_step_2_hint_2).run {
                    setTextColor(resources.getColor(R.color.common_text_black_206F00))
                }
                // isEnabled stays true, but GONE removes the button from the layout, so it cannot
                // be tapped.
                findViewById<TextView>(R.id.txt_step_2_goto_renzheng).run {
                    isEnabled = true
                    visibility=View.GONE
                }
            }
        }

    }

    /**
     * The string argument is read only in code 4. Code 1 recolors txt_step_3 grey but keeps its
     * existing text and clears the result line. Code 2 shows an in-review title and message. Code
     * 4 shows a red failure title. Code 3 shows the bound-success title and clears the result
     * line.
     */
    fun setStep3Data(enable:Int,string: String){
        when(enable){
            1->{
                (findViewById<ImageView>(R.id.img_step_3)).run {
                    Glide.with(this@TuiYiJunRenQinShuActivity)
                        .load(resources.getDrawable(R.mipmap.icon_renzheng_step_3_unclick))
                        .into(this)
                }
                findViewById<TextView>(R.id.txt_step_3).run {
                    setTextColor(resources.getColor(R.color.common_text_black_60_171A1D))

                }
                findViewById<TextView>(R.id.txt_step_3_result).run {
                    text = ""
                }
            }
            2->{
                (findViewById<ImageView>(R.id.img_step_3)).run {
                    Glide.with(this@TuiYiJunRenQinShuActivity)
                        .load(resources.getDrawable(R.mipmap.icon_renzheng_step_3_click))
                        .into(this)
                }
                findViewById<TextView>(R.id.txt_step_3).run {
                    text = "正在审核"
                    setTextColor(resources.getColor(R.color.common_text_black_328610))
                }
                findViewById<TextView>(R.id.txt_step_3_result).run {
                    // A fixed message telling the user how long review may take and where to find
                    // the result after leaving.
                    text = "预计3个工作日内完成审核，请耐心等待!\n退出后，可在“我的-设置-认证信息”查看审核结果。"
                }
            }
            4->{
                (findViewById<ImageView>(R.id.img_step_3)).run {
                    Glide.with(this@TuiYiJunRenQinShuActivity)
                        .load(resources.getDrawable(R.mipmap.icon_renzheng_step_3_click))
                        .into(this)
                }
                findViewById<TextView>(R.id.txt_step_3).run {
                    text = "认证失败"
                    setTextColor(resources.getColor(R.color.text_red))

                }
                findViewById<TextView>(R.id.txt_step_3_result).run {
                    text = " "+string
                }
            }
            3 ->{
                (findViewById<ImageView>(R.id.img_step_3)).run {
                    Glide.with(this@TuiYiJunRenQinShuActivity)
                        .load(resources.getDrawable(R.mipmap.icon_step_success))
                        .into(this)
                }
                findViewById<TextView>(R.id.txt_step_3).run {
                    text = "退役军人亲属绑定成功"
                    setTextColor(resources.getColor(R.color.common_text_black_171A1D))

                }
                findViewById<TextView>(R.id.txt_step_3_result).run {
                    text = ""
                }
            }
        }
    }



    /**
     * Title-bar left action; it shares the exit rule with the back key.
     */
    override fun onLeft() {
        destoryActivity()
    }

    /**
     * Exit check: when isAttestation is set and isSoldierFamily is nonzero, it finishes the activity
     * without building the dialog. Otherwise the user must confirm leaving, and only the dialog's left button
     * finishes the activity.
     */
    fun destoryActivity() {
        // Example: isAttestation true with isSoldierFamily 1 or 2 finishes at once, while
        // isSoldierFamily 0, or isAttestation false, falls through to the confirmation dialog.
        if(UserInfoManager.getIns().userInfo.isAttestation){
            val isSoldierFamily = UserInfoManager.getIns().userInfo.isSoldierFamily
            if(isSoldierFamily!=0){
                finish()
                return
            }
        }
        // A new dialog is built on each exit attempt and captured by the listener below, so each
        // button dismisses the dialog instance it belongs to.
        val commonTipsDialog = CommonTipsDialog(this)
        // Touching outside the dialog does not close it, so the user must pick one of the two
        // buttons.
        commonTipsDialog.showTips()
            .setTitle("您还未完成退役军人亲属认证")
            .setTitleVisiable(true)
            .setTipsContent("请继续完成退役军人亲属认证，此时退出将不能享有退役军人亲属权益!")
            .setContentVisiable(true)
            .setCanceledOnTouchOutside_(false)
            .setLeftButtonText("退出")
            .setRightButtonText("继续认证")
            .setOnClickListener(object:CommonTipsDialog.TipsClickListener{
                override fun onLeftClick() {
                    // dismiss is called only while the dialog is still showing, before finish
                    // runs.
                    if(commonTipsDialog.isShowing){
                        commonTipsDialog.dismiss()
                    }
                finish()
                }

                // "继续认证" only closes the dialog, leaving the user on this screen.
                override fun onRightClick() {
                    if(commonTipsDialog.isShowing){
                        commonTipsDialog.dismiss()
                    }
                }
            })
    }

    /**
     * super.onBackPressed is not called, so the back key never finishes the activity directly; it
     * always passes through the exit check in destoryActivity.
     */
    override fun onBackPressed() {
        destoryActivity()
    }


}
