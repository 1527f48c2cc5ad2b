/*
 * Shows one row per product attribute and turns its comma-separated attrValues into one radio
 * button each inside a FlowRadioGroup. The tapped index is remembered per attribute object in
 * mSelected, so a rebound row checks it again. The listener receives the row position and the
 * value text both on each tap and on each bind.
 */
package com.torvero.yingfang.adapter

import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.MApplication
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ProductAttrDetailBean
import com.torvero.yingfang.view.FlowRadioGroup
import java.util.IdentityHashMap

class ProductAttrItemAdapter(data: ArrayList<ProductAttrDetailBean.ProductAttrBean>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data as List<MultiItemEntity>?) {


    interface Lisener{
        fun click(position:Int,name:String);
    }

    private var mFocusLisener:Lisener? = null

    /**
     * Keyed by object identity rather than equals, so two attribute beans with equal contents keep
     * separate selections; entries stay for the adapter's lifetime.
     */
    private val mSelected = IdentityHashMap<ProductAttrDetailBean.ProductAttrBean, Int>()

    init {
        addItemType(0, R.layout.dialog_product_attr_item_layout)
    }

    fun setOnFocusLisener(cancleLisener: Lisener){
        this.mFocusLisener = cancleLisener
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val shopHoutadInfo = item as ProductAttrDetailBean.ProductAttrBean

        val txt_attr_name = helper!!.itemView.findViewById<TextView>(R.id.txt_attr_name)
        val flow_radioGroup = helper.itemView.findViewById<FlowRadioGroup>(R.id.flow_radioGroup)

        txt_attr_name.text = shopHoutadInfo.attrName
        // Kotlin's split always yields at least one element, so an empty attrValues gives one
        // button with empty text, and the size > 0 check below always passes.
        val split = shopHoutadInfo.attrValues.split(",")
        val size = split.size

        // a recycled holder still carries the buttons of its previous item
        flow_radioGroup.removeAllViews()
        if (size > 0) {
            for (i in 0 until size) {
                val view = LayoutInflater.from(MApplication.getInstance()).inflate(R.layout.view_radio_button_item, null) as RadioButton
                val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT)
                view.text = split[i]
                view.setOnClickListener {
                    // The index is stored before the callback, so a later rebind restores this
                    // choice.
                    mSelected[shopHoutadInfo] = i
                    if(mFocusLisener!=null) mFocusLisener!!.click(helper.absoluteAdapterPosition,view.text.toString())
                }
                flow_radioGroup.addView(view, params);

            }
        }
        // A stored index beyond the current value count falls back to 0, e.g. a stored 3 after the
        // values shrink to "S,M".
        val selectedIndex = mSelected[shopHoutadInfo]?.takeIf { it < size } ?: 0
        val radioButton = flow_radioGroup.getChildAt(selectedIndex) as RadioButton
        radioButton.isChecked = true
        // The chosen value, else the first, is checked and reported on every bind. The listener
        // therefore gets a value per row, and gets it again whenever the row is rebound.
        if(mFocusLisener!=null) mFocusLisener!!.click(helper.absoluteAdapterPosition,radioButton.text.toString())

    }



}
