// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the views of layout activity_setting_new_password, each looked up by its id.
package kotlinx.android.synthetic.main.activity_setting_new_password

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvero.yingfang.R

/**
 * These views are looked up again on every read instead of cached as the plugin does, so code that
 * reads btn_ok three times searches the view tree three times.
 */
val Activity.btn_ok: Button get() = findViewById<Button>(R.id.btn_ok)!!
val Activity.et_again_new_password: EditText get() = findViewById<EditText>(R.id.et_again_new_password)!!
val Activity.et_new_password: EditText get() = findViewById<EditText>(R.id.et_new_password)!!
val Activity.et_old_password: EditText get() = findViewById<EditText>(R.id.et_old_password)!!
val Activity.img_again_new_password_status: ImageView get() = findViewById<ImageView>(R.id.img_again_new_password_status)!!
val Activity.img_new_password_status: ImageView get() = findViewById<ImageView>(R.id.img_new_password_status)!!
val Activity.img_old_password_status: ImageView get() = findViewById<ImageView>(R.id.img_old_password_status)!!
val Activity.ll_input_again_new_password: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_input_again_new_password)!!
val Activity.ll_input_new_password: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_input_new_password)!!
val Activity.ll_input_old_password: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_input_old_password)!!
val Activity.txt_error_again_new_password_hint: TextView get() = findViewById<TextView>(R.id.txt_error_again_new_password_hint)!!
val Activity.txt_error_new_password_hint: TextView get() = findViewById<TextView>(R.id.txt_error_new_password_hint)!!
val Activity.txt_error_phone_hint: TextView get() = findViewById<TextView>(R.id.txt_error_phone_hint)!!
