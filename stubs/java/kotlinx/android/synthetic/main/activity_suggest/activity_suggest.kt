// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic): the views of layout activity_suggest, each looked up by its id.
package kotlinx.android.synthetic.main.activity_suggest

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.torvero.yingfang.R

val Activity.txt_suggest: EditText get() = findViewById<EditText>(R.id.txt_suggest)!!
val Activity.txt_suggest_num: TextView get() = findViewById<TextView>(R.id.txt_suggest_num)!!
