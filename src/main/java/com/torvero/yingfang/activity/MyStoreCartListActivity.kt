/*
 * Shows the signed-in user's shopping cart as a one-column list, loaded ten items per page from
 * the cart API. The user can select items, see the total price of the selection, and either check
 * out or delete the selected items. initView wires the list, the select-all box, pull-to-refresh,
 * load-more and the bottom button, then loads page one. The title-bar button switches between
 * normal mode (check out) and edit mode (delete). Selection changes go through addProduct or
 * setAllChoice, and each resets the total and enables the bottom button only when
 * listBean_storeCart is non-empty.
 */
package com.torvero.yingfang.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.MyStoreCartItemAdapter
import com.torvero.yingfang.bean.MyStoreCartListBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.SpaceItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode

//购物车
class MyStoreCartListActivity : BaseActivity(), BaseActivity.RightOnClickCallBack {
    /**
     * Single-column list of cart rows; its adapter is backed by listBase_recommend.
     */
    private lateinit var rcy_recommend: RecyclerView
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Every loaded cart row in page order, and the same list instance handed to the adapter, so
     * edits show only after notifyDataSetChanged. searchNews replaces its contents and
     * loadMoreComment appends to it. Elements are cast to StoreCartItemBean throughout.
     */
    protected val listBase_recommend: ArrayList<MultiItemEntity> = java.util.ArrayList()
    /**
     * Holds the same bean objects taken from listBase_recommend, which lets deleteOrder's
     * removeAll drop them from the displayed list. It is sent as JSON for checkout and its ids are
     * used for deletion.
     */
    protected val listBean_storeCart: ArrayList<MyStoreCartListBean.StoreCartItemBean> =
        java.util.ArrayList() //选中的购物车列表

    /**
     * Changed only by onClick; the bottom button reads it to choose between checkout and deletion.
     */
    private var currentStatus = 0 //编辑状态 0正常  1编辑
    private var cid = 0

    //分页信息
    private var mCurrentPageIndex = 1

    //是否可以加载更多，默认可以
    private var canLoadMore = true
    /**
     * Every response path calls finishRefresh or finishLoadMore on it, so the pull indicator stops
     * after success and failure alike.
     */
    private lateinit var refreshLayout: SmartRefreshLayout

    /**
     * Set from the server's total on each first-page load, then lowered locally after a deletion
     * so the title can change without reloading.
     */
    private var myStoreCartNumber = 0

    /**
     * Placeholder count; replaced through setTitle once the first page responds.
     */
    override fun getTitleStr(): String {
        return "购物车(0)"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_store_cart_list
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    /**
     * Clears the global reference only if it still points at this instance, so a newer cart screen
     * that registered itself is left in place.
     */
    override fun onDestroy() {
        if (GlobalObjects.sMyStoreCartListActivity === this) {
            GlobalObjects.sMyStoreCartListActivity = null
        }
        super.onDestroy()
    }

    /**
     * Order matters: the adapter and listeners must exist before searchNews at the end starts the
     * first request whose callbacks use them.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        rcy_recommend = findViewById(R.id.rcy_recommend)
        refreshLayout = findViewById(R.id.refreshLayout)
        // A span count of 1 makes the grid behave as a plain vertical list.
        gridLayoutManager = GridLayoutManager(this, 1)
        rcy_recommend.layoutManager = gridLayoutManager
        // Gap between rows, 5.5dp converted to pixels.
        rcy_recommend.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(this, 5.5)))
        myStoreCartItemAdapter = MyStoreCartItemAdapter(listBase_recommend)
        // The adapter reports each row checkbox toggle with the row's index in listBase_recommend;
        // addProduct updates the selection from it.
        myStoreCartItemAdapter.setOnFocusLisener(object : MyStoreCartItemAdapter.Lisener {
            override fun onAttention(position: Int, isChecked: Boolean) {
               LogUtils.e(position.toString())
                addProduct(position, isChecked)
            }
        })
        // Exposes this screen globally; onDestroy removes it again.
        GlobalObjects.sMyStoreCartListActivity = this
        rcy_recommend.adapter = myStoreCartItemAdapter
        val checkbox: CheckBox = findViewById(R.id.checkbox)
        // Ignored while no rows are loaded. Code that sets isChecked on this box elsewhere also
        // triggers this listener whenever the state actually changes, so unchecking it with rows
        // loaded runs setAllChoice(false).
        checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (listBase_recommend.isEmpty()) {

            } else {
                setAllChoice(isChecked)
            }
        }
        // Pull down reloads from page one; pull up appends the next page.
        refreshLayout.setOnRefreshListener { searchNews() }
        refreshLayout.setOnLoadMoreListener { loadMoreComment() }
        //确认结算
        val txt_confirm_pay: Button = findViewById(R.id.txt_confirm_pay)
        // Signed-out users are sent to login first; otherwise the action depends on currentStatus.
        txt_confirm_pay.setOnClickListener {
            if (!UserInfoManager.getIns().isLogin()) {
                //未登录
                startActivity(Intent(this@MyStoreCartListActivity, LoginActivity::class.java))
            } else {
                if (currentStatus == 0) {
                    val intent =
                        Intent(this@MyStoreCartListActivity, MyOrderVerifyListActivity::class.java)
                    // Passes the selection to the order verification screen as a Gson JSON array
                    // under the key listOrder.
                    intent.putExtra("listOrder", Gson().toJson(listBean_storeCart).toString())
                    startActivity(intent)
                } else if (currentStatus == 1) {
                    // In edit mode an empty selection only shows a toast; otherwise a confirmation
                    // dialog showing the number of selected items is displayed before anything is
                    // deleted.
                    if (listBean_storeCart.isEmpty()) {
                        toast("请先选中需要删除的购物车订单")
                    } else {
                        val commonTipsDialog = CommonTipsDialog(this@MyStoreCartListActivity)
                        commonTipsDialog.showTips()
                                .setTitle("提示")
                                .setTitleVisiable(false)
                                .setTipsContent("确定要删除这" + listBean_storeCart.size + "种商品吗？")
                                .setContentVisiable(true)
                                .setOnClickListener(object :
                                    CommonTipsDialog.TipsClickListener {
                                    // Confirm: close the dialog, then send the delete request.
                                    override fun onRightClick() {
                                        if (commonTipsDialog.isShowing) {
                                            commonTipsDialog.dismiss()
                                        }
                                        deleteOrder()
                                    }

                                    // Cancel: close the dialog and keep the selection.
                                    override fun onLeftClick() {
                                        if (commonTipsDialog.isShowing) {
                                            commonTipsDialog.dismiss()
                                        }
                                    }
                                })
                    }
                }
            }
        }
        // Routes the title-bar right button to onClick, starting in normal mode with the edit
        // label.
        addOnRightCallBack(this)
        setSave(true, "编辑")
        // First page load.
        searchNews()
    }

    override fun initData() {}
    override fun getBackType(): Int {
        return BaseActivity.BACKTYPE_BACK
    }

    /**
     * Reloads from page one. On success it replaces the list, clears the selection and resets the
     * total, the button and the title. It advances mCurrentPageIndex only when a full page of 10
     * comes back.
     */
    fun searchNews() {
        mCurrentPageIndex = 1
        // TreeMap keeps the request parameters sorted by key.
        val params: java.util.TreeMap<String, Any> = java.util.TreeMap()
        val token: String = UserInfoManager.getIns().getToken()
        params["token"] = token
        params["current"] = mCurrentPageIndex //当前页
        params["size"] = 10 //   每页的数据条数
        // Builds the API service. The request below runs on a new thread and delivers its result
        // on the main thread, so the callbacks can touch views.
        val request = OkhttpFactory.create("release", CommonApi::class.java)
        val observable = (request.mLuxgenApiServiceV2 as CommonApi).getMyStoreCartList(params)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh()
                    }
                    // When this check returns false the response is not processed any further; the
                    // refresh indicator has already been stopped.
                    if (!HttpUtils.ShowSelectDialog(this@MyStoreCartListActivity, stringResponseBean.code)) {
                        return
                    }
                    // Only code 200 fills the list; other codes stop paging and show the empty
                    // view.
                    if (stringResponseBean.code == 200) {
                        if (stringResponseBean.data == null) {
                            //记录数据为空
                            canLoadMore = false
                            myStoreCartItemAdapter.setEmptyView(getEmptyView())
                            myStoreCartItemAdapter.notifyDataSetChanged()
                            return
                        } else {
                            // data arrives untyped, so it is serialized back to JSON and parsed as
                            // MyStoreCartListBean.
                            val bean = Gson().fromJson(
                                Gson().toJson(stringResponseBean.data),
                                MyStoreCartListBean::class.java
                            )
                            if (bean == null) {
                                //记录数据为空
                                canLoadMore = false
                                myStoreCartItemAdapter.setEmptyView(getEmptyView())
                                myStoreCartItemAdapter.notifyDataSetChanged()
                                return
                            } else {
                                // An empty page still clears both lists, unchecks select-all and
                                // resets the total through updateSumPrice. The title still uses
                                // the server's total.
                                if (bean.records == null || bean.records.isEmpty()) {
                                    //记录数据为空
                                    canLoadMore = false
                                    listBase_recommend.clear()
                                    listBean_storeCart.clear()
                                    findViewById<CheckBox>(R.id.checkbox).isChecked = false
                                    updateSumPrice()
                                    myStoreCartNumber = bean.total
                                    setTitle("购物车(" + bean.total + ")")
                                    myStoreCartItemAdapter.setEmptyView(getEmptyView())
                                    myStoreCartItemAdapter.notifyDataSetChanged()
                                } else {
                                    //有数据
                                    listBase_recommend.clear()
                                    // Replaces rather than appends, because this is always page
                                    // one.
                                    listBase_recommend.addAll(
                                        bean.records as MutableCollection<out MultiItemEntity>
                                    )
                                    myStoreCartItemAdapter.notifyDataSetChanged()
                                    // The selection is dropped because the old beans are no longer
                                    // shown. The total text and button are reset by hand here
                                    // instead of through updateSumPrice.
                                    listBean_storeCart.clear()
                                    val checkbox: CheckBox = findViewById(R.id.checkbox)
                                    checkbox.isChecked = false
                                    val txt_sum_price: TextView = findViewById(R.id.txt_sum_price)
                                    txt_sum_price.text = "0.00"
                                    val txt_confirm_pay: Button = findViewById(R.id.txt_confirm_pay)
                                    txt_confirm_pay.isEnabled = false
                                    myStoreCartNumber = bean.total
                                    setTitle("购物车(" + bean.total + ")")
                                    // A page shorter than 10 is taken as the last. Example: 10
                                    // rows on page 1 set the index to 2 and allow load-more; 7
                                    // rows stop paging.
                                    if (bean.records.size < 10) {
                                        canLoadMore = false
                                    } else {
                                        canLoadMore = true
                                        mCurrentPageIndex++
                                    }
                                }
                            }
                        }
                    } else {
                        canLoadMore = false
                        myStoreCartItemAdapter.setEmptyView(getEmptyView())
                        myStoreCartItemAdapter.notifyDataSetChanged()
                    }
                }

                // Marks the refresh as failed. The empty view is set only when nothing is loaded,
                // so rows already on screen stay.
                override fun onError(e: Throwable) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false)
                    }
                    if (listBase_recommend.isEmpty()) {
                        myStoreCartItemAdapter.setEmptyView(getEmptyView())
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * 加载更多
     */
    fun loadMoreComment() {
        // With no further pages, it gives feedback and closes the load-more footer without sending
        // a request.
        if (!canLoadMore) {
            ToastHelper.toastMultiShortCenter("暂无更多数据")
            refreshLayout.finishLoadMore()
            return
        }
        val params: java.util.TreeMap<String, Any> = java.util.TreeMap()
        val token: String = UserInfoManager.getIns().getToken()
        params["token"] = token
        // Points at the page after the last full page, as advanced by earlier successful
        // responses.
        params["current"] = mCurrentPageIndex //当前页
        params["size"] = 10 //   每页的数据条数
        val request = OkhttpFactory.create("release", CommonApi::class.java)
        val observable = (request.mLuxgenApiServiceV2 as CommonApi).getMyStoreCartList(params)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}
                // Unlike searchNews, failures here never touch the empty view or clear rows; they
                // only stop further paging.
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore()
                    }
                    if (!HttpUtils.ShowSelectDialog(this@MyStoreCartListActivity, stringResponseBean.code)) {
                        return
                    }
                    if (stringResponseBean.code == 200) {
                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            return
                        } else {
                            val bean = Gson().fromJson(
                                Gson().toJson(stringResponseBean.data),
                                MyStoreCartListBean::class.java
                            )
                            if (bean == null) {
                                canLoadMore = false
                                return
                            } else {
                                if (bean.records == null || bean.records.isEmpty()) {
                                    //记录数据为空
                                    canLoadMore = false
                                } else {
                                    //有数据
                                    listBase_recommend.addAll(
                                        bean.records as MutableCollection<out MultiItemEntity>
                                    )
                                    // Appending keeps the current selection, because
                                    // listBean_storeCart is left untouched.
                                    myStoreCartItemAdapter.notifyDataSetChanged()
                                    // Redraws the list again when nothing is selected.
                                    updateDate()
                                    // Same rule as searchNews: a short page ends paging, a full
                                    // page moves to the next index.
                                    if (bean.records.size < 10) {
                                        canLoadMore = false
                                    } else {
                                        canLoadMore = true
                                        mCurrentPageIndex++
                                    }
                                }
                            }
                        }
                    } else {
                        // Any non-200 code stops further load-more requests until the next
                        // refresh.
                        canLoadMore = false
                    }
                }

                // Marks the load-more as failed; the rows already loaded are kept.
                override fun onError(e: Throwable) {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(false)
                    }
                    if (listBase_recommend.isEmpty()) {
                        myStoreCartItemAdapter.setEmptyView(getEmptyView())
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Deletes every selected item in one request. On success the items are removed locally instead
     * of reloading the list, and the count, title, select-all box, total and button are reset. On
     * failure the selection is kept.
     */
    fun deleteOrder() {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        // listId is reused between calls, so it is emptied before collecting this selection's ids.
        listId.clear()
        val size = listBean_storeCart.size
        if (size > 0) {
            var i = 0
            do {
                listId.add(listBean_storeCart.get(i).id)
            } while (++i < size)
        }
        val params: java.util.TreeMap<String, Any> = java.util.TreeMap()
        val token: String = UserInfoManager.getIns().getToken()
        params["token"] = token
        // The JSON array without its brackets gives a comma-separated id list. Example: ids 3, 5
        // and 8 become "3,5,8".
        params["ids"] = Gson().toJson(listId).replace("[", "").replace("]", "")
        val request = OkhttpFactory.create("release", CommonApi::class.java)
        val observable = (request.mLuxgenApiServiceV2 as CommonApi).removeStoreCart(params)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // The loading overlay is closed first in both onNext and onError, so it never
                    // stays up after a response.
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (!HttpUtils.ShowSelectDialog(this@MyStoreCartListActivity, stringResponseBean.code)) {
                        return
                    }
                    if (stringResponseBean.code == 200) {
                        // Works because the selected beans are the same objects held in
                        // listBase_recommend. Example: a total of 12 with 3 deleted gives the
                        // title count 9.
                        listBase_recommend.removeAll(listBean_storeCart)
                        myStoreCartNumber -= listBean_storeCart.size
                        setTitle("购物车(" + myStoreCartNumber + ")")
                        listBean_storeCart.clear()
                        myStoreCartItemAdapter.notifyDataSetChanged()
                        val checkbox: CheckBox = findViewById(R.id.checkbox)
                        checkbox.isChecked = false
                        val txt_sum_price: TextView = findViewById(R.id.txt_sum_price)
                        txt_sum_price.text = "0.00"
                        val txt_confirm_pay: Button = findViewById(R.id.txt_confirm_pay)
                        txt_confirm_pay.isEnabled = false
                    } else {
                        // Server message on failure; the selection and list are left as they were.
                        toast(stringResponseBean.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Assigned in initView before any callback or request can use it.
     */
    private lateinit var myStoreCartItemAdapter: MyStoreCartItemAdapter

    //购物车编辑或者完成
    @SuppressLint("SetTextI18n")
    override fun onClick() {
        // Edit mode relabels the button for deletion and hides the price area with INVISIBLE,
        // which keeps its layout space. The selection and the button's enabled state carry over
        // between modes.
        if (currentStatus == 0) {
            setSave(true, "完成")
            currentStatus = 1
            val txt_confirm_pay: Button = findViewById(R.id.txt_confirm_pay)
            txt_confirm_pay.text = "删除"
            val ll_sum_price: LinearLayout = findViewById(R.id.ll_sum_price)
            ll_sum_price.visibility = View.INVISIBLE
        } else {
            setSave(true, "编辑")
            currentStatus = 0
            val txt_confirm_pay: Button = findViewById(R.id.txt_confirm_pay)
            txt_confirm_pay.text = "结算"
            val ll_sum_price: LinearLayout = findViewById(R.id.ll_sum_price)
            ll_sum_price.visibility = View.VISIBLE
        }
    }

    //全选或者取消全选
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun setAllChoice(choice: Boolean) {
        // Rebuilds the selection from scratch: every loaded row when choice is true, nothing when
        // false. Every list element must be a StoreCartItemBean for the casts to succeed.
        listBean_storeCart.clear()
        var i = 0
        //全选
        if (choice) {
            val size = listBase_recommend.size
            if (size > 0) {
                do {
                    val bean = listBase_recommend.get(i) as MyStoreCartListBean.StoreCartItemBean
                    listBean_storeCart.add(bean)
                } while (++i < size)
            }
        }
        // Second pass sets each row's ischeck flag so the adapter redraws all checkboxes to match.
        val size = listBase_recommend.size
        if (size > 0) {
            var i = 0
            do {
                val bean = listBase_recommend.get(i) as MyStoreCartListBean.StoreCartItemBean
                bean.ischeck = choice
            } while (++i < size)
        }
        myStoreCartItemAdapter.notifyDataSetChanged()
        // Recomputes the total and button state from the new selection.
        updateSumPrice()
    }

    //重新计算选中商品总价并更新结算按钮
    @SuppressLint("SetTextI18n")
    private fun updateSumPrice() {
        // Each line is price times cartNum truncated (DOWN) to two decimals, then the lines are
        // summed. Example: 19.99 × 3 = 59.97; 0.333 × 3 = 0.999 becomes 0.99; total 60.96.
        var sum_price = BigDecimal.ZERO
        for (item in listBean_storeCart) {
            sum_price = sum_price.add(
                BigDecimal.valueOf(item.storeAttr.price.toDouble())
                    .multiply(BigDecimal.valueOf(item.cartNum.toDouble()))
                    .setScale(2, RoundingMode.DOWN)
            )
        }
        val txt_sum_price: TextView = findViewById(R.id.txt_sum_price)
        // The literal "0.00" is used because BigDecimal.ZERO prints as "0".
        txt_sum_price.text = if (listBean_storeCart.isEmpty()) "0.00" else sum_price.toString()
        val txt_confirm_pay: Button = findViewById(R.id.txt_confirm_pay)
        // Checkout or delete is possible only with at least one item selected.
        txt_confirm_pay.isEnabled = listBean_storeCart.isNotEmpty()
    }

    //表示整条列表数据进行了刷新
    @SuppressLint("NotifyDataSetChanged")
    fun updateDate() {
        // Acts only when the selection is empty; the matching loop then has zero iterations, so
        // the method reduces to redrawing the list.
        if (listBean_storeCart == null || listBean_storeCart.isEmpty()) {
            val size = listBean_storeCart.size
            if (size > 0) {
                var i = 0
                do {
                    val size1 = listBase_recommend.size
                    if (size1 > 0) {
                        var j = 0
                        do {
                            val bean = listBase_recommend.get(i) as MyStoreCartListBean.StoreCartItemBean
                            if (bean.id == listBean_storeCart[i].id) {
                                bean.ischeck = true
                            }
                        } while (++j < size1)
                    }
                } while (++i < size)
            }
            myStoreCartItemAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Scratch list of ids for deleteOrder's request.
     */
    protected val listId: ArrayList<Int> = ArrayList()

    //选中一条数据后触发更新算法
    @SuppressLint("SetTextI18n")
    fun addProduct(position: Int, isCheck: Boolean) {
        // Keeps listBean_storeCart in step with one row toggle. It first removes the entry whose
        // id matches the row (the last match wins), then re-adds the row if checked, so repeated
        // checks never duplicate it. Afterwards it recomputes the total.
        LogUtils.e("此时选中的数据:" + position + "  " + isCheck+"  "+listBean_storeCart.size)
        // With nothing selected yet there is nothing to remove; only a check adds the row.
        if (listBean_storeCart.isEmpty()) {
            if (isCheck) {
                listBean_storeCart.add(listBase_recommend.get(position) as MyStoreCartListBean.StoreCartItemBean)
            }
        } else {
            val productBean =
                listBase_recommend.get(position)  as MyStoreCartListBean.StoreCartItemBean
            var receiveAddress: MyStoreCartListBean.StoreCartItemBean
            // -1 means no selected entry has this row's id.
            var i = -1
            var m = 0
            val size = listBean_storeCart.size
            if (size > 0) {
                do {
                    receiveAddress = listBean_storeCart.get(m)
                    if (receiveAddress.id == productBean.id) {
                        i = m
                    }
                } while (++m < size)
            }
            if (i != -1) {
                listBean_storeCart.removeAt(i)
            }
            // Re-adding after removal moves the item to the end of the selection, which changes
            // its order in the checkout JSON.
            if (isCheck) {
                listBean_storeCart.add(listBase_recommend.get(position) as MyStoreCartListBean.StoreCartItemBean)
            } else {
                // Unchecking scans again and removes one more entry with the same id, if any is
                // left.
                var i1: Int
                var n = 0
                i1 = -1
                val productBean1 =
                    listBase_recommend.get(position) as MyStoreCartListBean.StoreCartItemBean
                var receiveAddress1: MyStoreCartListBean.StoreCartItemBean
                val size1 = listBean_storeCart.size
                if (size1 > 0) {
                    do {
                        receiveAddress1 = listBean_storeCart.get(n)
                        if (receiveAddress1.id == productBean1.id) {
                            i1 = n
                        }
                    } while (++n < size1)
                }
                if (i1 != -1) {
                    listBean_storeCart.removeAt(i1)
                }
            }
        }
        LogUtils.e("此时选中的订单数量是："+listBean_storeCart.size)
        // Nothing selected: uncheck select-all (through its listener this also clears every row's
        // flag when rows are loaded), zero the total and disable the button.
        if (listBean_storeCart.isEmpty()) {
            val checkbox: CheckBox = findViewById(R.id.checkbox)
            checkbox.isChecked = false
            val txt_sum_price: TextView = findViewById(R.id.txt_sum_price)
            txt_sum_price.text = "0.00"
            val txt_confirm_pay: Button = findViewById(R.id.txt_confirm_pay)
            txt_confirm_pay.isEnabled = false
        } else {
            var sum_price = "0"
            val size = listBean_storeCart.size
            if (size > 0) {
                var i = 0
                do {
                    val value1 = BigDecimal.valueOf(sum_price.toDouble())
                    val sPrice = listBean_storeCart.get(i).storeAttr.price
                    val value2 = BigDecimal.valueOf(sPrice.toDouble())
                        .multiply(
                            BigDecimal.valueOf(
                                listBean_storeCart.get(i).cartNum
                                    .toDouble()
                            )
                        )
                        .setScale(2, RoundingMode.DOWN)
                    sum_price = value1.add(value2).toString()
                } while (++i < size)
            }
            val txt_sum_price: TextView = findViewById(R.id.txt_sum_price)
            txt_sum_price.text = sum_price
            val txt_confirm_pay: Button = findViewById(R.id.txt_confirm_pay)
            // At least one item is selected, so the bottom button is usable.
            txt_confirm_pay.isEnabled = true
        }
    }
}
