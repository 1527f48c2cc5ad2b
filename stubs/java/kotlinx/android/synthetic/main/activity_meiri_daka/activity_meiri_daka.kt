// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the views of layout activity_meiri_daka, each looked up by its id.
package kotlinx.android.synthetic.main.activity_meiri_daka

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.torvero.yingfang.R

val Activity.btn_daka: TextView get() = findViewById<TextView>(R.id.btn_daka)!!
val Activity.img_back: ImageView get() = findViewById<ImageView>(R.id.img_back)!!
val Activity.txt_daka_num: TextView get() = findViewById<TextView>(R.id.txt_daka_num)!!
val Activity.txt_hint_daka: TextView get() = findViewById<TextView>(R.id.txt_hint_daka)!!
val Activity.txt_time: TextView get() = findViewById<TextView>(R.id.txt_time)!!
