/*
 * Shows the result screen after a premium card is exchanged, choosing the picture and message from
 * the integer intent extra "type". For 0 it loads the balance-card picture and builds a message
 * with the amount, in which "我的财富" is coloured and opens WoDeCaiFuActivity when tapped. For 1 it
 * loads the product-card picture and sets fixed text. Any other value leaves both views as the
 * layout defines them.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.torvero.yingfang.R

class DuiHuanZunXiangSuccessActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_duihuan_zunxiang_success
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "兑换成功"
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun initData() {

    }

    override fun initView() {
        // A missing extra gives 0, so the balance branch runs, and that branch needs the "amount"
        // extra because the `!!` throws when it is absent.
        val type = intent.getIntExtra("type", 0)
        if (type == 0) {
            Glide.with(this).load(resources.getDrawable(R.mipmap.img_duihuan_yue_success)).into(
                findViewById<ImageView>(
                    R.id.img_success
                )
            )
            val txtDuihuanSuccess = findViewById<TextView>(R.id.txt_duihuan_success)
            onInitFaceAgreeView(txtDuihuanSuccess, intent.getStringExtra("amount")!!)
        }
        if (type == 1) {
            Glide.with(this)
                .load(resources.getDrawable(R.mipmap.img_duihuan_shangpin_success))
                .into(
                    findViewById<ImageView>(
                        R.id.img_success
                    )
                )
            val txtDuihuanSuccess = findViewById<TextView>(R.id.txt_duihuan_success)
            txtDuihuanSuccess.text = "您兑换的尊享卡类型为商品卡，使用商品卡可0元下单购买指定商品!"
        }
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    private fun onInitFaceAgreeView(tvLivingAgreement: TextView, msg: String) {
        // A transparent highlight stops the link from flashing a coloured background when it is
        // pressed.
        tvLivingAgreement.highlightColor = Color.TRANSPARENT
        val agreement = "您兑换的尊享卡类型为余额卡，面值为" + msg + "元，已成功充值到您的余额账户，可前往我的财富查看！"
        val parseString = SpannableStringBuilder()
        parseString.append(agreement)
        // "我的财富"高亮并可点击跳转
        val first = agreement.indexOf("我")
        val end = agreement.indexOf("富") + 1
        parseString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@DuiHuanZunXiangSuccessActivity, WoDeCaiFuActivity::class.java)
                startActivity(intent)
                // The activity closes after starting the wealth screen, so Back from there does
                // not return to this message.
                finish()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // ClickableSpan underlines its text by default; this keeps the link as coloured
                // text only.
                ds.isUnderlineText = false
            }
        }, first, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        parseString.setSpan(
            ForegroundColorSpan(Color.parseColor("#439B1F")),
            first,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tvLivingAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvLivingAgreement.text = parseString
    }
}
