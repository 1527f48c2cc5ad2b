/*
 * Binds address entries to list rows and passes the row's taps to one registered listener. The
 * constructor registers a single layout for item type 0. convert fills that layout from each
 * entry: the default marker and its hint, a one-line address, and the name with the phone number.
 * Taps on select, edit, delete and the default checkbox report the row's position to the listener,
 * so the caller, not this adapter, changes the data.
 */
package com.torvero.yingfang.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.MyAddressBean

class MyAddressItemAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Null until setOnFocusLisener runs, and every click handler calls it with ?., so any tap
     * before that does nothing.
     */
    private var mFocusLisener: Lisener? = null


    init {
        // Only type 0 has a layout, so every entity passed in must report item type 0 and be a
        // MyAddressBean, or convert's cast fails.
        addItemType(0, R.layout.my_address_item_layout)
    }


    /**
     * Each method gets the adapter position read when the tap happens, and the adapter never edits
     * its own list in response.
     */
    public interface Lisener {
        fun delete(position: Int)
        fun update(position: Int)
        fun setDefault(position: Int)
        fun onSelect(position: Int)
    }

    public fun setOnFocusLisener(cancleLisener: Lisener) {
        mFocusLisener = cancleLisener
    }


    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        // Throws ClassCastException for any entity that is not a MyAddressBean.
        var item = item as MyAddressBean

        val txtDefaultAddress: TextView = helper!!.itemView.findViewById(R.id.txt_default_address)
        val llSelectAddress: LinearLayout = helper!!.itemView.findViewById(R.id.ll_select_address)
        val txtAddress: TextView = helper!!.itemView.findViewById(R.id.txt_address)
        val txtName: TextView = helper!!.itemView.findViewById(R.id.txt_user_name)
        val llUpdateAddress: LinearLayout = helper!!.itemView.findViewById(R.id.ll_update_address)
        val ivDefaultAddress: ImageView = helper!!.itemView.findViewById(R.id.checkbox_default_address)
        val txtDefaultHint: TextView = helper!!.itemView.findViewById(R.id.txt_default_hint)
        val txtDeleteAddress: TextView = helper!!.itemView.findViewById(R.id.txt_delete_address)

        // Both branches set the marker visibility, the icon and the hint, so a recycled row never
        // keeps the previous entry's default state.
        if (item.isDefault) {
            txtDefaultAddress.visibility = View.VISIBLE
            Glide.with(mContext)
                .load(R.mipmap.icon_address_default)
                .into(ivDefaultAddress)
            txtDefaultHint.text = "已设置为默认"
        } else {
            txtDefaultAddress.visibility = View.GONE
            Glide.with(mContext)
                .load(R.mipmap.icon_address_undefault)
                .into(ivDefaultAddress)
            txtDefaultHint.text = "设置为默认"
        }

        // Fields are joined by single spaces, so province A, city B, district C, street D and
        // detail E give "A B C D E". A null field appears as the text null.
        val address =
            "${item.province} ${item.city} ${item.district} ${item.street} ${item.detail}"
        txtAddress.text = address
        txtName.text = "${item.realName} ${item.phone}"

        llSelectAddress.setOnClickListener{
            // adapterPosition is read at tap time, not bind time, so it still matches the row
            // after rows above it are inserted or removed.
            mFocusLisener?.onSelect(helper.adapterPosition)
        }

        ivDefaultAddress.setOnClickListener {
            // item is the entry captured when the row was bound, so a tap on the checkbox of the
            // default entry never reaches the listener.
            if (item.isDefault) return@setOnClickListener
            mFocusLisener?.setDefault(helper.adapterPosition)
        }
        llUpdateAddress.setOnClickListener {
            mFocusLisener?.update(helper.adapterPosition)
        }

        txtDeleteAddress.setOnClickListener {
            mFocusLisener?.delete(helper.adapterPosition)
        }

    }
}
