/*
 * Shows an order-confirmation screen for cart items passed in as JSON and turns them into a
 * submitted order. getOrderList parses the "listOrder" extra, fills the adapter list and the
 * cart-id list, then calls shopCountOrder, whose price reply fills both price views, enables the
 * commit button and sets orderPrice. In parallel, getUserDefaultAddress shows either the "select
 * address" row or the chosen address, and picking another address through MyAddressActivity
 * returns here via onActivityResult and loadAddress. Commit needs myAddressBean with a phone, then
 * shopAddOrder sends the address id, cart ids and optional welfare card and opens
 * MyOrderConfirmPayActivity with the order id and orderPrice.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.OrderVerifyItemAdapter
import com.torvero.yingfang.bean.MyAddressBean
import com.torvero.yingfang.bean.MyStoreCartListBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.EmojiExcludeFilter
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class MyOrderVerifyListActivity : BaseActivity() {

    /**
     * Assigned in initView; every later `!!` on it relies on initView having run first.
     */
    private var rcy_order_list: RecyclerView? = null

    lateinit var gridLayoutManager: GridLayoutManager
    private var myStoreCartItemAdapter: OrderVerifyItemAdapter? = null
    var myAddressBean: MyAddressBean? = null

    /**
     * The adapter is built on this same list instance, so adding or clearing items followed by
     * notifyDataSetChanged is what updates the display.
     */
    protected val listBase_recommend = ArrayList<MultiItemEntity>()
    /**
     * Cart ids gathered by getOrderList; shopCountOrder sends them as a comma-joined string and
     * shopAddOrder sends the list itself.
     */
    protected val listId = ArrayList<Int>()
    private var cid: Int = 0
    /**
     * An empty value means no welfare card, and every request below adds the key only when it is
     * non-empty.
     */
    var welfareCardId: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_my_order_verify_list
    }

    override fun getTitleStr(): String {
        return "订单确认"
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun initView() {
        rcy_order_list = findViewById(R.id.rcy_order_list)

        gridLayoutManager = GridLayoutManager(this, 1)
        rcy_order_list!!.layoutManager = gridLayoutManager
        myStoreCartItemAdapter = OrderVerifyItemAdapter(listBase_recommend)
        rcy_order_list!!.adapter = myStoreCartItemAdapter

        // Registers this instance in a shared static slot so other screens can reach it; onDestroy
        // clears the slot again.
        GlobalObjects.sMyOrderVerifyListActivity = this

        // TextUtils.isEmpty treats both a missing (null) extra and an empty string as absent, so
        // either leaves the default empty value.
        if (!TextUtils.isEmpty(intent.getStringExtra("welfareCardId"))) {
            welfareCardId = intent.getStringExtra("welfareCardId").toString()

        }

        val ll_please_select_address = findViewById<LinearLayout>(R.id.ll_please_select_address)
        // Both address rows open the same picker, but only for a logged-in user; otherwise the
        // login screen opens and the picker does not.
        ll_please_select_address.setOnClickListener {
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            val intent = Intent(this, MyAddressActivity::class.java)
            intent.putExtra("back", true)
            // Request code 100 is the value onActivityResult checks before it reads the returned
            // address.
            intent.putExtra("requestCode", 100)

            startActivityForResult(intent, 100)
        }
        val ll_have_select_address = findViewById<LinearLayout>(R.id.ll_have_select_address)
        ll_have_select_address.setOnClickListener {
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            val intent = Intent(this, MyAddressActivity::class.java)
            intent.putExtra("back", true)
            intent.putExtra("requestCode", 100)
            startActivityForResult(intent, 100)
        }

        val ed_order_remark: EditText = findViewById(R.id.ed_order_remark)
// 创建过滤器链
        val filterChain = arrayOf<InputFilter>(
            EmojiExcludeFilter(),
            InputFilter.LengthFilter(30)
        )
        // Filters run in array order: emoji are removed first, then the remark is capped at 30
        // characters.
        ed_order_remark.filters = filterChain

        val btn_commit_order: Button = findViewById(R.id.btn_commit_order)
        btn_commit_order.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // An address without a phone counts as not selected, so both checks show the same
                // prompt and no order is sent.
                if (myAddressBean == null) {
                    toast("请先选择收货地址")
                    return
                }
                if (TextUtils.isEmpty(myAddressBean!!.phone)) {
                    toast("请先选择收货地址")
                    return
                }
                shopAddOrder()
            }
        })

        // The address request and the price request start independently, and either reply may
        // arrive first.
        getUserDefaultAddress()

        getOrderList()
    }


    //获取使用优惠券后的总金额
    private var orderPrice = ""
    fun getOrderList() {
//        核对数据
        var it = intent
        val type = object :
            TypeToken<ArrayList<MyStoreCartListBean.StoreCartItemBean>>() {}.type
        LogUtils.e(it.getStringExtra("listOrder")!!.toString())
        // The "listOrder" extra must be present: the `!!` throws a NullPointerException when it is
        // missing, before any parsing.
        val list: ArrayList<MyStoreCartListBean.StoreCartItemBean>? = Gson().fromJson(
            it.getStringExtra("listOrder")!!.toString(),
            type
        )
        // For an empty or null list nothing is shown, no count is written and shopCountOrder is
        // never called, so no price is loaded.
        if (list != null && !list.isEmpty()) {
            listBase_recommend.addAll(list)

            myStoreCartItemAdapter!!.notifyDataSetChanged()

            // Example: items with cartNum 2 and 3 and ids 7 and 9 give num 5, shown as "共5件", and
            // listId [7, 9].
            var num = 0
            var size = list.size
            if (size > 0) {
                for (i in 0..size - 1) {
                    num += list[i].cartNum
                    listId.add(list[i].id)
                }
            }
            val txt_order_num: TextView = findViewById(R.id.txt_order_num)
            txt_order_num.setText("共" + num + "件")
            LogUtils.e(Gson().toJson(listId))
            shopCountOrder()
        }
    }

    /**
     * Loads page one of the cart list, ten items per page, and replaces the adapter contents with
     * the records it gets back. It sets the title from the reported total and records whether
     * another page may follow. Every failure path ends by showing the empty view.
     */
    fun searchNews() {
        mCurrentPageIndex = 1
        var map = TreeMap<String, Any>()
        var token = UserInfoManager.getIns().getToken()
        map.put("token", token)
        map.put("current", mCurrentPageIndex)
        map.put("size", 10)

        var observable = OkhttpFactory.create(
            "release",
            CommonApi::class.java
        ).mLuxgenApiServiceV2!!

            .getMyStoreCartList(
                map
            )
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {

                    // When HttpUtils.ShowSelectDialog returns false for the response code, the
                    // reply is dropped without any further handling.
                    if (!HttpUtils.ShowSelectDialog(this@MyOrderVerifyListActivity, stringResponseBean.code)) {
                        return
                    }

                    if (stringResponseBean.code != 200) {
                        canLoadMore = false
                        myStoreCartItemAdapter!!.setEmptyView(emptyView)
                        myStoreCartItemAdapter!!.notifyDataSetChanged()
                        return
                    }

                    if (stringResponseBean.data == null) {
                        canLoadMore = false
                        myStoreCartItemAdapter!!.setEmptyView(emptyView)
                        myStoreCartItemAdapter!!.notifyDataSetChanged()
                        return
                    }
                    // data arrives as an untyped Gson structure, so it is serialized back to JSON
                    // and parsed again as the typed bean.
                    var newsListBean = Gson().fromJson(
                            Gson().toJson(stringResponseBean.data),
                            MyStoreCartListBean::class.java
                        )

                    if (newsListBean == null) {
                        canLoadMore = false
                        myStoreCartItemAdapter!!.setEmptyView(emptyView)
                        myStoreCartItemAdapter!!.notifyDataSetChanged()
                        return
                    }
                    if (newsListBean.records == null || newsListBean.records.isEmpty()) {
                        canLoadMore = false
                        myStoreCartItemAdapter!!.setEmptyView(emptyView)
                        myStoreCartItemAdapter!!.notifyDataSetChanged()
                        return
                    } else {
                        listBase_recommend.clear()
                        listBase_recommend.addAll(newsListBean.records)
                        myStoreCartItemAdapter!!.notifyDataSetChanged()

                        title = "购物车(" + newsListBean.total + ")"
                        // A short page marks the end. Example: 10 records keep loading on and
                        // advance mCurrentPageIndex to 2, while 7 records stop further loads.
                        if (newsListBean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    if (listBase_recommend.isEmpty()) {
                        myStoreCartItemAdapter!!.setEmptyView(emptyView)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Paging state that searchNews uses; shopCountOrder also resets the page index to 1.
     */
    private var mCurrentPageIndex = 1
    private var canLoadMore = true


    /**
     * Asks the server for the order total for the current cart ids and optional welfare card, with
     * the loading dialog shown while the request runs.
     */
    fun shopCountOrder() {
        UIUtils.showDialog(mCommonLoadingDialogRoot)

        mCurrentPageIndex = 1
        var map = TreeMap<String, Any>()
        var token = UserInfoManager.getIns().getToken()
        map.put("token", token)
        if (!TextUtils.isEmpty(welfareCardId)) {
            map.put("welfareCardId", welfareCardId)
        }
        var s = Gson().toJson(listId)
        // Strips the brackets from the JSON array. Example: listId [7, 9] serializes to "[7,9]"
        // and is sent as "7,9".
        map.put("cartId", s.replace("[", "").replace("]", ""))



        var observable = OkhttpFactory.create(
            "release",
            CommonApi::class.java
        ).mLuxgenApiServiceV2!!

            .shopCountOrder(map)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // The dialog is dismissed before any branch, so it closes on every reply,
                    // including ones rejected just below.
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)


                    if (!HttpUtils.ShowSelectDialog(this@MyOrderVerifyListActivity, stringResponseBean.code)) {
                        return
                    }

                    // On a non-200 code the server message is shown and the prices, orderPrice and
                    // the button's enabled state are left unchanged.
                    if (stringResponseBean.code != 200) {

                        toast(stringResponseBean.msg)
                        return
                    } else {
                        val btn_commit_order: Button = findViewById(R.id.btn_commit_order)
                        btn_commit_order.isEnabled = true
                        val txt_order_price: TextView = findViewById(R.id.txt_order_price)
                        // The returned data is displayed exactly as received in both the item
                        // price and the sum price, and kept for the pay screen.
                        txt_order_price.setText("" + stringResponseBean!!.data)
                        val txt_order_sum_price: TextView = findViewById(R.id.txt_order_sum_price)
                        txt_order_sum_price.setText("" + stringResponseBean!!.data)
                        orderPrice = "" + stringResponseBean!!.data
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Sends the order with the token in one map and the body fields (address id, cart-id list and
     * optional welfare card) in a second map.
     */
    fun shopAddOrder() {
        UIUtils.showDialog(mCommonLoadingDialogRoot)

        var map = TreeMap<String, Any>()
        var token = UserInfoManager.getIns().getToken()
        map.put("token", token)

        var map4 = TreeMap<String, Any>()
        // myAddressBean is non-null here because the commit button checks it before calling this
        // method.
        map4.put("userAddressId", myAddressBean!!.id)
        map4.put("cartId", listId)
        if (!TextUtils.isEmpty(welfareCardId)) {
            map4.put("welfareCardId", welfareCardId)
        }

        var observable = OkhttpFactory.create(
            "release",
            CommonApi::class.java
        ).mLuxgenApiServiceV2!!

            .shopAddOrder(map, map4)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)

                    if (!HttpUtils.ShowSelectDialog(this@MyOrderVerifyListActivity, stringResponseBean.code)) {
                        return
                    }

                    if (stringResponseBean.code != 200) {

                        toast(stringResponseBean.msg)
                        return
                    } else {

                        // On success the pay screen opens with price, order id and welfare card;
                        // this activity is not finished.
                        var intent =
                            Intent(this@MyOrderVerifyListActivity, MyOrderConfirmPayActivity::class.java)
                        intent.putExtra("price", orderPrice)
                        intent.putExtra("orderId", stringResponseBean!!.data.toString())
                        intent.putExtra("welfareCardId", welfareCardId)
                        startActivity(intent)


                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }
            })
    }


    /**
     * Loads the user's default address. A non-200 code, null data or an address id of 0 all show
     * the "please select" row; any other result goes through loadAddress.
     */
    fun getUserDefaultAddress() {
        var map = TreeMap<String, Any>()
        var token = UserInfoManager.getIns().getToken()
        map.put("token", token)

        var observable = OkhttpFactory.create(
            "release",
            CommonApi::class.java
        ).mLuxgenApiServiceV2!!

            .getUserDefaultAddress(map)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {

                    if (!HttpUtils.ShowSelectDialog(this@MyOrderVerifyListActivity, stringResponseBean.code)) {
                        return
                    }

                    if (stringResponseBean.code != 200) {
                        var ll_please_select_address = findViewById<LinearLayout>(R.id.ll_please_select_address)
                        ll_please_select_address.visibility = View.VISIBLE

                        var ll_have_select_address = findViewById<LinearLayout>(R.id.ll_have_select_address)
                        ll_have_select_address.visibility = View.GONE
                        return
                    }

                    if (stringResponseBean.data == null) {
                        var ll_please_select_address = findViewById<LinearLayout>(R.id.ll_please_select_address)
                        ll_please_select_address.visibility = View.VISIBLE

                        var ll_have_select_address = findViewById<LinearLayout>(R.id.ll_have_select_address)
                        ll_have_select_address.visibility = View.GONE
                        return
                    }


                    var newsListBean = Gson().fromJson(
                        Gson().toJson(stringResponseBean.data),
                        MyAddressBean::class.java
                    )
                    // An id of 0 is handled as "no default address", the same way as a missing
                    // reply.
                    if (newsListBean.id != null && newsListBean.id == 0) {
                        var ll_please_select_address = findViewById<LinearLayout>(R.id.ll_please_select_address)
                        ll_please_select_address.visibility = View.VISIBLE

                        var ll_have_select_address = findViewById<LinearLayout>(R.id.ll_have_select_address)
                        ll_have_select_address.visibility = View.GONE
                    } else {
                        loadAddress(newsListBean)
                    }


                }

                // On failure nothing changes, so the rows keep the visibility they already had and
                // myAddressBean stays null.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Stores the address that the commit button and shopAddOrder read, swaps the two address rows
     * and fills in the text. Both the default-address reply and the picker result come through
     * here.
     */
    fun loadAddress(medalBean: MyAddressBean) {
        myAddressBean = medalBean
        var ll_please_select_address = findViewById<LinearLayout>(R.id.ll_please_select_address)
        ll_please_select_address.visibility = View.GONE

        var ll_have_select_address = findViewById<LinearLayout>(R.id.ll_have_select_address)
        ll_have_select_address.visibility = View.VISIBLE

        val txt_address: TextView = this!!.findViewById(R.id.txt_address)
        val txt_name: TextView = this!!.findViewById(R.id.txt_name)

        // The five address parts are joined with single spaces, for example "P C D S 12" from
        // province P, city C, district D, street S and detail 12.
        txt_address.setText(
            "" + medalBean.province + " " +
                    medalBean.city + " " +
                    medalBean.district + " " +
                    medalBean.street + " " +
                    medalBean.detail
        )
        txt_name.setText(medalBean.realName + " " + medalBean.phone)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e(requestCode.toString() + " " + resultCode)
        if (requestCode == 100) {
            // -1 equals Activity.RESULT_OK; a cancelled pick or a null result Intent keeps the
            // current address.
            if (resultCode == -1) {
                if (data != null) {
                    var newsListBean = Gson().fromJson(
                        data.getStringExtra("address"),
                        MyAddressBean::class.java
                    )
                    loadAddress(newsListBean)
                }
            }
        }
    }

    override fun initData() {

    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The slot is cleared only if it still points to this instance, so a newer instance that
        // registered itself later keeps its reference.
        if (GlobalObjects.sMyOrderVerifyListActivity === this) {
            GlobalObjects.sMyOrderVerifyListActivity = null
        }
    }

}
