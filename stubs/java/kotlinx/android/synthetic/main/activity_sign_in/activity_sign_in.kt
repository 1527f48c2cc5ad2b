// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the views of layout activity_sign_in, each looked up by its id.
package kotlinx.android.synthetic.main.activity_sign_in

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvero.yingfang.R

/**
 * Each access runs findViewById again and throws NullPointerException if the id is not in the
 * current layout. The real synthetic properties cache the views for each activity and give a
 * platform-typed null instead.
 */
val Activity.btn_sign_in: Button get() = findViewById<Button>(R.id.btn_sign_in)!!
val Activity.checkbox: CheckBox get() = findViewById<CheckBox>(R.id.checkbox)!!
val Activity.et_first_password: EditText get() = findViewById<EditText>(R.id.et_first_password)!!
val Activity.et_graphic_ver_code: EditText get() = findViewById<EditText>(R.id.et_graphic_ver_code)!!
val Activity.et_phone: EditText get() = findViewById<EditText>(R.id.et_phone)!!
val Activity.et_second_password: EditText get() = findViewById<EditText>(R.id.et_second_password)!!
val Activity.et_ver_code: EditText get() = findViewById<EditText>(R.id.et_ver_code)!!
val Activity.et_yaoqingren: EditText get() = findViewById<EditText>(R.id.et_yaoqingren)!!
val Activity.get_ver_code: TextView get() = findViewById<TextView>(R.id.get_ver_code)!!
val Activity.img_back: ImageView get() = findViewById<ImageView>(R.id.img_back)!!
val Activity.img_first_pwd_status: ImageView get() = findViewById<ImageView>(R.id.img_first_pwd_status)!!
val Activity.img_imgcode: ImageView get() = findViewById<ImageView>(R.id.img_imgcode)!!
val Activity.img_second_pwd_status: ImageView get() = findViewById<ImageView>(R.id.img_second_pwd_status)!!
val Activity.ll_input_graphic_ver_code: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_input_graphic_ver_code)!!
val Activity.ll_input_password: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_input_password)!!
val Activity.ll_input_phone: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_input_phone)!!
val Activity.ll_input_second_password: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_input_second_password)!!
val Activity.ll_input_ver_code: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_input_ver_code)!!
val Activity.txt_error_first_password_hint: TextView get() = findViewById<TextView>(R.id.txt_error_first_password_hint)!!
val Activity.txt_error_graphic_ver_code_hint: TextView get() = findViewById<TextView>(R.id.txt_error_graphic_ver_code_hint)!!
val Activity.txt_error_phone_hint: TextView get() = findViewById<TextView>(R.id.txt_error_phone_hint)!!
val Activity.txt_error_second_password_hint: TextView get() = findViewById<TextView>(R.id.txt_error_second_password_hint)!!
val Activity.txt_error_ver_code_hint: TextView get() = findViewById<TextView>(R.id.txt_error_ver_code_hint)!!
val Activity.txt_user_service: TextView get() = findViewById<TextView>(R.id.txt_user_service)!!
