/*
 * Shows a paged list of order rows for one status value and lets the user open a row, start an
 * after-sales flow, cancel or confirm receipt, or put an order's products back into the store
 * cart. dealView wires the refresh layout, the adapter over getListBase() and the item callbacks,
 * reads "status" from the arguments and then calls refreshData. refreshData loads page 1 and
 * replaces the list; loadMoreData appends pages of 10 while canLoadMore and mCurrentPageIndex
 * track paging. Every request runs through RxJava on a new thread, delivers on the main thread and
 * is added to disposables, which onDestroyView clears. Other screens edit the shown rows through
 * removeItem, updateItem and the similar methods, which change getListBase() in place and notify
 * the adapter.
 */
package com.torvero.yingfang.fragment

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.LoginActivity
import com.torvero.yingfang.activity.LookShouHouActivity
import com.torvero.yingfang.activity.MyStoreCartListActivity
import com.torvero.yingfang.activity.OrderDetailActivity
import com.torvero.yingfang.activity.ShouHouOrderDetailActivity
import com.torvero.yingfang.adapter.CommentMyOrderShouHouItemAdapter
import com.torvero.yingfang.bean.MyOrderListBean
import com.torvero.yingfang.bean.OrderstatusVoBean
import com.torvero.yingfang.bean.ResponseBean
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
import java.util.TreeMap

/**
 * getListBase(), emptyView2 and mCommonLoadingDialogRoot are not declared here, yet every request
 * callback and list helper below reads them.
 */
class CommonShouHouOrderFragment : BaseNewFragment() {
    private var mFocusLisener: Lisener? = null
    private var rcy_wshare: RecyclerView? = null
    lateinit var gridLayoutManager: GridLayoutManager
    private var adapter: CommentMyOrderShouHouItemAdapter? = null
    /**
     * Filled from the "status" argument in dealView and sent unchanged with every list request,
     * both refresh and load-more.
     */
    private var status = 0
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Page number that loadMoreData sends next; it moves forward only after a full page of 10
     * arrives. For example, a refresh returns 10 rows and sets it to 2, then page 2 returns 10
     * rows and sets it to 3.
     */
    private var mCurrentPageIndex = 1
    /**
     * Set to false when a reply has a non-200 code, no data, no records or fewer than 10 records;
     * while false, pulling up only shows a toast.
     */
    private var canLoadMore = true
    private var img_to_top: ImageView? = null
    /**
     * Holds every subscription from onSubscribe, so onDestroyView can stop callbacks that would
     * touch the adapter and the refresh layout.
     */
    private val disposables = CompositeDisposable()
    fun setOnFocusLisener(cancleLisener: Lisener) {
        mFocusLisener = cancleLisener
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    /**
     * Order matters here: the adapter must exist before refreshData runs, because the reply
     * callbacks dereference adapter with !!.
     */
    override fun dealView() {
        rcy_wshare = getMContentView()!!.findViewById<RecyclerView>(R.id.rcy_wshare)
        refreshLayout = getMContentView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)

        //下拉刷新
        refreshLayout!!.setOnRefreshListener { refreshLayout ->
            refreshData()
        }
        //上拉加载
        refreshLayout!!.setOnLoadMoreListener { refreshLayout ->
            if (canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                // Closes the load-more footer on this path too, since no request is made that
                // would close it.
                refreshLayout.finishLoadMore()
            }
        }
        // A span count of 1 makes the grid a single-column list.
        gridLayoutManager = GridLayoutManager(getContext(), 1)
        rcy_wshare!!.setLayoutManager(gridLayoutManager)
        // The adapter is built over the same list that getListBase() returns, so the in-place
        // clears, adds and removes below appear after notifyDataSetChanged.
        adapter = CommentMyOrderShouHouItemAdapter(getListBase())
        adapter!!.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The position indexes straight into getListBase(), and the cast assumes every
                // element is a MyOrderListBean.MyOrderItemBean.
                var item = getListBase().get(position) as MyOrderListBean.MyOrderItemBean

                val intent = Intent(getContext(), ShouHouOrderDetailActivity::class.java)
                // The whole row object goes through the static GlobalObjects.sMyOrderItemBean;
                // only the id travels in the Intent.
                GlobalObjects.sMyOrderItemBean = item
                intent.putExtra("id", item.id)
                startActivity(intent)
            }

        })
        adapter!!.setOnFocusLisener(object: CommentMyOrderShouHouItemAdapter.Lisener{
            override fun shouhou(position: Int) {
                // Logged-out users are sent to LoginActivity instead of any after-sales screen.
                if (UserInfoManager.getIns().isLogin()){
                    var item = getListBase().get(position) as MyOrderListBean.MyOrderItemBean

                    // Exactly one cart entry opens LookShouHouActivity directly. Any other count,
                    // including zero, opens OrderDetailActivity with showButton set to true.
                    if (item.storeOrderCartInfoList.size == 1){
                        GlobalObjects.sLookShouhouStoreOrderCartInfoBean = item
                        val intent = Intent(getContext(), LookShouHouActivity::class.java)
                        intent.putExtra("price", item.totalPrice)
                        intent.putExtra("orderId", item.orderId)

                        startActivity(intent)
                    }else{
                        val intent = Intent(getContext(), OrderDetailActivity::class.java)
                        GlobalObjects.sMyOrderItemBean = item
                        intent.putExtra("id", item.id)
                        intent.putExtra("showButton", true)
                        startActivity(intent)
                    }
                }else{
                    startActivity(Intent(getContext(), LoginActivity::class.java))
                }


            }

            // Starts one addStoreCart request per cart entry of the row. The loading dialog shown
            // first is dismissed by checkAddStoreCartResult once every request has reported.
            override fun buyAgain(position: Int) {
                UIUtils.showDialog(mCommonLoadingDialogRoot as Dialog)
                // Clearing before the new requests start keeps results from an earlier batch from
                // counting toward this batch's total.
                addStoreCartResult.clear()
                var item = getListBase().get(position) as MyOrderListBean.MyOrderItemBean
                var itemCount = item.storeOrderCartInfoList.size

                if (itemCount > 0) {
                    for (i in 0..itemCount - 1) {
                        // The list size is passed as the batch total. With 3 cart entries, three
                        // requests start, and the batch finishes when addStoreCartResult holds 3
                        // entries.
                        addStoreCart(item.storeOrderCartInfoList.get(i), item.storeOrderCartInfoList.size)
                    }
                }
            }

        })
        rcy_wshare!!.setAdapter(adapter)
        // arguments!! throws if the fragment was created without arguments. status must be set
        // before refreshData because the request sends it.
        status = arguments!!.getInt("status")
        refreshData()
    }

    /**
     * Reloads from page 1 and, on a 200 reply, replaces the list contents. It runs from dealView,
     * from pull-to-refresh and whenever onHiddenChanged reports the fragment visible again.
     */
    fun refreshData() {

        var apiService =
            OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2

        // TreeMap keeps the request parameters ordered by key.
        var data = TreeMap<String, Any>()
        data["status"] = status
        data["token"] = UserInfoManager.getIns().getToken()
        // Always page 1 with a size of 10, whatever mCurrentPageIndex holds.
        data["current"] = 1
        data["size"] = 10


        val myOrderList = apiService.getMyOrderList(data)
        // The request runs on a new thread and the reply is observed on the main thread, so the
        // callbacks may touch views and the list directly.
        myOrderList.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // The refresh header is closed before any early return, so it stops on every
                    // reply path.
                    if (refreshLayout != null) {
                        refreshLayout!!.finishRefresh()
                    }
                    // When HttpUtils.ShowSelectDialog returns false for the code, handling ends
                    // here and the list keeps its current rows.
                    if (!HttpUtils.ShowSelectDialog(getContext(), stringResponseBean.getCode())) {
                        return
                    }

                    // On a non-200 code, paging stops and emptyView2 is set. Rows from an earlier
                    // load stay, because the clear happens only after this check.
                    if (stringResponseBean.getCode() != 200) {
                        canLoadMore = false
                        adapter!!.setEmptyView(emptyView2)
                        adapter!!.notifyDataSetChanged()
                        return
                    }

                    // From here on the list starts empty. Each later early return therefore leaves
                    // no rows, and emptyView2 shows.
                    getListBase().clear()
                    mCurrentPageIndex = 1

                    if (stringResponseBean.getData() == null) {
                        canLoadMore = false
                        adapter!!.setEmptyView(emptyView2)
                        adapter!!.notifyDataSetChanged()
                        return
                    }


                    // getData() is typed Any, so it is serialized back to JSON and parsed again
                    // into MyOrderListBean.
                    val myOrderListBean = Gson().fromJson(
                        Gson().toJson(stringResponseBean.getData()),
                        MyOrderListBean::class.java
                    )

                    if (myOrderListBean == null) {
                        canLoadMore = false
                        adapter!!.setEmptyView(emptyView2)
                        adapter!!.notifyDataSetChanged()
                        return
                    }

                    if (myOrderListBean.records == null || myOrderListBean.records!!.isEmpty()){
                        canLoadMore = false
                        adapter!!.setEmptyView(emptyView2)
                        adapter!!.notifyDataSetChanged()
                        return
                    }


                    getListBase().addAll(myOrderListBean.records!!)
                    adapter!!.notifyDataSetChanged()


                    // A short page means there is nothing after it. For example, 7 records set
                    // canLoadMore to false, while 10 records keep it true and move
                    // mCurrentPageIndex to 2.
                    if (myOrderListBean.records!!.size < 10) {
                        canLoadMore = false
                    } else {
                        canLoadMore = true
                        mCurrentPageIndex++
                    }
                }

                // finishRefresh(false) closes the header as failed. emptyView2 is set only when no
                // rows are left, so an earlier list stays visible.
                override fun onError(e: Throwable) {
                    if (refreshLayout != null) {
                        refreshLayout!!.finishRefresh(false)
                    }
                    if (getListBase().isEmpty()) {
                        adapter!!.setEmptyView(emptyView2)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {

                }

            })

    }

    /**
     * Requests page mCurrentPageIndex and appends to the rows already shown; it never clears the
     * list.
     */
    fun loadMoreData() {

        var data = TreeMap<String, Any>()
        data["status"] = status
        data["token"] = UserInfoManager.getIns().getToken()
        data["current"] = mCurrentPageIndex
        data["size"] = 10

        var apiService =
            OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val myOrderList = apiService.getMyOrderList(data)



        myOrderList.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // The footer is closed first so it stops even when the checks below return
                    // early.
                    if (refreshLayout != null) {
                        refreshLayout!!.finishLoadMore()
                    }
                    if (!HttpUtils.ShowSelectDialog(getContext(), stringResponseBean.getCode())) {
                        return
                    }

                    // On the load-more path, a bad code, missing data or empty records only stop
                    // paging; the rows already loaded and the empty view are left alone.
                    if (stringResponseBean.getCode() != 200) {
                        canLoadMore = false
                        return
                    }

                    if (stringResponseBean.getData() == null) {
                        canLoadMore = false
                        return
                    }


                    val myOrderListBean = Gson().fromJson(
                        Gson().toJson(stringResponseBean.getData()),
                        MyOrderListBean::class.java
                    )

                    if (myOrderListBean == null) {
                        canLoadMore = false
                        return
                    }

                    if (myOrderListBean.records == null || myOrderListBean.records!!.isEmpty()){
                        canLoadMore = false
                        return
                    }


                    getListBase().addAll(myOrderListBean.records!!)
                    adapter!!.notifyDataSetChanged()


                    // Same rule as refreshData. A full page 2 keeps paging on and moves the index
                    // to 3, and a short page ends paging.
                    if (myOrderListBean.records!!.size < 10) {
                        canLoadMore = false
                    } else {
                        canLoadMore = true
                        mCurrentPageIndex++
                    }
                }

                // canLoadMore and mCurrentPageIndex are left unchanged here, so the next pull-up
                // asks for the same page again.
                override fun onError(e: Throwable) {
                    if (refreshLayout != null) {
                        refreshLayout!!.finishLoadMore(false)
                    }
                    if (getListBase().isEmpty()) {
                        adapter!!.setEmptyView(emptyView2)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {

                }

            })

    }

    /**
     * Sends updateOrderStatus with the token in the first map and status 0 plus the orderId in the
     * second. On code 200 it removes the row and tells GlobalObjects.sMyAllOrderActivity through
     * delete.
     */
    fun deleteOrder(myOrderItemBean: MyOrderListBean.MyOrderItemBean){
        UIUtils.showDialog(mCommonLoadingDialogRoot as Dialog)
        var apiService =
            OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2


        var queryPathData = TreeMap<String, Any>()
        queryPathData["token"] = UserInfoManager.getIns().getToken()

        var bean = OrderstatusVoBean()
        bean.status = 0
        bean.orderId = myOrderItemBean.orderId

        var queryParamData = TreeMap<String, Any>()
        queryParamData["status"] = 0
        queryParamData["orderId"] = myOrderItemBean.orderId

        val stringResponseBeanObservable =
            apiService.updateOrderStatus(queryPathData, queryParamData)
        stringResponseBeanObservable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // The loading dialog is dismissed before the ShowSelectDialog check, so it
                    // closes on every reply path.
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot as Dialog)
                    if (!HttpUtils.ShowSelectDialog(getContext(), stringResponseBean.getCode())) {
                        return
                    }
                    // A non-200 reply shows the server's own message and leaves the list
                    // unchanged.
                    if (stringResponseBean.getCode() != 200) {
                        val msg = stringResponseBean.getMsg()
                        ToastHelper.toastMultiShortCenter(msg)
                    }else {
                        ToastHelper.toastMultiShortCenter("取消订单成功")
                        // List.remove drops the first element equal to the passed bean, so the
                        // caller must pass the object taken from this list.
                        getListBase()!!.remove(myOrderItemBean)
                        adapter!!.notifyDataSetChanged()

                        // The static activity reference may be unset; the row is still removed
                        // locally in that case.
                        if (GlobalObjects.sMyAllOrderActivity != null){
                            GlobalObjects.sMyAllOrderActivity.delete(myOrderItemBean)
                        }
                    }
                }

                // On a network error only the dialog, the empty view and a toast are handled, and
                // the row stays.
                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot as Dialog)
                    if (getListBase().isEmpty()) {
                        adapter!!.setEmptyView(emptyView2)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {

                }

            })

    }

    /**
     * Works like deleteOrder but sends status 2 together with the row's cartId as cartIds. On code
     * 200 it removes the row and calls shouhuo on GlobalObjects.sMyAllOrderActivity.
     */
    fun shouhuoOrder(myOrderItemBean: MyOrderListBean.MyOrderItemBean){
        UIUtils.showDialog(mCommonLoadingDialogRoot as Dialog)
        var apiService =
            OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2


        var queryPathData = TreeMap<String, Any>()
        queryPathData["token"] = UserInfoManager.getIns().getToken()

        var bean = OrderstatusVoBean()
        bean.status = 0
        bean.orderId = myOrderItemBean.orderId

        var queryParamData = TreeMap<String, Any>()
        queryParamData["status"] = 2
        queryParamData["orderId"] = myOrderItemBean.orderId
        queryParamData["cartIds"] = myOrderItemBean.cartId

        val stringResponseBeanObservable =
            apiService.updateOrderStatus(queryPathData, queryParamData)
        stringResponseBeanObservable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot as Dialog)
                    if (!HttpUtils.ShowSelectDialog(getContext(), stringResponseBean.getCode())) {
                        return
                    }
                    if (stringResponseBean.getCode() != 200) {
                        val msg = stringResponseBean.getMsg()
                        ToastHelper.toastMultiShortCenter(msg)
                    }else {
                        ToastHelper.toastMultiShortCenter("收货成功")
                        getListBase()!!.remove(myOrderItemBean)
                        adapter!!.notifyDataSetChanged()
                        if (GlobalObjects.sMyAllOrderActivity != null){
                            GlobalObjects.sMyAllOrderActivity.shouhuo(myOrderItemBean)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot as Dialog)
                    if (getListBase().isEmpty()) {
                        adapter!!.setEmptyView(emptyView2)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {

                }

            })


    }

    /**
     * Collects one Boolean per finished addStoreCart request in the current batch, with true
     * meaning the reply code was 200. buyAgain clears it before each batch.
     */
    private var addStoreCartResult = mutableListOf<Boolean>()
    /**
     * targetIndex is the batch size, not a position. Each call sends the entry's cartNum,
     * productId and skuUnique, with type 0.
     */
    fun addStoreCart(bean: MyOrderListBean.StoreOrderCartInfoBean, targetIndex: Int){
        var apiService =
            OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2

        var queryPathData = TreeMap<String, Any>()
        queryPathData["token"] = UserInfoManager.getIns().getToken()

        var queryParamData = TreeMap<String, Any>()
        queryParamData["cartNum"] = bean.cartNum
        queryParamData["productId"] = bean.productId
        queryParamData["type"] = 0
        queryParamData["unique"] = bean.skuUnique

        val stringResponseBeanObservable =
            apiService.addProductToStoreCart(queryPathData, queryParamData)
        stringResponseBeanObservable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // A reply stopped by ShowSelectDialog counts as a failed item, so the batch can
                // still reach its total.
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (!HttpUtils.ShowSelectDialog(getContext(), stringResponseBean.getCode())) {
                        addStoreCartResult.add(false)
                        checkAddStoreCartResult(targetIndex)
                        return
                    }
                    if (stringResponseBean.getCode() != 200) {
                        addStoreCartResult.add(false)
                    } else {
                        addStoreCartResult.add(true)
                    }

                    checkAddStoreCartResult(targetIndex)
                }

                // A network failure still adds an entry, so the batch can reach its total and the
                // dialog can close.
                override fun onError(e: Throwable) {
                    addStoreCartResult.add(false)

                    checkAddStoreCartResult(targetIndex)
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Does nothing until the number of results equals the batch size, then acts once. Results
     * arrive on the main thread, so the appends to addStoreCartResult happen one at a time.
     */
    fun checkAddStoreCartResult(targetIndex: Int){
        if (addStoreCartResult.size == targetIndex){

            UIUtils.dissMissDialog(mCommonLoadingDialogRoot as Dialog)

            // Counts the failed requests. With 3 items and results true, false, true, sum is 1;
            // since 1 is less than 3, the partial-failure toast shows and the cart opens. All true
            // opens the cart with the success toast. All false shows only the failure toast.
            var sum = addStoreCartResult.count{!it}
            if (sum == 0){
                ToastHelper.toastMultiShortCenter("添加购物车成功")
                startActivity(Intent(getContext(), MyStoreCartListActivity::class.java))
            }else if (sum < targetIndex){
                ToastHelper.toastMultiShortCenter("部分商品添加购物车失败")
                startActivity(Intent(getContext(), MyStoreCartListActivity::class.java))
            }else{
                ToastHelper.toastMultiShortCenter("添加购物车失败")
            }
        }
    }

    /**
     * Callback type accepted by setOnFocusLisener; it carries the row that delete applies to.
     */
    interface Lisener {
        fun delete(bean: MyOrderListBean.MyOrderItemBean)
    }

    override fun dealData() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("LiveHOpenFragment", "onHiddenChanged: after:$hidden")
        // Each time the fragment is shown again it reloads page 1, which replaces any extra pages
        // loaded before.
        if(!hidden){
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("LiveHOpenFragment", "onResume: " + isHidden)

    }

    override fun onDestroyView() {
        // CompositeDisposable.clear disposes the current subscriptions but leaves the container
        // usable, so a recreated view can register new requests.
        disposables.clear()
        super.onDestroyView()
    }

    //双击时回滚到列表顶部
    fun onDoubleTap() {

        // Only a fragment that is both resumed and not hidden reacts, and it scrolls only when
        // there are rows.
        if (isResumed && !isHidden){
            if (getListBase() != null && getListBase().size > 0) {
                rcy_wshare!!.scrollToPosition(0)
            }
        }
    }

    /**
     * Matches rows by orderId rather than by object equality. The loop doesn't break, so with
     * matches at positions 1 and 4 the row at 4 is the one removed.
     */
    fun removeItem(myOrderItemBean: MyOrderListBean.MyOrderItemBean){
        if (getListBase().isEmpty()) {
            return
        }
        var position = -1
        var count = getListBase().size

        if (count > 0){
            for(i in 0..count - 1){
                var mybean = getListBase().get(i) as MyOrderListBean.MyOrderItemBean
                if (mybean.orderId == myOrderItemBean.orderId){
                    position = i
                }

            }
        }

        if (position != -1){
            getListBase().removeAt(position)
            adapter!!.notifyDataSetChanged()
        }

        // emptyView2 is set on every call that gets past the empty check, even when rows remain.
        adapter!!.setEmptyView(emptyView2)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Same procedure as removeItem, keyed by a bare orderId string.
     */
    fun removeItemByOrderId(orderId: String) {
        if (getListBase().isEmpty()) {
            return
        }
        var position = -1
        var count = getListBase().size

        if (count > 0){
            for(i in 0..count - 1){
                var mybean = getListBase().get(i) as MyOrderListBean.MyOrderItemBean
                if (mybean.orderId == orderId){
                    position = i
                }

            }
        }

        if (position != -1){
            getListBase().removeAt(position)
            adapter!!.notifyDataSetChanged()
        }

        adapter!!.setEmptyView(emptyView2)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Sets state on every row with the given orderId and notifies the adapter once per match; no
     * match leaves the list untouched.
     */
    fun updateItem(orderId: String, state: Int) {
        if (getListBase().isEmpty()) {
            return
        }

        var count = getListBase().size

        if (count > 0){
            for(i in 0..count - 1){
                var mybean = getListBase().get(i) as MyOrderListBean.MyOrderItemBean
                if (mybean.orderId == orderId){
                    mybean.state = state
                    adapter!!.notifyDataSetChanged()
                }

            }
        }
    }

    /**
     * In each row with the given orderId, marks every cart entry whose cartId matches with
     * isComment = 1. The adapter is notified once at the end, even when nothing matched.
     */
    fun updateItemToComment(orderId: String, cartId: String) {
        if (getListBase().isEmpty()) {
            return
        }

        var count = getListBase().size

        if (count > 0){
            for(i in 0..count - 1){
                var mybean = getListBase().get(i) as MyOrderListBean.MyOrderItemBean
                if (mybean.orderId == orderId){
                    var count2 = mybean.storeOrderCartInfoList.size
                    if (count2 > 0){
                        for(j in 0..count2 - 1){
                            if (mybean.storeOrderCartInfoList.get(j).cartId == cartId){
                                mybean.storeOrderCartInfoList.get(j).isComment = 1
                            }
                        }
                    }

                }

            }
        }
        adapter!!.notifyDataSetChanged()
    }

    fun shouhou_deleteOrder(orderId: String, cartId: String){
        if (getListBase().isEmpty()) {
            return
        }
        var position = -1
        var count = getListBase().size

        if (count > 0){
            for(i in 0..count - 1){
                var mybean = getListBase().get(i) as MyOrderListBean.MyOrderItemBean
                // Rows holding more than one cart entry never match, so only an order with zero or
                // one cart entry can be removed. As in removeItem, the last matching row is the
                // one removed.
                if (mybean.storeOrderCartInfoList.size > 1){
                    var count2 = mybean.storeOrderCartInfoList.size
                    if (count2 > 0){
                        for(j in 1..count2 - 1){
                        }
                    }

                }else if (mybean.orderId == orderId){
                    position = i
                }

            }
        }

        if (position != -1){
            getListBase().removeAt(position)
            adapter!!.notifyDataSetChanged()
        }

        adapter!!.setEmptyView(emptyView2)
        adapter!!.notifyDataSetChanged()
    }

}
