/*
 * Shows the comment list of one article or post as a paged list, and lets the user add a comment
 * or delete comments. initView wires the list, dialogs and refresh handlers, reads the id and
 * commentByType from the Intent, then calls searchNews to load page 1. loadMoreComment appends
 * later pages using mCurrentPageIndex and canLoadMore, both of which searchNews resets.
 * commentByType picks between two parallel endpoint sets in every request method. Deletes and new
 * comments adjust total and the "评论N条" title, and some of these paths also write total into
 * GlobalObjects.sHomeTieZiItemBean.comment. Requests run on a new thread and their results are
 * handled on the main thread.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.CommentItemAdapter
import com.torvero.yingfang.bean.NewsCommentBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommentInputNewDialog
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.dialog.SimpleCommentDialog
import com.torvero.yingfang.dialog.XueFenHintNoShiMingDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.CheckTextUtil
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.SpaceItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

/**
 * 搜索--所有评论
 */

public class SearchAllCommentActivity : BaseActivity(), CommentInputNewDialog.SendClickListener {
    private var rcy_recommend: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * Backing list shared with recommendRecordsAdapter. Every position passed back by the adapter
     * or SimpleCommentDialog is an index into this list, so it must only change together with a
     * notifyDataSetChanged call.
     */
    protected val listBase_recommend = ArrayList<MultiItemEntity>()
    internal var recommendRecordsAdapter: CommentItemAdapter? = null
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Read from the Intent extra "id" (0 when absent) and sent as articleId by searchNews,
     * loadMoreComment and startComment.
     */
    private var articleId:Int = 0
    private var cid:Int = 0
    /**
     * Set from the server's total on each page-1 load, then moved by one locally after each delete
     * or successful post until the next refresh overwrites it.
     */
    private var total:Int = 0 //评论数量
    private var et_comment:TextView? = null
    /**
     * Created on the first tap of the input field and reused afterwards; startComment hides it
     * after a successful post.
     */
    internal var commentInputDialog: CommentInputNewDialog? = null
    /**
     * Read from the Intent extra "commentByType"; 0 selects the announcement-comment endpoints, 1
     * the post-comment endpoints.
     */
    private var commentByType = 0 //0公告评论  1贴子评论

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun getTitleStr(): String {
        return "评论"
    }

    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * The layout must provide rcy_recommend, refreshLayout and et_review, which initView looks up
     * and dereferences with !!.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_search_all_comment
    }

    /**
     * The adapter is attached and the Intent extras are read before searchNews runs at the end,
     * because that request needs articleId and commentByType.
     */
    override fun initView() {
        rcy_recommend = findViewById(R.id.rcy_recommend)
        refreshLayout = findViewById(R.id.refreshLayout)
        et_comment = findViewById(R.id.et_review)

        // A span count of 1 lays the comments out as a single column.
        gridLayoutManager = GridLayoutManager(this, 1)
        rcy_recommend!!.layoutManager = gridLayoutManager
        // The 5.5dp gap is converted to pixels and truncated to an Int for the decoration.
        rcy_recommend!!.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(this, 5.5).toInt()))//item 之间的间距
        recommendRecordsAdapter = CommentItemAdapter(listBase_recommend)
        // A tap opens the reply dialog for that comment. The cast requires the tapped entry to be
        // a NewsCommentBean.CommentItemBean.
        recommendRecordsAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter1, view, position ->
            val bean = listBase_recommend!![position] as NewsCommentBean.CommentItemBean

            // A new dialog is built for every tap, so no state carries over between comments.
            val dialog = SimpleCommentDialog(this@SearchAllCommentActivity)
            dialog.setOnClickListener(object : SimpleCommentDialog.TipsClickListener {
                // Only redraws the existing rows; no request is made.
                override fun refreshData() {
                    recommendRecordsAdapter!!.notifyDataSetChanged()
                }

                // The dialog reports the position it was given in setMainData. Removing by that
                // index also lowers total and the title.
                override fun deleteComment(posit: kotlin.Int, bean: NewsCommentBean.CommentItemBean) {
                    // No request is sent from this callback; it only updates the local list, the
                    // count and the shared item.
                    listBase_recommend!!.removeAt(posit)
                    recommendRecordsAdapter!!.notifyDataSetChanged()
                    total--
                    setTitle("评论" + total + "条")
                    // The shared item is written only when it is set.
                    if(GlobalObjects.sHomeTieZiItemBean != null) {
                        GlobalObjects.sHomeTieZiItemBean!!.comment = total
                    }
                }

            })
            // The dialog is shown first and then given the comment, commentByType and the tapped
            // position, which it hands back in deleteComment.
            dialog.showTips() //评论回复dialog
            dialog.setMainData(bean, commentByType, position)
            // Touching outside the dialog does not close it.
            dialog.setCanceledOnTouchOutside_(false)
        }
        // This opens a confirmation first. The comment is looked up by position when the
        // confirmation opens and is deleted only after the user confirms.
        recommendRecordsAdapter!!.setOnFocusLisener(object : CommentItemAdapter.Lisener {
            // Called by the adapter with the row's position. The cast has the same requirement as
            // the item-click handler.
            override fun delete(position: kotlin.Int) {
                val commentItemBean = listBase_recommend!!.get(position) as NewsCommentBean.CommentItemBean
                // The left button only closes the dialog; the right button closes it and then runs
                // the server delete.
                var commonTipsDialog = CommonTipsDialog(this@SearchAllCommentActivity)
                commonTipsDialog.showTips().setTitle("提示").setTitleVisiable(false)
                        .setTipsContent("确定要删除这条评论吗？")
                        .setContentVisiable(true).setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                            override fun onLeftClick() {
                                if (commonTipsDialog.isShowing()) {
                                    commonTipsDialog.dismiss()
                                }
                            }

                            override fun onRightClick() {
                                if (commonTipsDialog.isShowing()) {
                                    commonTipsDialog.dismiss()
                                }
                                // The item was read when the dialog opened, so a list change in
                                // between does not alter which comment is deleted.
                                deleteComment(commentItemBean)
                            }

                        })
            }
        })
        rcy_recommend!!.adapter = recommendRecordsAdapter

        // Both extras default to 0, so a missing commentByType loads announcement comments.
        articleId = intent.getIntExtra("id",0)
        commentByType = intent.getIntExtra("commentByType",0)

        // Tapping the comment field checks login first and then verification. The input dialog
        // opens only when both pass.
        et_comment!!.setOnClickListener {
            if (!UserInfoManager.getIns().isLogin()) {
                toast("您还未登录，请先登录")
                return@setOnClickListener
            }
            if (!UserInfoManager.getIns().getUserInfo().isAttestation()) {
                // An unverified user gets a dialog without a cancel button. Its right button
                // closes it and opens RenZhengActivity, its left button only closes it.
                var dialog = XueFenHintNoShiMingDialog(this@SearchAllCommentActivity)
                dialog.showTips().showCancelButton(false).setOnClickListener(object :
                    XueFenHintNoShiMingDialog.TipsClickListener {
                    override fun onLeftClick() {
                        dialog.dismiss()
                    }

                    override fun onRightClick() {
                        dialog.dismiss()
                        startActivity(Intent(this@SearchAllCommentActivity, RenZhengActivity::class.java))
                    }

                })
                return@setOnClickListener
            }

            // The dialog is created once and reused on later taps.
            if (commentInputDialog == null) {
                commentInputDialog = CommentInputNewDialog(this)
            }
            commentInputDialog!!.showInput()
            // The listener is set on every tap after showInput; the entered text arrives in
            // onSendClick.
            commentInputDialog!!.setOnClickListener(this)

        }

        // Pull-to-refresh reloads page 1 and replaces the list.
        refreshLayout!!.setOnRefreshListener {
            this!!.searchNews()
        }
        // Pulling up at the end asks for the page at mCurrentPageIndex.
        refreshLayout!!.setOnLoadMoreListener {
            this!!.loadMoreComment()

        }

        // Initial load of page 1.
        searchNews()
    }

    /**
     * Sends the user's token and the comment's commentId to the delete endpoint chosen by
     * commentByType, with the loading dialog shown until a result or error arrives. On success the
     * comment is removed by object rather than index, so rows that moved since the confirmation do
     * not change which entry is removed.
     */
    fun deleteComment(commentItemBean: NewsCommentBean.CommentItemBean) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val maps = TreeMap<String, Any>()
        maps["token"] = UserInfoManager.getIns().getToken()
        maps["id"] = commentItemBean.commentId
        if(commentByType == 0) {
            //公告评论
            val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.deleteArticleComment(maps)
            observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        // When HttpUtils.ShowSelectDialog returns false for this code, the result
                        // is dropped. The loading dialog is already closed at this point.
                        if (!HttpUtils.ShowSelectDialog(this@SearchAllCommentActivity, stringResponseBean.code)) {
                            return
                        }
                        // Any code other than 200 leaves the list and count unchanged without a
                        // message.
                        if (stringResponseBean.code != 200) {
                            return
                        }
                        // remove drops the first entry equal to the bean. Example: with total 12,
                        // a successful delete leaves 11 rows loaded so far and the title "评论11条".
                        listBase_recommend!!.remove(commentItemBean)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        total--
                        setTitle("评论" + total + "条")
                        if(GlobalObjects.sHomeTieZiItemBean != null) {
                            GlobalObjects.sHomeTieZiItemBean!!.comment = total
                        }
                    }

                    // A network or parse failure closes the loading dialog and keeps the comment
                    // in the list.
                    override fun onError(e: Throwable) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        ToastHelper.toastMultiShortCenter("评论请求失败")
                    }

                    override fun onComplete() {

                    }
                })
        }else if(commentByType == 1) {
            //贴子评论
            val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.deletetieziComment(maps)
            // Same flow as the type 0 branch, against the post-comment delete endpoint.
            observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        if (!HttpUtils.ShowSelectDialog(this@SearchAllCommentActivity, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code != 200) {
                            return
                        }
                        listBase_recommend!!.remove(commentItemBean)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        total--
                        setTitle("评论" + total + "条")
                        if(GlobalObjects.sHomeTieZiItemBean != null) {
                            GlobalObjects.sHomeTieZiItemBean!!.comment = total
                        }
                    }

                    override fun onError(e: Throwable) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        ToastHelper.toastMultiShortCenter("评论请求失败")
                    }

                    override fun onComplete() {

                    }
                })
        }
    }


    /**
     * Page number that the next request will send. searchNews resets it to 1, and both loaders
     * advance it only after receiving a full page of 10.
     */
    private var mCurrentPageIndex = 1
    /**
     * Cleared by any failed, empty or short page, and set again only after a full page.
     * loadMoreComment checks it before sending anything.
     */
    private var canLoadMore = true
    //刷新
    fun searchNews() {
        // Saved so that a failed refresh restores the paging position. Example: after two full
        // pages the index is 3. A refresh sends page 1, and on error the index goes back to 3.
        val lastPageIndex = mCurrentPageIndex
        mCurrentPageIndex = 1
        val maps = TreeMap<String, Any>()
        maps["articleId"] = articleId
        maps["current"] = mCurrentPageIndex
        // Page size 10 must match the size < 10 check below, which decides whether another page
        // exists.
        maps["size"] = "10"

        if(commentByType == 0) {
            //公告评论
            val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.commentFirstPage(maps)
            observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // The refresh spinner is stopped before any check, so every onNext path ends
                    // the refresh.
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {

                        if(refreshLayout != null) {
                            refreshLayout!!.finishRefresh()
                        }
                        if (!HttpUtils.ShowSelectDialog(this@SearchAllCommentActivity, stringResponseBean.code)) {
                            return
                        }

                        // A code other than 200 stops further loading and sets the empty view, but
                        // keeps the rows already loaded.
                        if (stringResponseBean.code != 200) {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }

                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        // data arrives untyped in ResponseBean<Any>. Serializing it back to JSON
                        // and parsing that as NewsCommentBean gives typed records and total.
                        val bean = com.google.gson.Gson().fromJson(Gson().toJson(stringResponseBean.data), NewsCommentBean::class.java)
                        if (bean == null) {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        // Any non-200 code, null data or unparsable data leaves the current list
                        // untouched and only sets the empty view, so stale rows can stay on
                        // screen. An empty page clears the list and updates the count.
                        if (bean.records == null || bean.records.isEmpty()) {
                            canLoadMore = false
                            listBase_recommend!!.clear()
                            total = bean.total
                            setTitle("评论" + bean.total + "条")
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        // A non-empty first page replaces the whole list, which drops rows from
                        // any earlier pages.
                        listBase_recommend!!.clear()
                        listBase_recommend!!.addAll(bean.records)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        total = bean.total
                        setTitle("评论" + bean.total + "条")

                        // A short page means there is nothing more to load. Example: 10 records
                        // move the index from 1 to 2 and allow load-more; 7 records stop it and
                        // leave the index at 1.
                        if (bean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }

                    // finishRefresh(false) marks the refresh as failed. Rows already on screen
                    // stay, and the empty view is set only when the list holds nothing.
                    override fun onError(e: Throwable) {
                        if(refreshLayout != null) {
                            refreshLayout!!.finishRefresh(false)
                        }
                        mCurrentPageIndex = lastPageIndex
                        if (listBase_recommend.isEmpty()) {
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {

                    }
                })
        }else if(commentByType == 1) {
            //贴子评论

            val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.tieziCommentFirstPage(maps)
            // Same flow as the type 0 branch, against the post-comment first-page endpoint.
            observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {

                        if(refreshLayout != null) {
                            refreshLayout!!.finishRefresh()
                        }
                        if (!HttpUtils.ShowSelectDialog(this@SearchAllCommentActivity, stringResponseBean.code)) {
                            return
                        }

                        if (stringResponseBean.code != 200) {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }

                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        val bean = com.google.gson.Gson().fromJson(Gson().toJson(stringResponseBean.data), NewsCommentBean::class.java)
                        if (bean == null) {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        if (bean.records == null || bean.records.isEmpty()) {
                            canLoadMore = false
                            listBase_recommend!!.clear()
                            total = bean.total
                            setTitle("评论" + bean.total + "条")
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        listBase_recommend!!.clear()
                        listBase_recommend!!.addAll(bean.records)
                        recommendRecordsAdapter!!.notifyDataSetChanged()

                        total = bean.total
                        setTitle("评论" + bean.total + "条")

                        if (bean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }

                    override fun onError(e: Throwable) {
                        if(refreshLayout != null) {
                            refreshLayout!!.finishRefresh(false)
                        }
                        mCurrentPageIndex = lastPageIndex
                        if (listBase_recommend.isEmpty()) {
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {

                    }
                })
        }
    }

    //加载更多
    fun loadMoreComment() {
        // Once a page has come back short, empty or failed, no request is sent and only the
        // load-more spinner is stopped.
        if (!canLoadMore) {
            ToastHelper.toastMultiShortCenter("暂无更多数据")
            refreshLayout!!.finishLoadMore()
            return
        }
        val maps = TreeMap<String, Any>()
        maps["articleId"] = articleId
        // Sends the page index left by the last full page. Example: after one full refresh this is
        // 2.
        maps["current"] = mCurrentPageIndex
        maps["size"] = "10"

        if(commentByType == 0) {
            //公告评论
            val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.commentFirstPage(maps)
            observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // The load-more spinner is stopped before any check, so every onNext path
                        // ends it.
                        if(refreshLayout != null) {
                            refreshLayout!!.finishLoadMore()
                        }
                        if (!HttpUtils.ShowSelectDialog(this@SearchAllCommentActivity, stringResponseBean.code)) {
                            return
                        }

                        // Here failures and empty pages only stop further loading. The list and
                        // the empty view are left as they are.
                        if (stringResponseBean.code != 200) {
                            canLoadMore = false
                            return
                        }

                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            return
                        }
                        val bean = com.google.gson.Gson().fromJson(Gson().toJson(stringResponseBean.data), NewsCommentBean::class.java)
                        if (bean == null) {
                            canLoadMore = false
                            return
                        }
                        if (bean.records == null || bean.records.isEmpty()) {
                            canLoadMore = false
                            return
                        }
                        // New records are appended after the rows already shown.
                        listBase_recommend!!.addAll(bean.records)
                        recommendRecordsAdapter!!.notifyDataSetChanged()

                        if (bean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }

                    // The page index is not changed on error, so the next load-more asks for the
                    // same page again.
                    override fun onError(e: Throwable) {
                        if(refreshLayout != null) {
                            refreshLayout!!.finishLoadMore(false)
                        }
                        if (listBase_recommend.isEmpty()) {
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {

                    }
                })
        }else {
            // Every commentByType other than 0 reaches the post-comment endpoint here. searchNews,
            // by contrast, sends a request only for exactly 0 or 1.
            val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.tieziCommentFirstPage(maps)
            observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if(refreshLayout != null) {
                            refreshLayout!!.finishLoadMore()
                        }
                        if (!HttpUtils.ShowSelectDialog(this@SearchAllCommentActivity, stringResponseBean.code)) {
                            return
                        }

                        if (stringResponseBean.code != 200) {
                            canLoadMore = false
                            return
                        }

                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            return
                        }
                        val bean = com.google.gson.Gson().fromJson(Gson().toJson(stringResponseBean.data), NewsCommentBean::class.java)
                        if (bean == null) {
                            canLoadMore = false
                            return
                        }
                        if (bean.records == null || bean.records.isEmpty()) {
                            canLoadMore = false
                            return
                        }
                        listBase_recommend!!.addAll(bean.records)
                        recommendRecordsAdapter!!.notifyDataSetChanged()

                        if (bean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }

                    override fun onError(e: Throwable) {
                        if(refreshLayout != null) {
                            refreshLayout!!.finishLoadMore(false)
                        }
                        if (listBase_recommend.isEmpty()) {
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {

                    }
                })
        }
    }

    /**
     * Nothing is needed here; all setup and the first load happen in initView.
     */
    override fun initData() {

    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    /**
     * Sends the entered text to a remote text check through CheckTextUtil before posting. Only
     * text that passes reaches startComment.
     */
    override fun onSendClick(comment: String?) {
        val checkTextUtil = CheckTextUtil()
        checkTextUtil.sendHttpRequestAsync(
                "http://api-text-bj.fengkongcloud.com/text/v4",
                comment,
                object : CheckTextUtil.Callback {
                    // The callback runs off the main thread, which is why the rejection toast is
                    // posted with runOnUiThread.
                    override fun onResult(result: Boolean, msg: String) {
                        // On rejection the message is posted to the main thread to be shown.
                        if(!result) {
                            runOnUiThread { toast(msg) }
                            return
                        }
                        // The !! requires a non-null comment once the check passes. startComment
                        // subscribes on its own thread, so calling it here is enough.
                        startComment(comment!!)
                    }
                })

    }

    //开始评论
    fun startComment(string :String) {
        // The token travels in a separate map from the comment body; both maps go to the same
        // call.
        val maps = TreeMap<String, Any>()
        maps["token"] = UserInfoManager.getIns().getToken()
        val maps1 = TreeMap<String, Any>()
        maps1["articleId"] = articleId
        // type and pid are always 0 from this screen, and cid is the logged-in user's uid.
        maps1["type"] = 0
        maps1["pid"] = 0
        maps1["cid"] = UserInfoManager.getIns().getUserInfo().uid
        maps1["notes"] = string

        // commentByType 0 posts an announcement comment; every other value goes to the
        // post-comment branch below.
        if(commentByType == 0) {
            val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.articleComment(maps,maps1)
            observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@SearchAllCommentActivity, stringResponseBean.code)) {
                            return
                        }
                        // A post counts as done only when the code is 200 and isSuccess is true;
                        // otherwise the server's msg is shown as a toast.
                        if (stringResponseBean.code == 200 && stringResponseBean.isSuccess) {

                            if (commentInputDialog != null) {
                                commentInputDialog!!.hideInput()
                            }
                            // The title is raised at once. The searchNews call that follows
                            // reloads page 1, so the new comment appears and total is replaced by
                            // the server's count.
                            total++
                            setTitle("评论" + total + "条")
                            ToastHelper.toastMultiShortCenter("评论成功")
                            searchNews()
                        } else {
                            val msg = stringResponseBean.msg
                            ToastHelper.toastMultiShortCenter(msg)
                        }
                    }

                    // On a network error the input dialog stays open and neither the count nor the
                    // list changes.
                    override fun onError(e: Throwable) {
                        ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                    }

                    override fun onComplete() {

                    }
                })
        }else{
            // Same flow as the type 0 branch, except that the shared item's comment count is also
            // written on success.
            val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.tieziComment(maps,maps1)
            observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@SearchAllCommentActivity, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code == 200 && stringResponseBean.isSuccess) {

                            if (commentInputDialog != null) {
                                commentInputDialog!!.hideInput()
                            }
                            total++
                            setTitle("评论" + total + "条")
                            // This branch writes total into the shared item; the announcement
                            // branch above does not.
                            if(GlobalObjects.sHomeTieZiItemBean != null) {
                                GlobalObjects.sHomeTieZiItemBean!!.comment = total
                            }
                            ToastHelper.toastMultiShortCenter("评论成功")
                            searchNews()
                        } else {
                            val msg = stringResponseBean.msg
                            ToastHelper.toastMultiShortCenter(msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                    }

                    override fun onComplete() {

                    }
                })
        }
    }

}
