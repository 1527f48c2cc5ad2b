/*
 * Shows a paged list of HomeTieZiItemBean records for one "type" taken from the fragment
 * arguments, in a single-column RecyclerView whose adapter shares listBase. dealView wires the
 * views, pull-to-refresh and load-more, then runs refreshData. refreshData fetches page 1 and
 * replaces listBase; loadMoreData appends page mCurrentPageIndex. Both update the shared
 * canLoadMore and mCurrentPageIndex: a full page of 10 advances the index, and a shorter page
 * stops paging. like and collection send a toggle request for one item and flip its flag and count
 * in place only after a successful response; every request runs on a new thread and is handled on
 * the main thread.
 */
package com.torvero.yingfang.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.SealDisplayActivity
import com.torvero.yingfang.adapter.CommonTieZiItemAdapter
import com.torvero.yingfang.bean.HomeTieZiBean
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
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.TreeMap

class HomeTieZiFragment : BaseNewFragment() {
    lateinit var gridLayoutManager: GridLayoutManager
    private var rcy_wshare: RecyclerView? = null
    private var adapter: CommonTieZiItemAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var empty_view: LinearLayout? = null
    private var img_to_top: ImageView? = null
    /**
     * Next page number that loadMoreData will request; refreshData sets it to 1 and then advances
     * it past page 1 when that page is full.
     */
    private var mCurrentPageIndex = 1

    /**
     * Read from the "type" argument in dealView and sent with every page request, so refresh and
     * load-more always query the same category.
     */
    private var type:Int = 0

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tiezi
    }

    override fun dealView() {
        rcy_wshare = mContentView!!.findViewById(R.id.rcy_wshare)
        refreshLayout = mContentView!!.findViewById(R.id.refresh_layout)
        empty_view = mContentView!!.findViewById(R.id.empty_view)
        refreshLayout!!.setOnRefreshListener { refreshData() }
        refreshLayout!!.setOnLoadMoreListener {
            // When paging has stopped, the footer is finished at once with a toast and no request
            // is sent.
            if(canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                refreshLayout!!.finishLoadMore()
            }
        }
        // A span count of 1 makes the grid a plain single-column list.
        gridLayoutManager = GridLayoutManager(context, 1)
        rcy_wshare!!.layoutManager = gridLayoutManager

        // The adapter holds listBase itself, so the list changes only through edits to listBase
        // followed by notifyDataSetChanged.
        adapter = CommonTieZiItemAdapter(requireContext(), listBase)
        adapter!!.setOnFocusLisener(object : CommonTieZiItemAdapter.Lisener {
            override fun onLike(position: Int) {
                like(position)
            }

            override fun onCollect(position: Int) {
                collection(position)
            }

            override fun onLook(
                urlBean: ArrayList<String>,
                position: Int
            ) {
                //查看印谱
                val intent = Intent(context, SealDisplayActivity::class.java)
                // The URL list is cast to Serializable to fit the intent extra; the adapter's
                // position is passed along as the starting index.
                intent.putExtra("imgPathArr",  urlBean as Serializable)
                intent.putExtra("currentPos", position)
                startActivityForResult(intent, 1028)
            }
        })
        rcy_wshare!!.adapter = adapter
        val bundle = arguments
        // getInt returns 0 when the key is absent, but a null arguments bundle makes the !! throw
        // before the first refresh.
        type = bundle?.getInt("type")!!
        refreshData()
    }



    /**
     * Starts true and gates the load-more listener; each page response sets it again.
     */
    private var canLoadMore = true
    fun refreshData() {
        val maps = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val params =
            TreeMap<String, Any>()
        params["type"] = type
        params["current"] = 1
        // The size is sent as the string "10", while the end-of-data checks compare against the
        // integer 10, so the two must change together.
        params["size"] = "10"
        params["token"] = UserInfoManager.getIns().token
        val veteranPageList = maps.getVeteranPageList(params)
        veteranPageList!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    //结束
                    refreshLayout?.finishRefresh()
                    // When ShowSelectDialog returns false, the handler stops after finishing the
                    // refresh indicator, leaving listBase, the page index and canLoadMore as they
                    // were.
                    if (!HttpUtils.ShowSelectDialog(
                            context,
                            stringResponseBean.code
                        )
                    ) {
                        return
                    }
                    // A non-200 code, null data, a null parse result and empty records all end the
                    // same way: paging stops and the empty view is shown, but listBase is not
                    // cleared, so earlier items stay in the adapter behind it.
                    if (stringResponseBean.code != 200) {
                        canLoadMore=false
                        showEmptyView(true)
                        adapter!!.notifyDataSetChanged()
                        return
                    }
                    if (stringResponseBean.data==null) {
                        canLoadMore=false
                        showEmptyView(true)
                        adapter!!.notifyDataSetChanged()
                        return
                    }
                    // data is typed Any, so it is written back to JSON and parsed again as
                    // HomeTieZiBean to get typed records.
                    val bean=
                        Gson().fromJson(Gson().toJson(stringResponseBean.data), HomeTieZiBean::class.java)
                    if (bean==null) {
                        canLoadMore=false
                        showEmptyView(true)
                        adapter!!.notifyDataSetChanged()
                        return
                    }
                    if (bean.records==null || bean.records.isEmpty()) {
                        canLoadMore=false
                        showEmptyView(true)
                        adapter!!.notifyDataSetChanged()
                        return
                    }

                    showEmptyView(false)
                    // The old items are cleared and the index is reset before the increment below,
                    // so a full first page always leaves mCurrentPageIndex at 2.
                    listBase.clear()
                    mCurrentPageIndex = 1
                    listBase.addAll(bean.records)
                    adapter!!.notifyDataSetChanged()

                    // Example: refresh gets 10 records, so the index becomes 2; load-more requests
                    // page 2 and gets 10, so it becomes 3; page 3 returns 4 records, so
                    // canLoadMore turns false and the index stays at 3.
                    if (bean.records.size<10) { //如果一页没有10个条目，到头了
                        canLoadMore=false
                    }else{
                        canLoadMore=true
                        mCurrentPageIndex++
                    }
                }

                override fun onError(e: Throwable) {
                    //结束
                    refreshLayout?.finishRefresh(false)
                    // A failure keeps any items already shown and falls back to the empty view
                    // only when nothing is listed.
                    if (listBase.isEmpty()) showEmptyView(true)
                    ToastHelper.toastMultiShortCenter("请求失败")
                }
                override fun onComplete() {}
            })
    }


    fun loadMoreData() {
        val maps = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val params =
            TreeMap<String, Any>()
        params["type"] = type
        // The page requested here is the one prepared by the last full page, whether that page
        // came from a refresh or a load-more.
        params["current"] = mCurrentPageIndex
        params["size"] = "10"
        params["token"] = UserInfoManager.getIns().token
        val veteranPageList = maps.getVeteranPageList(params)
        veteranPageList!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    //结束
                    refreshLayout?.finishLoadMore()
                    if (!HttpUtils.ShowSelectDialog(
                            context,
                            stringResponseBean.code
                        )
                    ) {
                        return
                    }
                    // On any failed or empty page, load-more only stops paging; it never touches
                    // the list or the empty view, so items already loaded stay visible.
                    if (stringResponseBean.code != 200) {
                        canLoadMore=false
                        return
                    }
                    if (stringResponseBean.data==null) {
                        canLoadMore=false
                        return
                    }
                    val bean= Gson().fromJson(Gson().toJson(stringResponseBean.data), HomeTieZiBean::class.java)
                    if (bean==null) {
                        canLoadMore=false
                        return
                    }
                    if (bean.records==null || bean.records.isEmpty()) {
                        canLoadMore=false
                        return
                    }

                    // New records are appended after the existing ones, and no check is made for
                    // items repeated across pages.
                    listBase.addAll(bean.records)
                    adapter!!.notifyDataSetChanged()
                    if (bean.records.size<10) { //如果一页没有10个条目，到头了
                        canLoadMore=false
                    }else {
                        canLoadMore = true
                        mCurrentPageIndex++
                    }
                }

                override fun onError(e: Throwable) {
                    //结束
                    refreshLayout?.finishLoadMore(false)
                    if (listBase.isEmpty()) showEmptyView(true)
                    ToastHelper.toastMultiShortCenter("请求失败")
                }
                override fun onComplete() { }
            })
    }


    override fun dealData() {
    }

    /**
     * Showing the fragment again reloads from page 1, which replaces the list and resets paging.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("LiveHOpenFragment", "onHiddenChanged: after:$hidden")
        if (!hidden) {
            refreshData()
        }
    }

    /**
     * Resuming only redraws the current items, for example after returning from
     * SealDisplayActivity, without sending a new request.
     */
    override fun onResume() {
        super.onResume()
        Log.d("LiveHOpenFragment", "onResume: " + isHidden)
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }


    /**
     * 是否展示空视图
     *
     * @param show
     */
    fun showEmptyView(show: Boolean) {
        // Exactly one of the empty view and the list is visible at a time; both views must already
        // be bound by dealView.
        if (show) {
            empty_view!!.visibility = View.VISIBLE
            rcy_wshare!!.visibility = View.GONE
        } else {
            empty_view!!.visibility = View.GONE
            rcy_wshare!!.visibility = View.VISIBLE
        }
    }


    /**
     * 点赞
     *
     * @param position
     */
    fun like(position: Int) {
        // The loading dialog opened here is dismissed in both onNext and onError, so every
        // response path closes it.
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        // The bean is captured here and changed in place when the response arrives.
        val bean = listBase!![position] as HomeTieZiBean.HomeTieZiItemBean
        val maps = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val params = TreeMap<String, Any>()
        params["token"] = UserInfoManager.getIns().token
        val body = TreeMap<String, Any>()
        body["articleId"] = bean.id
        // The request carries the current state, 1 when already liked and 0 when not, and the
        // local flag is flipped only after the server accepts it.
        if (bean.isLikes) {
            body["type"] = 1
        } else {
            body["type"] = 0
        }
        maps.tieziLike(params, body)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    // A false result from ShowSelectDialog leaves the bean unchanged and shows no
                    // message, although the dialog is already closed.
                    if (HttpUtils.ShowSelectDialog(
                            context,
                            stringResponseBean.code
                        )
                    ) {
                        //接口返回匹配成功且逻辑上操作成功
                        if (stringResponseBean.code == 200 && stringResponseBean.isSuccess) {
                            if (bean.isLikes) {
                                bean.isLikes = false
                                // Example: likes 5 with isLikes true sends type 1; on success
                                // isLikes becomes false and likes 4. A null likes count makes the
                                // !! throw.
                                bean.likes = bean.likes!! - 1
                                adapter!!.notifyDataSetChanged()
                            } else {
                                bean.isLikes = true
                                bean.likes = bean.likes!! + 1
                                adapter!!.notifyDataSetChanged()
                            }
                        } else {
                            // On a rejected operation, the server's own msg is shown and the bean
                            // keeps its old flag and count.
                            val msg = stringResponseBean.msg
                            ToastHelper.toastMultiShortCenter(msg)
                        }
                    }
                }

                // On a network error, the loading dialog is closed and the bean is left unchanged,
                // so the user can tap again.
                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                }

                override fun onComplete() {}
            })
    }

    /**
     * 收藏
     *
     * @param position
     */
    fun collection(position: Int) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        // The item is read by adapter position at the time of the tap; if a refresh replaces
        // listBase before the response arrives, the update applies to this captured object, not to
        // whatever now sits at that position.
        val bean = listBase[position] as HomeTieZiBean.HomeTieZiItemBean
        val maps = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val params = TreeMap<String, Any>()
        params["token"] = UserInfoManager.getIns().token
        val body = TreeMap<String, Any>()
        body["articleId"] = bean.id
        // This mirrors like: type 1 means the item is already collected and 0 means it is not, and
        // the toggle is applied only on success.
        if (bean.isCollection) {
            body["type"] = 1
        } else {
            body["type"] = 0
        }
        maps.tieziCollection(params, body)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (HttpUtils.ShowSelectDialog(
                            context,
                            stringResponseBean.code
                        )
                    ) {
                        //接口返回匹配成功且逻辑上操作成功
                        if (stringResponseBean.code == 200 && stringResponseBean.isSuccess) {
                            if (bean.isCollection) {
                                bean.isCollection = false
                                // Example: collection 3 with isCollection false sends type 0; on
                                // success isCollection becomes true and collection 4. A null count
                                // makes the !! throw.
                                bean.collection = bean.collection!! - 1
                                adapter!!.notifyDataSetChanged()
                            } else {
                                bean.isCollection = true
                                bean.collection = bean.collection!! + 1
                                adapter!!.notifyDataSetChanged()
                            }
                        } else {
                            val msg = stringResponseBean.msg
                            ToastHelper.toastMultiShortCenter(msg)
                        }
                    }
                }

                // A network error closes the dialog and shows a toast without changing the item,
                // the same as in like.
                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                }

                override fun onComplete() {}
            })
    }



}
