// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the views of layout activity_my_order_comfirm_pay, each looked up by its id.
package kotlinx.android.synthetic.main.activity_my_order_comfirm_pay

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvero.yingfang.R

/**
 * Each read runs findViewById again, with no view cache like the one the synthetic plugin keeps
 * per activity.
 */
val Activity.img_pay_jiangxuejin: ImageView get() = findViewById<ImageView>(R.id.img_pay_jiangxuejin)!!
val Activity.img_pay_yue: ImageView get() = findViewById<ImageView>(R.id.img_pay_yue)!!
val Activity.img_pay_zhifubao: ImageView get() = findViewById<ImageView>(R.id.img_pay_zhifubao)!!
val Activity.ll_select_jiangxuejin: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_select_jiangxuejin)!!
val Activity.ll_select_yue: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_select_yue)!!
val Activity.ll_select_zhifubao: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_select_zhifubao)!!
val Activity.ll_select_zunxiangka: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_select_zunxiangka)!!
val Activity.txt_comfirm_pay: TextView get() = findViewById<TextView>(R.id.txt_comfirm_pay)!!
val Activity.txt_price: TextView get() = findViewById<TextView>(R.id.txt_price)!!
