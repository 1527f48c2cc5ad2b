// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the views of layout activity_yu_e_chongzhi, each looked up by its id.
package kotlinx.android.synthetic.main.activity_yu_e_chongzhi

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.torvero.yingfang.R

val Activity.et_input_jin_e: EditText get() = findViewById<EditText>(R.id.et_input_jin_e)!!
val Activity.txt_pay: TextView get() = findViewById<TextView>(R.id.txt_pay)!!
