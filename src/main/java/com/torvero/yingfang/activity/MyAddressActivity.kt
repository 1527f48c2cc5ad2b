/*
 * Shows the signed-in user's delivery addresses in a paged pull-to-refresh list and lets them add,
 * edit, delete, set a default, or, when opened with the "back" extra, pick one and return it to
 * the caller. refreshData loads page 1 and replaces listBase, the list handed to the adapter;
 * loadMoreData requests mCurrentPageIndex and appends to it. Both use a page size of 10, and both
 * set canLoadMore and the next page index from how many rows came back. Row actions arrive through
 * the adapter's Lisener callbacks and go to updateAddress, deleteAddress, AddAddressActivity or
 * setResult. onResume calls refreshData every time the screen becomes visible, so it performs the
 * first load and also reloads after returning from AddAddressActivity.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.MyAddressItemAdapter
import com.torvero.yingfang.bean.MyAddressBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.SpaceItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.TreeMap

/**
 * Because initView registers this class with addOnSaveCallBack, it receives onClick, which opens
 * AddAddressActivity without an "address" extra, unlike the edit path.
 */
class MyAddressActivity : BaseActivity(), BaseActivity.RightOnClickCallBack {

    private var refreshLayout: SmartRefreshLayout? = null
    private var rcy_wshare: RecyclerView? = null
    /**
     * The next page to request. refreshData resets it to 1, and it grows only when a full page of
     * 10 arrives. For example, 10 rows on refresh make it 2; a load-more that then returns 4 rows
     * leaves it at 2 and stops paging.
     */
    private var mCurrentPageIndex = 1

    /**
     * Read from the "back" intent extra. Only when this is true does tapping a row return that
     * address and close the screen.
     */
    private var back:Boolean=false
    private  var requestCode:Int=0
    private var cid=0
    private var recommendRecordsAdapter: MyAddressItemAdapter? = null
    /**
     * Gates the load-more listener. It becomes false after a short page, an empty or null result,
     * or a non-200 code, and only a full page of 10 sets it back to true.
     */
    private var canLoadMore = true
    /**
     * Only refreshData adds its subscriptions here. onDestroy clears them so a late reply does not
     * update views that are gone.
     */
    private val refreshDisposables = CompositeDisposable()

    lateinit var gridLayoutManager:GridLayoutManager
    override fun initView() {
        addOnSaveCallBack(this);
        rcy_wshare = findViewById<RecyclerView>(R.id.rcy_wshare)
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // The extras are read here, before any listener can fire, because onSelect depends on
        // back.
        back=intent.getBooleanExtra("back",false)
        requestCode=intent.getIntExtra("requestCode",0)
        refreshLayout?.setOnRefreshListener {
            refreshData()
        }

        // When paging has stopped, finishLoadMore still has to be called, or the footer stays in
        // its loading state.
        refreshLayout?.setOnLoadMoreListener {
            if(canLoadMore){
                loadMoreData()
            }else{
                ToastHelper.toastMultiShortCenter( "没有更多数据")
                refreshLayout?.finishLoadMore()
            }
        }



        // A span count of 1 makes the grid a single-column list.
        gridLayoutManager= GridLayoutManager(this,1);
        rcy_wshare?.setLayoutManager(gridLayoutManager)
        rcy_wshare?.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(this, 5.5)))
        recommendRecordsAdapter = MyAddressItemAdapter(listBase)
        recommendRecordsAdapter?.emptyView=getEmptyView_address()
        recommendRecordsAdapter?.let {
            it.setOnFocusLisener(object :MyAddressItemAdapter.Lisener{
                override fun setDefault(position: Int) {

                    // position indexes listBase. The row's id goes to updateAddress as a string,
                    // and a success there reloads the list from page 1 instead of patching the
                    // row.
                    var bean:MyAddressBean= listBase.get(position) as MyAddressBean
                    updateAddress( position,bean.id.toString())
                }

                override fun delete(position: Int) {
                    // The dialog's right button confirms the delete and its left button only
                    // closes the dialog. Nothing is sent until the user confirms.
                    val commonTipsDialog = CommonTipsDialog(this@MyAddressActivity)
                    commonTipsDialog.showTips()
                        .setTitle("提示")
                        .setTipsContent("是否删除该地址？")
                        .setLeftButtonVisiable(View.VISIBLE)
                        .setRightButtonVisiable(View.VISIBLE)
                        .setLeftButtonText("取消")
                        .setRightButtonText("删除")
                        .setOnClickListener(object: CommonTipsDialog.TipsClickListener{
                            override fun onRightClick() {
                                // 删除
                                commonTipsDialog.dismiss()
                                // The bean is looked up again when the user confirms, using the
                                // position captured when the delete was tapped.
                                var bean:MyAddressBean= listBase.get(position) as MyAddressBean
                                deleteAddress( position,bean.id.toString())
                            }

                            override fun onLeftClick() {
                               // 关闭弹窗
                                commonTipsDialog.dismiss()
                            }

                        })
                }

                override fun update(position: Int) {
                    // The whole bean is passed as JSON under "address". The edited list appears
                    // through onResume's refresh when this activity returns.
                    var bean:MyAddressBean= listBase.get(position) as MyAddressBean
                    var intent= Intent(this@MyAddressActivity,AddAddressActivity::class.java)
                    intent.putExtra("address",Gson().toJson(bean))
                    startActivity(intent)
                }

                override fun onSelect(position: Int) {
                   // Outside pick mode a tap does nothing. In pick mode the result carries the
                   // same "address" JSON key with RESULT_OK.
                   if(back){
                       var bean:MyAddressBean= listBase.get(position) as MyAddressBean
                       var intent= Intent()
                       intent.putExtra("address",Gson().toJson(bean))
                       setResult(RESULT_OK,intent)
                       finish()
                   }
                }

            })
        }
        rcy_wshare?.setAdapter(recommendRecordsAdapter)


    }

    /**
     * initData is empty, so this is where the first load happens; it also reloads after edits and
     * additions.
     */
    override fun onResume() {
        super.onResume()
        this.refreshData()
    }

    override fun onDestroy() {
        // Pending refresh requests are disposed of before the base class tears the activity down.
        refreshDisposables.clear()
        super.onDestroy()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_shouhuo_address

    }

    override fun needCommonLoading(): Boolean {
       return true
    }

    override fun getBackType(): Int {
        return BACKTYPE_ADDRESS
    }

    override fun onClick() {
        var intent= Intent(this,AddAddressActivity::class.java)
        startActivity(intent)
    }

    override fun getTitleStr(): String {
        return "收货地址"
    }

    override fun hasTitle(): Boolean {
        return true;
    }

    override fun initData() {

    }
    /**
     * Requests page 1 (size 10) with the user's token and replaces listBase with the result, so
     * any rows added by load-more are dropped.
     */
    fun refreshData(){
        mCurrentPageIndex = 1
        val map = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        map["token"] = token
        map["current"] = mCurrentPageIndex
        map["size"] = 10
        val callBeanObservable: Observable<ResponseBean<Any>> = (OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi)
            .getAddressList(map)

        // The network call runs off the main thread, and results come back on the main thread
        // because every callback touches views or the adapter.
        callBeanObservable.subscribeOn(Schedulers.newThread()) //请求网络发生在Schedulers.newThread()线程中
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    refreshDisposables.add(d)
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // The refresh spinner is stopped first so it ends on every return path below.
                    refreshLayout?.finishRefresh()
                    // When HttpUtils.ShowSelectDialog returns false for this code, processing
                    // stops here with the list untouched.
                    if (!HttpUtils.ShowSelectDialog(this@MyAddressActivity, stringResponseBean.code)) {
                        return
                    }
                    // A non-200 code, null data and a null parse all stop paging and re-set the
                    // empty view while keeping the rows already shown.
                    if (stringResponseBean.code != 200) {
                        canLoadMore = false
                        recommendRecordsAdapter!!.emptyView = (emptyView_address)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }

                    if (stringResponseBean.data == null) {
                        canLoadMore = false
                        recommendRecordsAdapter!!.emptyView = (emptyView_address)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    val type: Type = object : TypeToken<List<MyAddressBean?>?>() {}.type
                    // data is typed as Any, so it is serialized back to JSON and parsed again with
                    // the TypeToken to get a typed list of MyAddressBean.
                    val result: List<MyAddressBean>? = Gson().fromJson<List<MyAddressBean>>(Gson().toJson(stringResponseBean.data), type)
                    if (result == null) {
                        canLoadMore = false
                        recommendRecordsAdapter!!.emptyView = (emptyView_address)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    // An empty first page clears the list so the adapter shows its empty view.
                    if (result == null || result.isEmpty()) {
                        canLoadMore = false
                        listBase.clear()
                        recommendRecordsAdapter!!.emptyView = (getEmptyView_address())
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    // The list is cleared when an empty or non-empty result arrives. A failed
                    // reload therefore leaves the rows already shown in place.
                    if(listBase!=null){
                        listBase.clear()
                    }
                    listBase?.addAll(result)
                    recommendRecordsAdapter?.notifyDataSetChanged()
                    // Fewer than 10 rows means this was the last page. For example, 7 rows leave
                    // the index at 1 and stop paging, while exactly 10 move it to 2.
                    if (result.size < 10) {
                        canLoadMore = false
                    } else {
                        canLoadMore = true
                        mCurrentPageIndex++
                    }


                }

                override fun onError(e: Throwable) {
                    // Passing false marks the refresh as failed. The empty view is reset only when
                    // no rows are showing, so existing data stays visible.
                    refreshLayout?.finishRefresh(false)
                    if(listBase.isEmpty()){
                        recommendRecordsAdapter?.setEmptyView(getEmptyView_address());
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Requests mCurrentPageIndex, which the last full page already advanced, and appends the
     * result to listBase.
     */
    fun loadMoreData(){

        val map = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        map["token"] = token
        map["current"] = mCurrentPageIndex
        map["size"] = 10
        val callBeanObservable: Observable<ResponseBean<Any>> = (OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi)
            .getAddressList(map)

        callBeanObservable.subscribeOn(Schedulers.newThread()) //请求网络发生在Schedulers.newThread()线程中
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    refreshLayout?.finishLoadMore()
                    if (!HttpUtils.ShowSelectDialog(this@MyAddressActivity, stringResponseBean.code)) {
                        return
                    }
                    // Load-more failures and empty pages only stop paging. Rows already shown and
                    // the empty view are left as they are.
                    if (stringResponseBean.code != 200) {

                        canLoadMore = false
                        return
                    }

                    if (stringResponseBean.data == null) {
                        canLoadMore = false
                        return
                    }
                    val type: Type = object : TypeToken<List<MyAddressBean?>?>() {}.type
                    val result: List<MyAddressBean>? = Gson().fromJson<List<MyAddressBean>>(Gson().toJson(stringResponseBean.data), type)
                    if (result == null) {
                        canLoadMore = false

                        return
                    }
                    if (result == null || result.isEmpty()) {
                        canLoadMore = false
                        return
                    }

                    listBase?.addAll(result)
                    recommendRecordsAdapter?.notifyDataSetChanged()
                    // The same page-size rule as refreshData: a full page of 10 advances the
                    // index, and anything shorter ends paging.
                    if (result.size < 10) {
                        canLoadMore = false
                    } else {
                        canLoadMore = true
                        mCurrentPageIndex++
                    }


                }

                override fun onError(e: Throwable) {
                    // Passing false marks this load as failed and stops the footer. The empty view
                    // is reset only when the list holds nothing.
                    refreshLayout?.finishLoadMore(false)
                    if(listBase.isEmpty()){
                        recommendRecordsAdapter?.setEmptyView(getEmptyView_address())
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }
            })

    }


    /**
     * Shows the shared loading dialog, sends the token in one map and "ids" in a second map, and
     * removes the row locally on success. Both onNext and onError dismiss the dialog.
     */
    fun deleteAddress(position: Int,ids:String){
        UIUtils.showDialog(this.mCommonLoadingDialogRoot)
        val map = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        map["token"] = token
        val map2 = TreeMap<String, Any>()
        map2?.put("ids",ids)
        val callBeanObservable: Observable<ResponseBean<Any>> = (OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).deleteAddress(map,map2);
        callBeanObservable.subscribeOn(Schedulers.newThread()) //请求网络发生在Schedulers.newThread()线程中
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(this@MyAddressActivity.mCommonLoadingDialogRoot)
                    if (!HttpUtils.ShowSelectDialog(this@MyAddressActivity, stringResponseBean.code)) {
                        return
                    }

                    if (stringResponseBean.code != 200) {
                        toast(stringResponseBean.msg)
                        return
                    }else{
                        toast("删除成功")
                        // The row is removed by the position captured when the user tapped it, and
                        // the whole adapter is then notified.
                        listBase.removeAt(position)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(this@MyAddressActivity.mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Sends the chosen id as "addressId". On success it reloads from page 1, because other rows
     * may show a different default afterwards.
     */
    fun updateAddress(position: Int,ids:String){
        UIUtils.showDialog(this.mCommonLoadingDialogRoot)
        val map = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        map["token"] = token
        val map2 = TreeMap<String, Any>()
        map2?.put("addressId",ids)
        val callBeanObservable: Observable<ResponseBean<Any>> = (OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).updateDefaultAddress(map,map2);
        callBeanObservable.subscribeOn(Schedulers.newThread()) //请求网络发生在Schedulers.newThread()线程中
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(this@MyAddressActivity.mCommonLoadingDialogRoot)
                    if (!HttpUtils.ShowSelectDialog(this@MyAddressActivity, stringResponseBean.code)) {
                        return
                    }

                    if (stringResponseBean.code != 200) {
                        // On a non-200 code the server's msg is shown and the list stays as it is.
                        toast(stringResponseBean.msg)
                        return
                    }else{
                        toast("设置成功")
                        refreshData()
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(this@MyAddressActivity.mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                }

                override fun onComplete() {
                }
            })
    }
}
