/*
 * Shows one status-filtered list of the user's orders with pull-to-refresh and load-more, and runs
 * the per-order actions that the adapter reports. dealView wires the refresh layout, adapter and
 * callbacks, reads the "status" argument, then calls refreshData. refreshData and loadMoreData
 * fetch pages of 10 through getMyOrderList and share mCurrentPageIndex and canLoadMore to choose
 * the next page. deleteOrder and shouhuoOrder post updateOrderStatus and then drop the order from
 * listBase, while buyAgain sends one addStoreCart request per cart entry and gathers the outcomes
 * in addStoreCartResult. Other actions hand the bean over through GlobalObjects fields before
 * starting another activity, and every subscription is held in one CompositeDisposable that is
 * cleared in onDestroyView.
 */
package com.torvero.yingfang.fragment

import android.content.Intent
import android.util.Log
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.LoginActivity
import com.torvero.yingfang.activity.LookShouHouActivity
import com.torvero.yingfang.activity.MyOrderConfirmPayActivity
import com.torvero.yingfang.activity.MyStoreCartListActivity
import com.torvero.yingfang.activity.OrderDetailActivity
import com.torvero.yingfang.activity.SelectShouHouTypeActivity
import com.torvero.yingfang.activity.ShenQingTuiKuanActivity
import com.torvero.yingfang.activity.SimpleProductCommentActivity
import com.torvero.yingfang.adapter.CommentMyOrderItemAdapter
import com.torvero.yingfang.bean.MyOrderListBean
import com.torvero.yingfang.bean.OrderstatusVoBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.TreeMap

/**
 * The rows live in listBase, which comes from BaseNewFragment and is shared by the adapter. Every
 * method here changes listBase in place and then calls notifyDataSetChanged, and the public update
 * and remove methods let other screens patch rows by order id without a reload.
 */
class CommonOrderFragment : BaseNewFragment() {

    private var rcy_wshare: RecyclerView? = null
    lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Stored by setOnFocusLisener, but nothing in this class reads it.
     */
    private var mFocusLisener: Lisener? = null

    private var adapter: CommentMyOrderItemAdapter? = null

    /**
     * Order status filter, read once from the fragment arguments in dealView and sent as the
     * "status" query value with every page request.
     */
    private var status = 0
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Page number that loadMoreData will request next. refreshData resets it to 1 and moves it
     * past a page only when that page came back full.
     */
    private var mCurrentPageIndex = 1
    /**
     * False after an empty, short, failed or non-200 page. A pull-up then only shows the
     * no-more-data toast and closes the footer.
     */
    private var canLoadMore = true
    private var img_to_top: ImageView? = null
    /**
     * Holds every request subscription from this fragment so that onDestroyView can dispose the
     * ones still pending.
     */
    private val disposables = CompositeDisposable()
    /**
     * One entry per finished addStoreCart call in the current buy-again batch, true only for a
     * reply with code 200. checkAddStoreCartResult compares its size with the batch size.
     */
    private var addStoreCartResult: MutableList<Boolean> = ArrayList()


    /**
     * Callback type for mFocusLisener. The code shown never invokes it.
     */
    interface Lisener {
        fun addStoreCart(currentIndex: Int, targetIndex: Int)
    }

    fun setOnFocusLisener(cancleLisener: Lisener) {
        mFocusLisener = cancleLisener
    }

    override fun dealData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order
    }

    /**
     * Builds the view state in a fixed order: listeners, layout manager, adapter and callbacks,
     * then the status argument, then the first load. status must be set before refreshData,
     * because refreshData puts it into the query.
     */
    override fun dealView() {
        rcy_wshare = mContentView!!.findViewById(R.id.rcy_wshare)
        refreshLayout = mContentView!!.findViewById(R.id.refreshLayout)
        // Pull-down always reloads from page 1 through refreshData.
        refreshLayout!!.setOnRefreshListener { refreshLayout ->
            refreshData()
        }
        // The footer must be finished here by hand, because no request will call finishLoadMore
        // when paging has stopped.
        refreshLayout!!.setOnLoadMoreListener {
            if (canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                refreshLayout!!.finishLoadMore()
            }
        }
        // A span count of 1 makes the grid a single-column list.
        gridLayoutManager = GridLayoutManager(context, 1)
        rcy_wshare!!.layoutManager = gridLayoutManager
        // The adapter is built over listBase itself, so row changes elsewhere only need
        // notifyDataSetChanged and never a new adapter.
        adapter = CommentMyOrderItemAdapter(listBase)
        adapter!!.setOnFocusLisener(object : CommentMyOrderItemAdapter.Lisener {
            override fun shouhuo(position: Int) {
                // A logged-out user is sent to LoginActivity and the action stops there. Most
                // callbacks below repeat this check.
                if (!UserInfoManager.getIns().isLogin) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                // The order is only updated after the user picks the right-hand button. The
                // left-hand button just closes the dialog.
                val tipsDialog = CommonTipsDialog(context)
                tipsDialog.showTips()
                tipsDialog.setTitle("提示")
                tipsDialog.setTitleVisiable(false)
                tipsDialog.setTipsContent("您是否确认收货？")
                tipsDialog.setLeftButtonText("取消")
                tipsDialog.setRightButtonText("确定")
                tipsDialog.setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                    override fun onRightClick() {
                        tipsDialog.dismiss()
                        // The row is looked up by position when the button is tapped, not when the
                        // dialog opens, so it is whichever order sits at that position at that
                        // moment.
                        val myOrderItemBean =
                            listBase[position] as MyOrderListBean.MyOrderItemBean
                        shouhuoOrder(myOrderItemBean)
                    }

                    override fun onLeftClick() {
                        tipsDialog.dismiss()
                    }
                })
            }

            override fun comment(position: Int) {
                if (!UserInfoManager.getIns().isLogin) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                val myOrderItemBean = listBase[position] as MyOrderListBean.MyOrderItemBean
                // Exactly one cart entry sends that entry through GlobalObjects to the single-item
                // screen. Zero or several entries open OrderDetailActivity with showButton=true
                // instead, and the whole order goes into GlobalObjects.sMyOrderItemBean.
                if (myOrderItemBean.storeOrderCartInfoList.size == 1) {
                    // 只有一个商品时直接进入单商品评价页面
                    GlobalObjects.sStoreOrderCartInfoBean =
                        myOrderItemBean.storeOrderCartInfoList[0]
                    val intent = Intent(context, SimpleProductCommentActivity::class.java)
                    intent.putExtra("price", myOrderItemBean.totalPrice)
                    intent.putExtra("orderId", myOrderItemBean.orderId)
                    startActivity(intent)
                } else {
                    val intent = Intent(context, OrderDetailActivity::class.java)
                    GlobalObjects.sMyOrderItemBean = myOrderItemBean
                    intent.putExtra("id", myOrderItemBean.id)
                    intent.putExtra("showButton", true)
                    startActivity(intent)
                }
            }

            override fun shouhou(position: Int) {
                if (!UserInfoManager.getIns().isLogin) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                val myOrderItemBean = listBase[position] as MyOrderListBean.MyOrderItemBean
                // Same one-entry split as comment. The single entry is stored in
                // GlobalObjects.sShouhouStoreOrderCartInfoBean before SelectShouHouTypeActivity
                // starts.
                if (myOrderItemBean.storeOrderCartInfoList.size == 1) {
                    GlobalObjects.sShouhouStoreOrderCartInfoBean =
                        myOrderItemBean.storeOrderCartInfoList[0]
                    val intent = Intent(context, SelectShouHouTypeActivity::class.java)
                    intent.putExtra("price", myOrderItemBean.totalPrice)
                    intent.putExtra("orderId", myOrderItemBean.orderId)
                    startActivity(intent)
                } else {
                    val intent = Intent(context, OrderDetailActivity::class.java)
                    GlobalObjects.sMyOrderItemBean = myOrderItemBean
                    intent.putExtra("id", myOrderItemBean.id)
                    intent.putExtra("showButton", true)
                    startActivity(intent)
                }
            }

            // Starts a batch with the loading dialog shown and no earlier results, then fires one
            // request per cart entry. Each request gets the total entry count as its target. For
            // example, three entries make three parallel calls, each with target 3.
            override fun buyAgain(position: Int) {
                UIUtils.showDialog(mCommonLoadingDialogRoot)
                addStoreCartResult.clear()
                val myOrderItemBean = listBase[position] as MyOrderListBean.MyOrderItemBean
                val size = myOrderItemBean.storeOrderCartInfoList.size
                if (size > 0) {
                    for (i in 0 until size) {
                        addStoreCart(myOrderItemBean.storeOrderCartInfoList[i], myOrderItemBean.storeOrderCartInfoList.size)
                    }
                }
            }

            // Passes price, orderId and cartId for the whole order. No single cart entry is picked
            // here.
            override fun tuikuan(position: Int) {
                if (!UserInfoManager.getIns().isLogin) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                val myOrderItemBean = listBase[position] as MyOrderListBean.MyOrderItemBean
                val intent = Intent(context, ShenQingTuiKuanActivity::class.java)
                intent.putExtra("price", myOrderItemBean.totalPrice)
                intent.putExtra("orderId", myOrderItemBean.orderId)
                intent.putExtra("cartId", myOrderItemBean.cartId)
                startActivity(intent)
            }

            // Sends only price and orderId to MyOrderConfirmPayActivity, and no bean goes into
            // GlobalObjects.
            override fun gotoPay(position: Int) {
                if (!UserInfoManager.getIns().isLogin) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                val myOrderItemBean = listBase[position] as MyOrderListBean.MyOrderItemBean
                val intent = Intent(context, MyOrderConfirmPayActivity::class.java)
                intent.putExtra("price", myOrderItemBean.totalPrice)
                intent.putExtra("orderId", myOrderItemBean.orderId)
                startActivity(intent)
            }

            override fun lookShouHou(position: Int) {
                if (!UserInfoManager.getIns().isLogin) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                val myOrderItemBean = listBase[position] as MyOrderListBean.MyOrderItemBean
                if (myOrderItemBean.storeOrderCartInfoList.size == 1) {
                    // Unlike comment and shouhou, this stores the whole order bean, not its single
                    // cart entry, in the GlobalObjects field.
                    GlobalObjects.sLookShouhouStoreOrderCartInfoBean = myOrderItemBean
                    val intent = Intent(context, LookShouHouActivity::class.java)
                    intent.putExtra("price", myOrderItemBean.totalPrice)
                    intent.putExtra("orderId", myOrderItemBean.orderId)
                    startActivity(intent)
                } else {
                    val intent = Intent(context, OrderDetailActivity::class.java)
                    GlobalObjects.sMyOrderItemBean = myOrderItemBean
                    intent.putExtra("id", myOrderItemBean.id)
                    intent.putExtra("showButton", true)
                    startActivity(intent)
                }
            }

            // Same confirm-first flow as shouhuo. The row is read at confirm time and passed to
            // deleteOrder.
            override fun delete(position: Int) {
                if (!UserInfoManager.getIns().isLogin) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                val tipsDialog = CommonTipsDialog(context)
                tipsDialog.showTips()
                tipsDialog.setTitle("提示")
                tipsDialog.setTitleVisiable(false)
                tipsDialog.setTipsContent("确定删除订单？")
                tipsDialog.setLeftButtonText("再想想")
                tipsDialog.setRightButtonText("确定")
                tipsDialog.setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                    override fun onRightClick() {
                        tipsDialog.dismiss()
                        val myOrderItemBean =
                            listBase[position] as MyOrderListBean.MyOrderItemBean
                        deleteOrder(myOrderItemBean)
                    }

                    override fun onLeftClick() {
                        tipsDialog.dismiss()
                    }
                })
            }
        })
        rcy_wshare!!.adapter = adapter

        // A plain row tap always opens the order detail screen without the showButton extra,
        // whatever the number of cart entries.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val myOrderItemBean = listBase[position] as MyOrderListBean.MyOrderItemBean
            val intent = Intent(context, OrderDetailActivity::class.java)
            GlobalObjects.sMyOrderItemBean = myOrderItemBean
            intent.putExtra("id", myOrderItemBean.id)
            startActivity(intent)
        }

        // arguments must be present or the !! throws. If the bundle has no "status" key, getInt
        // gives 0.
        status = arguments?.getInt("status")!!
        refreshData()
    }

    /**
     * Always asks for page 1, whatever mCurrentPageIndex holds. On a good reply the new rows
     * replace listBase, and on an error or rejected reply the current rows stay.
     */
    fun refreshData() {
        val queryMap: TreeMap<String, Any> = TreeMap()
        queryMap["status"] = status
        queryMap["token"] = (UserInfoManager.getIns().token)
        // Page 1 with page size 10. The page-size check in onNext must stay in step with this 10.
        queryMap["current"] = (1)
        queryMap["size"] = (10)
        // Every request method here gets its service the same way, through OkhttpFactory with the
        // "release" key, cast to CommonApi.
        val stringResponseBeanObservable = (OkhttpFactory.create("release", com.torvero.yingfang.http.CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).getMyOrderList(queryMap)

        // The network call runs on a new background thread, and results come back on the main
        // thread so the handlers can touch the adapter and views.
        stringResponseBeanObservable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so the request can be disposed if the view is destroyed first.
                    disposables.add(d)
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (null != refreshLayout) {
                        refreshLayout!!.finishRefresh()
                    }
                    // When this returns false, the handler stops before any list or paging state
                    // changes, leaving canLoadMore and listBase as they were.
                    val isShow = HttpUtils.ShowSelectDialog(context, stringResponseBean.code)
                    if (!isShow) {
                        return
                    }
                    // A non-200 reply stops paging and sets the empty view, but it does not clear
                    // listBase, because the clear happens only after this check.
                    if (stringResponseBean.code != 200) {
                        canLoadMore = false
                        adapter!!.emptyView = emptyView2
                        adapter!!.notifyDataSetChanged()
                        return
                    }
                    // Only a 200 reply gets this far. The list is emptied and the page counter
                    // reset before any null or empty check, so an empty result leaves no rows
                    // behind.
                    listBase.clear()
                    mCurrentPageIndex = 1
                    if (stringResponseBean.data == null) {
                        canLoadMore = false
                        adapter!!.emptyView = emptyView2
                        adapter!!.notifyDataSetChanged()
                        return
                    }
                    // data arrives untyped, so it is written back to JSON and parsed again into
                    // MyOrderListBean to get typed records.
                    val myOrderListBean = Gson().fromJson<MyOrderListBean>(
                        Gson().toJson(stringResponseBean.data),
                        MyOrderListBean::class.java
                    )
                    if (myOrderListBean == null) {
                        canLoadMore = false
                        adapter!!.emptyView = emptyView2
                        adapter!!.notifyDataSetChanged()
                        return
                    }
                    if (myOrderListBean.records == null || myOrderListBean.records.isEmpty()) {
                        canLoadMore = false
                        adapter!!.emptyView = emptyView2
                        adapter!!.notifyDataSetChanged()
                        return
                    }
                    listBase.addAll(myOrderListBean.records)
                    adapter!!.notifyDataSetChanged()
                    // A full page means more may follow. For example, 10 records set canLoadMore
                    // and move mCurrentPageIndex from 1 to 2, so the next pull-up asks for page 2.
                    // Seven records stop paging.
                    if (myOrderListBean.records.size < 10) {
                        canLoadMore = false
                    } else {
                        canLoadMore = true
                        mCurrentPageIndex++
                    }
                }

                // Marks the refresh as failed and keeps whatever rows were there. The empty view
                // is assigned only when nothing is shown.
                override fun onError(e: Throwable) {
                    if (null != refreshLayout) {
                        refreshLayout!!.finishRefresh(false)
                    }
                    if (listBase.isEmpty()) {
                        adapter!!.emptyView = emptyView2
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Fetches the page in mCurrentPageIndex and appends it to listBase. Nothing is cleared here.
     */
    fun loadMoreData() {
        val queryMap: TreeMap<String, Any> = TreeMap()
        queryMap["status"] = status
        queryMap["token"] = (UserInfoManager.getIns().token)
        // After a full page, this already points at the next unread page, because onNext
        // increments it only after the rows have been added.
        queryMap["current"] = (mCurrentPageIndex)
        queryMap["size"] = (10)
        val stringResponseBeanObservable = (OkhttpFactory.create("release", com.torvero.yingfang.http.CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).getMyOrderList(queryMap)

        stringResponseBeanObservable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // The footer is closed before any checks, so it closes even when the handler
                // returns early below.
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (null != refreshLayout) {
                        refreshLayout!!.finishLoadMore()
                    }
                    val isShow = HttpUtils.ShowSelectDialog(context, stringResponseBean.code)
                    if (!isShow) {
                        return
                    }
                    // Any unusable reply only stops further paging. The rows already loaded and
                    // the page index stay as they were.
                    if (stringResponseBean.code != 200) {
                        canLoadMore = false
                        return
                    }
                    if (stringResponseBean.data == null) {
                        canLoadMore = false
                        return
                    }
                    val myOrderListBean  = Gson().fromJson<MyOrderListBean>(
                        Gson().toJson(stringResponseBean.data),
                        MyOrderListBean::class.java
                    )
                    if (myOrderListBean == null) {
                        canLoadMore = false
                        return
                    }
                    if (myOrderListBean.records == null || myOrderListBean.records.isEmpty()) {
                        canLoadMore = false
                        return
                    }
                    // Appends behind the earlier pages. Calling this twice before a reply arrives
                    // would request the same mCurrentPageIndex twice.
                    listBase.addAll(myOrderListBean.records)
                    adapter!!.notifyDataSetChanged()
                    // Same full-page rule as refreshData. For example, with page 2 full, the
                    // counter becomes 3, and with page 2 holding four records, paging stops and
                    // the counter stays at 2.
                    if (myOrderListBean.records.size < 10) {
                        canLoadMore = false
                    } else {
                        canLoadMore = true
                        mCurrentPageIndex++
                    }
                }

                // Marks the load-more as failed. Rows and page index are kept, so the next pull-up
                // retries the same page.
                override fun onError(e: Throwable) {
                    if (null != refreshLayout) {
                        refreshLayout!!.finishLoadMore(false)
                    }
                    if (listBase.isEmpty()) {
                        adapter!!.emptyView = emptyView2
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Posts updateOrderStatus for the order and removes it locally only after a 200 reply. The
     * loading dialog is hidden on every reply and on error.
     */
    fun deleteOrder(myOrderItemBean: MyOrderListBean.MyOrderItemBean) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val queryMap: TreeMap<String, Any> = TreeMap()
        queryMap["token"] = (UserInfoManager.getIns().token)
        val orderstatus = OrderstatusVoBean()
        orderstatus.status = 0
        val status = orderstatus.status
        orderstatus.orderId = myOrderItemBean.orderId
        val bodyMap: TreeMap<String, Any> = TreeMap()
        // status here is the local copy of orderstatus.status set to 0 just above, so the body
        // always sends status 0 with the order id.
        bodyMap["status"] = (status)
        bodyMap["orderId"] = (myOrderItemBean.orderId)
        val stringResponseBeanObservable = (OkhttpFactory.create("release", com.torvero.yingfang.http.CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).updateOrderStatus(queryMap, bodyMap)

        stringResponseBeanObservable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                // The loading dialog is hidden first, so it closes even when one of the checks
                // below returns early.
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    val isShow = HttpUtils.ShowSelectDialog(context, stringResponseBean.code)
                    if (!isShow) {
                        return
                    }
                    // The server's own msg is shown, and the row stays in the list.
                    if (stringResponseBean.code != 200) {
                        ToastHelper.toastMultiShortCenter(stringResponseBean.msg)
                        return
                    }
                    ToastHelper.toastMultiShortCenter("取消订单成功")
                    // Removes by equality with the bean that the dialog captured, not by position,
                    // so rows that moved since then do not matter.
                    listBase.remove(myOrderItemBean)
                    adapter!!.notifyDataSetChanged()
                    // When an all-orders screen is registered in GlobalObjects, it gets the same
                    // bean so it can mirror the removal.
                    if (GlobalObjects.sMyAllOrderActivity != null) {
                        GlobalObjects.sMyAllOrderActivity.delete(myOrderItemBean)
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (listBase.isEmpty()) {
                        adapter!!.emptyView = emptyView2
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Same request-and-remove flow as deleteOrder, but with a different body.
     */
    fun shouhuoOrder(myOrderItemBean: MyOrderListBean.MyOrderItemBean) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val queryMap: TreeMap<String, Any> = TreeMap()
        queryMap["token"] = (UserInfoManager.getIns().token)
        val orderstatus = OrderstatusVoBean()
        orderstatus.status = 0
        orderstatus.orderId = myOrderItemBean.orderId
        val bodyMap: TreeMap<String, Any> = TreeMap()
        // The body is built straight from the order bean with status 2 and the order's cartId as
        // cartIds. The OrderstatusVoBean above does not reach the request.
        bodyMap["status"] = 2
        bodyMap["orderId"] = (myOrderItemBean.orderId)
        bodyMap["cartIds"] = (myOrderItemBean.cartId)
        val stringResponseBeanObservable = (OkhttpFactory.create("release", com.torvero.yingfang.http.CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).updateOrderStatus(queryMap, bodyMap)

        stringResponseBeanObservable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    val isShow = HttpUtils.ShowSelectDialog(context, stringResponseBean.code)
                    if (!isShow) {
                        return
                    }
                    if (stringResponseBean.code != 200) {
                        ToastHelper.toastMultiShortCenter(stringResponseBean.msg)
                        return
                    }
                    ToastHelper.toastMultiShortCenter("收货成功")
                    // The order leaves this list once the server accepts, and the all-orders
                    // screen, if registered, is told through its shouhuo method.
                    listBase.remove(myOrderItemBean)
                    adapter!!.notifyDataSetChanged()
                    if (GlobalObjects.sMyAllOrderActivity != null) {
                        GlobalObjects.sMyAllOrderActivity.shouhuo(myOrderItemBean)
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (listBase.isEmpty()) {
                        adapter!!.emptyView = emptyView2
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Adds one cart entry, with its quantity, productId and skuUnique, to the store cart.
     * targetIndex is the number of entries in the whole batch, not a position.
     */
    fun addStoreCart(bean: MyOrderListBean.StoreOrderCartInfoBean, targetIndex: Int) {
        val queryMap: TreeMap<String, Any> = TreeMap()
        queryMap["token"] = (UserInfoManager.getIns().token)
        val bodyMap: TreeMap<String, Any> = TreeMap()
        bodyMap["cartNum"] = (bean.cartNum)
        bodyMap["productId"] = (bean.productId)
        // type is always sent as 0 for buy-again items.
        bodyMap["type"] = (0)
        bodyMap["unique"] = (bean.skuUnique)
        val stringResponseBeanObservable = (OkhttpFactory.create("release", com.torvero.yingfang.http.CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).addProductToStoreCart(queryMap, bodyMap)

        stringResponseBeanObservable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // A reply stopped by ShowSelectDialog counts as a failed item, so the batch can
                    // still reach its total.
                    val isShow = HttpUtils.ShowSelectDialog(context, stringResponseBean.code)
                    if (!isShow) {
                        addStoreCartResult.add(false)
                        checkAddStoreCartResult(targetIndex)
                        return
                    }
                    // Each path through this handler and onError adds exactly one result and then
                    // checks, so the batch total is reached once every request has finished.
                    if (stringResponseBean.code != 200) {
                        addStoreCartResult.add(false)
                    } else {
                        addStoreCartResult.add(true)
                    }
                    checkAddStoreCartResult(targetIndex)
                }

                // A network error counts as one failed entry, so the batch still finishes.
                override fun onError(e: Throwable) {
                    addStoreCartResult.add(false)
                    checkAddStoreCartResult(targetIndex)
                }

                override fun onComplete() {}
            })
    }

    // targetIndex 加入购物车的商品的数量
    fun checkAddStoreCartResult(targetIndex: Int) {
        // Acts only when the result count equals the batch size, so only the last reply to arrive
        // hides the dialog and shows the outcome. Earlier replies fall through.
        if (addStoreCartResult.size == targetIndex) {
            UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
            // Counts false entries. For example, [true, false, true] with target 3 gives failCount
            // 1.
            var failCount = 0
            val size = addStoreCartResult.size
            if (size > 0) {
                for (i in 0 until size) {
                    if (!addStoreCartResult[i]) {
                        failCount++
                    }
                }
            }
            // Opens the cart when all entries succeeded or only some failed. All entries failing
            // shows a toast only and stays here.
            if (failCount == 0) {
                ToastHelper.toastMultiShortCenter("添加购物车成功")
                startActivity(Intent(context, MyStoreCartListActivity::class.java))
            } else {
                // For example, failCount 1 of 3 takes the partial-failure branch and opens the
                // cart, while failCount 3 of 3 equals targetIndex and takes the full-failure
                // branch.
                if (failCount < targetIndex) {
                    ToastHelper.toastMultiShortCenter("部分商品添加购物车失败")
                    startActivity(Intent(context, MyStoreCartListActivity::class.java))
                } else {
                    ToastHelper.toastMultiShortCenter("添加购物车失败")
                }
            }
        }
    }

    /**
     * Reloads page 1 every time the fragment is shown again after being hidden, so a hidden tab
     * catches up when it comes back.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("LiveHOpenFragment", "onHiddenChanged: after:$hidden")
        if (!hidden) refreshData()
    }

    override fun onResume() {
        super.onResume()
        Log.d("LiveHOpenFragment", "onResume: $isHidden")
    }

    override fun onDestroyView() {
        // Disposing pending requests before the view goes away stops their handlers from touching
        // the adapter and refresh layout later.
        disposables.clear()
        super.onDestroyView()
    }

    fun onDoubleTap() {
        // Scrolls to the first row only while the fragment is resumed, visible and not empty.
        if (isResumed && !isHidden && listBase != null && listBase.size > 0) {
            rcy_wshare!!.scrollToPosition(0)
        }
    }

    /**
     * Removes the order with the same orderId as the given bean. When several rows match, the last
     * one found is removed, and the empty view is set afterwards whether or not a row was found.
     */
    fun removeItem(myOrderItemBean: MyOrderListBean.MyOrderItemBean) {
        if (listBase.isEmpty()) {
            return
        }
        val size = listBase.size
        var targetIndex = -1
        if (size > 0) {
            for (i in 0 until size) {
                val itemBean = listBase[i] as MyOrderListBean.MyOrderItemBean
                // The loop does not stop at a match, so targetIndex ends as the index of the last
                // matching row.
                if (itemBean.orderId.equals(myOrderItemBean.orderId)) {
                    targetIndex = i
                }
            }
        }
        if (targetIndex != -1) {
            listBase.removeAt(targetIndex)
            adapter!!.notifyDataSetChanged()
        }
        adapter!!.emptyView = emptyView2
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Same as removeItem, but matches a plain orderId string.
     */
    fun removeItemByOrderId(orderId: String) {
        if (listBase.isEmpty()) {
            return
        }
        val size = listBase.size
        var targetIndex = -1
        if (size > 0) {
            for (i in 0 until size) {
                val itemBean = listBase[i] as MyOrderListBean.MyOrderItemBean
                if (itemBean.orderId.equals(orderId)) {
                    targetIndex = i
                }
            }
        }
        if (targetIndex != -1) {
            listBase.removeAt(targetIndex)
            adapter!!.notifyDataSetChanged()
        }
        adapter!!.emptyView = emptyView2
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Sets state on each row with this orderId and notifies once per match. Nothing happens when
     * no row matches.
     */
    fun updateItem(orderId: String, state: Int) {
        if (listBase.isEmpty()) {
            return
        }
        val size = listBase.size
        if (size > 0) {
            for (i in 0 until size) {
                val itemBean = listBase[i] as MyOrderListBean.MyOrderItemBean
                if (itemBean.orderId.equals(orderId)) {
                    itemBean.state = state
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Marks isComment = 1 on each cart entry with cartId in each order with orderId. The adapter
     * is notified once, even when nothing matched.
     */
    fun updateItemToComment(orderId: String, cartId: String) {
        if (listBase.isEmpty()) {
            return
        }
        val size = listBase.size
        if (size > 0) {
            for (i in 0 until size) {
                val itemBean = listBase[i] as MyOrderListBean.MyOrderItemBean
                if (itemBean.orderId.equals(orderId)) {
                    val size2 = itemBean.storeOrderCartInfoList.size
                    if (size2 > 0) {
                        for (j in 0 until size2) {
                            // Every matching entry is updated, and the loop does not stop at the
                            // first match.
                            if (itemBean.storeOrderCartInfoList[j].cartId.equals(cartId)) {
                                itemBean.storeOrderCartInfoList[j].isComment = 1
                            }
                        }
                    }
                }
            }
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Writes the after-sales status and refundType onto the matching cart entries of the matching
     * orders, then notifies once.
     */
    fun updateItemToShouHou(orderId: String, cartId: String, status: Int, refundType: String) {
        if (listBase.isEmpty()) {
            return
        }
        val size = listBase.size
        if (size > 0) {
            for (i in 0 until size) {
                val itemBean = listBase[i] as MyOrderListBean.MyOrderItemBean
                if (itemBean.orderId.equals(orderId)) {
                    val size2 = itemBean.storeOrderCartInfoList.size
                    if (size2 > 0) {
                        for (j in 0 until size2) {
                            if (itemBean.storeOrderCartInfoList[j].cartId.equals(cartId)) {
                                itemBean.storeOrderCartInfoList[j].isAfterSales = status
                                itemBean.storeOrderCartInfoList[j].refundType = refundType
                            }
                        }
                    }
                }
            }
        }
        adapter!!.notifyDataSetChanged()
    }

    // 删除了一个订单
    fun shouhou_deleteOrder(orderId: String, cartId: String) {
        // Removes the order with this orderId only when it has at most one cart entry. An order
        // with several entries stays in the list.
        if (listBase.isEmpty()) {
            return
        }
        val size = listBase.size
        var targetIndex = -1
        if (size > 0) {
            for (i in 0 until size) {
                val itemBean = listBase[i] as MyOrderListBean.MyOrderItemBean

                // Rows for other orders are skipped, so only rows matching orderId can set
                // targetIndex.
                if (!itemBean.orderId.equals(orderId)) {
                    continue
                }
                val size2 = itemBean.storeOrderCartInfoList.size
                // For example, a matching order with one entry sets targetIndex to its index. A
                // matching order with three entries goes to the else branch and continues, which
                // keeps the earlier targetIndex.
                targetIndex = if (size2 <= 1) {
                    i
                } else {
                    if (size2 > 0) {
                        for (j in 0 until size2) {
                        }
                    }
                    continue
                }
            }
        }
        // -1 means no single-entry order matched, and the list is then left as it was apart from
        // the empty view below.
        if (targetIndex != -1) {
            listBase.removeAt(targetIndex)
            adapter!!.notifyDataSetChanged()
        }
        adapter!!.emptyView = emptyView2
        adapter!!.notifyDataSetChanged()
    }
}
