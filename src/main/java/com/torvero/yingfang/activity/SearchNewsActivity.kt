/*
 * Runs a news search screen with two states: a landing view showing locally stored past queries
 * and server-provided hot queries, and a results view filled page by page. initView wires every
 * click and refresh listener and builds the three grid lists over shared item lists. It then loads
 * stored history and requests hot queries. A typed, tapped or refreshed search always requests
 * page 1 and replaces the results, while pulling up requests mCurrentPageIndex for mSearchText and
 * appends. mSearchText is set by a non-empty first page; mCurrentPageIndex and canLoadMore move
 * forward only when a full page comes back. Past queries live as a JSON array in SpUtil under one
 * key.
 */
package com.torvero.yingfang.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.CommonWordItemAdapter
import com.torvero.yingfang.adapter.RecommendRecordsAdapter
import com.torvero.yingfang.bean.HotWordBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.SearchRecodsBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.SpUtil
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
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

class SearchNewsActivity : BaseActivity() {
    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun getTitleStr(): String {
        return "搜索"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_news
    }

    /**
     * Must run before any search or history load, because those methods use the lateinit adapters
     * and views assigned here. The last two lines start loading history and hot queries only after
     * every adapter exists.
     */
    override fun initView() {
        rcy_local_search_history = findViewById(R.id.local_history_search_records)
        rcy_hot_search_history = findViewById(R.id.recommend_search_records)
        refreshLayout = findViewById(R.id.task_hall_noList_slideDetailsLayout)
        rcy_search_result = findViewById(R.id.search_result_records)
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            // When the results panel is showing and the landing panel is hidden, back returns to
            // the landing view and clears both the results and the input instead of closing. In
            // any other state it finishes the activity.
            if (findViewById<LinearLayout>(R.id.ll_search_result).visibility == View.VISIBLE && findViewById<LinearLayout>(R.id.ll_search_title_main).visibility == View.GONE) {
                findViewById<LinearLayout>(R.id.ll_search_result).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_search_title_main).visibility = View.VISIBLE
                listBase_search_result.clear()
                searchResultcommonWordItemAdapter.notifyDataSetChanged()
                findViewById<EditText>(R.id.et_search_detail).setText("")
                return@setOnClickListener
            }
            finish()
        }
        findViewById<TextView>(R.id.txt_search).setOnClickListener {
            // Blank input only shows a toast here; searchNewsByText repeats the same check for
            // callers that reach it another way.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_search_detail).text.toString())) {
                ToastHelper.toastMultiShortCenter("请输入搜索内容")
                return@setOnClickListener
            }
            searchNewsByText(findViewById<EditText>(R.id.et_search_detail).text.toString())
        }

        // History uses a two-column grid. Hot queries and results below use one column each, and
        // all three use the same spacing decoration.
        gridLayoutManager_local = GridLayoutManager(this, 2)
        rcy_local_search_history.layoutManager = gridLayoutManager_local
        rcy_local_search_history.addItemDecoration(
            SpaceItemDecoration(
                UIUtils.dip2px(
                    this,
                    5.5
                )
            )
        )
        localSearchRecordsAdapter = RecommendRecordsAdapter(listBase_local_search_records)
        // Tapping a stored query copies it into the input and runs it as a new page-1 search. It
        // does not move the entry, because addDataToLocalSearchList skips values already stored.
        localSearchRecordsAdapter.setOnItemClickListener { adapter, view, position ->
            val bean: SearchRecodsBean = listBase_local_search_records.get(position) as SearchRecodsBean
            LogUtils.e((bean.value))
            findViewById<EditText>(R.id.et_search_detail).setText(bean.value)
            searchNewsByText((bean.value))
        }
        rcy_local_search_history.adapter = localSearchRecordsAdapter

        gridLayoutManager_hot = GridLayoutManager(this, 1)
        rcy_hot_search_history.layoutManager = gridLayoutManager_hot
        rcy_hot_search_history.addItemDecoration(
            SpaceItemDecoration(
                UIUtils.dip2px(
                    this,
                    5.5
                )
            )
        )
        hotSearchRecordsAdapter = RecommendRecordsAdapter(listBase_hot_search_records)
        // Behaves the same for hot queries. Once the server answers with code 200, the searched
        // hot query is added to local history like a typed one.
        hotSearchRecordsAdapter.setOnItemClickListener { adapter, view, position ->
            val bean: SearchRecodsBean = listBase_hot_search_records.get(position) as SearchRecodsBean
            LogUtils.e((bean.value))
            findViewById<EditText>(R.id.et_search_detail).setText(bean.value)
            searchNewsByText((bean.value))
        }
        rcy_hot_search_history.adapter = hotSearchRecordsAdapter

        gridLayoutManager_search_result = GridLayoutManager(this, 1)
        rcy_search_result.layoutManager = gridLayoutManager_search_result
        rcy_search_result.addItemDecoration(
            SpaceItemDecoration(
                UIUtils.dip2px(
                    this,
                    5.5
                )
            )
        )
        // The results adapter wraps listBase_search_result directly, so every clear or addAll on
        // that list must be followed by notifyDataSetChanged for the screen to match.
        searchResultcommonWordItemAdapter = CommonWordItemAdapter(listBase_search_result)
        rcy_search_result.adapter = searchResultcommonWordItemAdapter

        // 下拉刷新
        refreshLayout.setOnRefreshListener(
            {
                // Pull-to-refresh reads the current input, not mSearchText, and restarts from page
                // 1. Blank input ends the refresh animation inside searchNewsByText.
                searchNewsByText(findViewById<EditText>(R.id.et_search_detail).text.toString())
            })
        // 上拉加载
        refreshLayout.setOnLoadMoreListener({
            // canLoadMore starts true, so a pull-up before any search reaches
            // searchLoadMoreNewsByText with an empty mSearchText and stops there with a toast.
            if (!canLoadMore) {
                ToastHelper.toastMultiShortCenter("暂无更多数据")
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // Load-more uses the query of the results on screen and pairs it with mCurrentPageIndex
            // from the last search.
            searchLoadMoreNewsByText(mSearchText)
        })
        // Confirming writes an empty string under the key rather than removing it.
        // loadLocalSearchRecords treats an empty value as no history and hides the section.
        findViewById<ImageView>(R.id.img_delete_local_search_history).setOnClickListener {
            val dialog = CommonTipsDialog(this)
            dialog.showTips().setTitle("提示").setTipsContent("确认清楚全部历史记录吗？")
                .setLeftButtonVisiable(View.VISIBLE)
                .setRightButtonVisiable(View.VISIBLE)
                .setLeftButtonText("取消")
                .setRightButtonText("确认")
                .setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                    override fun onRightClick() {
                        dialog.dismiss()
                        SpUtil.getIns().putContent("sp_local_search_records", "")
                        loadLocalSearchRecords()
                    }

                    override fun onLeftClick() {
                        dialog.dismiss()
                    }
                })
        }
        // Clearing results empties only the list. The query, page index and canLoadMore stay as
        // they were, so a later pull-up can still append the next page to the empty list.
        findViewById<TextView>(R.id.txt_delete_cloud_search_result).setOnClickListener {
            val dialog = CommonTipsDialog(this)
            dialog.showTips().setTitle("提示").setTipsContent("确认清空搜索结果？")
                .setLeftButtonVisiable(View.VISIBLE)
                .setRightButtonVisiable(View.VISIBLE)
                .setLeftButtonText("取消")
                .setRightButtonText("确认")
                .setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                    override fun onRightClick() {
                        dialog.dismiss()
                        listBase_search_result.clear()
                        searchResultcommonWordItemAdapter.notifyDataSetChanged()
                    }

                    override fun onLeftClick() {
                        dialog.dismiss()
                    }
                })
        }

        loadLocalSearchRecords()
        searchHotSearchRecords()
    }


    override fun initData() {

    }

    /**
     * These three lists are owned by the activity and shared by reference with their adapters.
     * They are changed only on the main thread, inside listeners and observeOn(mainThread)
     * callbacks.
     */
    protected val listBase_local_search_records: java.util.ArrayList<MultiItemEntity> =
        java.util.ArrayList<MultiItemEntity>()
    protected val listBase_hot_search_records: java.util.ArrayList<MultiItemEntity> =
        java.util.ArrayList<MultiItemEntity>()
    protected val listBase_search_result: java.util.ArrayList<MultiItemEntity> =
        java.util.ArrayList<MultiItemEntity>()
    private lateinit var rcy_local_search_history: RecyclerView
    private lateinit var rcy_hot_search_history: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var rcy_search_result: RecyclerView

    private lateinit var localSearchRecordsAdapter: RecommendRecordsAdapter
    private lateinit var hotSearchRecordsAdapter: RecommendRecordsAdapter
    internal lateinit var searchResultcommonWordItemAdapter: CommonWordItemAdapter


    lateinit var gridLayoutManager_local: GridLayoutManager
    lateinit var gridLayoutManager_hot: GridLayoutManager
    lateinit var gridLayoutManager_search_result: GridLayoutManager

    /**
     * Sent as the current parameter. Each new search resets it to 1 and each full page increments
     * it, so after a full page it names the next page to fetch.
     */
    private var mCurrentPageIndex: Int = 1 //分页计数器


    private var cid: Int = 0;
    /**
     * Gates pull-up. Errors on a first search, non-200 codes, empty data or a short page set it
     * false; only a full page sets it true again.
     */
    private var canLoadMore = true

    /**
     * Query of the results on screen. It is set only when a first page returns records, so it can
     * lag behind the text in the input box.
     */
    private var mSearchText: String = ""

    /**
     * Holds every request subscription. Clearing it in onDestroy disposes them, so no callback
     * touches views after the activity is gone.
     */
    private val mDisposables = CompositeDisposable()

    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    /**
     * 通过api获取热门搜索列表
     */
    fun searchHotSearchRecords() {
        // Runs once from initView. Only a code-200 response with non-null data replaces the hot
        // list; other codes, null data and network errors leave it unchanged, and onError does
        // nothing.
        var availableCloudObservable: Observable<ResponseBean<Any>>?
        availableCloudObservable = OkhttpFactory.create(
            "release",
            CommonApi::class.java
        ).mLuxgenApiServiceV2.getHotSearchList()

        availableCloudObservable
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    mDisposables.add(d)
                }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (!HttpUtils.ShowSelectDialog(
                            this@SearchNewsActivity,
                            stringResponseBean.getCode()
                        )
                    ) {
                        return
                    }
                    if (stringResponseBean.getCode() == 200) {
                        if (stringResponseBean.getData() == null) {
                            return
                        }
                        // getData() is untyped, so it is serialized back to JSON and re-parsed
                        // with a TypeToken to get a typed SearchRecodsBean list.
                        val listType: Type =
                            object : TypeToken<List<SearchRecodsBean?>?>() {}.type
                        val list: MutableList<SearchRecodsBean> =
                            Gson().fromJson(Gson().toJson(stringResponseBean.getData()), listType)
                        listBase_hot_search_records.clear()
                        listBase_hot_search_records.addAll(list)
                        hotSearchRecordsAdapter.notifyDataSetChanged()
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    fun searchNewsByText(string: String) {
        UIUtils.hideKeyboardWithEt(findViewById<EditText>(R.id.et_search_detail))
        if (TextUtils.isEmpty(string)) {
            ToastHelper.toastMultiShortCenter("请输入搜索内容")
            if (refreshLayout != null) {
                refreshLayout.finishRefresh()
            }
            return
        }

        // Reset before the params are built, so refresh and every new query fetch the first page
        // even after several load-mores.
        mCurrentPageIndex = 1

        val params = TreeMap<String, Any>()
        params.put("title", string)
        params.put("current", mCurrentPageIndex)
        // Page size 10 is sent as a string. The checks against 10 in both handlers decide whether
        // a page counts as full.
        params.put("size", "10")

        val availableCloudObservable: Observable<ResponseBean<Any>>?
        availableCloudObservable = OkhttpFactory.create(
            "release",
            CommonApi::class.java
        ).mLuxgenApiServiceV2.searchNews(params)

        availableCloudObservable
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    mDisposables.add(d)
                }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh()
                    }
                    // The results panel is shown before the code is checked, so even an error code
                    // or an empty result switches away from the landing view.
                    findViewById<LinearLayout>(R.id.ll_search_title_main).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_search_result).visibility = View.VISIBLE
                    // If HttpUtils.ShowSelectDialog returns false for this code, the handler stops
                    // here and leaves the list, page index and canLoadMore untouched.
                    if (!HttpUtils.ShowSelectDialog(
                            this@SearchNewsActivity,
                            stringResponseBean.getCode()
                        )
                    ) {
                        return
                    }
                    // A non-200 code shows the empty view and disables pull-up, but it does not
                    // clear results already on screen.
                    if (stringResponseBean.getCode() != 200) {
                        canLoadMore = false
                        searchResultcommonWordItemAdapter.setEmptyView(getEmptyView())
                        searchResultcommonWordItemAdapter.notifyDataSetChanged()
                        return
                    }

                    // The query joins history as soon as the server answers 200, before the data
                    // is checked, so queries with no results are remembered too.
                    addDataToLocalSearchList(string)

                    if (stringResponseBean.getData() == null) {
                        //无搜索数据,直接停止上拉
                        canLoadMore = false
                        searchResultcommonWordItemAdapter.setEmptyView(getEmptyView())
                        searchResultcommonWordItemAdapter.notifyDataSetChanged()
                        return
                    }
                    // Uses the same JSON round trip as the hot list, here into a HotWordBean whose
                    // records hold the page.
                    val bean: HotWordBean? = Gson().fromJson(Gson().toJson(stringResponseBean.getData()).toString(), HotWordBean::class.java)
                    if (bean == null) {
                        canLoadMore = false
                        searchResultcommonWordItemAdapter.setEmptyView(getEmptyView())
                        searchResultcommonWordItemAdapter.notifyDataSetChanged()
                        return
                    }

                    val list :MutableList<HotWordBean.WordItemBean>? = bean.records

                    if (list == null||list.isEmpty()) {
                        //无搜索数据,直接停止上拉
                        canLoadMore = false
                        listBase_search_result.clear()
                        searchResultcommonWordItemAdapter.setEmptyView(getEmptyView())
                        searchResultcommonWordItemAdapter.notifyDataSetChanged()
                        return
                    }
                    // The clear happens only once records are known to be non-empty. Null data or
                    // a null bean keep the old results, while the empty-records branch above
                    // clears them.
                    listBase_search_result.clear()
                    mSearchText = string
                    listBase_search_result.addAll(bean.records)
                    searchResultcommonWordItemAdapter.notifyDataSetChanged()
                    // The page-full test reads bean.size, while searchLoadMoreNewsByText tests the
                    // number of records received. For example, a size of 10 keeps pull-up on and
                    // moves mCurrentPageIndex from 1 to 2, while a size of 7 turns pull-up off and
                    // leaves it at 1.
                    if (bean.size<10) {
                        //不足一页,停止上拉
                        canLoadMore = false
                        return
                    }
                    canLoadMore = true
                    mCurrentPageIndex += 1 // 本次请求 成功 则将页码增加
                }

                // A network failure ends the refresh as failed and disables pull-up. The empty
                // view is set only when there are no earlier results to keep.
                override fun onError(e: Throwable) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false)
                    }
                    canLoadMore = false
                    if (listBase_search_result.isEmpty()) {
                        searchResultcommonWordItemAdapter.setEmptyView(getEmptyView())
                    }
                    ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Fetches mCurrentPageIndex for the given query and appends the records. Unlike a first
     * search, it never clears the list, never adds to history and never sets the empty view after
     * a response.
     */
    fun searchLoadMoreNewsByText(string: String) {
        if (TextUtils.isEmpty(string)) {
            ToastHelper.toastMultiShortCenter("请输入搜索内容")
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore()
            }
            return
        }

        val params = TreeMap<String, Any>()
        params.put("title", string)
        params.put("current", mCurrentPageIndex)
        params.put("size", "10")

        val availableCloudObservable: Observable<ResponseBean<Any>>?
        availableCloudObservable = OkhttpFactory.create(
            "release",
            CommonApi::class.java
        ).mLuxgenApiServiceV2.searchNews(params)

        availableCloudObservable
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    mDisposables.add(d)
                }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore()
                    }
                    findViewById<LinearLayout>(R.id.ll_search_title_main).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_search_result).visibility = View.VISIBLE
                    if (!HttpUtils.ShowSelectDialog(
                            this@SearchNewsActivity,
                            stringResponseBean.getCode()
                        )
                    ) {
                        return
                    }
                    if (stringResponseBean.getCode() != 200) {
                        canLoadMore = false
                        return
                    }

                    if (stringResponseBean.getData() == null) {
                        //无搜索数据,直接停止上拉
                        canLoadMore = false
                        return
                    }
                    // A null bean becomes a null list through the safe call, so it ends in the
                    // same stop branch as missing records.
                    val bean: HotWordBean? =
                        Gson().fromJson(Gson().toJson(stringResponseBean.getData()), HotWordBean::class.java)
                    val list: MutableList<HotWordBean.WordItemBean>? = bean?.records

                    if (list == null) {
                        //无搜索数据,直接停止上拉
                        canLoadMore = false
                        return
                    }
                    if (list.isEmpty()) {
                        //无搜索数据,直接停止上拉
                        canLoadMore = false
                        return
                    }
                    // Appends after the existing rows, so on screen the pages follow request
                    // order. Records repeated by the server are not filtered.
                    listBase_search_result.addAll(list)
                    searchResultcommonWordItemAdapter.notifyDataSetChanged()
                    if (list.size<10) {
                        //不足一页,停止上拉
                        canLoadMore = false
                        return
                    }
                    canLoadMore = true
                    mCurrentPageIndex += 1 // 本次请求 成功 则将页码增加
                }

                // Unlike the first-page handler, a failed load-more leaves canLoadMore as it was.
                // Because the index was not advanced, pulling up again requests the same page.
                override fun onError(e: Throwable) {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(false)
                    }
                    if (listBase_search_result.isEmpty()) {
                        searchResultcommonWordItemAdapter.setEmptyView(getEmptyView())
                    }
                    ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                }
                override fun onComplete() {}
            })
    }

    /**
     * Rebuilds the history list from the stored JSON. An empty stored value hides the history
     * section and clears the list. A value that parses to null or an empty array returns early,
     * leaving the current list and visibility as they were.
     */
    fun loadLocalSearchRecords() {
        if (TextUtils.isEmpty(SpUtil.getIns().getContent("sp_local_search_records"))) {
            findViewById<LinearLayout>(R.id.ll_history_local_search_records).visibility = View.GONE
            listBase_local_search_records.clear()
            localSearchRecordsAdapter.notifyDataSetChanged()
            return
        }

        val listType: Type = object : TypeToken<List<SearchRecodsBean>>() {}.type
        val list: List<SearchRecodsBean>? =
            Gson().fromJson(
                SpUtil.getIns().getContent("sp_local_search_records"),
                listType
            )
        val str: String = Gson().toJson(list)
        LogUtils.e((str))
        if (list == null || list.size <= 0) {
            return
        }
        listBase_local_search_records.clear()
        listBase_local_search_records.addAll(list)
        localSearchRecordsAdapter.notifyDataSetChanged()
        findViewById<LinearLayout>(R.id.ll_history_local_search_records).visibility = View.VISIBLE
    }

    /**
     * Stores a query at the front of the history, newest first, and then reloads the list from
     * storage.
     */
    fun addDataToLocalSearchList(string: String) {
        val bean: SearchRecodsBean = SearchRecodsBean()
        bean.value = string
        if (TextUtils.isEmpty(SpUtil.getIns().getContent("sp_local_search_records"))) {
            //创建一个新的历史搜索记录
            val list: MutableList<SearchRecodsBean> =
                ArrayList<SearchRecodsBean>()
            list.add(0, bean)
            SpUtil.getIns()
                .putContent("sp_local_search_records", Gson().toJson(list))
        } else {
            val listType: Type = object : TypeToken<List<SearchRecodsBean>>() {}.type
            val list: MutableList<SearchRecodsBean> =
                Gson().fromJson(SpUtil.getIns().getContent("sp_local_search_records"), listType)
            // haveRecord stays true when the query is new. Any stored entry with an equal value
            // flips it to false, so repeats are neither added nor moved to the front.
            var haveRecord: Boolean = true
            if (list.size > 0) {
                for (i in 0..<list.size) {
                    if (list.get(i).value.equals(string)) {
                        haveRecord = false
                    }
                }
            }
            if (haveRecord) {
                list.add(0, bean)
            }
            // Keeps only the first 10 entries. For example, 10 stored entries plus a new query
            // make 11 with the new one at index 0, and subList(0, 10) drops the entry at index 10,
            // which is the oldest.
            if (list.size > 10) {
                val list2 = ArrayList<SearchRecodsBean>()
                list2.addAll(list.subList(0, 10))
                SpUtil.getIns()
                    .putContent("sp_local_search_records", Gson().toJson(list2))
            } else {
                SpUtil.getIns()
                    .putContent("sp_local_search_records", Gson().toJson(list))
            }
        }
        // Re-reads storage instead of updating the list directly, so the history on screen matches
        // what was saved.
        loadLocalSearchRecords()
    }


}
