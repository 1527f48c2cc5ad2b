/*
 * Runs a store search screen: the user's text is sent as a paged request to the shop page list
 * API, and the matching records fill a two-column grid, while past search terms are kept as JSON
 * in shared preferences. A button press, a pull-to-refresh or a history tap goes through
 * searchNewsByText, which resets paging to page 1 and replaces the grid list. On a 200 response it
 * also records the term via addDataToLocalSearchList, which rewrites the stored JSON and redraws
 * the history chips through loadLocalSearchRecords. Pull-to-load-more calls
 * searchLoadMoreNewsByText with the last searched text and the current page index and appends
 * records; both request paths share mCurrentPageIndex, canLoadMore and mLastSearchText. initView
 * must run before any search, since the handlers dereference the adapter and refresh layout it
 * creates with !!.
 */
package com.torvero.yingfang.activity

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvero.yingfang.MApplication
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.ShopHomeItemAdapter
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.SearchRecodsBean
import com.torvero.yingfang.bean.ShopHomeBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.SpUtil
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.view.FlowRadioGroup
import com.torvero.yingfang.view.SpaceItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchProductActivity : BaseActivity() {
    private var cid : Int = 0

    private var rcy_search_result: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var flow_radioGroup: FlowRadioGroup? = null

    /**
     * Backing list shared by reference with shopHomeItemAdapter; every change to it is followed by
     * notifyDataSetChanged so the grid stays in step.
     */
    protected val listBase_search_result: ArrayList<MultiItemEntity> = arrayListOf<MultiItemEntity>()
    lateinit var gridLayoutManager_search_result: GridLayoutManager
    internal var shopHomeItemAdapter : ShopHomeItemAdapter? = null

    /**
     * Page number sent as current in the next request; reset to 1 by each new search and advanced
     * only after a page whose size field is at least 10.
     */
    private var mCurrentPageIndex = 1
    /**
     * Gate for the load-more listener; cleared by non-200, empty or short-page outcomes and by a
     * failed new search.
     */
    private var canLoadMore = true
    /**
     * Text of the most recent search that passed the empty check, set before its response arrives;
     * load-more pages use it rather than the edit field, so editing the field without searching
     * does not change what further pages fetch.
     */
    private var mLastSearchText = ""
    /**
     * Collects every request subscription so onDestroy can dispose responses still pending when
     * the screen closes.
     */
    private val mDisposables = CompositeDisposable()

    protected override fun getLayoutId(): Int {
        return R.layout.activity_search_product
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "搜索"
    }

    override fun hasTitle(): Boolean {
        return false
    }

    protected override fun initData() {
    }

    override fun getBackType(): Int {
        return BaseActivity.BACKTYPE_BACK
    }

    protected override fun initView() {
        flow_radioGroup = findViewById<FlowRadioGroup>(R.id.flow_radioGroup)
        refreshLayout = findViewById(R.id.refreshLayout)
        rcy_search_result = findViewById(R.id.search_result_records)
        // Back first leaves results mode: when results are visible and the history panel is
        // hidden, it swaps the panels and empties the grid and the input; only a press from the
        // history view closes the screen.
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            val ll_search_result : LinearLayout = findViewById(R.id.ll_search_result)
            val ll_search_title_main : LinearLayout = findViewById(R.id.ll_search_title_main)
            if(ll_search_result.visibility == View.VISIBLE && ll_search_title_main.visibility == View.GONE){
                findViewById<LinearLayout>(R.id.ll_search_result).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_search_title_main).visibility = View.VISIBLE

                listBase_search_result.clear()
                shopHomeItemAdapter!!.notifyDataSetChanged()

                findViewById<EditText>(R.id.et_search_detail).setText("")

            }else{
                finish()
            }
        }

        // The search button refuses blank input with a toast instead of sending a request;
        // searchNewsByText repeats this check for its other callers.
        findViewById<TextView>(R.id.txt_search).setOnClickListener {
            if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_search_detail).text.toString())){
                ToastHelper.toastMultiShortCenter("请输入搜索内容")
                return@setOnClickListener
            }
            searchNewsByText(findViewById<EditText>(R.id.et_search_detail).text.toString())
        }

        // Two-column grid, with item spacing converted from 5.5 dp to pixels for the device
        // density.
        gridLayoutManager_search_result = GridLayoutManager(this@SearchProductActivity, 2)
        rcy_search_result!!.layoutManager = gridLayoutManager_search_result
        rcy_search_result!!.addItemDecoration(
            SpaceItemDecoration(
                UIUtils.dip2px(
                    this@SearchProductActivity,
                    5.5
                )
            )
        )
        shopHomeItemAdapter = ShopHomeItemAdapter(listBase_search_result)
        rcy_search_result!!.adapter = shopHomeItemAdapter

        // 刷新
        refreshLayout!!.setOnRefreshListener {
            // Pull-to-refresh re-runs a page-1 search with whatever is now in the input, not with
            // mLastSearchText.
            searchNewsByText(findViewById<EditText>(R.id.et_search_detail).text.toString())
        }

        refreshLayout!!.setOnLoadMoreListener {
            // Load-more is refused locally when canLoadMore is false; finishLoadMore is still
            // called so the layout leaves its loading state.
            if (!canLoadMore){
                ToastHelper.toastMultiShortCenter("暂无更多数据")
                refreshLayout!!.finishLoadMore()
                return@setOnLoadMoreListener
            }
            searchLoadMoreNewsByText(mLastSearchText)
        }



        // After the user confirms, clearing history writes an empty string under the preference
        // key; loadLocalSearchRecords then sees the empty value and hides the history panel.
        findViewById<ImageView>(R.id.img_delete_local_search_history).apply {
            setOnClickListener {
                var commonTipsDialog = CommonTipsDialog(this@SearchProductActivity)
                commonTipsDialog
                    .showTips()
                    .setTitle("提示")
                    .setTipsContent("确认清楚全部历史记录吗？")
                    .setLeftButtonVisiable(View.VISIBLE)
                    .setRightButtonVisiable(View.VISIBLE)
                    .setLeftButtonText("取消")
                    .setRightButtonText("确认")
                    .setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                        override fun onRightClick() {
                            commonTipsDialog.dismiss()
                            SpUtil.ins.putContent("sp_local_search_product_records", "")
                            loadLocalSearchRecords()
                        }

                        override fun onLeftClick() {
                            commonTipsDialog.dismiss()
                        }
                    })
            }
        }

        findViewById<TextView>(R.id.txt_delete_cloud_search_result).apply {
            setOnClickListener {
                // Does nothing when the grid is already empty, so no dialog appears.
                if(listBase_search_result.isEmpty()){
                    return@setOnClickListener
                }
                val commonTipsDialog = CommonTipsDialog(this@SearchProductActivity)
                commonTipsDialog
                    .showTips()
                    .setTitle("提示")
                    .setTipsContent("确认清空搜索结果？")
                    .setLeftButtonVisiable(View.VISIBLE)
                    .setRightButtonVisiable(View.VISIBLE)
                    .setLeftButtonText("取消")
                    .setRightButtonText("确认")
                    .setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                        override fun onRightClick() {
                            commonTipsDialog.dismiss()
                            // Confirming clears only the shown results; paging state and
                            // mLastSearchText are left as they were, so a later load-more still
                            // continues the old search.
                            listBase_search_result.clear()
                            shopHomeItemAdapter!!.notifyDataSetChanged()
                        }

                        override fun onLeftClick() {
                            commonTipsDialog.dismiss()
                        }
                    })
            }
        }
        // Draws the saved history once when the view is set up.
        loadLocalSearchRecords()
    }

    /**
     * Starts a fresh search for page 1. The keyboard is hidden first, even when the text is blank
     * and the call stops with a toast and a finished refresh. On success the grid list is replaced
     * rather than appended to, and the term is saved to history only when the server code is 200.
     */
    fun searchNewsByText(searchText: String){
        UIUtils.hideKeyboardWithEt(findViewById<EditText>(R.id.et_search_detail))
        if(TextUtils.isEmpty(searchText)){
            ToastHelper.toastMultiShortCenter("请输入搜索内容")
            refreshLayout?.finishRefresh()
            return
        }
        mCurrentPageIndex = 1
        mLastSearchText = searchText

        // A TreeMap sends the keys in alphabetical order; size goes out as the string "10" while
        // current is an Int.
        val params: java.util.TreeMap<String, Any> = java.util.TreeMap()
        params["storeName"] = searchText
        params["current"] = mCurrentPageIndex
        params["size"] = "10"

        OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getShopPageList(params)
            .subscribeOn(Schedulers.newThread()) // 在新线程进行网络请求
            .observeOn(AndroidSchedulers.mainThread()) // 回到主线程处理结果
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    mDisposables.add(d)
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // Every response, whatever its code, ends the refresh and switches the screen
                    // from the history panel to the results panel.
                    if(refreshLayout != null) refreshLayout?.finishRefresh()
                    findViewById<LinearLayout>(R.id.ll_search_title_main).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_search_result).visibility = View.VISIBLE

                    // HttpUtils.ShowSelectDialog decides from the code whether handling continues;
                    // when it returns false nothing below runs, so the list and canLoadMore keep
                    // their previous values.
                    if(!HttpUtils.ShowSelectDialog(this@SearchProductActivity,stringResponseBean.code)){return}
                    // Any code other than 200 shows the empty view and stops paging; the list is
                    // not cleared on this branch, so earlier results stay in it.
                    if(stringResponseBean.code != 200) {
                        canLoadMore = false
                        shopHomeItemAdapter!!.setEmptyView(getEmptyView_product())
                        shopHomeItemAdapter!!.notifyDataSetChanged()
                        return
                    }

                    // The term is recorded before the data checks, so a 200 response with no
                    // records still adds it to history.
                    addDataToLocalSearchList(searchText)
                    // A new search replaces the list, while load-more at 315 appends to it; a
                    // search that finds nothing leaves it empty.
                    listBase_search_result.clear()
                    if(stringResponseBean.data == null) {
                        canLoadMore = false
                        shopHomeItemAdapter!!.setEmptyView(getEmptyView_product())
                        shopHomeItemAdapter!!.notifyDataSetChanged()
                        return
                    }
                    // data arrives untyped, so it is serialised back to JSON and parsed as
                    // ShopHomeBean to read records and size.
                    val shopData = Gson().fromJson(Gson().toJson(stringResponseBean.data), ShopHomeBean::class.java)
                    if(shopData == null) {
                        canLoadMore = false
                        shopHomeItemAdapter!!.setEmptyView(getEmptyView_product())
                        shopHomeItemAdapter!!.notifyDataSetChanged()
                        return
                    }

                    if(shopData.records == null || shopData.records.isEmpty()){
                        canLoadMore = false
                        shopHomeItemAdapter!!.setEmptyView(getEmptyView_product())
                        shopHomeItemAdapter!!.notifyDataSetChanged()
                        return
                    }

                    listBase_search_result.addAll(shopData.records)
                    shopHomeItemAdapter!!.notifyDataSetChanged()

                    // A page counts as the last when its size field is below 10: with size 10
                    // after page 1, canLoadMore becomes true and mCurrentPageIndex goes to 2 for
                    // the next load-more; with size 7, paging stops at page 1.
                    if(shopData.size < 10){
                        canLoadMore = false
                    }else{
                        canLoadMore = true
                        mCurrentPageIndex++
                    }

                }

                override fun onError(e: Throwable) {
                    // A failed search ends the refresh as unsuccessful and stops paging; the list
                    // has not been cleared yet, so the empty view is set only if nothing was shown
                    // before.
                    if(refreshLayout != null) refreshLayout?.finishRefresh(false)
                    canLoadMore = false
                    if(listBase_search_result.isEmpty())
                        shopHomeItemAdapter!!.setEmptyView(getEmptyView_product())
                    ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Fetches the page at mCurrentPageIndex for searchText and appends it. Unlike
     * searchNewsByText, it does not reset paging, clear the list, hide the keyboard or touch
     * history, and its failure branches only stop paging without setting an empty view.
     */
    fun searchLoadMoreNewsByText(searchText: String){
        if(TextUtils.isEmpty(searchText)){
            ToastHelper.toastMultiShortCenter("请输入搜索内容")
            refreshLayout?.finishLoadMore()
            return
        }

        val params: java.util.TreeMap<String, Any> = java.util.TreeMap()
        params["storeName"] = searchText
        params["current"] = mCurrentPageIndex
        params["size"] = "10"

        OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getShopPageList(params)
            .subscribeOn(Schedulers.newThread()) // 在新线程进行网络请求
            .observeOn(AndroidSchedulers.mainThread()) // 回到主线程处理结果
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    mDisposables.add(d)
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // Each response ends the load-more state and keeps the results panel shown.
                    if(refreshLayout != null) refreshLayout?.finishLoadMore()
                    findViewById<LinearLayout>(R.id.ll_search_title_main).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_search_result).visibility = View.VISIBLE
                    if(!HttpUtils.ShowSelectDialog(this@SearchProductActivity,stringResponseBean.code)){return}
                    // A non-200 code, missing data, an unparsable body or no records each stop
                    // paging silently and leave the current list untouched.
                    if(stringResponseBean.code != 200) {
                        canLoadMore = false
                        return
                    }
                    if(stringResponseBean.data == null) {
                        canLoadMore = false
                        return
                    }
                    val shopData = Gson().fromJson(Gson().toJson(stringResponseBean.data), ShopHomeBean::class.java)
                    if(shopData == null) {
                        canLoadMore = false
                        return
                    }
                    if(shopData.records == null || shopData.records.isEmpty()){
                        canLoadMore = false
                        return
                    }

                    listBase_search_result.addAll(shopData.records)
                    shopHomeItemAdapter!!.notifyDataSetChanged()

                    // Same last-page rule as a new search: while pages report size 10, successive
                    // load-mores request 2, 3 and so on until a short or empty page arrives.
                    if(shopData.size < 10){
                        canLoadMore = false
                    }else{
                        canLoadMore = true
                        mCurrentPageIndex++
                    }

                }

                // A failed page leaves canLoadMore and mCurrentPageIndex as they were, so pulling
                // again retries the same page.
                override fun onError(e: Throwable) {
                    if(refreshLayout != null) refreshLayout?.finishLoadMore(false)
                    if(listBase_search_result.isEmpty())
                        shopHomeItemAdapter!!.setEmptyView(getEmptyView_product())
                    ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                }

                override fun onComplete() {
                }
            })
    }

    override fun onDestroy() {
        mDisposables.dispose()
        super.onDestroy()
    }

    /**
     * Rebuilds the history chips from the JSON list in shared preferences. An empty stored string,
     * or a list that parses to null or empty, hides the history panel. Otherwise the panel is
     * shown and one TextView per record is added in stored order, newest first.
     */
    fun loadLocalSearchRecords(){
        if(TextUtils.isEmpty(SpUtil.ins.getContent("sp_local_search_product_records"))){
            findViewById<LinearLayout>(R.id.ll_history_local_search_records).visibility = View.GONE
            return
        }

        val type = object : TypeToken<List<SearchRecodsBean>>() {}.type
        val mSearchRecords = Gson().fromJson<List<SearchRecodsBean>>(SpUtil.ins.getContent("sp_local_search_product_records"), type)
        LogUtils.e(Gson().toJson(mSearchRecords))
        if(mSearchRecords == null || mSearchRecords.isEmpty()){
            findViewById<LinearLayout>(R.id.ll_history_local_search_records).visibility = View.GONE
            return
        }else {
            findViewById<LinearLayout>(R.id.ll_history_local_search_records).visibility = View.VISIBLE
        }
        // Removing the old chips first keeps repeated calls from stacking duplicates, since every
        // history save calls this method again.
        flow_radioGroup!!.removeAllViews()
        for (i in 0 until mSearchRecords.size) {
            val view = LayoutInflater.from(MApplication.getInstance()).inflate(R.layout.search_local_product_history_item_view, null) as TextView
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            view.text = mSearchRecords[i].value
            // Tapping a chip copies its text into the input, moves the cursor to the end and
            // starts a new page-1 search, which passes through the history update again.
            view.setOnClickListener {
                findViewById<EditText>(R.id.et_search_detail).setText(view.text)
                findViewById<EditText>(R.id.et_search_detail).setSelection(findViewById<EditText>(R.id.et_search_detail).text.length)
                searchNewsByText(findViewById<EditText>(R.id.et_search_detail).text.toString())
            }
            flow_radioGroup!!.addView(view, params)
        }
    }

    /**
     * Saves searchText to the front of the stored history and redraws it. A term already in the
     * list is not added again and keeps its old position; a new term goes to index 0. The stored
     * list is capped at 10 entries: with 10 saved terms and a new one the list reaches 11, and
     * subList(0, 10) drops the oldest, at the end.
     */
    fun addDataToLocalSearchList(searchText: String){
        val searchRecod = SearchRecodsBean()
        searchRecod.value = searchText
        LogUtils.e("本地搜索的历史：" + SpUtil.ins.getContent("sp_local_search_product_records"))
        if(TextUtils.isEmpty(SpUtil.ins.getContent("sp_local_search_product_records"))){
            // With no stored history yet, the term starts a one-element list.
            val localSearchRecods: MutableList<SearchRecodsBean> = java.util.ArrayList<SearchRecodsBean>()
            localSearchRecods.add(0, searchRecod)
            SpUtil.ins.putContent("sp_local_search_product_records", Gson().toJson(localSearchRecods))
        }else{
            val type = object : TypeToken<List<SearchRecodsBean>>() {}.type
            val localSearchRecods = Gson().fromJson<MutableList<SearchRecodsBean>>(SpUtil.ins.getContent("sp_local_search_product_records"), type)
            // lastdata stays true only when no stored entry equals searchText exactly, so entries
            // that differ in case or spacing count as new.
            var lastdata = true
            for (i in 0 until localSearchRecods.size) {
                if(localSearchRecods[i].value == searchText) {
                    lastdata = false
                    break
                }
            }
            if(lastdata){
                localSearchRecods.add(0, searchRecod)
            }

            // 只保留最近的10条记录
            if (localSearchRecods.size > 10) {
                val last10records: MutableList<SearchRecodsBean> = java.util.ArrayList<SearchRecodsBean>()
                last10records.addAll(localSearchRecods.subList(0, 10))
                SpUtil.ins.putContent("sp_local_search_product_records", Gson().toJson(last10records))
            } else {
                SpUtil.ins.putContent("sp_local_search_product_records", Gson().toJson(localSearchRecods))
            }
        }
        // Redraws the chips from what was just written, including after the cap has trimmed the
        // list.
        loadLocalSearchRecords()
    }
}
